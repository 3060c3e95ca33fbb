package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Removes the clicked tag, redraws the remaining tags in order and requests again with type 1.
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
		for (int i = 0; i < activity.searchKeywords.size(); i++) 
		{
			String keyword = activity.searchKeywords.get(i);
			
			if (keyword == (String)view.getTag()) 
			{
				activity.searchKeywords.remove(i);
				// Only the first matching entry is removed.
				break;
			}
		}

		// The container is emptied fully before the remaining tags are added again, so none are
		// drawn twice.
		activity.historyContainer.removeAllViews();
		activity.historyContainer.removeAllViewsInLayout();
		
		for (int i = 0; i < activity.searchKeywords.size(); i++) 
		{
			String keyword = activity.searchKeywords.get(i);
			activity.addHistoryItem(keyword);
		}
		
		activity.requestType = 1;
		activity.loadData(1);
	}

}
