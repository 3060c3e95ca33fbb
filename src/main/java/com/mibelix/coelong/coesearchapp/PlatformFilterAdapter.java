/*
 * Feeds the platform filter bar: row 0 is the fixed "全部" entry and each later row shows one
 * platform from the session's platform list. A platform row shows its icon when the image is at
 * hand and its name otherwise. Rows are recycled through a PlatformViewHolder kept in the row's
 * tag, and each call rebinds the text, icon and highlight. An icon that arrives later goes through
 * FilterImageCallback, which clears the name text found in the icon's tag.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.common.ImageLoader;
import com.mibelix.coesearch.common.SessionManager;

public final class PlatformFilterAdapter extends BaseAdapter {
	private SmartSearchActivity activity;
	private LayoutInflater inflater;
	
	private ImageLoader imageLoader = null;
	
	public PlatformFilterAdapter(SmartSearchActivity a, Context context) {
		activity = a;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public final int getCount() {
		// One extra row for "全部"; for example, 3 platforms give 4 rows, and row r above 0 maps to
		// platforms index r-1.
		return SessionManager.getInstance().platforms.size() + 1;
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
		PlatformViewHolder holder;
		if(convertView == null){
			holder = new PlatformViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_filter_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.platformname);
			holder.iconView = (ImageView)convertView.findViewById(R.id.platformicon);
			convertView.setTag(holder);
		}else{
			holder = (PlatformViewHolder)convertView.getTag();
		}
		// Bound on every call, so a recycled row shows and highlights the entry it now holds.
		holder.position = position;
		if(position == 0){
			holder.iconView.setVisibility(View.GONE);
			int btncolor = R.color.color27;
			holder.nameView.setTextColor(activity.getResources().getColor(btncolor));
			holder.nameView.setText("全部");
		}else{				
			holder.iconView.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.black));
			// The icon's tag carries the name view so FilterImageCallback can blank the text when
			// a late image arrives.
			holder.iconView.setTag(holder.nameView);
			// A null result leaves the name as text and clears any bitmap a recycled row still
			// shows; a returned bitmap replaces the name.
			Bitmap bm = imageLoader.loadImage(0, holder.iconView, SessionManager.getInstance().platforms.get(position - 1).get("image"), 
										 new FilterImageCallback(this) );
			if(bm == null){
				holder.iconView.setImageBitmap(null);
				holder.nameView.setText( SessionManager.getInstance().platforms.get(position - 1).get("name") );
			}else{
				holder.nameView.setText("");
				holder.iconView.setImageBitmap(bm);
			}
		}
		// The highlight is set on every call, including recycled rows, by comparing the filter
		// index with activity.selectedPlatform.
		if(holder.position == activity.selectedPlatform){
			holder.nameView.setBackgroundResource(R.drawable.filterselect);
		}else{
			holder.nameView.setBackgroundResource(R.drawable.filterdeselect);
		}
		return convertView;
	}

}
