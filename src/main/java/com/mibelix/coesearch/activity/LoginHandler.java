/*
 * Receives LoginRequestRunnable's outcome on the main thread. Code 400 hides the dialog and toasts
 * activity.message. Code 200 hides the dialog, opens ManCenterActivity and finishes the login
 * screen. Any other code is ignored.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mibelix.coelong.coesearchapp.ManCenterActivity;
import com.mibelix.coesearch.myview.ToastUtil;

final class LoginHandler extends Handler {
	private LoginActivity activity;
	LoginHandler(LoginActivity activity){
		this.activity=activity;
	}
	public final void handleMessage(Message msg) {
		if (msg.what == 400) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			ToastUtil.show(activity.getBaseContext(), activity.message, 0);
		} else if (msg.what == 200) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Intent intent = new Intent();
			intent.setClass(activity, ManCenterActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if ManCenterActivity is already in the task, the
			// activities above it are closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
