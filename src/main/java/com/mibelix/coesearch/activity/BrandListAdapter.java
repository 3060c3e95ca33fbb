/*
 * Shows each brand from the list passed in as one image row. That list is read on every call, so
 * items added later appear once the adapter is notified. Rows are inflated once and reused through
 * a BrandListHolder stored in the view tag. Every bind loads the brand's image URL through the
 * activity's image loader.
 */
package com.mibelix.coesearch.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.model.SearchItem;

import java.util.List;

final class BrandListAdapter extends BaseAdapter {
	private BrandAttentionActivity activity;
	private final List brands;

    BrandListAdapter(BrandAttentionActivity activity , List brands) {
    	this.activity = activity;
        this.brands = brands;
    }

    public final int getCount() {
        return this.brands.size();
    }

    public final Object getItem(int position) {
        return this.brands.get(position);
    }

    /**
     * The position serves as the id; nothing here reads the brand's own id.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        BrandListHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.brand_item_attention, null);
            holder = new BrandListHolder(this);
            holder.brandImage = (ImageView) convertView.findViewById(R.id.brand_image_attention);
    		holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_item);
    		// Here the fixed height is set on the item layout, not on the image; for example, a
    		// screenWidth of 720 gives 720 / 3 = 240, and 240 * 0.45 = 108 pixels.
    		LayoutParams layoutParams = new LayoutParams(
    				LayoutParams.MATCH_PARENT, (int)(activity.screenWidth / 3 * 0.45f));
    		holder.itemLayout.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (BrandListHolder) convertView.getTag();
        }
        // The brand is rebound on every call, including reused views, so each row gets its own
        // position's image URL.
        SearchItem brand = (SearchItem)brands.get(position);
        activity.imageLoader.displayImage(brand.getImageUrl(), holder.brandImage);
        return convertView;
    }
}
