/*
 * Opens the collection screen from the cheap-search page when a session is logged in, passing
 * record 0 as an extra. Otherwise it only shows a not-logged-in toast.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.mibelix.coelong.coesearchapp.MyCollectActivity;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class CollectClickListener implements OnClickListener {
	private SearchCheapActivity activity;

    CollectClickListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		// Login state is read on each click, so logging in elsewhere takes effect on the next tap.
		if (!SessionManager.getInstance().isLoggedIn()) {
			ToastUtil.show(activity, "你还没登录哦", Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, MyCollectActivity.class);
			intent.putExtra("record", 0);
			activity.startActivity(intent);
		}
	}
}
