/*
 * Fetches the preferential category list from the server on whatever thread runs it. It fills
 * SearchCheapActivity.categories with one SearchItem per entry, built from id, name and rule. It
 * then posts 200 to the main handler when status is 0, or 1000 with the server message otherwise.
 * An exception from the request or the JSON parsing is only printed, so no message is sent.
 */
package com.mibelix.coesearch.activity;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.model.SearchItem;

import org.json.JSONArray;
import org.json.JSONObject;

final class CategoryLoadTask implements Runnable {

	private SearchCheapActivity activity;

    CategoryLoadTask(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void run() {
		activity.httpClient = new ServerClient();
		try {
			String response = activity.httpClient.request("/preferential/category", 0, null);
			// The list is cleared before parsing, so a parse that fails after this point leaves it
			// empty or partly filled.
			activity.categories.clear();
			JSONObject jsonObject = new JSONObject(response);
			int status = jsonObject.getInt("status");
			String message = jsonObject.getString("message");
			String categories = jsonObject.getString("result");
			JSONArray jsonArray = new JSONArray(categories);
			for (int index = 0; index  < jsonArray.length(); index++) {
				JSONObject category = jsonArray.getJSONObject(index);
				String id = category.getString("id");
				String name = category.getString("name");
				String rule = category.getString("rule");
				SearchItem item = new SearchItem(id, name, rule);
				activity.categories.add(item);
			}
			// The categories are added before the status is checked, so a non-zero status still
			// leaves the parsed entries in the list.
			if (status != 0) {
				Message m = new Message();
    			m.what  = 1000;
				m.obj = message;
				activity.mainHandler.sendMessage(m);
			} else {
				activity.mainHandler.sendEmptyMessage(200);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
