/*
 * Carries a downloaded bitmap back to the thread that built the handler. ImageLoader creates one
 * for each image it must fetch, and the download thread's message must carry a Bitmap in obj,
 * which is passed with the stored ImageView to the callback.
 */
package com.mibelix.coesearch.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

//Handler 就是人工的创建用于处理线程间通讯的Handler对象
final class CallbackHandler extends Handler {

	private final ImageViewCallback callback;
	private final ImageView imageView;
	private final int position;

	CallbackHandler(ImageLoader loader, ImageViewCallback call,
			ImageView imgView, int pos) {
		super(); // 针对当前线程创建该Handler
		callback = call;
		imageView = imgView;
		position = pos;
	}

	@Override
	public final void handleMessage(Message message) {

		// 当handler收到消息时，表名图片已经下载完毕
		callback.onImageLoaded(imageView, (Bitmap) message.obj);

	}
}
