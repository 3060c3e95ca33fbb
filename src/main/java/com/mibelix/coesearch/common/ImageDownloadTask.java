/*
 * Downloads one image over HTTP on a background thread and stores it in LruImageLoader's shared
 * memory cache and through saveToCache. It then hands the bitmap and its URL to the loader's
 * callback on the UI thread. Errors are only printed, and the callback then gets null.
 */
package com.mibelix.coesearch.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片
 */
final class ImageDownloadTask extends AsyncTask {

	private String url;
	private LruImageLoader loader;

	ImageDownloadTask(LruImageLoader loader) {
		this.loader = loader;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The first parameter must be the image URL; it is the only element read.
		return downloadBitmap((String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap)result;
		super.onPostExecute(bitmap);
		// This runs on the UI thread. A failed download still reaches the callback here, with a
		// null bitmap.
		if (loader.callback != null) {
			loader.callback.onBitmapLoaded(bitmap, url);
		}
	}

	private Bitmap downloadBitmap(String... params) {
		url = params[0];
		Bitmap bitmap = null;
		try {
			// 下载图片
			InputStream inputStream = ((HttpURLConnection) new URL(params[0]).openConnection()).getInputStream(); 
			bitmap = BitmapFactory.decodeStream(inputStream);
			// Caching happens on the background thread before the result returns, so a later
			// lookup can find the image even when no callback is set.
			LruImageLoader.memoryCache.put(params[0], bitmap);
			loader.saveToCache(params[0], bitmap);
			System.out.println("3.网络中的图片");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
