/*
 * Click listener for the change-password screen's back control that simply finishes
 * ChangePassActivity, discarding anything typed.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class ChangePassBackListener implements View.OnClickListener
{
  private ChangePassActivity activity;

  ChangePassBackListener(ChangePassActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    activity.finish();
  }
}
