/*
 * A Robolectric test of the shop tab strip: tapping a tab text sets it to the highlight colour,
 * returns the other tabs to grey, and shows or hides that tab's panel.
 */
package com.mibelix.coelong.fanction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseFragmentTest {
	private static int arrowColour(TextView t) {
		// getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
		// arrow; one pixel of its bitmap is enough to tell the two arrow images apart.
		Bitmap b = ((BitmapDrawable) t.getCompoundDrawables()[2]).getBitmap();
		return b.getPixel(1, 1);
	}

	@Test
	public void tappedTabIsHighlightedAndYamaxunArrowToggles() {
		ChooseFragment tabs = new ChooseFragment(Robolectric.buildActivity(Activity.class).setup().get());
		TextView jingdong = (TextView) tabs.findViewById(R.id.text_jingdong);
		TextView yamaxun = (TextView) tabs.findViewById(R.id.text_yamaxun);

		jingdong.performClick();
		assertEquals(0xff56ace8, jingdong.getCurrentTextColor());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.jingdong).getVisibility());

		yamaxun.performClick();
		// Once another tab is picked, the earlier one goes back to 0xff333333 and its panel is
		// hidden.
		assertEquals(0xff333333, jingdong.getCurrentTextColor());
		assertEquals(View.GONE, tabs.findViewById(R.id.jingdong).getVisibility());
		assertEquals(0xff56ace8, yamaxun.getCurrentTextColor());
		int collapsed = arrowColour(yamaxun);
		// A tap on the yamaxun container swaps the arrow image; a later tap on its text brings
		// back the collapsed image.
		tabs.findViewById(R.id.yamaxun).performClick();
		assertNotEquals(collapsed, arrowColour(yamaxun));
		yamaxun.performClick();
		assertEquals(collapsed, arrowColour(yamaxun));

		tabs.findViewById(R.id.text_yoho).performClick();
		assertEquals(0xff56ace8, ((TextView) tabs.findViewById(R.id.text_yoho)).getCurrentTextColor());
		assertEquals(0xff333333, yamaxun.getCurrentTextColor());
	}
}
