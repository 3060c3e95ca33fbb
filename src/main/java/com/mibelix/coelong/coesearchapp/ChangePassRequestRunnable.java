/*
 * Background job that sends the change-password request and reports the result to
 * ChangePassActivity's handler, as what 0 on success or as what 1 with a message.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Message;
import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.common.ParamEncoder;
import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONObject;

final class ChangePassRequestRunnable implements Runnable
{
  private ChangePassSubmitListener owner;

  ChangePassRequestRunnable(ChangePassSubmitListener owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    try
    {
      ServerClient httpClient = new ServerClient();


      // The token comes from the session; both passwords, already digested by the submit listener,
      // are also passed through ParamEncoder.encrypt before sending.
      String results = httpClient.request("/user/changepwd", 1, new String[] { "userToken", SessionManager.getInstance().getToken(), "orgpassword", ParamEncoder.encrypt(owner.activity.oldPassword), "password", ParamEncoder.encrypt(owner.activity.newPassword) });
      Log.e("qqqqqqqqq", results);
      JSONObject object = new JSONObject(results);
      int status = object.getInt("status");
      // message is read before status is checked, so a reply lacking it throws and is reported as
      // a connection error even when status is 0.
      String message = object.getString("message");
      if (status == 0)
      {
        owner.activity.handler.sendEmptyMessage(0);
      }
      else
      {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = message;
        owner.activity.handler.sendMessage(msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
      Message msg = new Message();
      msg.what = 1;
      msg.obj = "连接服务器出错";
      owner.activity.handler.sendMessage(msg);
    }
  }
}
