/*
 * Sends the product fields held by an OtherWebviewActivity to "/user/addhistory" with operation
 * "add" and the session token, from a worker thread. It reports failure back through the
 * activity's handler as code 500. It writes the activity's httpClient and message fields, so the
 * product fields must be set before run is called.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONObject;

final class AddHistoryRunnable implements Runnable {
		private OtherWebviewActivity activity;
		AddHistoryRunnable(OtherWebviewActivity activity){
			this.activity=activity;
		}
		@Override
		public final void run() {
			// A new client replaces activity.httpClient on every run, so the activity and this
			// task share one client object.
			activity.httpClient = new ServerClient();
			try {
				String result = activity.httpClient.request("/user/addhistory",
						0, new String[] { "platform",
								activity.platform, "productId",
								activity.productId, "productName",
								activity.productName, "productUrl", activity.url,
								"price", activity.price, "orgPrice",
								activity.orgPrice, "imageUrl", activity.imageUrl,
								"operation", "add", "userToken",
								SessionManager.getInstance().getToken() });
				 Log.e("qqqqqqqqq", result);
				// A reply that is not JSON or has no "status" throws here. The catch below then
				// posts the same 500, with a fixed connection-error text.
				JSONObject json = new JSONObject(result);
				// Status 0 posts nothing. Any other status puts the server's message in
				// activity.message before posting 500.
				if (json.getInt("status") != 0) {
					activity.message = json.getString("message");
					activity.handler.sendEmptyMessage(500);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.message = "连接服务器出错";
				activity.handler.sendEmptyMessage(500);
			}

		}
	}
