package com.mibelix.coelong.coesearchapp;

import android.view.ViewTreeObserver;

/**
 * Takes the menu ring from the logo once it is laid out: the ring is centred on the logo with
 * twice its height as diameter, and centerX is the ring's right-most point.
 */
final class MainLogoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  private MainActivity activity;

  MainLogoLayoutListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onGlobalLayout()
  {
    activity.logoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    activity.orbitSize = activity.logoView.getHeight() * 2;
    activity.centerX = activity.logoView.getLeft() + activity.logoView.getWidth() / 2
        + activity.orbitSize / 2;
  }
}
