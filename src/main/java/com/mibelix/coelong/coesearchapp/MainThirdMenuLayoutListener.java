package com.mibelix.coelong.coesearchapp;

import android.view.ViewTreeObserver;

/**
 * Places menu 3 and its label on the ring once the layout is done. It removes itself first,
 * because moving the button lays the screen out again.
 */
final class MainThirdMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  private MainActivity activity;

  MainThirdMenuLayoutListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onGlobalLayout()
  {
    activity.menu1Btn.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    MainActivity.layoutMenuItem(activity, activity.menu3Btn, activity.menu3Lbl, 3);
  }
}
