/*
 * Timer task that opens BrandAttentionActivity from the MainActivity it holds each time it fires;
 * run executes on the scheduling Timer's own thread.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;

import com.mibelix.coesearch.activity.BrandAttentionActivity;

import java.util.TimerTask;

final class BrandAttentionTask extends TimerTask
{
  private MainActivity activity;

  BrandAttentionTask(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    Intent intent = new Intent(activity, BrandAttentionActivity.class);

    activity.startActivity(intent);
  }
}
