/*
 * Binds the search results in activity.products to grid cells. A new cell is inflated once, with
 * its views cached in a ProductViewHolder stored as the tag of the cell, the detail area and the
 * favorite area, and its image sized to the activity's column width and row height. Later calls
 * reuse that holder and only fix the left margin. Each call then writes the title, prices, price
 * trend and images for its position. The click listeners read the holder back from the clicked
 * view's tag, so its position must be current for them to act on the right product.
 */
package com.mibelix.coelong.coesearchapp;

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

import com.mibelix.coesearch.common.ImageLoader;
import com.mibelix.coesearch.common.SessionManager;

public final class ProductGridAdapter extends BaseAdapter {
	
	SmartSearchActivity activity;
	private LayoutInflater inflater;
	
	public ProductGridAdapter(SmartSearchActivity a, Context context) {
		activity = a;
		inflater = LayoutInflater.from(context);
		new ImageLoader(context);
	}
	@Override
	public final int getCount() {
		// Counts activity.products on every call, so a notifyDataSetChanged after the list changes
		// is enough to refresh the cells.
		return activity.products.size();
	}
	@Override
	public final Object getItem(int position) {
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		//lay out each grid item
		if(convertView == null){
			holder = new ProductViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_product_grid_item, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.productIcon);
			holder.titleView = (TextView)convertView.findViewById(R.id.productName);
			holder.priceView = (TextView)convertView.findViewById(R.id.gridNormalPrice);
			holder.orgPriceView = (TextView)convertView.findViewById(R.id.gridVipPrice);
			// The strike-through flag is set once per inflated cell and stays with the view when
			// it is recycled.
			holder.orgPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.findViewById(R.id.gridMileView);
			holder.detailArea = (View)convertView.findViewById(R.id.gridItemArea);  
			holder.favoriteArea = (View)convertView.findViewById(R.id.starcollect);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.columnWidth, activity.rowHeight);
			int columnSpacing = AppUtils.dip2px(activity.getBaseContext(), 5);
			// Even positions get a 5 dp left margin and odd ones get none; for example, position 4
			// gets it and position 5 does not. Every cell gets the same top margin.
			if( position % 2 == 0){				
				params.leftMargin = columnSpacing;
			}
			params.topMargin = columnSpacing;
			holder.imageView.setLayoutParams(params);
			holder.platformIconView = (ImageView)convertView.findViewById(R.id.gridPlatformIcon);
			holder.favoriteText = (TextView)convertView.findViewById(R.id.gridFavoriteText);
			holder.rootView = convertView;
			
			holder.detailArea.setTag(holder);
			holder.detailArea.setOnClickListener(new ProductGridItemClickListener(this));
			holder.favoriteArea.setTag(holder);
			holder.favoriteArea.setOnClickListener(new ProductGridFavoriteClickListener(this));
			
			convertView.setTag(holder);
			
		}else{
			holder = (ProductViewHolder)convertView.getTag();
			// A recycled cell may have been laid out for the other parity, so the left margin is
			// recomputed: 5 dp for even positions, 0 for odd.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.imageView.getLayoutParams();
			params.leftMargin = position % 2 == 0 ? AppUtils.dip2px(activity.getBaseContext(), 5) : 0;
			holder.imageView.setLayoutParams(params);
		}
		// Recycled cells must point at the product they now show.
		holder.position = position;
		
		holder.titleView.setText(activity.products.get(position).get("productName"));
		holder.priceView.setText("¥" + activity.products.get(position).get("price"));
		holder.orgPriceView.setText("¥" + activity.products.get(position).get("orgPrice"));
		activity.showPriceTrend(position, holder.favoriteText);
		ImageView thumbView = holder.imageView;
		activity.imageLoader.displayImage(activity.products.get(position).get("imageUrl"), thumbView);
		ImageView badgeView = holder.platformIconView;
		// The session maps the product's platform flag to a badge image URL.
		String platformName = activity.products.get(position).get("platform");
		String platformUrl  = SessionManager.getInstance().getImageForFlag(platformName);
		activity.imageLoader.displayImage(platformUrl, badgeView);
		
		return convertView;
	}

}
