package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Takes both price bounds as typed text, reloads from page 1, then closes the popup.
 */
final class ApplyPriceFilterListener
	implements View.OnClickListener
{
	private StreetSearchActivity activity;
	private SmartSearchActivity smartActivity;
	
	ApplyPriceFilterListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}
	
	ApplyPriceFilterListener(SmartSearchActivity activity)
	{
		this.smartActivity = activity;
	}
	
	public final void onClick(View view)
	{
		// The smart search screen keeps the bounds in filterPriceLow and filterPriceHigh.
		if (smartActivity != null)
		{
			smartActivity.filterPriceLow = smartActivity.minPriceInput.getText().toString();
			smartActivity.filterPriceHigh = smartActivity.maxPriceInput.getText().toString();
			smartActivity.currentPage = 1;
			smartActivity.loadData(smartActivity.currentPage);
			smartActivity.filterPopup.dismiss();
			return;
		}
		activity.filterPriceLow = activity.minPriceInput.getText().toString();
		activity.filterPriceHigh = activity.maxPriceInput.getText().toString();
	    activity.currentPage = 1;
	    StreetSearchActivity.requestProducts(activity, activity.currentPage);
	    activity.pwTypes.dismiss();
	}
}
