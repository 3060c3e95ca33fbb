/*
 * Background task started by SessionManager.fetchHelpText. When the reply status is 0, it stores
 * the raw "result" string in the session's helpText. Other statuses and request or parse failures
 * leave helpText unchanged, and the caller is not told when it changes.
 */
package com.mibelix.coesearch.common;

import android.support.v7.widget.ServerClient;

import org.json.JSONException;
import org.json.JSONObject;

final class HelpFetcher implements Runnable {
	private SessionManager userSession;

	HelpFetcher(SessionManager userSession) {
		this.userSession = userSession;
	}

	public final void run() {
		try {
			ServerClient httpClient = new ServerClient();

			String respStr = httpClient.request("/user/help", 0, null);

			try {
				JSONObject respObj = new JSONObject(respStr);

				int code = respObj.getInt("status");
				if (code == 0) {

					String result = respObj.getString("result");
					userSession.helpText = result;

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
