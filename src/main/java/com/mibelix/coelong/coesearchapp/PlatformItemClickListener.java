package com.mibelix.coelong.coesearchapp;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Records the selected row and sets the platform filter from it.
 */
final class PlatformItemClickListener
	implements AdapterView.OnItemClickListener
{
	private StreetSearchActivity activity;
	private SmartSearchActivity smartActivity;
	
	PlatformItemClickListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}
	
	PlatformItemClickListener(SmartSearchActivity activity)
	{
		this.smartActivity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // The smart search screen keeps the row in pageIndex and the platform in filterPlatform.
	    if (smartActivity != null) {
	      smartActivity.pageIndex = position;
	      smartActivity.informAdapter.notifyDataSetChanged();
	      smartActivity.filterPlatform = position == 0 ? "" : (String)((Map)smartActivity.informList.get(position - 1)).get("flag");
	      return;
	    }
	    // pageSizeTar holds the selected row, and the redraw moves the highlight.
	    this.activity.pageSizeTar = position;
	    this.activity.fisbAdapter.notifyDataSetChanged();
	    // Row 0 is the "all" entry, so listType is indexed at position - 1, and an empty type
	    // means no filter.
	    if (activity.pageSizeTar == 0) {
	      this.activity.filterPlatform = "";
	    } else {
	      this.activity.filterPlatform = ((String)((Map)this.activity.listType.get(this.activity.pageSizeTar - 1)).get("flag"));
	    }
	  }
}
