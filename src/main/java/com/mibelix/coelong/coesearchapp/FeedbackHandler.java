/*
 * Main-thread handler for the outcome posted by FeedbackRequestRunnable.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Handler;
import android.os.Message;

import com.mibelix.coesearch.myview.ToastUtil;

final class FeedbackHandler extends Handler
{
	private FeedbackActivity activity;
    FeedbackHandler(FeedbackActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        // 200 means the server accepted the feedback, so both fields are cleared and a thank-you
        // toast is shown; 1000 carries the error text in msg.obj; other codes are ignored.
        switch(msg.what)
        {
            case 200:
                this.activity.contentEdit.setText("");
                this.activity.contactEdit.setText("");
                ToastUtil.show(this.activity, "您的意见已记录在案，谢谢支持", 0);
                break;

            case 1000:
                ToastUtil.show(this.activity, "" + msg.obj, 0);
                break;

            default:
                break;
        }
    }
}
