/*
 * Looks up a bitmap by URL and either returns it at once or returns null and starts an
 * ImageDownloadThread, whose result reaches the caller's ImageViewCallback through a
 * CallbackHandler. Memory entries are SoftReference values keyed by URL, and cacheDir ends with a
 * separator so file names can be appended.
 */
package com.mibelix.coesearch.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v7.internal.AppUtils;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载：依次查内存缓存、本地缓存目录，都没有时开线程下载
 */
public final class ImageLoader {
	Map cache = null;
	String cacheDir;


	public ImageLoader(Context context) {
		// 下载线程写入、界面线程读取
		cache = Collections.synchronizedMap(new HashMap());
		cacheDir = AppUtils.getImageCacheDir(context).getPath() + File.separator;
	}

	public final Bitmap loadImage(int position, ImageView imageView,
			String imageUrl, ImageViewCallback callback) {

		// A URL that is still in the map but whose bitmap has been reclaimed skips the disk check
		// and goes straight to download.
		if (cache.containsKey(imageUrl)) {

			SoftReference reference = (SoftReference) cache
					.get(imageUrl);

			Bitmap bitmap = (Bitmap) reference.get();

			if (bitmap != null) {

				return bitmap;
			}
		} else {
			// Disk files are matched by the last path segment only, so "a/b/c.png" looks for
			// "c.png", and URLs ending alike share one file.
			String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			// 获得文件下的所有文件
			File[] files = new File(cacheDir).listFiles();
			if (files != null) {
				int i = 0;
				// 遍历各个文件，并比较文件名是否相同。
				for (i = 0; (i < files.length)
						&& (!fileName.equals(files[i].getName())); i++)
					;

				// 如果找到同名文件，直接从本地解码
				if (i < files.length) {
					return BitmapFactory.decodeFile(cacheDir + fileName);
				}
			}
		}

		// 下载完成后通过Handler回到创建它的线程执行回调
		final Handler handler = new CallbackHandler(this, callback, imageView,
				0);

		new ImageDownloadThread(this, imageUrl, handler).start();

		// 上面步骤将启动线程去下载图片，下载完毕后由handler回调
		return null;

	}

}
