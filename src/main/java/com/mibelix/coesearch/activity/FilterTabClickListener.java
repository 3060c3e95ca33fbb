/*
 * Selects one category tab. It greys every tab label and hides every indicator, then shows this
 * tab's icon and colours its label. Finally it searches again from page 1, using the label's tag
 * as the keyword.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

final class FilterTabClickListener implements OnClickListener {
	private SearchCheapActivity activity;
	private final ImageView icon;
	private final TextView label;

    FilterTabClickListener(SearchCheapActivity activity, ImageView icon, TextView label) {
	    this.activity = activity;
	    this.icon = icon;
	    this.label = label;
    }
	
	@Override
	public final void onClick(View v) {
		// Both lists are read with one index, so categoryIndicators must be at least as long as
		// categoryTexts.
		for (int index = 0; index < activity.categoryTexts.size(); index++) {
			activity.categoryTexts.get(index).setTextColor(activity.sortTextColor);
			activity.categoryIndicators.get(index).setVisibility(View.INVISIBLE);
		}
		icon.setVisibility(View.VISIBLE);
		label.setTextColor(0xff56ace8);
		// The tag must hold a String, and it becomes the "rule" value in the search filter.
		activity.pendingKeyword = (String) label.getTag();
        activity.search(activity.page = 1);
	}

}
