/*
 * Background task started by SessionManager.logout that sends the token, captured before the
 * session was cleared, to the logout endpoint. The reply is ignored, and failures are only
 * printed.
 */
package com.mibelix.coesearch.common;

import android.support.v7.widget.ServerClient;

final class LogoutTask implements Runnable {
	private final String token;

	LogoutTask(SessionManager userSession, String tToken) {

		token = tToken;
	}

	public final void run() {
		try {

			ServerClient httpClient = new ServerClient();

			httpClient.request("/user/logout", 1, "userToken",
					token);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
