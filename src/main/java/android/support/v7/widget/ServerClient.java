/*
 * HTTP client for the app server. request turns the key/value varargs into a URL-encoded string
 * and sends it as a query string or as a form body, depending on mode. It returns the UTF-8
 * response text and throws on any non-200 status.
 */
package android.support.v7.widget;

import com.mibelix.coesearch.common.ParamEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 应用服务器的HTTP客户端：地址 = server() + path，mode 1 以表单POST，mode 0 以查询串GET，
 * 参数为成对的键值（null或为空时不带参数），返回响应正文，失败时抛出异常
 */
public class ServerClient {

	/**
	 * 服务器地址，取系统属性coe.server，未设置时用默认地址
	 */
	public static String server() {
		// The coe.server system property overrides this default base URL, so tests or builds can
		// point at another host.
		return System.getProperty("coe.server", "http://203.0.113.9:81");
	}

	public String request(String path, int mode, String... kv) throws Exception {
		StringBuilder params = new StringBuilder();
		if (kv != null) {
			// Arguments are read two at a time, and a trailing unpaired key is dropped: with 5
			// arguments only the pairs (0,1) and (2,3) are sent. A null value becomes "key=" with
			// an empty value.
			for (int i = 0; i + 1 < kv.length; i += 2) {
				if (params.length() > 0) {
					params.append('&');
				}
				params.append(URLEncoder.encode(kv[i], "UTF-8")).append('=');
				if (kv[i + 1] != null) {
					params.append(URLEncoder.encode(kv[i + 1], "UTF-8"));
				}
			}
		}
		String url = server() + path;
		if (mode != 1 && params.length() > 0) {
			// Any mode other than 1 is GET. The query is appended with '&' when the path already
			// contains '?'.
			url += (url.indexOf('?') < 0 ? "?" : "&") + params;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (mode == 1) {
				byte[] body = params.toString().getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// The fixed length is the UTF-8 byte count, not the character count, so the body
				// must be encoded first.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// The message includes the full URL, which for GET also carries the parameters.
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			String body = new String(ParamEncoder.readBytes(in), "UTF-8");
			in.close();
			return body;
		} finally {
			// disconnect runs on success and on every exception path.
			conn.disconnect();
		}
	}
}
