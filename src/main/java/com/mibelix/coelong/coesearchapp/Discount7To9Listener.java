/*
 * Sets the 7 to 9.9 range on whichever search screen built the listener. This option gets
 * filter_select_bg, the other options get filter_commnent, and the range is written to that
 * screen's filterDiscount, where the next search request picks it up.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Highlights discount7To9 only. "7,9.9" is what SearchTask sends as the "discount" value.
 */
final class Discount7To9Listener implements View.OnClickListener
{
	private StreetSearchActivity activity;
	/**
	 * Set only by the SmartSearchActivity constructor. A non-null value sends onClick down the
	 * smart-screen branch, which returns early.
	 */
	private SmartSearchActivity smartActivity;

	Discount7To9Listener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	Discount7To9Listener(SmartSearchActivity activity)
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
			// On the smart screen this range is marked on priceSortItem, while filterTitleView and
			// the other sort items are reset.
			smartActivity.priceSortItem.setBackgroundResource(R.drawable.filter_select_bg);
			smartActivity.preferentialSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.sellSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.compositeSortItem.setBackgroundResource(R.drawable.filter_commnent);
			// The upper bound is written as 9.9, not as a whole number like the other ranges'
			// bounds.
			smartActivity.filterDiscount = "7,9.9";
			return;
		}
		activity.clearConditions.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount7To9.setBackgroundResource(R.drawable.filter_select_bg);
		activity.discount2To5.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount5To7.setBackgroundResource(R.drawable.filter_commnent);
		activity.discountFirstRange.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterDiscount = "7,9.9";
	}

}
