/*
 * Routes the splash screen onward when a message arrives. what 1000 opens MainActivity with the
 * extra "welcome" set to 1, and what 1001 opens LeadActivity; other values only reach the base
 * handler.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mibelix.coesearch.activity.LeadActivity;

final class WelcomeHandler extends Handler
{
  private WelcomeActivity activity;

  WelcomeHandler(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      case 1000:
        Intent mainIntent = new Intent();
        mainIntent.setClass(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("welcome", 1);
        mainIntent.putExtras(bundle);
        activity.startActivity(mainIntent);
        // Finishing the welcome screen removes it from the back stack, so Back from the next
        // screen does not return to it.
        activity.finish();
        break;
      case 1001:
        Intent leadIntent = new Intent(activity, LeadActivity.class);
        activity.startActivity(leadIntent);
        activity.finish();
        break;
    }

    super.handleMessage(msg);
  }
}
