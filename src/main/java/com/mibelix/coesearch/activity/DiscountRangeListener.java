/*
 * Selects the "2,5" discount range. It highlights preferentialSortOption, resets the other four
 * views to the filter background, and stores the range for the next search.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.mibelix.coelong.coesearchapp.R;

final class DiscountRangeListener implements OnClickListener {
	private SearchCheapActivity activity;

    DiscountRangeListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		activity.applyFilterText.setBackgroundResource(R.drawable.filter_text_background);
		activity.preferentialSortOption.setBackgroundResource(R.drawable.item_background);
		activity.compositeSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.salesSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.priceSortOption.setBackgroundResource(R.drawable.filter_text_background);
		// Because each discount listener resets all five views, only the last tapped option keeps
		// item_background.
		activity.discountRange = "2,5";
	}

}
