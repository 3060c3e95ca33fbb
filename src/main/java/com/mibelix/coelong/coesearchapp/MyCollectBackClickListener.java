package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class MyCollectBackClickListener implements View.OnClickListener
{
    private MyCollectActivity activity;

    MyCollectBackClickListener(MyCollectActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }
}
