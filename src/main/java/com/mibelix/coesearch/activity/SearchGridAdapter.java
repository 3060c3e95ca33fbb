/*
 * Feeds the grid of cheap-search results from activity.products, each entry a Map read by string
 * key. A cell is inflated only when no view is recycled; its children go into an ItemViewHolder
 * kept as the view tag, and the product image is sized to activity.itemWidth by itemHeight. Each
 * call refreshes position, texts and images. The collect area carries the holder, so
 * SearchGridAdapterClickListener can pass holder.position to addToCart.
 */
package com.mibelix.coesearch.activity;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.internal.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibelix.coesearch.R;
import com.mibelix.coesearch.common.ImageLoader;
import com.mibelix.coesearch.common.SessionManager;

import java.util.Map;

// 格子布局
public final class SearchGridAdapter extends BaseAdapter {
    SearchCheapActivity activity;
    private LayoutInflater inflater;


    public SearchGridAdapter(SearchCheapActivity _activity, Context context) {
        this.activity = _activity;
        this.inflater = LayoutInflater.from(context);
        new ImageLoader(context);
    }

    public final int getCount() {
        return this.activity.products.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder holder;
        if (view == null) {
            holder = new ItemViewHolder(this.activity);
            view = this.inflater.inflate(R.layout.search_grid_item, null);
            holder.image = (ImageView) view.findViewById(R.id.productImage_col);
            holder.titleView = (TextView) view.findViewById(R.id.productName_col);
            holder.priceView = (TextView) view.findViewById(R.id.price_col);
            holder.originalPriceView = (TextView) view.findViewById(R.id.oldPrice_col);
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.clickArea = view.findViewById(R.id.addCollectImage_col);
            holder.badgeView = view.findViewById(R.id.badge_col);
            // Image width and height come from the activity's itemWidth and itemHeight fields.
            RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(this.activity.itemWidth, this.activity.itemHeight);
            int margin = AppUtils.dip2px(this.activity.getBaseContext(), 5.0F);
            // Even positions also get a left margin; every cell gets the top margin from
            // AppUtils.dip2px(context, 5.0F).
            if (position % 2 == 0) {
                layoutparam.leftMargin = margin;
            }

            // With margin m, position 0 gets left m and top m, while position 1 gets only top m.
            layoutparam.topMargin = margin;
            holder.image.setLayoutParams(layoutparam);
            holder.platformImage = (ImageView) view.findViewById(R.id.platformImage_col);
            // The badge is always hidden in the grid.
            holder.badgeView.setVisibility(View.GONE);
            // The holder tag lets the click listener read the cell's current position.
            holder.clickArea.setTag(holder);
            holder.clickArea.setOnClickListener(new SearchGridAdapterClickListener(this));
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        // Updated on every call, so a reused cell reports the position it now shows.
        holder.position = position;

        holder.titleView.setText((String) ((Map) this.activity.products.get(position)).get("productName"));
        // Prices get a ¥ prefix, e.g. "8" shows as ¥8.
        holder.priceView.setText("¥" + (String) ((Map) this.activity.products.get(position)).get("price"));
        holder.originalPriceView.setText("¥" + (String) ((Map) this.activity.products.get(position)).get("orgPrice"));
        ImageView imageView = holder.image;
        // The grid always loads imageUrl, unlike the list adapter, which prefers bigImageUrl.
        this.activity.imageLoader.displayImage((String) ((Map) this.activity.products.get(position)).get("imageUrl"), imageView);
        ImageView platformImage = holder.platformImage;
        // Every cell shows the "tmall" platform icon, whatever the product's own platform value.
        String platformImageUrl = SessionManager.getInstance().getImageForFlag("tmall");
        this.activity.imageLoader.displayImage(platformImageUrl, platformImage);
        return view;
    }
}
