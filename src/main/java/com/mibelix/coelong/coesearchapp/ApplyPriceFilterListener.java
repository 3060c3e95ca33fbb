package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Takes both price bounds as typed text, reloads with request type 1, then closes the popup.
 */
final class ApplyPriceFilterListener
	implements View.OnClickListener
{
	private StreetSearchActivity activity;
	
	ApplyPriceFilterListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		activity.filterPriceLow = activity.minPriceInput.getText().toString();
		activity.filterPriceHigh = activity.maxPriceInput.getText().toString();
	    activity.requestType = 1;
	    activity.loadProducts(activity.requestType);
	    activity.filterPopup.dismiss();
	}
}
