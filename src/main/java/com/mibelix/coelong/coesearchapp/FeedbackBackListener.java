/*
 * Click listener for the feedback screen's back control; it only finishes FeedbackActivity, so
 * anything typed is left unsent.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class FeedbackBackListener implements View.OnClickListener
{
    private FeedbackActivity activity;
    FeedbackBackListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }
    public final void onClick(View v)
    {
        this.activity.finish();
    }
}
