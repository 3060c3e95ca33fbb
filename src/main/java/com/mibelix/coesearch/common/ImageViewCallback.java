/*
 * Called with the view an image was requested for and the bitmap that was loaded, so the caller
 * decides whether that view should still show it.
 */
package com.mibelix.coesearch.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片下载回调， 用于回显下载好的图片
 */
public interface ImageViewCallback {

	public void onImageLoaded(ImageView imageView, Bitmap bitmap);

}
