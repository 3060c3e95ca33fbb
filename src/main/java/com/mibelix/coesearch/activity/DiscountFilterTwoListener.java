/*
 * Selects the "7,9.9" discount range. It marks priceSortOption with item_background, resets
 * applyFilterText and the other options, and does not run a search itself.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.mibelix.coelong.coesearchapp.R;

final class DiscountFilterTwoListener implements OnClickListener {
	private SearchCheapActivity activity;

    DiscountFilterTwoListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		activity.applyFilterText.setBackgroundResource(R.drawable.filter_text_background);
		activity.priceSortOption.setBackgroundResource(R.drawable.item_background);
		activity.preferentialSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.salesSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.compositeSortOption.setBackgroundResource(R.drawable.filter_text_background);
		// The decimal upper bound is sent as text, exactly as written, under the "discount" key.
		activity.discountRange = "7,9.9";
	}

}
