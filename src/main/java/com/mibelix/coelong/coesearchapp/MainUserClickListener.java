/*
 * User-icon handler that sends a logged-out user to LoginActivity and a logged-in one to
 * ManCenterActivity.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.activity.LoginActivity;
import com.mibelix.coesearch.common.SessionManager;

final class MainUserClickListener implements View.OnClickListener
{
  private MainActivity activity;

  MainUserClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent();

    if(!SessionManager.getInstance().isLoggedIn())
      intent.setClass(activity, LoginActivity.class);
    else
      intent.setClass(activity, ManCenterActivity.class);

    // CLEAR_TOP closes the activities above an existing instance of the chosen screen instead of
    // stacking another copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
  }
}
