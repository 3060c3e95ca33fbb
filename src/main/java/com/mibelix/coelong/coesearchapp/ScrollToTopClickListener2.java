/*
 * Jumps both the street search list and the grid back to their first item, whichever of the two is
 * showing.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class ScrollToTopClickListener2
	implements View.OnClickListener
{
	private StreetSearchActivity activity;
	
	ScrollToTopClickListener2(StreetSearchActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		activity.listView.setSelectionFromTop(0, 0);
	    activity.gridView.setSelection(0);
	}
}
