/*
 * Closes TodayActivity; overridePendingTransition right after finish makes the exit use the
 * fade-out animation.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class TodayCloseClickListener implements View.OnClickListener
{
    private TodayActivity activity;

    TodayCloseClickListener(TodayActivity todayActivity)
    {
        this.activity = todayActivity;
    }

    public final void onClick(View v)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_no_anim, R.anim.push_fade_out);
    }
}
