/*
 * Tags live in searchedWords. Each click ends with currentPage reset to 1 and a new request for
 * page 1, whether or not a tag was removed.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Removes the clicked tag, redraws the remaining tags in order and requests page 1 again.
 */
final class TagRemoveListener implements View.OnClickListener
{
	private StreetSearchActivity activity;

	TagRemoveListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{		
		for (int i = 0; i < activity.searchedWords.size(); i++) 
		{
			String keyword = activity.searchedWords.get(i);
			
			// Only the first match is removed and the loop stops right after, so the index shift
			// caused by remove never affects the scan.
			if (keyword == (String)view.getTag()) 
			{
				activity.searchedWords.remove(i);
				break;
			}
		}

		activity.linearListView.removeAllViews();
		activity.linearListView.removeAllViewsInLayout();
		
		for (int i = 0; i < activity.searchedWords.size(); i++) 
		{
			String keyword = activity.searchedWords.get(i);
			activity.addHistoryItem(keyword);
		}
		
		activity.currentPage = 1;
		StreetSearchActivity.requestProducts(activity, 1);
	}

}
