package com.mibelix.coesearch.common;

import android.support.v7.widget.k;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoLoginTask implements Runnable {
	AutoLoginTask(SessionManager userSession) {

	}

	public final void run() {

		try {

			k kh = new k();

			String respStr = kh
					.a("/user/login",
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
