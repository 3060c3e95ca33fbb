/*
 * Each call starts a new thread that records a viewed product through AddHistoryTask. Unlike the
 * favorite calls, no login check is made first.
 */
package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.support.v7.widget.ServerClient;

public final class HistoryApi {

	public final void addHistory(Handler handler,
			ServerClient api, String platform, String productId,
			String productName, String productUrl, String price,
			String orgPrice, String imageUrl) {

		new Thread(new AddHistoryTask(this, api, platform, productId,
				productName, productUrl, price, orgPrice, imageUrl, handler))
				.start();

	}

}
