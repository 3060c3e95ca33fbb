/*
 * Each call starts a new thread to fetch either the category list or the types of one category id,
 * with results posted to the given handler.
 */
package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.support.v7.widget.ServerClient;

public final class CategoryApi {
	public final void loadCategories(ServerClient api,
			Handler handler) {

		new Thread(new CategoryListTask(this, api, handler)).start();
	}

	public final void loadCategoryTypes(ServerClient api,
			Handler handler, String cid) {

		new Thread(new CategoryTypeTask(this, api, cid, handler)).start();
	}
}
