package com.mibelix.coelong.coesearchapp;

import android.support.v7.internal.AppUtils;
import android.view.View;

final class TagAddListener implements View.OnClickListener
{
	private StreetSearchActivity activity;

	TagAddListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		String text = (String)view.getTag();

		// The tag is added, drawn and searched only when AppUtils.canAddTag accepts it against the current
		// list. Otherwise the click does nothing.
		if (AppUtils.canAddTag(text, activity.searchedWords))
		{
			activity.searchedWords.add(text);			
			activity.addHistoryItem(text);			
			activity.currentPage = 1;
			StreetSearchActivity.requestProducts(activity, 1);
		}
	}

}
