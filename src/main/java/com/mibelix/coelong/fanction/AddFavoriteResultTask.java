/*
 * Sends a favorite request for one product, with the caller's operation and the current session
 * token, and reports the outcome to the handler. Status 0 posts what 201 carrying the two caller
 * ints in arg1 and arg2. Any other status posts what 1000 with the server message. A failed
 * request or an unparsable reply posts what 1000 with a fixed text.
 */
package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONObject;

final class AddFavoriteResultTask implements Runnable {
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
	/**
	 * arg1Value and arg2Value are never sent to the server; they are only echoed back in the
	 * success message.
	 */
	private final int arg1Value;
	private final int arg2Value;

	AddFavoriteResultTask(FavoriteApi favoriteApi,
			ServerClient api, String platform,
			String productId, String productName, String productUrl,
			String price, String orgPrice, String imageUrl, String operation,
			Handler handler, int value1, int value2) {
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
		this.arg1Value = value1;
		this.arg2Value = value2;
	}

	@Override
	public final void run() {
		try {
			// Arguments after the path are name/value pairs. The token is read when the task runs,
			// not when it is built.
			String result = api.request("/user/addfavorite", 0,
					"platform", platform, "productId",
							productId, "productName", productName,
							"productUrl", productUrl, "price", price,
							"orgPrice", orgPrice, "imageUrl", imageUrl,
							"operation", operation, "userToken",
							SessionManager.getInstance().getToken());
			Log.e("qqqqqqqqq", result);
			JSONObject json = new JSONObject(result);
			// A reply without an int status throws here, so it is reported through the catch
			// block.
			int status = json.getInt("status");

			if (status != 0) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = json.getString("message");
				handler.sendMessage(msg);
			} else {
				// Success carries no text; the handler must rely on what 201 and the echoed ints.
				Message msg = new Message();
				msg.arg1 = arg1Value;
				msg.arg2 = arg2Value;
				msg.what = 201;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = "连接错误";
			handler.sendMessage(msg);
		}
	}

}
