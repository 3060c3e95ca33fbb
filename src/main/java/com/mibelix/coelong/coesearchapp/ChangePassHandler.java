/*
 * Main-thread handler for the outcome posted by ChangePassRequestRunnable. When what is 0, the
 * change succeeded: it shows a toast, logs the session out, opens LoginActivity, finishes the
 * ManCenterActivity and AccountActivity instances held in their static fields, then finishes
 * itself. Any other what shows an error toast with msg.obj appended.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mibelix.coesearch.activity.LoginActivity;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class ChangePassHandler extends Handler
{
  private ChangePassActivity activity;

  ChangePassHandler(ChangePassActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 0)
    {
      ToastUtil.show(activity, "密码修改成功,请小心保管哦！", 0);
      SessionManager.getInstance().logout();
      Intent intent = new Intent(activity, LoginActivity.class);
      activity.startActivity(intent);
      ManCenterActivity.instance.finish();
      AccountActivity.instance.finish();
      activity.finish();
    }
    else
    {
      ToastUtil.show(activity, "密码修改出错了,请重新修改!" + msg.obj, 0);
    }
  }
}
