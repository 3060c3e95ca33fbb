package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONObject;

/**
 * Both outcomes arrive as what 1000 with text: the server message (or a fixed text when the request
 * fails) on failure, a fixed text on success, so the handler can only tell them apart by the text.
 */
final class AddFavoriteTask implements Runnable {
	private final ServerClient api;
	private final String platform;
	private final String productId;
	private final Handler handler;
	private final String productName;
	private final String productUrl;
	private final String price;
	private final String orgPrice;
	private final String imageUrl;
	private final String operation;

	AddFavoriteTask(FavoriteApi favoriteApi,
			ServerClient api, String platform,
			String productId, String productName, String productUrl,
			String price, String orgPrice, String imageUrl, String operation,
			Handler handler) {
		this.api = api;
		this.platform = platform;
		this.productId = productId;
		this.productName = productName;
		this.productUrl = productUrl;
		this.price = price;
		this.orgPrice = orgPrice;
		this.imageUrl = imageUrl;
		this.operation = operation;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Any exception, including a missing status field, is reported as what 1000 too.
		try {
			// Same request fields as AddFavoriteResultTask; the token is read on the worker
			// thread.
			String result = api.request("/user/addfavorite", 0,
					"platform", platform, "productId",
							productId, "productName", productName,
							"productUrl", productUrl, "price", price,
							"orgPrice", orgPrice, "imageUrl", imageUrl,
							"operation", operation, "userToken",
							SessionManager.getInstance().getToken());
			Log.e("qqqqqqqqq", result);
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");

			if (status != 0) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = json.getString("message");
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = "收藏成功";
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = "连接服务器出错";
			handler.sendMessage(msg);
		}
	}

}
