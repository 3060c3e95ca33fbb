package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Highlights the "all" option, resets the four range tabs and empties filterDiscount, so
 * SearchTask omits the "discount" key.
 */
final class DiscountAllListener implements View.OnClickListener
{
	private StreetSearchActivity activity;
	private SmartSearchActivity smartActivity;

	DiscountAllListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	DiscountAllListener(SmartSearchActivity activity)
	{
		this.smartActivity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// The smart search screen holds the same options and sends this value as "discount" too.
		if (smartActivity != null)
		{
			smartActivity.filterTitleView.setBackgroundResource(R.drawable.filter_select_bg);
			smartActivity.compositeSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.preferentialSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.sellSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.priceSortItem.setBackgroundResource(R.drawable.filter_commnent);
			smartActivity.filterDiscount = "";
			return;
		}
		activity.clearConditions.setBackgroundResource(R.drawable.filter_select_bg);
		activity.discountFirstRange.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount2To5.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount5To7.setBackgroundResource(R.drawable.filter_commnent);
		activity.discount7To9.setBackgroundResource(R.drawable.filter_commnent);
		activity.filterDiscount = "";
	}

}
