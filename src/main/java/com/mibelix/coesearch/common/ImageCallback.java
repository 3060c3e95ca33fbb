/*
 * Receives a loaded bitmap, or null when the download failed, together with its URL.
 */
package com.mibelix.coesearch.common;

import android.graphics.Bitmap;

public interface ImageCallback {
	 public void onBitmapLoaded(Bitmap bitmap, String url);
}
