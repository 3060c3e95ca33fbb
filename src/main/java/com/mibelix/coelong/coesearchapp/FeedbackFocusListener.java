/*
 * Click listener with the same effect as FeedbackCursorListener: both feedback text fields get
 * their caret made visible again.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class FeedbackFocusListener implements View.OnClickListener
{
    private FeedbackActivity activity;
    FeedbackFocusListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }
    public final void onClick(View v)
    {
        this.activity.contentEdit.setCursorVisible(true);
        this.activity.contactEdit.setCursorVisible(true);
    }
}
