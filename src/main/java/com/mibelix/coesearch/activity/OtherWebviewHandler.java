package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;

import com.mibelix.coesearch.myview.ToastUtil;

/**
 * Code 500 shows the text AddHistoryRunnable put in activity.title; code 200 changes nothing.
 */
final class OtherWebviewHandler extends Handler {

	private OtherWebviewActivity activity;
	OtherWebviewHandler(OtherWebviewActivity activity){
		this.activity=activity;
	}
	@SuppressWarnings("unused")
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 500:
			ToastUtil.show(activity, activity.title, 0);
			break;
		case 200:
			break;
		}
	}
}
