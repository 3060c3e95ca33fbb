/*
 * Fetches one page of topics from the "/cool/topic" endpoint on whatever thread runs it and
 * appends each topic as a CategoryItem to the activity's shared items list. It reads and writes
 * the activity's page, total and items fields directly, then reports to the activity's handler. On
 * success it sends message 0 or 1. On any failure it puts page and items back as they were before
 * the call and sends message 1000 with an error text.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.model.CategoryItem;
import org.springframework.web.util.HtmlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class  CoolTopicLoader implements Runnable{
	private RankCoolActivity activity;

	CoolTopicLoader(RankCoolActivity rankCoolActivity){
		this.activity=rankCoolActivity;
	}
	@Override
	public final void run() {
		// Row count before this request. Both failure paths cut the list back to this size, so
		// only the rows added by this attempt are removed.
		int size = activity.items.size();
	    try{
		// page is post-incremented: "start" gets the current value and the activity moves to the
		// next page; a failed request or parse steps it back and drops the rows it added.
		String results=	new ServerClient().request(
				"/cool/topic",
				 0,
				"mr", "20", "start",activity.page++ + "");
	    Log.e("qqqqqqqqqqq", results);
		try {
			JSONObject jsObj = new JSONObject(results);
			// These values are not kept, but a missing or non-numeric field makes getInt throw
			// JSONException and sends the call down the rollback path.
			jsObj.getInt("status");
			jsObj.getInt("message");
			activity.total = jsObj.getInt("total");
			JSONArray array=null;
			String re=jsObj.getString("result");
			array = new JSONArray(re);
			for (int i = 0; i < array.length(); i++) {
				JSONObject subObj = array.getJSONObject(i);
				String imageUrl = subObj.getString("topicImage");
				String topicDesc = subObj.getString("topicDesc");
				String topicName = subObj.getString("topicName");
				// Description and name are HTML-unescaped; the image URL and id are kept as
				// received.
				String desc = HtmlUtils.htmlUnescape(topicDesc);
				String title = HtmlUtils.htmlUnescape(topicName);
				String  id=subObj.getString("id");
				CategoryItem item = new CategoryItem(imageUrl, title, desc,id);
				activity.items.add(item);
				Log.e("qqqqqqqqqqq",activity. items.size()+"-------------");
			}
			// page has already been incremented, so 2 here means the request sent start 1, and
			// that case sends message 0; any other value sends 1.
			if(activity.page==2){
				activity.handler.sendEmptyMessage(0);
			}else
			activity.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.page--;
			activity.items.subList(size, activity.items.size()).clear();
			activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
		}
	    }catch(Exception e){
	    	e.printStackTrace();
	    	activity.page--;
	    	activity.items.subList(size, activity.items.size()).clear();
	    	activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
	    }
	}

}
