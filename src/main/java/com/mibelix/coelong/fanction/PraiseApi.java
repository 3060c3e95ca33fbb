/*
 * Each call starts a worker thread. queryPraise reads a product's counts and posts success as what
 * 1. addPraise sends the int operation and posts success as empty message 100.
 */
package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.support.v7.widget.ServerClient;

public final class PraiseApi {
	public final void queryPraise(Handler handler,
			ServerClient api, String platform, String productId) {
		new Thread(new QueryPraiseTask(this, api, platform, productId, handler))
				.start();
	}

	public final void addPraise(Handler handler, ServerClient api,
			String platform, String productId, int operation) {
		new Thread(new AddPraiseTask(this, api, platform, productId, operation,
				handler)).start();
	}

}
