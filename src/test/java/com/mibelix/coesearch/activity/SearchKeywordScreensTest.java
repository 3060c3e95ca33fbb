/*
 * Robolectric tests for the two keyword entry screens, one showing hot and history tags and one
 * showing a suggestion list. The helpers open a screen with an explicit intent, read the text or
 * count of the tag views in a container, and click the voice icon, checking that the voice screen
 * is started for a result with request code 2. Both screens fill the keyword box from a tag or
 * from voice input, and their search button hands the keyword on to the smart search screen.
 */
package com.mibelix.coesearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.SmartSearchActivity;
import com.mibelix.coesearch.R;
import com.mibelix.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchKeywordScreensTest {
	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	/**
	 * Builds the screen with an explicit intent and runs it through setup so its views are filled.
	 */
	private static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/**
	 * Text of the i-th tag view inside the container with the given id.
	 */
	private static String tag(Activity a, int layout, int i) {
		return ((TextView) ((ViewGroup) a.findViewById(layout)).getChildAt(i)).getText().toString();
	}

	private static int tags(Activity a, int layout) {
		return ((ViewGroup) a.findViewById(layout)).getChildCount();
	}

	private static IntentForResult voiceRequested(Activity a) {
		a.findViewById(R.id.imageView_voice).performClick();
		IntentForResult voice = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(VoiceActivity.class.getName(), voice.intent.getComponent().getClassName());
		assertEquals(2, voice.requestCode);
		return voice;
	}

	@Test
	public void keywordTagsFillBoxMoveToFrontRefreshAndClear() {
		SearchGridActivity a = start(SearchGridActivity.class);
		assertEquals(10, tags(a, R.id.flowLayout_hot_tag));
		assertEquals("女装1", tag(a, R.id.flowLayout_hot_tag, 0));
		ViewGroup history = (ViewGroup) a.findViewById(R.id.flowLayout_history_search);
		// The pause lets the flow layout place its children before their positions are compared.
		TestSupport.pause(50);
		assertTrue("tags wrap onto further rows", history.getChildAt(9).getTop() > history.getChildAt(0).getTop());

		// Clicking the fifth history tag fills the box and moves that tag to the front while the
		// count stays 10, so the old first tag becomes second and the tag that was at index 3
		// moves to index 4.
		history.getChildAt(4).performClick();
		assertEquals("男装1681", ((EditText) a.findViewById(R.id.editText_keyword)).getText().toString());
		assertEquals(10, tags(a, R.id.flowLayout_history_search));
		assertEquals("男装1681", tag(a, R.id.flowLayout_history_search, 0));
		assertEquals("男装1", tag(a, R.id.flowLayout_history_search, 1));
		assertEquals("女装", tag(a, R.id.flowLayout_history_search, 4));

		// Refreshing replaces the hot tags, whose first entry is now the tag just used; clearing
		// history empties only the history container.
		a.findViewById(R.id.textView_refresh_tags).performClick();
		assertEquals(10, tags(a, R.id.flowLayout_hot_tag));
		assertEquals("男装1681", tag(a, R.id.flowLayout_hot_tag, 0));
		a.findViewById(R.id.textView_clear_history).performClick();
		assertEquals(0, tags(a, R.id.flowLayout_history_search));
		assertEquals(10, tags(a, R.id.flowLayout_hot_tag));

		voiceRequested(a);
		a.findViewById(R.id.back_1).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void suggestionListAndVoiceFillsBox() {
		SearchListActivity a = start(SearchListActivity.class);
		ListView list = (ListView) a.findViewById(R.id.listView_suggest);
		assertEquals(10, list.getAdapter().getCount());
		// The pause lets the list create its rows before a row's text is read.
		TestSupport.pause(50);
		assertEquals("女装1", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());

		IntentForResult voice = voiceRequested(a);
		// A voice reply with result code 2 puts its text into the keyword box.
		shadowOf(a).receiveResult(voice.intent, 2, new Intent().putExtra("search", "连衣裙"));
		assertEquals("连衣裙", ((EditText) a.findViewById(R.id.editText_keyword)).getText().toString());
		a.findViewById(R.id.back_1).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void searchButtonSearchesTheKeyword() {
		// Both screens behave the same: the search button starts the smart search screen with the
		// box text as the search extra.
		for (Activity a : new Activity[] { start(SearchGridActivity.class), start(SearchListActivity.class) }) {
			((EditText) a.findViewById(R.id.editText_keyword)).setText("连衣裙");
			a.findViewById(R.id.imageView_search).performClick();
			Intent search = shadowOf(a).getNextStartedActivity();
			assertEquals(SmartSearchActivity.class.getName(), search.getComponent().getClassName());
			assertEquals("连衣裙", search.getStringExtra("search"));
		}
	}
}
