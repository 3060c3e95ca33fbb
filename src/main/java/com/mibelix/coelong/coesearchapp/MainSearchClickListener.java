/*
 * Starts SmartSearchActivity with the trimmed search text, passed under the extra key "search".
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class MainSearchClickListener implements View.OnClickListener
{
  private MainActivity activity;

  MainSearchClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    String words = this.activity.searchEdit.getText().toString().trim();

    // Empty or all-space input does nothing. Otherwise the box is cleared before launching; for
    // example, " shoes " is sent as "shoes" and the box is emptied.
    if (words.length() > 0)
    {
      this.activity.searchEdit.setText("");

      Intent intent = new Intent();

      intent.setClass(activity, SmartSearchActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("search", words);
      intent.putExtras(bundle);

      activity.startActivity(intent);
    }
  }
}
