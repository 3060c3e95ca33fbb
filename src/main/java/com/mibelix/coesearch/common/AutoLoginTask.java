/*
 * Runs on a background thread started by SessionManager.autoLogin and posts the stored phone and
 * password to the login endpoint, each value first passed through ParamEncoder.encrypt. A reply
 * status of 0 leads to SessionManager.saveLogin with the new token and head photo, reusing the
 * same phone and password. Any other status, a parse error or a request failure leaves the session
 * as it was.
 */
package com.mibelix.coesearch.common;

import android.support.v7.widget.ServerClient;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoLoginTask implements Runnable {
	AutoLoginTask(SessionManager userSession) {

	}

	public final void run() {

		try {

			ServerClient httpClient = new ServerClient();

			String respStr = httpClient
					.request("/user/login",
							1, "phone",
							ParamEncoder.encrypt(SessionManager
									.getInstance().getPhone()),
							"password",
							ParamEncoder.encrypt(SessionManager
									.getInstance().getPassword()),
							"isCombinedLogin", "0");

			try {
				JSONObject respObj = new JSONObject(respStr);

				int code = respObj.getInt("status");
				if (code == 0) {

					String result = respObj.getString("result");
					// The "result" field holds a JSON object encoded as a string, so it is parsed
					// a second time.
					JSONObject resultObj = new JSONObject(result);
					String userToken = resultObj.getString("token");

					String headPhoto = resultObj.getString("headPhoto");
					SessionManager.getInstance().saveLogin(
							userToken,
							SessionManager.getInstance()
									.getPhone(),
							SessionManager.getInstance()
									.getPassword(), headPhoto);

				} else {

					return;
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
