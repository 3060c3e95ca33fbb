/*
 * Fetches the types of category cid and builds a two-level list. Each type becomes a SearchItem
 * holding its id, its name and a list of word SearchItems. With status 0 the whole list is posted
 * as what 200; otherwise what 1000 carries the server message. Parsing runs before the status
 * check, so a failure reply without a usable result array throws and posts the fixed text instead
 * of the server message.
 */
package com.mibelix.coelong.fanction;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.model.SearchItem;
import org.springframework.web.util.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CategoryTypeTask implements Runnable {
	private final ServerClient api;
	private final String cid;
	private final Handler handler;

	CategoryTypeTask(CategoryApi categoryApi,
			ServerClient api, String cid, Handler handler) {
		this.api = api;
		this.cid = cid;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			String result = api.request("/category/type", 0, "cid", cid);
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String category = json.getString("result");
			JSONArray jArray = new JSONArray(category);
			List<SearchItem> list = new ArrayList<SearchItem>();
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject typeJson = jArray.getJSONObject(i);
				String typeId = typeJson.getString("typeId");
				String typeName = typeJson.getString("typeName");
				// categoryWords is parsed as its own array; an empty array gives an empty word
				// list, not null.
				String words = typeJson.getString("categoryWords");
				JSONArray wordsArray = new JSONArray(words);
				List<SearchItem> wordsList = new ArrayList<SearchItem>();
				for (int j = 0; j < wordsArray.length(); j++) {
					JSONObject wordsJson = wordsArray.getJSONObject(j);
					String wordName = wordsJson.getString("wordName");
					// Both names are HTML-unescaped, e.g. &amp; becomes &; imageUrl and id are
					// kept as sent.
					wordName = HtmlUtils.htmlUnescape(wordName);
					String searchName = wordsJson.getString("searchName");
					searchName = HtmlUtils.htmlUnescape(searchName);
					String imageUrl = wordsJson.getString("imageUrl");
					String id = wordsJson.getString("id");
					// Word items use the five-argument form with searchName last.
					SearchItem wordItem = new SearchItem(id, wordName, null,
							imageUrl, searchName);
					wordsList.add(wordItem);
				}
				// Type items carry no image, and their word list sits in the last slot.
				SearchItem item = new SearchItem(typeId, typeName, null, null,
						wordsList);
				list.add(item);
				Log.e("qqqqqqqqqqq", list.size() + "-------------");
			}
			// Status is checked only after every type and word has parsed.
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
			// Errors are printed and reported as what 1000 with a fixed text.
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = "连接服务器出错";
			handler.sendMessage(msg);
		}
	}

}
