/*
 * On every scroll callback, downArrow shows while the list can still scroll down and upArrow while
 * it can scroll up. Each arrow hides once its end of the list is reached.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;
import android.widget.AbsListView;

final class ScrollArrowListener implements AbsListView.OnScrollListener
{
	private TodayActivity activity;

	ScrollArrowListener(TodayActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Scroll state changes are ignored, and onScroll alone drives the arrows.
	 */
	@Override	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override	
	public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount,int totalItemCount) 
	{
		if (activity.listView.canScrollVertically(1)) 
		{
			activity.downArrow.setVisibility(View.VISIBLE);
		} 
		else 
		{
			activity.downArrow.setVisibility(View.GONE);
		}
		
		if(activity.listView.canScrollVertically(-1)) 
		{
			activity.upArrow.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.upArrow.setVisibility(View.GONE);
		}
	}

}
