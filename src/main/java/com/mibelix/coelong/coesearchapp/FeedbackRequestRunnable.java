/*
 * Background job that posts the feedback form together with the session token. It reports back to
 * FeedbackActivity's handler with 200 on success, or with 1000 plus a message otherwise.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.common.SessionManager;

import org.json.JSONObject;

final class FeedbackRequestRunnable implements Runnable
{
    private FeedbackActivity activity;
    FeedbackRequestRunnable(FeedbackActivity activity)
    {
        this.activity=activity;
    }
    public final void run()
    {
        ServerClient httpClient=new ServerClient();

        try {
            // The field text is read when this job runs, not when submit was pressed.
            String results =
                    httpClient.request("/user/feedback",0,
                            new String[] {"content",this.activity.contentEdit.getText().toString()
                                    ,"contact",this.activity.contactEdit.getText().toString()
                                    ,"userToken", SessionManager.getInstance().getToken()});
            JSONObject object=new JSONObject(results);
            int status=object.getInt("status");
            // message is required even on success; if it is absent, getString throws and the catch
            // reports a connection error.
            String message=object.getString("message");
            if(status!=0) {
                Message msg=new Message();
                msg.what=1000;
                msg.obj=message;
                activity.handler.sendMessage(msg);
            }
            else
                this.activity.handler.sendEmptyMessage(200);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg=new Message();
            msg.what=1000;
            msg.obj="连接服务器出错";
            activity.handler.sendMessage(msg);
        }
    }
}
