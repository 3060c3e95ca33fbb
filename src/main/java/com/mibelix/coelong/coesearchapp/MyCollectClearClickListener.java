/*
 * Button handler that only calls reloadList on MyCollectActivity and keeps no state of its own.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Removes the ticked favorites.
 */
final class MyCollectClearClickListener implements View.OnClickListener
{
    private MyCollectActivity activity;

    MyCollectClearClickListener(MyCollectActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.reloadList();
    }
}
