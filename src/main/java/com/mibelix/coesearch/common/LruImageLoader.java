/*
 * Finds an image by url in three steps: the shared in-memory LruCache, then a file in the external
 * cache directory named after the url's last path segment, and then an ImageDownloadTask. A disk
 * hit is copied into memory. A download returns null for now, and the result reaches callers later
 * through the task and the callback. saveToCache writes bitmaps as JPEG under that same file name,
 * so the disk lookup in load can find them.
 */
package com.mibelix.coesearch.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 加载图片
 */
public final class LruImageLoader {
	
	ImageCallback callback;
	private Context context;
	
	public LruImageLoader(Context context, ImageCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	public final Bitmap load(String imageUrl) {
		Bitmap image = null;
		// A null or empty url does no work and returns null.
		if (imageUrl != null && imageUrl.length() > 0) {
			image = (Bitmap) memoryCache.get(imageUrl);
			if (image != null) {
				System.out.println("1.内存中的图片");
			} else {
				String name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
				File file = null;
				File dir = context.getExternalCacheDir();
				if (dir != null) {
					// Matches names by a linear scan of the directory, so each memory miss costs
					// time in proportion to the number of cached files.
					File[] files = dir.listFiles();
					if (files != null) {
						for (File cached : files) {
							if (cached.getName().equals(name)) {
								file = cached;
								break;
							}
						}
						if (file != null) {
							image = BitmapFactory.decodeFile(file
									.getAbsolutePath());
						}
					}
				}
				if (image != null) {
					memoryCache.put(imageUrl, image);
					System.out.println("2.缓存中的图片");
				} else {
					// Runs asynchronously, so this call returns null and the caller must rely on
					// the task's later result.
					new ImageDownloadTask(this).execute(new String[] { imageUrl });
				}
			}
		}
		return image;
	}

	public final void saveToCache(String image_url, Bitmap bitmap) {
		String image_name = image_url.substring(image_url.lastIndexOf("/") + 1);
		File cacheDir = context.getExternalCacheDir();
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		File imageFile = new File(cacheDir, image_name);
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(imageFile);
			// JPEG at quality 100 still loses detail and drops transparency, unlike the PNG files
			// written by ImageDownloadThread.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 按图片字节数计算，最多3MB
	static LruCache memoryCache = new LruCache(3 * 1024 * 1024) {
		@Override
		protected int sizeOf(Object key, Object value) {
			// Counts each entry by its pixel bytes: a 100x100 ARGB_8888 bitmap costs 40000 bytes,
			// so about 78 of them fit in the 3145728-byte limit before the least recently used are
			// evicted.
			return ((Bitmap) value).getByteCount();
		}
	};

}
