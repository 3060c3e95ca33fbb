/*
 * Back button of the user centre; finishing the activity returns to the screen that opened it.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class ManCenterBackClickListener implements View.OnClickListener
{
    private ManCenterActivity activity;

    ManCenterBackClickListener(ManCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
