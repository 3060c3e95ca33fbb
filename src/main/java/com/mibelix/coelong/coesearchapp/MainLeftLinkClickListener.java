/*
 * Click handler that opens the street category screen from the main screen.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

/**
 * Opens the street category screen.
 */
final class MainLeftLinkClickListener implements View.OnClickListener
{
  private MainActivity activity;

  MainLeftLinkClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(activity, StreetActivity.class);

    // CLEAR_TOP closes any activities above an existing StreetActivity instead of stacking another
    // copy on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
  }
}
