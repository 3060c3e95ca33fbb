/*
 * Opens VoiceActivity for a result under request code 2, which lets MainActivity tell it apart
 * from the scan screen's code 1.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.activity.VoiceActivity;

final class MainVoiceClickListener implements View.OnClickListener
{
  private MainActivity activity;

  MainVoiceClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent(activity, VoiceActivity.class);

    activity.startActivityForResult(intent, 2);
  }
}
