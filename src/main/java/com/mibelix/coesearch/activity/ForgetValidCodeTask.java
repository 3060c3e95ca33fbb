/*
 * Asks /user/getvalidcode to send a code for the encoded phone number, with type 1. On status 0 it
 * stores the result field in activity.phone and sends 200, which starts the countdown. On any
 * other status or error it fills activity.message and sends 400.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.common.ParamEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class ForgetValidCodeTask implements Runnable
{
	private ForgetActivity activity;
	
	ForgetValidCodeTask(ForgetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
		ServerClient httpClient = new ServerClient();
		String querystring;
		try {
			querystring = httpClient.request("/user/getvalidcode",
					1, 
					"phone",ParamEncoder.encrypt(activity.phoneEdit.getText().toString()),
					"type","1"
					);
			Log.e("qqqqqq", "/user/getvalidcode");
			try 
			{
				JSONObject jObj = new JSONObject(querystring);
				 int status = jObj.getInt("status");
				 String message = jObj.getString("message");
				 if ( status != 0 )
				 {
					 // message is set before 400 is sent because the handler shows it in a toast.
					 activity.message = message;
					 activity.handler.sendEmptyMessage(400);
				 }
				 else
				 {
					 // activity.phone is written before 200 is posted, so it is already set when
					 // the handler runs.
					 activity.phone = jObj.getString("result");
					 activity.handler.sendEmptyMessage(200);
				 }
				
			} 
			catch (JSONException e1) 
			{
				// Malformed JSON and request failures both report the same network failure text.
				e1.printStackTrace();
				activity.message = "网络不给力啦，稍后再试嘛";
				activity.handler.sendEmptyMessage(400);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.message = "网络不给力啦，稍后再试嘛";
			activity.handler.sendEmptyMessage(400);
		}
	 
	}

}
