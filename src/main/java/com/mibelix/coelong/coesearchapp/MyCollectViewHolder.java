/*
 * Plain holder of the image and text views for one row of the collection list; the constructor
 * stores nothing.
 */
package com.mibelix.coelong.coesearchapp;

import android.widget.ImageView;
import android.widget.TextView;

// 我的收藏列表项视图管理器
public final class MyCollectViewHolder{
	public ImageView thumbView;
	public TextView titleView;
	public TextView priceView;
	public TextView oldPriceView;
	public ImageView badgeView;
	
	public MyCollectViewHolder(MyCollectActivity myCollectActivity) {}
}
