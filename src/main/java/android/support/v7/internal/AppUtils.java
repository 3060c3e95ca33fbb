package android.support.v7.internal;

import android.content.Context;

import java.util.Date;
import java.util.List;

/**
 * 公用工具方法（同a_2）
 */
public final class AppUtils {

	public static void splitKeywords(String text, List<String> out) {
		a_2.c(text, out);
	}

	public static int dip2px(Context context, float dp) {
		return a_2.a(context, dp);
	}

	public static Date parseDate(String text) {
		return a_2.b(text);
	}

	public static int daysBetween(Date older, Date newer) {
		return a_2.a(older, newer);
	}
}
