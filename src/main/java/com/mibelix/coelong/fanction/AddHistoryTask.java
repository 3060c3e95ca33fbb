/*
 * Records a viewed product on the server and reports failures only. A non-zero status posts what
 * 1000 with the server message. An exception prints its stack trace and posts what 1000 with a
 * fixed text. Status 0 posts nothing, so the handler hears nothing on success.
 */
package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONObject;

final class AddHistoryTask implements Runnable {
	private final ServerClient api;
	private final String platform;
	private final String productId;
	private final Handler handler;
	private final String productName;
	private final String productUrl;
	private final String price;
	private final String orgPrice;
	private final String imageUrl;

	AddHistoryTask(HistoryApi historyApi,
			ServerClient api, String platform,
			String productId, String productName, String productUrl,
			String price, String orgPrice, String imageUrl, Handler handler) {
		this.api = api;
		this.platform = platform;
		this.productId = productId;
		this.productName = productName;
		this.productUrl = productUrl;
		this.price = price;
		this.orgPrice = orgPrice;
		this.imageUrl = imageUrl;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// The operation is always the literal "add" here, unlike the favorite tasks, which
			// take it from the caller.
			String result = api.request("/user/addhistory", 0,
					"platform", platform, "productId",
							productId, "productName", productName,
							"productUrl", productUrl, "price", price,
							"orgPrice", orgPrice, "imageUrl", imageUrl,
							"operation", "add", "userToken",
							SessionManager.getInstance().getToken());
			Log.e("qqqqqqqqq", result);
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");

			// There is no else branch: a successful add stays silent.
			if (status != 0) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = json.getString("message");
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
