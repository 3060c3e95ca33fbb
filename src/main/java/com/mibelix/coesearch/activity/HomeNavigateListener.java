package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mibelix.coelong.coesearchapp.MainActivity;

/**
 * The first tab of the rank screen's bottom bar: back to the home screen.
 */
final class HomeNavigateListener implements OnClickListener {

	private RankCoolActivity activity;

	HomeNavigateListener(RankCoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		// CLEAR_TOP returns to the home screen already in the task instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
