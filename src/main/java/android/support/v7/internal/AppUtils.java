/*
 * Static helpers shared by the app's screens, covering unit conversion, image streams and the
 * image cache folder, tag and keyword lists, day counting, network state, server date and
 * voice-result parsing, device id, password digest and screen size. Every method is stateless and
 * works only on its arguments and the Context it is given. Some return null instead of throwing
 * when parsing or opening fails, so callers must check the result.
 */
package android.support.v7.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mibelix.coesearch.common.ParamEncoder;
import com.mibelix.coesearch.common.ScreenInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公用工具方法
 */
public final class AppUtils {

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 rather than 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 打开图片地址的输入流，失败时返回null
	 */
	public static InputStream openStream(String url) {
		try {
			// Any failure is caught, including a malformed URL or an I/O error. The caller owns
			// the returned stream and must close it.
			return new URL(url).openStream();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 标签非空且不在列表中时才可添加
	 */
	public static boolean canAddTag(String tag, List list) {
		// The trim makes a blank or whitespace-only tag invalid. The duplicate check compares the
		// untrimmed tag, so " a" and "a" count as different entries.
		return tag != null && tag.trim().length() > 0 && !list.contains(tag);
	}

	/**
	 * 两个日期相隔的整天数，前者较早时为正
	 */
	public static int daysBetween(Date older, Date newer) {
		// Both dates are cut to local midnight before subtracting. Math.round absorbs days that
		// are 23 or 25 hours long: a 23-hour gap gives 0.958, which rounds to 1.
		return (int) Math.round((startOfDay(newer) - startOfDay(older)) / 86400000.0);
	}

	private static long startOfDay(Date date) {
		// Calendar.getInstance uses the default time zone, so "midnight" follows the device's
		// zone.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/**
	 * 网络类型：0 无网络，1 移动网络，2 WIFI
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active. The null check covers that
		// case, and isConnected covers a network that is still connecting.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	/**
	 * 用分隔符连接各项，空列表为""
	 */
	public static String join(String sep, List items) {
		// TextUtils.join calls toString on each item.
		return TextUtils.join(sep, items);
	}

	/**
	 * 解析服务器日期（yyyy-MM-dd，其后的时间被忽略），失败返回null
	 */
	public static Date parseDate(String text) {
		try {
			// A new SimpleDateFormat is made on every call because instances are not safe to share
			// across threads. parse(String) reads from the start and ignores trailing text, which
			// is why a time after the date is accepted. A null text throws NullPointerException,
			// which is not caught.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 图片缓存目录，不存在时创建
	 */
	public static File getImageCacheDir(Context context) {
		File dir = new File(context.getCacheDir(), "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 取语音听写结果JSON中的文字（ws[].cw[0].w），出错返回null
	 */
	public static String parseVoiceResult(String json) {
		try {
			// Any missing key, a bad index or malformed JSON lands in the catch block and yields
			// null rather than a partial string.
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < words.length(); i++) {
				// Only the first candidate (cw[0]) of each word segment is kept. The segments are
				// appended without separators.
				sb.append(words.getJSONObject(i).getJSONArray("cw")
						.getJSONObject(0).getString("w"));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 按空白拆分关键字追加到列表，跳过空串和重复项
	 */
	public static void splitKeywords(String text, List out) {
		if (text == null) {
			return;
		}
		// The pattern also splits on the ideographic space U+3000. Leading whitespace yields an
		// empty first element, which the length check skips: " a b a" splits into "", "a", "b",
		// "a" and adds only "a" and "b".
		for (String word : text.split("[\\s\u3000]+")) {
			if (word.length() > 0 && !out.contains(word)) {
				out.add(word);
			}
		}
	}

	/**
	 * 设备标识
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 密码摘要（MD5十六进制小写）
	 */
	public static String digestPassword(String password) {
		return ParamEncoder.md5Hex(password);
	}

	/**
	 * 屏幕像素尺寸
	 */
	public static ScreenInfo getScreenInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new ScreenInfo(dm.widthPixels, dm.heightPixels);
	}
}
