/*
 * Positive-button handler for the logout dialog. It ends the session and opens LoginActivity, then
 * finishes ManCenterActivity and the screen owning the dialog before dismissing the dialog.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.mibelix.coesearch.activity.LoginActivity;
import com.mibelix.coesearch.common.SessionManager;

final class LogoutConfirmListener implements DialogInterface.OnClickListener
{
private LogoutClickListener mListener;

LogoutConfirmListener(LogoutClickListener listener)
{
    this.mListener = listener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    SessionManager.getInstance().logout();
    Intent intent = new Intent(mListener.activity, LoginActivity.class);
    mListener.activity.startActivity(intent);

    // ManCenterActivity is reached through its static instance field, not through the listener.
    ManCenterActivity.instance.finish();
    mListener.activity.finish();

    dialog.dismiss();
  }
}
