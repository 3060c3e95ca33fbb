/*
 * Sets the 2 to 5 range on whichever search screen built the listener. It gives this option the
 * filter_select_bg background, resets the others to filter_commnent and writes the range into that
 * screen's filterDiscount, where a later search request reads it.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Highlights discount2To5 only. "2,5" is what SearchTask sends as the "discount" value.
 */
final class Discount2To5Listener implements View.OnClickListener
{
	private StreetSearchActivity activity;
	/**
	 * Only one of activity and smartActivity is set, by whichever constructor ran. onClick tests
	 * smartActivity to choose the screen and returns before it touches activity.
	 */
	private SmartSearchActivity smartActivity;

	Discount2To5Listener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	Discount2To5Listener(SmartSearchActivity activity)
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
			// On the smart screen this range is marked on preferentialSortItem, while
			// filterTitleView and the other three sort items are reset.
			smartActivity.preferentialSortItem.setBackgroundResource(R.drawable.filter_select_bg);
			smartActivity.compositeSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.sellSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.priceSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.filterDiscount = "2,5";
			return;
		}
		activity.clearConditions.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount2To5.setBackgroundResource(R.drawable.filter_select_bg);
		activity.discountFirstRange.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount5To7.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount7To9.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterDiscount = "2,5";
	}

}
