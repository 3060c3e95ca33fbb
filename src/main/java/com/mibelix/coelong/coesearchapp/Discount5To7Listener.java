package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Highlights filterSellTab only. "5,7" is what SearchTask sends as the "discount" value.
 */
final class Discount5To7Listener implements View.OnClickListener
{
	private StreetSearchActivity activity;

	Discount5To7Listener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.clearFilterText.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterSellTab.setBackgroundResource(R.drawable.filter_select_bg);
		activity.filterPreferentialTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterCompositeTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPriceTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPlatform = "5,7";
	}

}
