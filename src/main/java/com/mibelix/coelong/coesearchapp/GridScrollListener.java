/*
 * Scroll listener for the search activity's grid view, sharing the activity's visibleCount,
 * lastVisibleIndex and currentPage with the list listener. onScroll keeps those fields current and
 * toggles the back-to-top image. When scrolling stops on the last adapter row,
 * onScrollStateChanged works out the page bound from the loaded count and may request the next
 * page.
 */
package com.mibelix.coelong.coesearchapp;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

/**
 * Mirrors ListScrollListener for the grid: tracks the last visible index and loads the next page
 * at the end.
 */
final class GridScrollListener implements AbsListView.OnScrollListener
{
    private StreetSearchActivity activity;

    GridScrollListener(StreetSearchActivity searchActivity)
    {
        this.activity = searchActivity;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        activity.visibleCount = visibleItemCount;
        // Example: first visible 20 with 6 shown gives 25.
        activity.lastVisibleIndex = activity.visibleCount + firstVisibleItem - 1;
        // canScrollVertically(-1) is true while the grid is not at its top, which is when the
        // back-to-top image shows.
        boolean gridScrollable = activity.gridView.canScrollVertically(-1);
        if (gridScrollable)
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
        int count = activity.listAdapter.getCount() - 1;
        // Load-more is checked only when scrolling settles and the last visible index equals the
        // adapter's last row.
        if (scrollState == SCROLL_STATE_IDLE && activity.lastVisibleIndex == count)
        {
            Log.e("LOADMORE", "loading...");

            int nextIndex = 0;
            // With 20 items a page, 60 loaded gives a bound of 4 and 61 gives 5.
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
                // currentPage is incremented first, so it names the page being requested.
                StreetSearchActivity.requestProducts(activity, ++activity.currentPage);
            }
        }
    }
}
