package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mibelix.coelong.coesearchapp.StreetActivity;

/**
 * Switches to StreetActivity and finishes the rank screen, so Back does not return to it.
 */
final class StreetNavigateListener implements OnClickListener {
    
	private RankCoolActivity activity;

    StreetNavigateListener(RankCoolActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
        intent.setClass(activity, StreetActivity.class);
        activity.startActivity(intent);
        activity.finish();
	}

}
