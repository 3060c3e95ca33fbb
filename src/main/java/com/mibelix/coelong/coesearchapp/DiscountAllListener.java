package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Highlights the "all" option, resets the four range tabs and empties filterPlatform, so
 * SearchTask omits the "discount" key.
 */
final class DiscountAllListener implements View.OnClickListener
{
	private StreetSearchActivity activity;

	DiscountAllListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.clearFilterText.setBackgroundResource(R.drawable.filter_select_bg);
		activity.filterCompositeTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPreferentialTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterSellTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPriceTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPlatform = "";
	}

}
