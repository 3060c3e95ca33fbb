package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONObject;

/**
 * Runs on a worker thread. Status 0 is reported as empty message 100; any other status as what
 * 1000 carrying the server message, and a failed request as what 1000 with a fixed text.
 */
final class AddPraiseTask implements Runnable {
	private final ServerClient api;
	private final String platform;
	private final String productId;
	private final Handler handler;
	private final int operation;

	AddPraiseTask(PraiseApi praiseApi,
			ServerClient api, String platform,
			String productId, int operation, Handler handler) {
		this.api = api;
		this.platform = platform;
		this.productId = productId;
		this.operation = operation;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// operation is sent as its decimal string; the token is read when the task runs, not
			// when it was created.
			String result = api.request("/product/addpraise", 0,
					"platform", platform, "productId",
							productId, "operation", operation + "",
							"userToken",
							SessionManager.getInstance().getToken());

			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String message = json.getString("message");
			if (status != 0) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(100);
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
