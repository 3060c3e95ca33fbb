package com.mibelix.coelong.coesearchapp;

import android.os.Handler;
import android.os.Message;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

import org.json.JSONObject;

/**
 * Receives the avatar upload result from UploadTask: 200 carries the server reply, whose result is
 * the new avatar URL; any other code, also sent when the avatar file cannot be written, is a failed
 * upload.
 */
final class ManCenterHandler extends Handler
{
    private ManCenterActivity activity;

    ManCenterHandler(ManCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        String text = "头像上传失败";
        if (msg.what == 200)
        {
            try
            {
                JSONObject json = new JSONObject((String) msg.obj);
                if (json.getInt("status") == 0)
                {
                    SessionManager.getInstance().updateHead(json.getString("result"));
                    activity.imageLoader.displayImage(SessionManager.getInstance().getHead(), activity.avatarView);
                    return;
                }
                text = json.getString("message");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        ToastUtil.show(activity, text, 0);
    }
}
