/*
 * On a tap, finds the tapped row's vertical offset from the activity's anchor view, starts the
 * price-history load for that row and opens the overlay there.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.view.View;

final class ExpandScrollClickListener implements View.OnClickListener
{
    private ProductListAdapter2 adapter;

    ExpandScrollClickListener(ProductListAdapter2 adapter)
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
        // A positive local top means the row is cut off above, so its y moves to the first visible
        // pixel; e.g. a row at 300 with 40 hidden gives 340.
        if (rect.top > 0)
        {
            xy1[1] += rect.top;
        }
        StreetSearchActivity.loadPriceHistory(adapter.activity, viewHolder.position);
        // The overlay height passed here is twice the visible rect's bottom.
        adapter.activity.showOverlay(xy1[1] - xy2[1], rect.bottom * 2);
    }
}
