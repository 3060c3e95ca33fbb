package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.animation.AnimationUtils;

import com.mibelix.coesearch.common.ResultCallback;

/**
 * Swipe callback for MainActivity: code 0 opens TodayActivity with a slide-in-from-right
 * transition, and every other code is ignored.
 */
final class MainResultListener implements ResultCallback
{
  private MainActivity activity;

  MainResultListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onSwipe(int code)
  {
    if (code == 0)
    {
      Intent intent = new Intent();
      intent.setClass(activity, TodayActivity.class);

      activity.startActivity(intent);
      AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.fade);
      // overridePendingTransition must follow startActivity directly to replace the default
      // animation for that launch.
      activity.overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
    }
  }
}
