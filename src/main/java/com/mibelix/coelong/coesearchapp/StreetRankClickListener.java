/*
 * Opens RankCoolActivity from StreetActivity and finishes StreetActivity, so pressing back on the
 * ranking screen does not return to it.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.activity.RankCoolActivity;

final class StreetRankClickListener implements View.OnClickListener
{
    private StreetActivity activity;

    StreetRankClickListener(StreetActivity streetActivity)
    {
        this.activity = streetActivity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity, RankCoolActivity.class);
        activity.startActivity(intent);
        (activity).finish();
    }
}
