/*
 * Caches a tag cell's image and name views so StreetItemAdapter can rebind recycled cells.
 */
package com.mibelix.coesearch.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class StreetItemHolder {
	public ImageView imageView;
	public TextView nameView;

	StreetItemHolder(StreetItemAdapter streetitemadapter) {
		super();
	}
}
