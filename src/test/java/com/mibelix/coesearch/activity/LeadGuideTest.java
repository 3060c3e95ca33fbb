/*
 * Checks the three-page guide: a click on the first page starts nothing, and after paging to the
 * third, a click there opens MainActivity with welcome set to 1 and finishes the guide. Because
 * the looper is paused, each setCurrentItem is followed by idling the main looper before the page
 * index is read.
 */
package com.mibelix.coesearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mibelix.coelong.coesearchapp.MainActivity;
import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LeadGuideTest {

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	@Test
	public void thirdPageOpensHomeAndClosesTheGuide() {
		LeadActivity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
		ViewPager pager = (ViewPager) lead.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		((View) lead.pages.get(0)).performClick();
		// Started activities are read from the application's shadow, and none has been started
		// yet.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, pager.getCurrentItem());
		}
		View third = (View) lead.pages.get(2);
		// The third page must be attached to the pager for its click to reach the guide's
		// listener.
		assertSame(pager, third.getParent());
		third.performClick();
		Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("welcome", 0));
		assertTrue(lead.isFinishing());
	}
}
