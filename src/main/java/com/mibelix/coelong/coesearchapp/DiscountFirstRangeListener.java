/*
 * Sets the lowest range, 0 to 2, on whichever search screen built the listener. The click gives
 * filter_select_bg to this option only, resets the others to filter_commnent and leaves the range
 * in that screen's filterDiscount for the next search request to send.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Highlights discountFirstRange only. "0,2" is what SearchTask sends as the "discount" value.
 */
final class DiscountFirstRangeListener implements View.OnClickListener
{
	private StreetSearchActivity activity;
	/**
	 * Null unless the SmartSearchActivity constructor ran. Its presence alone decides which screen
	 * onClick updates.
	 */
	private SmartSearchActivity smartActivity;

	DiscountFirstRangeListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	DiscountFirstRangeListener(SmartSearchActivity activity)
	{
		this.smartActivity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// The smart search screen holds the same options and sends this value as "discount" too.
		if (smartActivity != null)
		{
			smartActivity.filterTitleView.setBackgroundResource(R.drawable.filter_commnent);
			// On the smart screen this range is shown on compositeSortItem, with filterTitleView
			// and the other three items reset.
			smartActivity.compositeSortItem.setBackgroundResource(R.drawable.filter_select_bg);
			smartActivity.preferentialSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.sellSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.priceSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.filterDiscount = "0,2";
			return;
		}
		activity.clearConditions.setBackgroundResource(R.drawable.filter_commnent);
		activity.discountFirstRange.setBackgroundResource(R.drawable.filter_select_bg);
		activity.discount2To5.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount5To7.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount7To9.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterDiscount = "0,2";
	}

}
