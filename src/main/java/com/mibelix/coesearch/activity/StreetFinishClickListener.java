/*
 * Closes StreetActivity2 when the view this listener is attached to is tapped.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class StreetFinishClickListener implements
		View.OnClickListener {
	private StreetActivity2 activity;
	
	StreetFinishClickListener(
				StreetActivity2 streetactivity2) {
		activity = streetactivity2;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
