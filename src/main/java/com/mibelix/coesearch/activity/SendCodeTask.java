/*
 * Asks the server, on a background thread, to send a verification code to the encrypted phone
 * number. On success it sends 500 to start the countdown and passes the result field to
 * RegisterActivity.handleResult. Any failure stores a message in activity.message and sends 400.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.common.ParamEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class SendCodeTask implements Runnable {
	private RegisterActivity activity;

	SendCodeTask(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	public final void run() {
		try {
			String s = (new ServerClient())
					.request("/user/getvalidcode", 1, new String[] {
							"phone",
							ParamEncoder.encrypt(activity.phoneEdit
									.getText()
									.toString()), "type", "0"});
			Log.e("qqqqqq", "/user/getvalidcode");
			try {
				JSONObject jsonobject = new JSONObject(s);
				int i = jsonobject.getInt("status");
				String error = jsonobject.getString("message");
				// A non-zero status stores the server message in activity.message so the 400 toast can
				// show it.
				if (i != 0) {
					activity.message = error;
					activity.handler.sendEmptyMessage(400);
				} else {
					// 500 is sent before the result field is read. If reading it throws, the
					// countdown has already started and 400 is sent as well.
					activity.handler.sendEmptyMessage(500);
					RegisterActivity.handleResult(
							activity, jsonobject
									.getString("result"));
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				activity.message = "网络不给力啦，稍后再试嘛";
				activity.handler.sendEmptyMessage(400);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			activity.message = "网络不给力啦，稍后再试嘛";
			activity.handler.sendEmptyMessage(400);
		}
	}
}
