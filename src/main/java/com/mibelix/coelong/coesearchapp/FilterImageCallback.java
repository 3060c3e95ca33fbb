/*
 * Called when a platform icon finishes loading. It clears the label stored in the ImageView's tag,
 * so the icon replaces the platform name, then shows the bitmap.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.common.ImageViewCallback;

final class FilterImageCallback implements ImageViewCallback{

	FilterImageCallback(PlatformFilterAdapter platformFilterAdapter) {}
	@Override
	public final void onImageLoaded(ImageView iv, Bitmap bm) {
		TextView tv = (TextView)iv.getTag();
		tv.setText("");
		iv.setImageBitmap(bm);
	}
}
