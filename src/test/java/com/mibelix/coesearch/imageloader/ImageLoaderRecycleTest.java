package com.mibelix.coesearch.imageloader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.internal.AppUtils;
import android.widget.ImageView;

import com.mibelix.testsupport.TestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** List rows reuse their image views: a late download for the row's old URL must not replace its new image. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImageLoaderRecycleTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	private static Bitmap bitmapOf(ImageView view) {
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void recycledViewKeepsItsNewImage() {
		Context context = RuntimeEnvironment.getApplication();
		String base = TestSupport.server().baseUrl();
		String oldUrl = base + "/img/recycle_old.png";
		String newUrl = base + "/img/recycle_new.png";
		ImageLoader loader = new ImageLoader(context);

		// The new row's image is already loaded once, so it is shown at once from the cache.
		ImageView firstRow = new ImageView(context);
		loader.displayImage(newUrl, firstRow);
		TestSupport.waitFor("first image", () -> bitmapOf(firstRow) != null);

		// A view starts loading the old row's image, then is recycled for the new row.
		ImageView recycled = new ImageView(context);
		loader.displayImage(oldUrl, recycled);
		loader.displayImage(newUrl, recycled);
		assertSame(bitmapOf(firstRow), bitmapOf(recycled));

		// The old download finishes (and lands in the disk cache) after that.
		File cached = new File(AppUtils.getImageCacheDir(context), "recycle_old.png");
		TestSupport.waitFor("old image downloaded", () -> cached.length() > 0);
		TestSupport.pause(100);
		assertSame(bitmapOf(firstRow), bitmapOf(recycled));

		// Shown again, the old image comes from the disk cache.
		ImageView again = new ImageView(context);
		new ImageLoader(context).displayImage(oldUrl, again);
		assertNotNull(bitmapOf(again));
	}
}
