/*
 * Downloads one image on its own thread, decodes it, stores it in the loader's memory cache as a
 * SoftReference, sends it to the handler as message 0, and then writes it to loader.cacheDir as a
 * PNG. The handler is told first, so the picture can be shown before the disk write finishes.
 */
package com.mibelix.coesearch.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.internal.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class ImageDownloadThread extends Thread {

	private final String url;
	private final Handler handler;
	private ImageLoader loader;

	ImageDownloadThread(ImageLoader loader, String u, Handler h) {
		super();
		this.loader = loader;
		url = u;
		handler = h;

	}

	@Override
	public final void run() {

		InputStream inputStream = AppUtils.openStream(url);
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		// The soft reference lets the collector free the bitmap under memory pressure, so a later
		// lookup has to be prepared to find it gone.
		loader.cache.put(url, new SoftReference(bitmap));

		// 如果立即下载图片完毕，立刻回调Handler
		Message msg = handler.obtainMessage(0, bitmap);
		// Sent even when decoding gave null, so the receiver must check for a null bitmap.
		handler.sendMessage(msg);

		// 缓存目录不存在则创建
		File pic_path = new File(loader.cacheDir);
		if (!pic_path.exists()) {
			pic_path.mkdirs();
		}
		if (bitmap != null) {
			// The file name is the part of the url after its last slash, appended to cacheDir with
			// no separator added, so cacheDir must end with one for the file to land inside that
			// directory.
			File file = new File(loader.cacheDir
					+ url.substring(url.lastIndexOf("/") + 1));
			synchronized (file) {
				if (!file.exists()) {

					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				FileOutputStream fosGetPic;
				try {
					fosGetPic = new FileOutputStream(file);
					// PNG is lossless, so the quality value 100 has no effect on the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fosGetPic);
					fosGetPic.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}
}
