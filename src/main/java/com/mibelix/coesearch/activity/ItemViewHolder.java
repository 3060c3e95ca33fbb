package com.mibelix.coesearch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// 商品
public final class ItemViewHolder {
    public TextView titleView;
    public TextView priceView;
    public ImageView image;
    public ImageView platformImage;
    public View badgeView;
    public TextView originalPriceView;
    public View clickArea;
    /**
     * Row index set on every getView; click listeners pass it to addToCart.
     */
    public int position;

    public ItemViewHolder(SearchCheapActivity activity) {}
}
