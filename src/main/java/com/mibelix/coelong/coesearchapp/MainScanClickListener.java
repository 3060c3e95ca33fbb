package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

/**
 * Opens the barcode CaptureActivity from MainActivity and waits for its result.
 */
final class MainScanClickListener implements View.OnClickListener
{
  private MainActivity activity;

  MainScanClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(activity, CaptureActivity.class);

    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // MainActivity receives the scan result under request code 1; MainVoiceClickListener uses 2
    // for its own screen.
    activity.startActivityForResult(intent, 1);
  }
}
