/*
 * Handles the cool list's collect button. Without a login it shows a toast; otherwise it opens
 * MyCollectActivity with the extra record set to 0.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;

import com.mibelix.coelong.coesearchapp.MyCollectActivity;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class RankCoolListCollectListener implements View.OnClickListener {
    private RankCoolListActivity activity;


    RankCoolListCollectListener(RankCoolListActivity _handler) {
        this.activity = _handler;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public final void onClick(View v) {
        // Login is read from the SessionManager singleton on every click, so a later login takes
        // effect without rebuilding this listener.
        if(!SessionManager.getInstance().isLoggedIn()) {
            ToastUtil.show(this.activity, "你还没登录哦", 0);
        } else {
            Intent intent = new Intent();
            intent.setClass(this.activity, MyCollectActivity.class);
            intent.putExtra("record", 0);
            this.activity.startActivity(intent);
        }

    }
}
