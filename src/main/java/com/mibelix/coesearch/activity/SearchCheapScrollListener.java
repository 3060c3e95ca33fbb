package com.mibelix.coesearch.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Loads the next page when the grid stops scrolling on its last item.
 */
final class SearchCheapScrollListener implements OnScrollListener {
	private SearchCheapActivity activity;

    SearchCheapScrollListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
		int startPosition = firstVisibleItem;
		// For example, with the first visible item at 10 and 6 visible, the last visible position
		// is 15.
		int endPosition = startPosition + visibleItemCount - 1;
		activity.visibleCount = visibleItemCount;
		activity.lastVisible = endPosition;
        // The scroll-to-top button shows only when the grid can still scroll up, that is, when it
        // is not at the top.
        if (activity.gridView.canScrollVertically(-1)) {
        	activity.scrollTopButton.setVisibility(View.VISIBLE);
			} else {
        	activity.scrollTopButton.setVisibility(View.INVISIBLE);
			}
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastIndex = activity.listAdapter.getCount() - 1;

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && activity.lastVisible == lastIndex) {
            Log.e("LOADMORE", "loading...");
            int current = activity.page;

            // The page limit comes from 20 products per page. 40 products give 2 + 1 = 3 and 45
            // give 2 + 2 = 4. More pages load while page is below that limit.
            int total = activity.products.size() / 20;
            total += activity.products.size() % 20 == 0 ? 1 : 2;

            if (current < total) {
                activity.search(++activity.page);
            }
        }
	}

}
