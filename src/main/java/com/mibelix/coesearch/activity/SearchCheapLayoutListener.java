package com.mibelix.coesearch.activity;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

/**
 * Removes itself first so the categories load once, after the first layout. Both removal
 * calls are made to cover old and new platform versions.
 */
final class SearchCheapLayoutListener implements OnGlobalLayoutListener {
	private SearchCheapActivity activity;

    SearchCheapLayoutListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onGlobalLayout() {
		activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    	activity.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    	activity.showUserQualification();
	}

}
