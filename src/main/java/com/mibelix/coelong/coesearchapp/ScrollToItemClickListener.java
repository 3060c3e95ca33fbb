/*
 * Handles the detail area of a SearchResultAdapter row: it measures the row's visible top relative
 * to the activity's anchor view, starts loading that product's price history and opens the overlay
 * at that offset.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.view.View;

final class ScrollToItemClickListener implements View.OnClickListener
{
    private SearchResultAdapter adapter;

    ScrollToItemClickListener(SearchResultAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onClick(View v)
    {
        ProductViewHolder viewHolder = (ProductViewHolder)v.getTag();
        int xy1[] = new int[2];
        int xy2[] = new int[2];
        Rect rect = new Rect();
        viewHolder.rootView.getLocationOnScreen(xy1);
        viewHolder.rootView.getLocalVisibleRect(rect);
        adapter.activity.anchorView.getLocationOnScreen(xy2);
        if (rect.top > 0)
        {
            xy1[1] += rect.top;
        }
        StreetSearchActivity.loadPriceHistory(adapter.activity, viewHolder.position);

        // The overlay height is the bottom of the visible rect in the row's own coordinates.
        final int height = rect.bottom;
        final int topSpace = xy1[1] - xy2[1];

        adapter.activity.showOverlay(topSpace, height);
    }
}
