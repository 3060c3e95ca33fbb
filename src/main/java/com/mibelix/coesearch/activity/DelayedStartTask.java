/*
 * Timer task that, when it fires, starts the prepared intent from the listener's RankActivity with
 * a slide-in-from-right, slide-out-to-left transition; RankItemClickListener schedules it one
 * second after a tap.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;

import com.mibelix.coelong.coesearchapp.R;

import java.util.TimerTask;

final class DelayedStartTask extends TimerTask {
	private RankItemClickListener itemClickListener;
    private final Intent launchIntent;
	
	DelayedStartTask(RankItemClickListener itemClickListener, Intent launchIntent) {
		this.itemClickListener = itemClickListener;
		this.launchIntent=launchIntent;
	}
	
	@Override
	public final void run() {
		itemClickListener.activity.startActivity(launchIntent);
		itemClickListener.activity.overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_to_left);
	}
	
}
