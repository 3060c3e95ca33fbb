/*
 * Robolectric tests for the voice input screen, whose recogniser is fed text through
 * SpeechRecognizer.queueResult. Recognised text is returned with result code 2 in the search
 * extra, the cancel button closes the screen with RESULT_CANCELED, and a screen that closes on its
 * own can do so with no result intent. The mic test sends volume levels to the screen's handler
 * and compares the drawn mic images.
 */
package com.mibelix.coesearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.iflytek.cloud.SpeechRecognizer;
import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceJobsTest {
	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	@Test
	public void recognisedTextIsReturnedAsSearch() {
		SpeechRecognizer.queueResult("运动鞋");
		VoiceActivity v = Robolectric.buildActivity(VoiceActivity.class).setup().get();
		// The screen finishes on its own once text is recognised.
		TestSupport.waitFor("result", v::isFinishing);
		assertEquals(2, shadowOf(v).getResultCode());
		assertEquals("运动鞋", shadowOf(v).getResultIntent().getStringExtra("search"));
	}

	@Test
	public void cancelAndErrorCloseWithNothing() {
		SpeechRecognizer.queueResult("不会返回");
		// Only created, not started or resumed, so the cancel click is checked before the later
		// lifecycle steps run.
		VoiceActivity v = Robolectric.buildActivity(VoiceActivity.class).create().get();
		v.findViewById(R.id.voice_cancel).performClick();
		assertTrue(v.isFinishing());
		TestSupport.pause(50);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(v).getResultCode());

		VoiceActivity e = Robolectric.buildActivity(VoiceActivity.class).setup().get();
		// This second screen closes by itself and sets no result intent.
		TestSupport.waitFor("error close", e::isFinishing);
		assertNull(shadowOf(e).getResultIntent());
	}

	@Test
	public void micAlternatesItsImagesAtEachVolumeLevel() {
		VoiceActivity v = Robolectric.buildActivity(VoiceActivity.class).create().get();
		int[] seen = new int[6];
		for (int i = 0; i < 6; i++) {
			// i / 2 sends levels 0, 0, 1, 1, 2, 2, so each level is shown twice.
			v.handler.sendEmptyMessage(i / 2);
			TestSupport.pause(10);
			Bitmap b = ((BitmapDrawable) v.micIcon.getDrawable()).getBitmap();
			// A pixel near the top centre of the bitmap serves to tell the frames apart.
			seen[i] = b.getPixel(b.getWidth() / 2, b.getHeight() / 10);
		}
		// Two frames per level; level 2's first frame is level 1's second.
		assertNotEquals(seen[0], seen[1]);
		assertNotEquals(seen[1], seen[2]);
		assertNotEquals(seen[2], seen[3]);
		assertEquals(seen[3], seen[4]);
		assertNotEquals(seen[4], seen[5]);
	}
}
