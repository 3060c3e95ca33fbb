/*
 * Empties the image cache folders. clearCache names both folders, and deleteFiles walks each one
 * recursively, removing the files and then the subfolders.
 */
package android.support.v7.internal;

import android.content.Context;

import java.io.File;

/**
 * 公用工具方法
 */
public final class CommonUtils {

	/**
	 * 删除图片缓存（AppUtils.getImageCacheDir的目录及LruImageLoader所用的外部缓存目录）
	 */
	public static void clearCache(Context context, File dir) {
		deleteFiles(AppUtils.getImageCacheDir(context));
		deleteFiles(context.getExternalCacheDir());
	}

	private static void deleteFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Children go first because File.delete fails on a directory that is not
					// empty.
					deleteFiles(file);
				}
				file.delete();
			}
		}
	}
}
