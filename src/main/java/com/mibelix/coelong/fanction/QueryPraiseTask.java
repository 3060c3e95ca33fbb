/*
 * Reads the praise and unpraise counts of one product, sending no user token. On status 0 it posts
 * them as arg1 and arg2 of what 1; otherwise it posts what 1000 with the server message.
 */
package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ServerClient;

import org.json.JSONObject;

final class QueryPraiseTask implements Runnable {
	private final ServerClient api;
	private final String platform;
	private final String productId;
	private final Handler handler;

	QueryPraiseTask(PraiseApi praiseApi,
			ServerClient api, String platform,
			String productId, Handler handler) {
		this.api = api;
		this.platform = platform;
		this.productId = productId;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			String result = api.request("/product/querypraise", 0,
					"platform", platform, "productId",
							productId);

			// praise and unpraise are read only on success, so a failure reply without them still
			// posts its message.
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			// message is required even on success; a reply without it throws and posts the fixed
			// text.
			String message = json.getString("message");
			if (status != 0) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 1;
				// Both counts must be ints. A missing one throws and becomes what 1000, even
				// though status was 0.
				msg.arg1 = json.getInt("praise");
				msg.arg2 = json.getInt("unpraise");
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = "连接服务器出错";
			handler.sendMessage(msg);
		}
	}

}
