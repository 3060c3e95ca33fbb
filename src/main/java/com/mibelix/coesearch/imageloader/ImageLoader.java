/*
 * Puts images into ImageViews through a lazily created common.ImageLoader. A cached bitmap is set
 * at once, and a late one arrives through the callback. Because list rows reuse views, the view's
 * tag holds the url it should show now, and a late image is set only if the tag still matches.
 */
package com.mibelix.coesearch.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mibelix.coesearch.common.ImageViewCallback;

/**
 * 异步加载图片到ImageView（缓存见common.ImageLoader）。视图的tag记下它要显示的地址，
 * 列表复用视图后，旧地址的图片到达时不再设置
 */
public final class ImageLoader {
	private Context context;
	private com.mibelix.coesearch.common.ImageLoader loader;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void displayImage(final String url, ImageView view) {
		// The tag is set before the empty check, so a reused view given an empty url still refuses
		// late images meant for its old url.
		view.setTag(url);
		if (url == null || url.length() == 0) {
			return;
		}
		if (loader == null) {
			loader = new com.mibelix.coesearch.common.ImageLoader(context);
		}
		// Passing 0 as the first argument is what this loader sends for every request.
		Bitmap bitmap = loader.loadImage(0, view, url, new ImageViewCallback() {
			public void onImageLoaded(ImageView imageView, Bitmap image) {
				// If the view was rebound to another url while the download ran, the tag differs
				// and this image is dropped.
				if (image != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(image);
				}
			}
		});
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
