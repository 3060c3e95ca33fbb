package com.mibelix.coelong.fanction;

import android.os.Handler;

/**
 * Each load runs on its own thread; lists come back as what 200 in msg.obj.
 */
public final class CategoryApi {
	public final void loadCategories(android.support.v7.widget.k api,
			Handler handler) {

		new Thread(new CategoryListTask(this, api, handler)).start();
	}

	public final void loadCategoryTypes(android.support.v7.widget.k api,
			Handler handler, String cid) {

		new Thread(new CategoryTypeTask(this, api, cid, handler)).start();
	}
}
