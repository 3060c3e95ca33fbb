/*
 * Downloads the update package over HTTP into external storage under owner.versionName, copying it
 * in 1024-byte chunks. After each chunk it stores a percentage in owner.progress and sends message
 * 1 to owner.handler; at end of stream it sends message 2.
 */
package com.mibelix.coesearch.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本apk，进度经handler发送（1：进度，2：完成）
 */
final class DownloadThread extends Thread {

	private UpdateManager owner;

	DownloadThread(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(owner.apkUrl)
					.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			// installApk opens the file under the same path
			File apkFile = new File(Environment.getExternalStorageDirectory()
					+ "/" + owner.versionName);
			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			byte[] buf = new byte[1024];
			// 点击取消停止下载
			while (!owner.skipUpdate) {
				int numread = is.read(buf);
				// read returns -1 at end of stream, and that is the only path that sends the done
				// message 2.
				if (numread <= 0) {
					owner.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numread);
				count += numread;
				// The float cast keeps the division from truncating to 0: for example, 512000
				// bytes of 1024000 gives 0.5 * 100 = 50.
				owner.progress = (int) (((float) count / length) * 100);
				owner.handler.sendEmptyMessage(1);
			}
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
