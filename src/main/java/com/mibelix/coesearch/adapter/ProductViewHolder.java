/*
 * Holds the views of one search-result row, plus the adapter and the position it was last bound
 * to. ProductAdapter's getView and the scroll view setup read these fields.
 */
package com.mibelix.coesearch.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibelix.coesearch.R;
import com.mibelix.coesearch.myview.MyScrollView;

public final class ProductViewHolder {

    public TextView titleView;
    public TextView nameView;
    public TextView favoriteView;
    public TextView actionView;
    public LinearLayout imagesLayout;
    public ViewGroup indicatorsLayout;

    public MyScrollView scrollView;
    /**
     * Rewritten on each bind, so it names the item currently shown, not the one the row was
     * created for.
     */
    public int position;
    final ProductAdapter adapter;

    public ProductViewHolder(final ProductAdapter adapter, View view) {
        this.adapter = adapter;

        titleView = (TextView) view.findViewById(R.id.title);
        // The views are bound by id as written: nameView to productPrice, favoriteView to
        // productOldPrice, imagesLayout to tagsLayout and indicatorsLayout to imagesContainer.
        nameView = (TextView) view.findViewById(R.id.productPrice);
        favoriteView = (TextView) view.findViewById(R.id.productOldPrice);
        actionView = (TextView) view.findViewById(R.id.action);

        imagesLayout = (LinearLayout) view.findViewById(R.id.tagsLayout);
        indicatorsLayout = (ViewGroup) view.findViewById(R.id.imagesContainer);

        scrollView = (MyScrollView) view.findViewById(R.id.scrollView); // 图片
    }
}
