/*
 * Tracks the smart search list's scroll. Each scroll event stores the visible count and the last
 * visible index and sets the scroll-to-top button. When scrolling stops on the adapter's last
 * item, it asks loadData for the next page, within a limit derived from the products size.
 */
package com.mibelix.coelong.coesearchapp;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

final class SmartSearchScrollListener
        implements AbsListView.OnScrollListener {
    private SmartSearchActivity activity;

    SmartSearchScrollListener(SmartSearchActivity activity) {
        this.activity = activity;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.visibleCount = visibleItemCount;
        // With item 0 first and 8 visible, the last visible index is 7.
        this.activity.lastVisibleIndex = this.activity.visibleCount + firstVisibleItem - 1;
        if (this.activity.productList.canScrollVertically(-1)) {
            this.activity.scrollToTopButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.scrollToTopButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int i = this.activity.listAdapter.getCount() - 1;
        // Both the idle state and the last row in view are needed, so passing the end during a
        // fling does not load a page.
        if ((scrollState == SCROLL_STATE_IDLE) && (this.activity.lastVisibleIndex == i)) {
            Log.e("LOADMORE", "loading...");
            // Pages hold 20 items. 40 products give a limit of 3 and 45 give 4; currentPage rises
            // only while below it.
            if (this.activity.currentPage < this.activity.products.size() / 20 + (this.activity.products.size() % 20 == 0 ? 1 : 2)) {
                this.activity.currentPage += 1;
                this.activity.loadData(this.activity.currentPage);
            }
        }
    }
}
