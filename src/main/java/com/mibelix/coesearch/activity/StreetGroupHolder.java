/*
 * Caches a group row's grid and header views for reuse when StreetGroupAdapter recycles the row.
 */
package com.mibelix.coesearch.activity;

import android.widget.TextView;

import com.mibelix.coesearch.myview.MyGridView;

final class StreetGroupHolder {
	public MyGridView gridView;
	public TextView nameView;

	StreetGroupHolder(
			StreetGroupAdapter streetgroupadapter) {
		super();
	}
}
