/*
 * Sets a loaded bitmap on whichever image view in the rank list carries the bitmap's URL as its
 * tag. It does nothing if no such view is still in the list.
 */
package com.mibelix.coesearch.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mibelix.coesearch.common.ImageCallback;

final class ProductImageCallback implements ImageCallback {
	private RankAdapter adapter;

	ProductImageCallback(RankAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
    public void onBitmapLoaded(Bitmap bitmap, String tag) {
		// The tag search covers the whole ListView, so only a row whose tag still matches this URL
		// receives the bitmap.
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(tag);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
