/*
 * Handler for OtherWebviewActivity. It accepts codes 500 and 200 but takes no action on them or on
 * any other code, and it does not keep the activity.
 */
package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;

final class OtherWebviewHandler extends Handler {

	OtherWebviewHandler(OtherWebviewActivity activity){
	}
	@SuppressWarnings("unused")
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 500:
			break;
		case 200:
			break;
		}
	}
}
