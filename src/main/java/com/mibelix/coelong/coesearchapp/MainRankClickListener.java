/*
 * Opens RankCoolActivity from MainActivity on click.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.activity.RankCoolActivity;

final class MainRankClickListener implements View.OnClickListener
{
  private MainActivity activity;

  MainRankClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(activity, RankCoolActivity.class);

    // If RankCoolActivity is already in the task, the activities above it are closed instead of
    // another copy being pushed on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
  }
}
