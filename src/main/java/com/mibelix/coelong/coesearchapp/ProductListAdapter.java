/*
 * Binds the search results in activity.products to list rows. A new row is inflated once, with its
 * views cached in a ProductViewHolder set as the tag of the row, the detail area and the favorite
 * area; the click listeners read that holder back. A recycled row reuses its holder. Each call
 * then writes the title, prices, favorite icon, price trend, product image and platform badge for
 * its position.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.common.ImageLoader;
import com.mibelix.coesearch.common.SessionManager;

public final class ProductListAdapter extends BaseAdapter {
	
	SmartSearchActivity activity;
	private LayoutInflater inflater;
	
	public ProductListAdapter(SmartSearchActivity a, Context context) {
		activity = a;
		inflater = LayoutInflater.from(context);
		 new ImageLoader(context);
	}
	@Override
	public final int getCount() {
		// Counts activity.products live, so notifyDataSetChanged after it changes refreshes the
		// rows.
		return activity.products.size();
	}
	@Override
	public final Object getItem(int arg0) {
		return null;
	}
	@Override
	public final long getItemId(int arg0) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if(convertView == null){
			holder = new ProductViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_product_list_item, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.thumb);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			holder.priceView = (TextView)convertView.findViewById(R.id.normalprice);
			holder.orgPriceView = (TextView)convertView.findViewById(R.id.vipprice);
			// Done only when the row is inflated; the flag stays on the view through recycling.
			holder.orgPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.platformIconView = (ImageView)convertView.findViewById(R.id.platformIcon);
			convertView.findViewById(R.id.mileView);
			holder.favoriteArea = (View)convertView.findViewById(R.id.favorite);
			holder.detailArea = (View)convertView.findViewById(R.id.itemarea);
			holder.favoriteText = (TextView)convertView.findViewById(R.id.favoritetext);
			holder.rootView = convertView;
			
			holder.detailArea.setTag(holder);
			holder.detailArea.setOnClickListener(new ProductItemClickListener(this));
			holder.favoriteArea.setTag(holder);
			holder.favoriteArea.setOnClickListener(new ProductFavoriteClickListener(this));
			
			convertView.setTag(holder);
		}else{
			holder = (ProductViewHolder)convertView.getTag();
		}
		// Recycled rows must point at the product they now show.
		holder.position = position;

		holder.titleView.setText(activity.products.get(position).get("productName"));
		holder.priceView.setText("¥" + activity.products.get(position).get("price"));
		holder.orgPriceView.setText("¥" + activity.products.get(position).get("orgPrice"));
		// The favorite icon is fetched and placed to the right of favoriteText on every bind.
		Drawable favoriteImgDrawable = activity.getResources().getDrawable(R.drawable.favoriteimages);
		favoriteImgDrawable.setBounds(0, 0, favoriteImgDrawable.getMinimumWidth(), favoriteImgDrawable.getMinimumHeight());
		holder.favoriteText.setCompoundDrawablesWithIntrinsicBounds(null, null, favoriteImgDrawable, null);
		activity.showPriceTrend(position, holder.favoriteText);
		ImageView thumbView = holder.imageView;
		// bigImageUrl is used only when it is present and its text is not the string "null";
		// otherwise imageUrl is loaded. For example, a product whose bigImageUrl reads "null"
		// shows imageUrl.
		if(activity.products.get(position).get("bigImageUrl") != null
				&& !activity.products.get(position).get("bigImageUrl").toString().equals("null")) {
			activity.imageLoader.displayImage(activity.products.get(position).get("bigImageUrl"), thumbView);
	    }else{
	    	activity.imageLoader.displayImage(activity.products.get(position).get("imageUrl"), thumbView);
	    }

		ImageView badgeView = holder.platformIconView;
		// The session maps the product's platform flag to a badge image URL.
		String platformName = activity.products.get(position).get("platform");
		String platformUrl  = SessionManager.getInstance().getImageForFlag(platformName);
		activity.imageLoader.displayImage(platformUrl, badgeView);
		
		return convertView;
	}

}
