/*
 * Closes the MyCollectActivity given at construction whenever the view it is attached to is
 * clicked.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
  private MyCollectActivity activityRef;

  FinishClickListener(MyCollectActivity activity) {
    this.activityRef = activity;
  }

  @Override
  public final void onClick(final View view) {
    this.activityRef.finish();
  }
}
