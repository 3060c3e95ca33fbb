/*
 * Shows the text cursor in the search box when it is tapped; nothing here hides it again.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SearchBoxClickListener implements OnClickListener {
	private SearchCheapActivity activity;

    SearchBoxClickListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		activity.searchEdit.setCursorVisible(true);
	}

}
