/*
 * Registers a phone number on a background thread and, if that succeeds, logs in with the same
 * credentials. The password is digested once, and that digest is encrypted for both requests; the
 * phone number is encrypted too. Results reach the UI only through activity.handler, with any
 * error text left in activity.message. It sends 400 if registering or the network fails, 300 if
 * the login fails, and 200 after the session is saved.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.internal.AppUtils;
import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.common.ParamEncoder;
import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask implements Runnable {
	private RegisterActivity activity;

	RegisterTask(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	public final void run() {
		try {
			ServerClient httpClient = new ServerClient();
			// The trimmed password is digested, and it is this digest, not the raw text, that is
			// encrypted and later stored in the session.
			String pwdStr = AppUtils
					.digestPassword(activity.passwordEdit.getText()
							.toString().trim());
			String s = httpClient.request("/user/register", 1, new String[] {
					"phone",
					ParamEncoder.encrypt(activity.phoneEdit
							.getText().toString()),
					"password", ParamEncoder.encrypt(pwdStr),
					"validCode",
					activity.codeEdit.getText()
							.toString(),
					"area", activity.deviceId});
			Log.e("qqqqqq", s);
			try {
				JSONObject jsonobject = new JSONObject(
						s);
				int i = jsonobject.getInt("status");
				String error = jsonobject
						.getString("message");
				// A failed register sends 400 with the server message in activity.message.
				if (i != 0) {
					activity.message = error;
					activity.handler
							.sendEmptyMessage(400);
				} else {
					String s2 = httpClient
							.request("/user/login",
									1,
									new String[] {
											"phone",
											ParamEncoder.encrypt(activity.phoneEdit.getText().toString()),
											"password",
											ParamEncoder.encrypt(pwdStr),
											"isCombinedLogin",
											"0"});
					JSONObject jsonobject1 = new JSONObject(
							s2);
					int j = jsonobject1
							.getInt("status");
					String error1 = jsonobject1
							.getString("message");
					// If the login fails after a successful register, the task sends 300, which
					// opens the login screen instead of showing an error here.
					if (j != 0) {
						activity.message = error1;
						activity.handler
								.sendEmptyMessage(300);
					} else {
						String result = jsonobject1
								.getString("result");
						JSONObject jsonobject2 = new JSONObject(
								result);
						String token = jsonobject2
								.getString("token");
						String headPhoto = jsonobject2
								.getString("headPhoto");
						// The token and head photo come from the login result and are saved with
						// the phone and digest before 200 is sent. The session is therefore
						// written before ManCenterActivity is started.
						SessionManager
								.getInstance()
								.saveLogin(token,
										activity.phoneEdit
												.getText()
												.toString(),
										pwdStr, headPhoto);
						activity.handler
								.sendEmptyMessage(200);
					}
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
