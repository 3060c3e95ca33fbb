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
	    // The smart search screen keeps the row and the platform under the same names.
	    if (smartActivity != null) {
	      smartActivity.selectedPlatform = position;
	      smartActivity.platformAdapter.notifyDataSetChanged();
	      smartActivity.filterPlatform = position == 0 ? "" : (String)((Map)smartActivity.platforms.get(position - 1)).get("flag");
	      return;
	    }
	    // selectedPlatform holds the selected row, and the redraw moves the highlight.
	    this.activity.selectedPlatform = position;
	    this.activity.platformAdapter.notifyDataSetChanged();
	    // Row 0 is the "all" entry, so platforms is indexed at position - 1, and an empty type
	    // means no filter.
	    if (activity.selectedPlatform == 0) {
	      this.activity.filterPlatform = "";
	    } else {
	      this.activity.filterPlatform = ((String)((Map)this.activity.platforms.get(this.activity.selectedPlatform - 1)).get("flag"));
	    }
	  }
}
