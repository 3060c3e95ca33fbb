package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Highlights filterPreferentialTab only. "2,5" is what SearchTask sends as the "discount" value.
 */
final class Discount2To5Listener implements View.OnClickListener
{
	private StreetSearchActivity activity;

	Discount2To5Listener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.clearFilterText.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPreferentialTab.setBackgroundResource(R.drawable.filter_select_bg);
		activity.filterCompositeTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterSellTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPriceTab.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterPlatform = "2,5";
	}

}
