package com.mibelix.coesearch.activity;

import android.util.Log;
import android.widget.AbsListView;

final class ListScrollListener implements
		AbsListView.OnScrollListener {
	private SearchCheapActivity activity;
	ListScrollListener(
			SearchCheapActivity searchcheapactivity) {
		activity = searchcheapactivity;
	}

	public final void onScroll(AbsListView abslistview,
			int i, int j, int k) {
		// pageIndex stores the visible item count and pageCount the last visible position. For
		// example, first item 10 with 8 visible gives 17.
		activity.pageIndex = j;
		activity.pageCount = (j + i) - 1;
		if (activity.listView.canScrollVertically(-1))
			activity.scrollTopButton
					.setVisibility(0);
		else
			activity.scrollTopButton
					.setVisibility(4);
	}

	public final void onScrollStateChanged(
			AbsListView abslistview, int i) {
		int j = activity.listAdapter.getCount() - 1;
		// once scrolling stops on the last item, request the next page of 20
		if (i == 0 && activity.pageCount == j) {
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
