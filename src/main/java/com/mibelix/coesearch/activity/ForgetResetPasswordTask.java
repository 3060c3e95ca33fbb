/*
 * Posts the phone number, new password and verification code to /user/resetpwd, with phone and
 * password passed through ParamEncoder.encrypt. Results go back through the activity's handler. It
 * sends 300 on status 0; otherwise it puts the server message or a network failure text into
 * activity.message and sends 400.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.common.ParamEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class ForgetResetPasswordTask implements Runnable
{
	private ForgetActivity activity;
	
	ForgetResetPasswordTask(ForgetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ServerClient httpClient = new ServerClient();
		String querystring;
		try {
			// newPassword and code are read from activity fields that must be filled before this
			// runs, while the phone is read from the edit text at this moment.
			querystring = httpClient.request("/user/resetpwd",
					1, 
					"phone",ParamEncoder.encrypt(activity.phoneEdit.getText().toString()),
					"password",ParamEncoder.encrypt(activity.newPassword),
					"validCode",activity.code);
			Log.e("qqqqqq", querystring);
			// The inner catch handles unreadable JSON and the outer one handles request failures;
			// both end in the same 400 path.
			try 
			{
				JSONObject jObj = new JSONObject(querystring);
				 int status = jObj.getInt("status");
				 String message = jObj.getString("message");
				 if ( status != 0 )
				 {
					 activity.message = message;
					 activity.handler.sendEmptyMessage(400);
				 }
				 else
				 {
					 Log.e("qqqqqqqq","qqqqqqqqqqq");
					 activity.handler.sendEmptyMessage(300);
				 }
				
			} 
			catch (JSONException e1) 
			{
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
