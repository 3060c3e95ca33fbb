/*
 * Click listener that makes the caret visible again in both the old and new password fields,
 * undoing the hiding done when the form is submitted.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class ChangePassCursorListener implements View.OnClickListener
{
  private ChangePassActivity activity;

  ChangePassCursorListener(ChangePassActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    activity.oldPassEdit.setCursorVisible(true);
    activity.newPassEdit.setCursorVisible(true);
  }
}
