/*
 * Opens the collection screen on a click, but only when the session is logged in. Otherwise it
 * shows a short toast and stays on the current screen.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class CollectClickListener
        implements View.OnClickListener {
    private SmartSearchActivity activity;

    CollectClickListener(SmartSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            ToastUtil.show(this.activity, "你还没登录哦", Toast.LENGTH_SHORT);
        } else {
            // The intent names MyCollectActivity explicitly and passes the integer extra record
            // with the value 0.
            Intent intent = new Intent();
            intent.setClass(this.activity, MyCollectActivity.class);
            intent.putExtra("record", 0);
            this.activity.startActivity(intent);
        }
    }
}
