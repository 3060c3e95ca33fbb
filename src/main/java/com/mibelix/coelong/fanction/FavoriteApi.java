/*
 * Both methods check the session login first. If the user is not logged in, they post what 1000
 * with a fixed text at once on the caller's thread and make no request. Otherwise they start a new
 * thread running the matching task. addFavoriteWithArgs makes success come back as what 201 with
 * arg1 and arg2, while addFavorite reports success as what 1000.
 */
package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.common.SessionManager;

public final class FavoriteApi {
	public final void addFavoriteWithArgs(int arg1, int arg2, Handler handler,
			ServerClient api, String platform, String productId,
			String operation, String productName, String productUrl,
			String price, String orgPrice, String imageUrl) {
		if (!SessionManager.getInstance().isLoggedIn()) {
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = "您尚未登录";
			handler.sendMessage(msg);
		} else {
			// The task takes operation after imageUrl, not in this method's parameter order.
			new Thread(new AddFavoriteResultTask(this, api, platform, productId,
					productName, productUrl, price, orgPrice, imageUrl,
					operation, handler, arg1, arg2)).start();
		}

	}

	public final void addFavorite(Handler handler,
			ServerClient api, String platform, String productId,
			String operation, String productName, String productUrl,
			String price, String orgPrice, String imageUrl) {
		if (!SessionManager.getInstance().isLoggedIn()) {
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = "您尚未登录";
			handler.sendMessage(msg);
		} else {
			new Thread(new AddFavoriteTask(this, api, platform, productId,
					productName, productUrl, price, orgPrice, imageUrl,
					operation, handler)).start();
		}

	}

}
