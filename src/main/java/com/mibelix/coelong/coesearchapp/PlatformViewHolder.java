package com.mibelix.coelong.coesearchapp;

import android.widget.ImageView;
import android.widget.TextView;

// 平台过滤器栏列表项视图管理器
public final class PlatformViewHolder {
	
	/**
	 * Filter index, with 0 being "全部". It is compared against activity.selectedPlatform to pick the
	 * highlight.
	 */
	public int position;
	public TextView nameView;
	public ImageView iconView;

	public PlatformViewHolder(SmartSearchActivity activity) {}

}
