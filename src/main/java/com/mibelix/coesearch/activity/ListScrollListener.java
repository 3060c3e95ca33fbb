package com.mibelix.coesearch.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements
		AbsListView.OnScrollListener {
	private SearchCheapActivity activity;
	ListScrollListener(
			SearchCheapActivity searchcheapactivity) {
		activity = searchcheapactivity;
	}

	public final void onScroll(AbsListView abslistview,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first item 10 with 8 visible gives a last visible position of 17.
		activity.visibleCount = visibleItemCount;
		activity.lastVisible = (visibleItemCount + firstVisibleItem) - 1;
		if (activity.listView.canScrollVertically(-1))
			activity.scrollTopButton
					.setVisibility(View.VISIBLE);
		else
			activity.scrollTopButton
					.setVisibility(View.INVISIBLE);
	}

	public final void onScrollStateChanged(
			AbsListView abslistview, int scrollState) {
		int lastIndex = activity.listAdapter.getCount() - 1;
		// once scrolling stops on the last item, request the next page of 20
		if (scrollState == SCROLL_STATE_IDLE && activity.lastVisible == lastIndex) {
			Log.e("LOADMORE", "loading...");
			int k = activity.page;
			int l = activity.products.size() / 20;
			int i1 = activity.products.size() % 20 != 0 ? 2 : 1;
			// For example, 40 products allow a fetch while page is below 3; 45 products while
			// it is below 4.
			if (k < l + i1)
				activity.search(++activity.page);
		}
	}
}
