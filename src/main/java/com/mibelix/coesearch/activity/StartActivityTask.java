/*
 * Starts the prepared intent from the listener's activity once the timer fires, then applies the
 * fade-in and fade-out transition. The task is scheduled with a single delay, so it runs once.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;

import com.mibelix.coelong.coesearchapp.R;

import java.util.TimerTask;

final class StartActivityTask extends TimerTask {

	private final Intent intent;
	private RankCoolItemClickListener parent;
	
	StartActivityTask(RankCoolItemClickListener parent, Intent intent) {
		this.parent = parent;
		this.intent = intent;
	}

	@Override
	public final void run() {
		parent.activity.startActivity(intent);
		parent.activity.overridePendingTransition(R.anim.home_fade_in, R.anim.home_fade_out);
	}

}
