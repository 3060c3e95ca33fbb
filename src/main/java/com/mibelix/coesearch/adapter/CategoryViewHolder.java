/*
 * Binds the category row's image, name and introduction views. It also hides or shows the info
 * block, depending on the layout id the adapter was made with.
 */
package com.mibelix.coesearch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibelix.coesearch.R;

public final class CategoryViewHolder {

    public ImageView imageView;
    public TextView nameView;
    public TextView introView;

    private LinearLayout container;

    public CategoryViewHolder(CategoryAdapter adapter, View view) {

        imageView = (ImageView) view.findViewById(R.id.pictureProduct);
        nameView = (TextView) view.findViewById(R.id.nameProduct);
        // The introduction text goes into the view with id priceProduct.
        introView = (TextView) view.findViewById(R.id.priceProduct);

        container = (LinearLayout) view.findViewById(R.id.productInfoLayout);
        // With horizontal_list_item0 the info block is INVISIBLE, so it still takes its space in
        // the row.
        if (adapter.layoutId == R.layout.horizontal_list_item0) {
            container.setVisibility(View.INVISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }
}
