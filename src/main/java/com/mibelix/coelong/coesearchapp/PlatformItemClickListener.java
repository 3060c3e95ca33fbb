package com.mibelix.coelong.coesearchapp;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Records the selected row and sets filterCategory from it.
 */
final class PlatformItemClickListener
	implements AdapterView.OnItemClickListener
{
	private StreetSearchActivity activity;
	
	PlatformItemClickListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // pageSizeCache holds the selected row, and the redraw moves the highlight.
	    this.activity.pageSizeCache = position;
	    this.activity.brandAdapter.notifyDataSetChanged();
	    // Row 0 is the "all" entry, so filters is indexed at position - 1, and an empty category
	    // means no filter.
	    if (activity.pageSizeCache == 0) {
	      this.activity.filterCategory = "";
	    } else {
	      this.activity.filterCategory = ((String)((Map)this.activity.filters.get(this.activity.pageSizeCache - 1)).get("flag"));
	    }
	  }
}
