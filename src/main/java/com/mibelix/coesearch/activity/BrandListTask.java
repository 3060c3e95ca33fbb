/*
 * Fetches the brand catalogue for one type from /brand/list and appends each entry to the
 * activity's pendingBrands. It then sends the handler 300 on status 0, or 1000 with the server
 * message otherwise. Names and descriptions are HTML-unescaped, while the id and image URL are
 * kept as sent.
 */
package com.mibelix.coesearch.activity;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.model.SearchItem;
import org.springframework.web.util.HtmlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class BrandListTask implements Runnable
{
	private BrandAttentionActivity activity;
	private final String typeId;
	
	BrandListTask(BrandAttentionActivity activity , String typeId)
	{
		this.activity = activity;
		this.typeId = typeId;
	}
	
	@Override
	public final void run() {
		activity.httpClient = new ServerClient();
		String querystring;
		try {
			// Any exception here or during parsing sends 1000 with a network failure text.
			querystring = activity.httpClient.request("/brand/list", 0, "typeId",typeId);
			JSONObject jObj = new JSONObject(querystring);
			int status = jObj.getInt("status");
			String message = jObj.getString("message");
			String result = jObj.getString("result");
			JSONArray array = new JSONArray(result);
			// Entries are appended before status is checked, and pendingBrands is not emptied
			// first, so each run adds to whatever the list already holds.
			for(int i = 0; i < array.length(); i++)
			{
				JSONObject obj = array.getJSONObject(i);
				String id = obj.getString("id");
				String brandName = HtmlUtils.htmlUnescape(obj.getString("brandName"));
				String brandDesc = HtmlUtils.htmlUnescape(obj.getString("brandDesc"));
				String imageUrl = obj.getString("imageUrl");
				// SearchItem takes id, name, description and image URL in that order; the
				// long-press listener reads the id back to follow the brand.
				SearchItem brand = new SearchItem(id, brandName, brandDesc,imageUrl);
				activity.pendingBrands.add(brand);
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
