/*
 * Sends one follow request to /brand/useradd with operation add, the brand id, the type id and the
 * session token, then reports the outcome to the activity's handler. It sends 100 on status 0 and
 * 1000 with the server message on any other status. It sends 1000 with a fixed network failure
 * text on any exception. Each run replaces activity.httpClient with a new ServerClient.
 */
package com.mibelix.coesearch.activity;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONObject;

final class BrandAddTask implements Runnable {
	private BrandAttentionActivity activity;
	private final String brandId;
	private final String typeId;

	BrandAddTask(BrandAttentionActivity activity, String brandId ,
			String typeId) {
		this.activity = activity;
		this.brandId = brandId;
		this.typeId = typeId;
	}

	@Override
	public final void run() {
		activity.httpClient = new ServerClient();
		String querystring;
		try {
			querystring = activity.httpClient.request("/brand/useradd", 0, "brandId",
					brandId, "typeId", typeId, "operation", "add",
					"userToken", SessionManager.getInstance()
							.getToken());
			JSONObject jObj = new JSONObject(querystring);
			int status = jObj.getInt("status");
			String message = jObj.getString("message");
			// The message is read before the branch, so a response without a message field throws
			// and takes the network failure path even when status is 0.
			if (status != 0) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessage(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Request errors and JSON parse errors, such as a missing status field, all end here
			// with the same failure text.
			activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
		}

	}

}
