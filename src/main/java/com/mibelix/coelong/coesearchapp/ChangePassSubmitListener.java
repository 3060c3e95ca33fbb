/*
 * Validates the change-password form on submit. If the form passes, both passwords are digested
 * into the activity and ChangePassRequestRunnable is started on a new thread.
 */
package com.mibelix.coelong.coesearchapp;

import android.support.v7.internal.AppUtils;
import android.util.Log;
import android.view.View;

import com.mibelix.coesearch.myview.ToastUtil;

final class ChangePassSubmitListener implements View.OnClickListener
{
  /**
   * Package-private because ChangePassRequestRunnable reads the activity through this listener.
   */
  ChangePassActivity activity;

  ChangePassSubmitListener(ChangePassActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    this.activity.newPassEdit.setCursorVisible(false);
    this.activity.oldPassEdit.setCursorVisible(false);
    Log.e("qqqqqqq", "dianji");
    if (this.activity.oldPassEdit.getText().toString().trim().isEmpty()) {
      ToastUtil.show(this.activity, "请输入原始密码", 0);
    }
    else if (this.activity.newPassEdit.getText().toString().trim().isEmpty()) {
      ToastUtil.show(this.activity, "请输入新密码", 0);
    }
    else
    {
      this.activity.newPassword = this.activity.newPassEdit.getText().toString().trim();

      // Length is checked on the trimmed text; for example, "  abc12  " becomes "abc12", which is
      // 5 characters and is rejected.
      if ((this.activity.newPassword.length() > 16) || (this.activity.newPassword.length() < 6)) {
        ToastUtil.show(this.activity, "请输入6-16位数字加字符的密码", 0);
      }
      else
      {
        // Only all-digit or all-letter passwords are refused: "123456" and "abcdef" fail, while
        // "abc123" or "abc!@#" pass.
        if (this.activity.newPassword.matches("^\\d+$")) {
          ToastUtil.show(this.activity, "密码过于简单,请输入6-16位数字加字符的密码", 0);
        }
        else if (this.activity.newPassword.matches("^[a-zA-Z]+$")) {
          ToastUtil.show(this.activity, "密码过于简单,请输入6-16位数字加字符的密码", 0);
        }
        else
        {
          this.activity.newPassword = AppUtils.digestPassword(this.activity.newPassword);

          // The old password is digested as typed, without trim, although its emptiness test above
          // used the trimmed text.
          this.activity.oldPassword = AppUtils.digestPassword(this.activity.oldPassEdit.getText().toString());

          new Thread(new ChangePassRequestRunnable(this)).start();
        }
      }
    }
  }
}
