/*
 * Tracks the smart search grid's scroll to set the scroll-to-top button. When scrolling stops on
 * the last item, it loads the next page, with the same page limit as the list listener.
 */
package com.mibelix.coelong.coesearchapp;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

final class SmartSearchGridScrollListener
    implements AbsListView.OnScrollListener
{
  private SmartSearchActivity activity;
  
  SmartSearchGridScrollListener(SmartSearchActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.activity.visibleCount = visibleItemCount;
    // This is the index of the last visible item: with item 10 first and 6 visible, it is 15.
    this.activity.lastVisibleIndex = (this.activity.visibleCount + firstVisibleItem - 1);
    if (this.activity.productGrid.canScrollVertically(-1))
    {
      this.activity.scrollToTopButton.setVisibility(View.VISIBLE);
      return;
    }
    activity.scrollToTopButton.setVisibility(View.INVISIBLE);
  }
  
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // The last index comes from listAdapter's count. Loading waits for the idle state, so a fling
    // does not request pages partway through.
    int i = activity.listAdapter.getCount() - 1;
    if ((scrollState == SCROLL_STATE_IDLE) && (activity.lastVisibleIndex == i))
    {
      Log.e("LOADMORE", "loading...");
      if (activity.currentPage < activity.products.size() / 20 + (activity.products.size() % 20 == 0 ? 1 : 2))
      {
        activity.currentPage += 1;
        activity.loadData(activity.currentPage);
      }
    }
  }
}
