package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

/**
 * The first tab of the street screen's bottom bar: back to the home screen.
 */
final class StreetCategoryClickListener implements View.OnClickListener
{
    private StreetActivity activity;

    StreetCategoryClickListener(StreetActivity streetActivity)
    {
        this.activity = streetActivity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        // CLEAR_TOP returns to the home screen already in the task instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
