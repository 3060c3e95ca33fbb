/*
 * Opens StreetActivity from the user centre with FLAG_ACTIVITY_CLEAR_TOP. If a StreetActivity
 * already exists in the task, it is brought forward and the activities above it are finished.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

final class StreetLaunchListener implements View.OnClickListener
{
    private ManCenterActivity activity;

    StreetLaunchListener(ManCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0)
    {
        Intent intent = new Intent();
        intent.setClass(this.activity, StreetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }

}
