/*
 * Caches the row layout and image view found in a newly inflated brand row, so reused rows skip
 * looking them up again.
 */
package com.mibelix.coesearch.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class BrandListHolder {
	protected LinearLayout itemLayout;
    ImageView brandImage;

    BrandListHolder(BrandListAdapter adapter) {
    }
}
