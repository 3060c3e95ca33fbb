package com.mibelix.coesearch.activity;

import android.view.View;

import com.mibelix.coelong.coesearchapp.R;

final class LayoutToggleListener implements
		View.OnClickListener {
	private SearchCheapActivity activity;
	LayoutToggleListener(
			SearchCheapActivity searchcheapactivity) {
		activity = searchcheapactivity;
	}

	/**
	 * Switches between list and grid and updates the button icon. scrollTopButton shows only if
	 * the view now on screen can scroll up.
	 */
	public final void onClick(View view) {
		SearchCheapActivity.toggleLayout(activity);
		if (SearchCheapActivity.gridMode) {
			activity.layoutToggleButton
					.setImageResource(R.drawable.line_top_icon);
			// 0 makes the button visible; 4 hides it but keeps its space.
			if (activity.gridView.canScrollVertically(-1))
				activity.scrollTopButton
						.setVisibility(View.VISIBLE);
			else
				activity.scrollTopButton
						.setVisibility(View.INVISIBLE);
		} else {
			activity.layoutToggleButton
					.setImageResource(R.drawable.grid_top_icon);
			if (activity.listView.canScrollVertically(-1))
				activity.scrollTopButton
						.setVisibility(View.VISIBLE);
			else
				activity.scrollTopButton
						.setVisibility(View.INVISIBLE);
		}
	}
}
