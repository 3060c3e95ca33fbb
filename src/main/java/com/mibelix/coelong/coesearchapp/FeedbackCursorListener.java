/*
 * Click listener that shows the caret again in both the feedback content and contact fields, which
 * submitting the form hides.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class FeedbackCursorListener implements View.OnClickListener
{
    private FeedbackActivity activity;
    FeedbackCursorListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }
    public final void onClick(View view)
    {
        this.activity.contentEdit.setCursorVisible(true);
        this.activity.contactEdit.setCursorVisible(true);
    }
}
