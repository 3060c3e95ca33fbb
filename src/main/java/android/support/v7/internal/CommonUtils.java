package android.support.v7.internal;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * 公用工具方法（部分同a_2）
 */
public final class CommonUtils {

	/**
	 * 删除图片缓存（a_2.c的目录及ImageLoader2所用的外部缓存目录）
	 */
	public static void clearCache(Context context, File dir) {
		deleteFiles(a_2.c(context));
		deleteFiles(context.getExternalCacheDir());
	}

	private static void deleteFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteFiles(file);
				}
				file.delete();
			}
		}
	}

	public static int dpToPx(Context context, int dp) {
		return a_2.a(context, dp);
	}

	public static void saveSearchHistory(String text, List<String> out) {
		a_2.c(text, out);
	}
}
