/*
 * Timer task that launches SearchCheapActivity from the MainActivity it holds whenever it fires;
 * run executes on the Timer's thread.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;

import com.mibelix.coesearch.activity.SearchCheapActivity;

import java.util.TimerTask;

final class SearchCheapTask extends TimerTask
{
  private MainActivity activity;

  SearchCheapTask(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    Intent intent = new Intent(activity, SearchCheapActivity.class);

    activity.startActivity(intent);
  }
}
