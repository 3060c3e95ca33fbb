package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// 搜索结果列表项/网格项视图管理器，两个搜索界面共用
public final class ProductViewHolder {
	
	/**
	 * Position of the product the row now shows, set on every bind.
	 */
	public int position;
	public TextView titleView;
	public TextView priceView;
	public TextView orgPriceView;
	public ImageView imageView;
	public ImageView platformIconView;
	// The favourite button, the price chart area and the price trend label.
	public View favoriteArea;
	public View detailArea;
	public TextView favoriteText;
	public View rootView;

	public ProductViewHolder(Activity activity) {}

}
