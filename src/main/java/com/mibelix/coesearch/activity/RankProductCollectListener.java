/*
 * Handles the rank list's collect button. Without a login it shows a toast; otherwise it opens
 * MyCollectActivity with the extra record set to 0.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;

import com.mibelix.coelong.coesearchapp.MyCollectActivity;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class RankProductCollectListener implements View.OnClickListener {
    private RankProductListActivity activity;

    RankProductCollectListener(RankProductListActivity _handler) {
        this.activity = _handler;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public final void onClick(View v) {
        // Login is checked against the SessionManager singleton at each click, so logging in later
        // takes effect without a new listener.
        if (!SessionManager.getInstance().isLoggedIn()) {
            ToastUtil.show(this.activity, "您尚未登录，无法查看", 0);
        } else {
            Intent intent = new Intent();
            intent.setClass(this.activity, MyCollectActivity.class);
            intent.putExtra("record", 0);
            this.activity.startActivity(intent);
        }

    }
}
