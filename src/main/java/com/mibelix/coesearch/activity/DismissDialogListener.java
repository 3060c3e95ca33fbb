/*
 * Closes the filter popup on click without copying the typed prices, unlike the confirm listener.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissDialogListener implements OnClickListener {
	private SearchCheapActivity activity;

    DismissDialogListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		activity.filterPopup.dismiss();
	}

}
