/*
 * Timer task that launches RankActivity from the MainActivity it holds each time it fires; run
 * executes on the Timer's thread.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;

import com.mibelix.coesearch.activity.RankActivity;

import java.util.TimerTask;

final class RankTask extends TimerTask
{
  private MainActivity activity;

  RankTask(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    Intent intent = new Intent(activity, RankActivity.class);
    activity.startActivity(intent);
  }
}
