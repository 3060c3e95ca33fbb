/*
 * Posts one file as multipart/form-data with two parts, userToken from SessionManager and the file
 * itself labelled image/png. The url's host is replaced by ServerClient.server(), and the result
 * goes to the handler: what 200 with the response body as a UTF-8 string, or what 400 on a non-OK
 * status or any exception.
 */
package com.mibelix.coesearch.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ServerClient;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件上传：以multipart/form-data POST文件（字段file，附userToken），地址的主机部分换成服务器设置
 * ServerClient.server()；成功时以200把响应正文发给handler，失败时发400
 */
public final class UploadTask {
	/**
	 * Separates the parts; each part begins with "--" plus this value, and the body ends with the
	 * same value followed by "--".
	 */
	private static final String BOUNDARY = "----coeUploadBoundary";
	private Handler handler;

	public UploadTask(Context context, Handler handler) {
		this.handler = handler;
	}

	public void uploadFile(String url, File file) throws Exception {
		HttpURLConnection conn = null;
		try {
			// Only the path and query of the given url are kept: a url ending in /user/headupload
			// is sent to that path on the configured server.
			conn = (HttpURLConnection) new URL(ServerClient.server()
					+ new URL(url).getFile()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// Each part is a header block ending in a blank line, then the value, then CRLF; the
			// token part comes before the file part.
			out.writeBytes("--" + BOUNDARY + "\r\n"
					+ "Content-Disposition: form-data; name=\"userToken\"\r\n\r\n"
					+ SessionManager.getInstance().getToken() + "\r\n");
			out.writeBytes("--" + BOUNDARY + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: image/png\r\n\r\n");
			InputStream in = new FileInputStream(file);
			// Reads the whole file into memory before writing it, so a file's size is bounded by
			// available memory.
			out.write(ParamEncoder.readBytes(in));
			in.close();
			// The leading CRLF ends the file bytes, and the trailing "--" marks the end of the
			// whole multipart body.
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			out.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// A non-OK status sends only 400 and returns without throwing.
				handler.sendEmptyMessage(400);
				return;
			}
			in = conn.getInputStream();
			Message msg = new Message();
			msg.what = 200;
			msg.obj = new String(ParamEncoder.readBytes(in), "UTF-8");
			in.close();
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendEmptyMessage(400);
			throw e;
		} finally {
			if (conn != null) {
				// Runs on every path, including after the rethrow.
				conn.disconnect();
			}
		}
	}
}
