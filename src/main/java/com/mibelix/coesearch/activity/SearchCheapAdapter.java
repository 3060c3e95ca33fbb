/*
 * Feeds the cheap-search ListView from activity.products, where each entry is a Map read by string
 * key. A new row view is inflated only when none is recycled; its child views go into an
 * ItemViewHolder kept as the view tag. Each call then refreshes the holder's position, texts and
 * images. The collect area holds the same holder as its tag, so its click listener can pass
 * holder.position to activity.addToCart.
 */
package com.mibelix.coesearch.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.R;
import com.mibelix.coesearch.common.ImageLoader;
import com.mibelix.coesearch.common.SessionManager;

import java.util.Map;

public final class SearchCheapAdapter extends BaseAdapter {
    SearchCheapActivity activity;
    private LayoutInflater inflater;

    public SearchCheapAdapter(SearchCheapActivity _activity, Context context) {
        this.activity = _activity;
        this.inflater = LayoutInflater.from(context);
        new ImageLoader(context);
    }

    /**
     * One row per product map in activity.products.
     */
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
            view = this.inflater.inflate(R.layout.search_cheap_item, null);
            holder.image = (ImageView) view.findViewById(R.id.productImage_cheap);
            holder.titleView = (TextView) view.findViewById(R.id.productName_cheap);
            holder.priceView = (TextView) view.findViewById(R.id.price_cheap);
            holder.originalPriceView = (TextView) view.findViewById(R.id.oldPrice_cheap);
            // The strike-through flag is set once per inflated view and stays in place when the
            // view is reused.
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.clickArea = view.findViewById(R.id.addCollectImage_cheap);
            holder.platformImage = (ImageView) view.findViewById(R.id.platformImage_cheap);
            holder.badgeView = view.findViewById(R.id.badge_cheap);
            // The badge is always hidden in this list.
            holder.badgeView.setVisibility(View.GONE);
            // Tagging clickArea with the holder lets the click listener read the row's current
            // position.
            holder.clickArea.setTag(holder);
            holder.clickArea.setOnClickListener(new SearchCheapAdapterClickListener(this));
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        // Reset on every call, so a recycled row reports the position it now shows.
        holder.position = position;

        holder.titleView.setText((String) ((Map) activity.products.get(position)).get("productName"));
        // Each price gets a ¥ prefix, e.g. "19.9" shows as ¥19.9.
        holder.priceView.setText("¥" + (String) ((Map) activity.products.get(position)).get("price"));
        holder.originalPriceView.setText("¥" + (String) ((Map) activity.products.get(position)).get("orgPrice"));
        ImageView imageView = holder.image;
        // bigImageUrl is used when present and not the text "null"; otherwise the row falls back
        // to imageUrl.
        if (((Map) this.activity.products.get(position)).get("bigImageUrl") != null && !((Map) this.activity.products.get(position)).get("bigImageUrl").toString().equals("null")) {
            this.activity.imageLoader.displayImage((String) ((Map) this.activity.products.get(position)).get("bigImageUrl"), imageView);
        } else {
            this.activity.imageLoader.displayImage((String) ((Map) this.activity.products.get(position)).get("imageUrl"), imageView);
        }

        ImageView platformImage = holder.platformImage;
        // Every row shows the platform icon for the "tmall" flag, whatever the product's own
        // platform value.
        String platformImageUrl = SessionManager.getInstance().getImageForFlag("tmall");
        this.activity.imageLoader.displayImage(platformImageUrl, platformImage);
        return view;
    }
}
