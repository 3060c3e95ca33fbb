/*
 * Builds one SearchItem per element of the userlist result array, using the six-argument
 * constructor. The SearchItem takes the brand id first and the entry's own id last, so both stay
 * available to the delete screen. The request identifies the user only by the session token.
 */
package com.mibelix.coesearch.activity;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.model.SearchItem;
import org.springframework.web.util.HtmlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the logged-in user's followed brands into activity.brands. It sends 300 on status 0, or
 * 1000 with the server message otherwise, or with a network failure text on an exception.
 */
final class BrandUserListTask implements Runnable
{
	private BrandAttentionDelActivity activity;
	
	BrandUserListTask(BrandAttentionDelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.httpClient = new ServerClient();
		String querystring;
		try {
			querystring = activity.httpClient.request("/brand/userlist", 0, "userToken" , SessionManager.getInstance().getToken());
			JSONObject jObj = new JSONObject(querystring);
			int status = jObj.getInt("status");
			String message = jObj.getString("message");
			String result = jObj.getString("result");
			JSONArray array = new JSONArray(result);
			// Items are appended before status is checked, and brands is not emptied first, so a
			// repeated run adds duplicates of earlier entries.
			for(int i = 0; i < array.length(); i++)
			{
				JSONObject obj = array.getJSONObject(i);
				String id = obj.getString("id");
				// Each entry carries its own id and a separate brandId; mixing them up would
				// change which value the rest of the screen reads.
				String brandId = obj.getString("brandId");
				// Names and descriptions are HTML-unescaped, while the ids, image URL and type id
				// are kept as sent.
				String brandName = HtmlUtils.htmlUnescape(obj.getString("brandName"));
				String brandDesc = HtmlUtils.htmlUnescape(obj.getString("brandDesc"));
				String imageUrl = obj.getString("imageUrl");
				String typeId = obj.getString("typeId");	
				HtmlUtils.htmlUnescape(obj.getString("typeName"));
				HtmlUtils.htmlUnescape(obj.getString("typeDesc"));
				HtmlUtils.htmlUnescape(obj.getString("status"));
				SearchItem brand = new SearchItem(brandId,brandName, brandDesc,imageUrl,typeId,id);
				activity.brands.add(brand);
			}
			if (status != 0)
			{
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			}
			else
			{
				activity.handler.sendEmptyMessage(300);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
		}
        
		
	}

}
