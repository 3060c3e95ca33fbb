/*
 * Handles the batch-favorite button on TodayActivity: without a login it shows a toast; with one,
 * a non-empty product list is passed whole to addAllFavorites. An empty list ignores the tap.
 */
package com.mibelix.coelong.coesearchapp;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class TodayBatchClickListener implements View.OnClickListener
{
    private TodayActivity activity;

    TodayBatchClickListener(TodayActivity todayActivity)
    {
        this.activity = todayActivity;
    }

    public final void onClick(View v)
    {
        Log.e("qqqqqqqqqq", "jianji");
        if (!SessionManager.getInstance().isLoggedIn())
        {
            ToastUtil.show(activity,"还没有登录哦",Toast.LENGTH_SHORT);


        }
        else if (activity.products.size() != 0)
        {
            activity.addAllFavorites(activity.products);
        }
    }
}
