/*
 * Sends a delete request to /brand/useradd with operation del, the given id and the session token,
 * then reports through the activity's handler. It sends 100 on status 0, which makes the handler
 * drop the selected row, and 1000 with the server message or a network failure text otherwise.
 */
package com.mibelix.coesearch.activity;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONObject;

final class BrandDelTask implements Runnable
{
	private BrandAttentionDelActivity activity;
	private final String brandId;
	
	BrandDelTask(BrandAttentionDelActivity activity,String brandId)
	{
		this.activity = activity;
		this.brandId = brandId;
	}
	
	@Override
	public final void run() {
		activity.httpClient = new ServerClient();
		String querystring;
		try {
			// The delete sends its id under the key id, while the add task sends brandId and
			// typeId to the same path.
			querystring = activity.httpClient.request("/brand/useradd", 0, "id",brandId,
					"operation" , "del", "userToken" , SessionManager.getInstance().getToken());
			JSONObject jObj = new JSONObject(querystring);
			int status = jObj.getInt("status");
			String message = jObj.getString("message");
			if (status != 0)
			{
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			}
			else
			{
				activity.handler.sendEmptyMessage(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
		}
        
		
	}

}
