/*
 * Selects the "0,2" discount range. It highlights compositeSortOption with item_background, resets
 * applyFilterText and the other three options, and stores the range without starting a search.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.mibelix.coelong.coesearchapp.R;

final class DiscountFilterListener implements OnClickListener {
	private SearchCheapActivity activity;

    DiscountFilterListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		activity.applyFilterText.setBackgroundResource(R.drawable.filter_text_background);
		activity.compositeSortOption.setBackgroundResource(R.drawable.item_background);
		activity.preferentialSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.salesSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.priceSortOption.setBackgroundResource(R.drawable.filter_text_background);
		// The next fetch sends this string unchanged as the "discount" filter value.
		activity.discountRange = "0,2";
	}

}
