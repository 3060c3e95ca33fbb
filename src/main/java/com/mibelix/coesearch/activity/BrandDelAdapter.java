/*
 * Shows each entry of the activity's brands list as one image row. It reads that list through the
 * activity on every call, so removals show once notifyDataSetChanged runs. Rows are inflated once
 * and reused through a BrandDelHolder kept in the view tag. Each bind loads the item's image URL
 * through the activity's image loader.
 */
package com.mibelix.coesearch.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.model.SearchItem;

final class BrandDelAdapter extends BaseAdapter
{
	private BrandAttentionDelActivity activity;
	
	BrandDelAdapter(BrandAttentionDelActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final int getCount() {
		return activity.brands.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.brands.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the id, so ids shift when an earlier row is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BrandDelHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.brand_item_attention, null);
            holder = new BrandDelHolder(this);
            holder.brandImage = (ImageView) convertView.findViewById(R.id.brand_image_attention);
            // Row height is 45% of a third of the screen width; for example, a screenWidth of 1080
            // gives 1080 / 3 = 360, and 360 * 0.45 = 162 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.MATCH_PARENT, (int)(activity.screenWidth / 3 * 0.45f));
    		holder.brandImage.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (BrandDelHolder) convertView.getTag();
        }
        
        // The image is rebound on reused views as well, so a recycled row is handed this
        // position's URL.
        activity.imageLoader.displayImage(((SearchItem)activity.brands.get(position)).getImageUrl(),holder.brandImage);
		return convertView;
	}

}
