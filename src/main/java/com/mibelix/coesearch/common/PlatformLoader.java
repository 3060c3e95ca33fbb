/*
 * Background task started by SessionManager.loadPlatforms. It downloads the platform list and
 * appends each entry as a map of name, flag and image strings to the session's shared platforms
 * list. platformsLoaded is set only when that list is non-empty afterwards, so loadPlatforms keeps
 * starting loads until one fills it.
 */
package com.mibelix.coesearch.common;

import android.support.v7.widget.ServerClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlatformLoader implements Runnable {
	private SessionManager userSession;

	PlatformLoader(SessionManager userSession) {
		this.userSession = userSession;

	}

	public final void run() {
		try {
			ServerClient httpClient = new ServerClient();

			String respStr = httpClient.request("/config/platform", 0, null);
			try {
				JSONObject respObj = new JSONObject(respStr);

				int code = respObj.getInt("status");

				if (code == 0) {

					String result = respObj.getString("result");
					JSONArray jsonArray = new JSONArray(result);

					// An entry that lacks any of the three keys throws JSONException and ends the
					// loop, keeping the entries already added.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						Map map = new HashMap();
						map.put("name", json.getString("name"));

						map.put("flag", json.getString("flag"));

						map.put("image", json.getString("image"));

						this.userSession.platforms.add(map);

					}
					if (this.userSession.platforms.size() > 0) {

						userSession.platformsLoaded = true;

					}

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
