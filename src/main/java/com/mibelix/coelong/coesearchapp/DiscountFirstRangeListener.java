package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Highlights filterCompositeTab only. "0,2" is what SearchTask sends as the "discount" value.
 */
final class DiscountFirstRangeListener implements View.OnClickListener
{
	private StreetSearchActivity activity;

	DiscountFirstRangeListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.clearFilterText.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterCompositeTab.setBackgroundResource(R.drawable.filter_select_bg);
		activity.filterPreferentialTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterSellTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPriceTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPlatform = "0,2";
	}

}
