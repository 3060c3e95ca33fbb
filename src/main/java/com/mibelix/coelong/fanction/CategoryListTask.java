package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.model.SearchItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a List<SearchItem> as what 200, or what 1000 with text when status is non-zero or the
 * request fails.
 */
final class CategoryListTask implements Runnable {
	private final ServerClient api;
	private final Handler handler;

	CategoryListTask(CategoryApi categoryApi,
			ServerClient api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			String result = api.request("/category/list", 0);
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String category = json.getString("result");
			// The result field is read as a string and parsed again, so it works whether it
			// arrives as a JSON array or as a string holding one.
			JSONArray jArray = new JSONArray(category);
			List<SearchItem> list = new ArrayList<SearchItem>();
			// The whole array is parsed before status is checked; a bad entry throws and the
			// failure text is posted instead.
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject itemJson = jArray.getJSONObject(i);
				String id = itemJson.getString("id");
				String name = itemJson.getString("name");
				String imageUrl = itemJson.getString("imageUrl");
				SearchItem item = new SearchItem(id, name, null, imageUrl);
				list.add(item);
				Log.e("qqqqqqqqqqq", list.size() + "-------------");
			}
			if (status != 0) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = json.getString("message");
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 200;
				msg.obj = list;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = "连接服务器出错";
			handler.sendMessage(msg);
		}
	}

}
