package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Highlights filterPriceTab only. "7,9.9" is what SearchTask sends as the "discount" value.
 */
final class Discount7To9Listener implements View.OnClickListener
{
	private StreetSearchActivity activity;

	Discount7To9Listener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.clearFilterText.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPriceTab.setBackgroundResource(R.drawable.filter_select_bg);
		activity.filterPreferentialTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterSellTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterCompositeTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPlatform = "7,9.9";
	}

}
