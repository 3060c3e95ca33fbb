/*
 * Jumps both result views, the list and the grid, back to their first item, so the top is shown
 * whichever view is in use.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener{
	private SmartSearchActivity activity = null;
	
	ScrollToTopClickListener(SmartSearchActivity a){
		activity = a;
	}
	@Override
	public final void onClick(View v) {
		activity.productList.setSelectionFromTop(0, 0);
		activity.productGrid.setSelection(0);
	}

}
