/*
 * Fetches the brand type list from the server on a background thread. The HTML entities in each
 * entry's name and description are unescaped, and each entry is added to activity.brandList as a
 * SearchItem. The outcome goes to activity.handler: 200 on success, or 1000 with a message.
 */
package com.mibelix.coesearch.activity;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.model.SearchItem;
import org.springframework.web.util.HtmlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class BrandLoadTask implements Runnable {
	private BrandAttentionActivity activity;

	BrandLoadTask(
			BrandAttentionActivity brandattentionactivity) {
		activity = brandattentionactivity;
	}

	public final void run() {
		activity.httpClient = new ServerClient();
		String brandList;
		try {
			brandList = activity.httpClient.request(
					"/brand/type", 0, null);
			JSONObject jsonobject = new JSONObject(brandList);
			int i = jsonobject.getInt("status");
			String error = jsonobject.getString("message");
			String result = jsonobject.getString("result");
			// The result field is itself a JSON array string, so it is parsed a second time.
			JSONArray jsonarray = new JSONArray(result);
			for (int j = 0; j < jsonarray.length(); j++) {
				JSONObject jsonobject2 = jsonarray
						.getJSONObject(j);
				String name = jsonobject2
						.getString("id");
				String catefory = HtmlUtils.htmlUnescape(jsonobject2
						.getString("typeName"));
				String enName = HtmlUtils.htmlUnescape(jsonobject2
						.getString("typeDesc"));
				SearchItem item = new SearchItem(
						name, catefory, enName);
				activity.brandList.add(item);
			}
			// Status is checked only after the loop, so entries parsed from a response with a
			// non-zero status remain in brandList.
			if (i != 0) {
				Message message = new Message();
				message.what = 1000;
				message.obj = error;
				activity.handler.sendMessage(message);
				return;
			}
			activity.handler.sendEmptyMessage(200);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
			// Any network or parse failure sends 1000 with a fixed message string as obj.
			activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
		}
	}
}
