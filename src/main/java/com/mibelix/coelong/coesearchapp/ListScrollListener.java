/*
 * Scroll listener for the search activity's list view, working like GridScrollListener on the same
 * shared fields. onScroll records visibleCount and lastVisibleIndex and toggles the back-to-top
 * image. When scrolling comes to rest with the last adapter row visible, onScrollStateChanged
 * works out how many pages the loaded products cover and requests the next one through
 * requestProducts.
 */
package com.mibelix.coelong.coesearchapp;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener
{

    private StreetSearchActivity activity;

    ListScrollListener(StreetSearchActivity searchActivity)
    {
        this.activity = searchActivity;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount)
    {
        activity.visibleCount = visibleItemCount;
        // The index of the last visible item, e.g. first 36 with 5 visible gives 40.
        activity.lastVisibleIndex = activity.visibleCount + firstVisibleItem - 1;
        // The back-to-top image shows only while the list is scrolled below its top.
        boolean listScrollable = activity.listView.canScrollVertically(-1);
        if (listScrollable)
        {
            activity.imgToTop.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.imgToTop.setVisibility(View.INVISIBLE);
        }
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Index of the adapter's last row; an empty adapter gives -1.
        int count = activity.listAdapter.getCount() - 1;
        if (scrollState == SCROLL_STATE_IDLE && activity.lastVisibleIndex == count)
        {
            Log.e("LOADMORE", "loading...");

            int nextIndex = 0;
            // Pages hold 20 items: 40 loaded gives 3, 45 gives 4. More is requested only while
            // currentPage is below that.
            if (activity.products.size() % 20 == 0)
            {
                nextIndex = activity.products.size() / 20 + 1;
            }
            else
            {
                nextIndex = activity.products.size() / 20 + 2;
            }
            if (activity.currentPage < nextIndex)
            {
                // E.g. 40 loaded on page 2: it asks for page 3; a second stop at the end before
                // more arrive finds 3 < 3 false and sends nothing more.
                StreetSearchActivity.requestProducts(activity, ++activity.currentPage);
            }
        }
    }
}
