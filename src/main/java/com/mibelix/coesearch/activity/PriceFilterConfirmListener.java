/*
 * Copies both price fields as typed, restarts the search at page 1 and closes the popup. If both
 * fields are empty the price filter is left out, but a minimum of 100 alone sends "100,".
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class PriceFilterConfirmListener implements OnClickListener {
	private SearchCheapActivity activity;

    PriceFilterConfirmListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		activity.minPrice = activity.minPriceEdit.getText().toString();
        activity.maxPrice = activity.maxPriceEdit.getText().toString();
        activity.search(activity.page = 1);
        activity.filterPopup.dismiss();
	}

}
