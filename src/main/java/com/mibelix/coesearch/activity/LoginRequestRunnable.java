/*
 * Performs the login on a worker thread. It posts the phone and the digested password, each passed
 * through ParamEncoder.encrypt, to "/user/login" with isCombinedLogin "0", then parses the JSON
 * reply. Status 0 saves token, phone, password and headPhoto in SessionManager and posts 200. Any
 * other status, a JSON error or any other exception sets activity.message and then posts 400.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.common.ParamEncoder;
import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRequestRunnable implements Runnable {

		private LoginActivity activity;
		LoginRequestRunnable(LoginActivity activity){
			this.activity=activity;
		}
		public final void run() {
			try {
				ServerClient httpClient = new ServerClient();
				// activity.password already went through AppUtils.digestPassword in LoginActivity.onClick.
				String response = httpClient.request("/user/login",
						1, new String[] { "phone", ParamEncoder.encrypt(activity.phone),
								"password", ParamEncoder.encrypt(activity.password),
								"isCombinedLogin", "0"});
				try {
					JSONObject json = new JSONObject(response);
					int status = json.getInt("status");
					// "message" is read before status is checked. A reply without it fails as a
					// JSON error even when status is 0.
					String message = json.getString("message");
					if (status != 0) {
						activity.message = message;
						activity.handler.sendEmptyMessage(400);
					} else {
						// "result" is read as a string and then parsed again as its own JSON
						// object.
						String result = json.getString("result");
						JSONObject resultJson = new JSONObject(result);
						String token = resultJson.getString("token");
						String headPhoto = resultJson
								.getString("headPhoto");
						// The password saved here is the digested value, not what the user typed.
						SessionManager.getInstance().saveLogin(token, activity.phone,
								activity.password,headPhoto);
						activity.handler.sendEmptyMessage(200);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.message = "网络不给力啦，稍后再试嘛";
					activity.handler
							.sendEmptyMessage(400);
				}
			} catch (Exception e) {
				activity.message = "网络不给力啦，稍后再试嘛";
				activity.handler.sendEmptyMessage(400);
				e.printStackTrace();
			}
		}

	}
