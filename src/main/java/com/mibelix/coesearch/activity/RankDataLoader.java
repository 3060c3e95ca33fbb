/*
 * Background job for RankActivity that fetches one page of twenty ranking topics. It turns each
 * JSON entry into a CategoryItem with the name and description unescaped, appends it to the
 * activity's items and tells the handler which message to show.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.model.CategoryItem;
import org.springframework.web.util.HtmlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 热搜，加载网络数据
 */
final class RankDataLoader implements Runnable {
	private RankActivity activity;

	RankDataLoader(RankActivity activity) {
		this.activity = activity;
	}

	// 通过与服务器交互来分页获取排行榜信息
	@Override
	public final void run() {
		ServerClient httpClient = new ServerClient();
		// page is read and then incremented, so the first run requests start 1 and leaves page at
		// 2.
		String param1 = "mr", param2 = "20", param3 = "start", param4 = activity.page++
				+ "";
		int size = activity.items.size();
		try {
			String response = httpClient.request("/rank/topic", 0, param1, param2, param3, param4);

			JSONObject json = new JSONObject(response);
			Log.e("qqqqqqqqqqq", response);
			// This total decides how many pages the scroll listener may still request.
			activity.total = json.getInt("total");
			String result = json.getString("result");
			JSONArray json2 = new JSONArray(result);

			for (int i = 0; i < json2.length(); i++) {
				JSONObject jsonResult = json2.getJSONObject(i);
				String name = jsonResult.getString("rankName");
				name = HtmlUtils.htmlUnescape(name);
				String pic = jsonResult.getString("rankImage");
				String introduce = jsonResult.getString("rankDesc");
				introduce = HtmlUtils.htmlUnescape(introduce);
				String topicId = jsonResult.getString("id");
				CategoryItem item = new CategoryItem(pic, name, introduce,
						topicId);
				activity.items.add(item);
				Log.e("qqqqqqqqqqq", activity.items.size() + "-------------");
			}

			// A page value of 2 after the increment means this was the first page, so message 0
			// binds the list; later pages send 1.
			if (activity.page == 2) {
				activity.handler.sendEmptyMessage(0);
			}else{
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The page is fetched again on the next load, so it goes back with its rows.
			activity.page--;
			// size was saved before the request, so a partly parsed page leaves items as they
			// were.
			activity.items.subList(size, activity.items.size()).clear();
			activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
		}
	}
}
