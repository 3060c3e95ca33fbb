/*
 * Click listener with the same effect as ChangePassCursorListener: the caret is turned back on in
 * both the old and new password fields.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class ChangePassFocusListener implements View.OnClickListener
{
  private ChangePassActivity activity;

  ChangePassFocusListener(ChangePassActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    activity.oldPassEdit.setCursorVisible(true);
    activity.newPassEdit.setCursorVisible(true);
  }
}
