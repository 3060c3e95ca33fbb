package com.mibelix.coesearch.common;

import android.support.v7.widget.k;

final class LogoutTask implements Runnable {
	private final String token;

	LogoutTask(SessionManager userSession, String tToken) {

		token = tToken;
	}

	public final void run() {
		try {

			k kh = new k();

			kh.a("/user/logout", 1, "userToken",
					token);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
