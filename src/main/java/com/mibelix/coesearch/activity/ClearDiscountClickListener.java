package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.mibelix.coelong.coesearchapp.R;

/**
 * Marks the first option and clears discountRange, so the next fetch leaves out the "discount"
 * key. No search runs until one is triggered.
 */
final class ClearDiscountClickListener implements OnClickListener {
	private SearchCheapActivity activity;

    ClearDiscountClickListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		activity.applyFilterText.setBackgroundResource(R.drawable.item_background);
		activity.compositeSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.preferentialSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.salesSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.priceSortOption.setBackgroundResource(R.drawable.filter_text_background);
		activity.discountRange = "";
	}

}
