/*
 * Negative-button handler for the logout dialog; it only dismisses the dialog and ignores the
 * listener it is given.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener
{
  LogoutCancelListener(LogoutClickListener listener)
  {
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
