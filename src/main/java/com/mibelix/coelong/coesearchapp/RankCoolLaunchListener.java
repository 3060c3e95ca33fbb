/*
 * Opens RankCoolActivity from the user centre with FLAG_ACTIVITY_CLEAR_TOP. If a RankCoolActivity
 * already exists in the task, it is brought forward and the activities above it are finished.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.activity.RankCoolActivity;

final class RankCoolLaunchListener implements View.OnClickListener
{
    private ManCenterActivity activity;

    RankCoolLaunchListener(ManCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0)
    {
        Intent intent = new Intent();
        intent.setClass(this.activity, RankCoolActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }

}
