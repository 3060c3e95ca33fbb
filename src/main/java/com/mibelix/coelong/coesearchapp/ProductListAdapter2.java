/*
 * Binds the street search screen's products list into product rows. Each row shows the name, the
 * price and the struck-through original price with a ¥ prefix, a price-trend label, the product
 * image and the platform icon. Each row keeps its views in a ProductViewHolder set as the tag, and
 * images go through the activity's loader. Clicks on the detail and favorite areas go to listeners
 * built from this adapter, which reach the product through the holder attached to the clicked
 * view.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.common.ImageLoader;
import com.mibelix.coesearch.common.SessionManager;

import java.util.Map;

public final class ProductListAdapter2
        extends BaseAdapter {
    /**
     * getCount reads this activity's products size directly, so after the list changes the adapter
     * must be notified before the next layout.
     */
    StreetSearchActivity activity;
    private LayoutInflater inflater;

    public ProductListAdapter2(StreetSearchActivity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        new ImageLoader(context);
    }

    public final int getCount() {
        return this.activity.products.size();
    }

    /**
     * No item objects are given out, and positions index activity.products directly.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // Click listeners are attached once per inflated view and reach the row through the holder
        // set as tag. holder.position is set on every bind, so a recycled row acts on its product.
        if (convertView == null) {
            holder = new ProductViewHolder(activity);
            convertView = this.inflater.inflate(R.layout.search_cheap_item, (ViewGroup) null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.productImage_cheap);
            holder.titleView = (TextView) convertView.findViewById(R.id.productName_cheap);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_cheap);
            holder.orgPriceView = (TextView) convertView.findViewById(R.id.oldPrice_cheap);
            // The strike-through flag is set once on the paint of the inflated view, and every
            // later bind reuses it.
            holder.orgPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.platformIconView = (ImageView) convertView.findViewById(R.id.platformImage_cheap);
            convertView.findViewById(R.id.mile_cheap);
            holder.favoriteArea = convertView.findViewById(R.id.login_cheap);
            holder.detailArea = convertView.findViewById(R.id.badge_cheap);
            holder.favoriteText = (TextView) convertView.findViewById(R.id.addCollectImage_cheap);
            holder.rootView = convertView;
            View.OnClickListener listener;
            // The holder is the tag of both click areas, so a listener reads the row's current
            // position through it.
            holder.detailArea.setTag(holder);
            listener = new ExpandScrollClickListener(this);
            holder.detailArea.setOnClickListener(listener);
            holder.favoriteArea.setTag(holder);
            listener = new ProductLoginClickListener(this);
            holder.favoriteArea.setOnClickListener(listener);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        holder.position = position;

        holder.titleView.setText((String) ((Map) this.activity.products.get(position)).get("productName"));
        TextView priceText = holder.priceView;
        // Values are joined as they stand: a price of 12.5 shows as ¥12.5, and a missing one as
        // ¥null.
        StringBuilder builder = new StringBuilder("¥");
        String value = (String) ((Map) this.activity.products.get(position)).get("price");
        String label = builder.append(value).toString();
        priceText.setText(label);
        priceText = holder.orgPriceView;
        builder = new StringBuilder("¥");
        value = (String) ((Map) this.activity.products.get(position)).get("orgPrice");
        label = builder.append(value).toString();
        priceText.setText(label);
        // The label shows whether this row's price rose, fell or stayed flat.
        StreetSearchActivity.showPriceTrend(this.activity, position, holder.favoriteText);
        String bigImageUrl = null;
        ImageView productImage = holder.imageView;
        // The big image is used unless its entry is absent or its text is null. In either of those
        // cases, imageUrl is shown instead.
        if ((((Map) this.activity.products.get(position)).get("bigImageUrl") == null) || (((Map) this.activity.products.get(position)).get("bigImageUrl").toString().equals("null"))) {
            value = (String) ((Map) this.activity.products.get(position)).get("imageUrl");
            this.activity.loader.displayImage(value, productImage);
        } else {
            bigImageUrl = (String) ((Map) this.activity.products.get(position)).get("bigImageUrl");
            this.activity.loader.displayImage(bigImageUrl, productImage);
        }

        ImageView platformIcon = holder.platformIconView;
        String platform = (String) ((Map) this.activity.products.get(position)).get("platform");
        // SessionManager turns the product's platform flag into an icon address before it is
        // loaded.
        value = SessionManager.getInstance().getImageForFlag(platform);
        this.activity.loader.displayImage(value, platformIcon);
        return convertView;
    }
}
