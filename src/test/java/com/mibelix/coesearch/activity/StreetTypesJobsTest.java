/*
 * Robolectric tests for the screen that lists the types within a street category, each shown with
 * a grid of its words. The screen is opened with category id and name extras, requests the types
 * for that id from the server, shows the name as its title, and a tapped word opens the street
 * search screen. The refusal test swaps the screen's private HTTP client before it is set up, so
 * that the reply body chosen by the test is what the screen receives.
 */
package com.mibelix.coesearch.activity;

import static com.mibelix.coelong.coesearchapp.StreetJobsTest.replying;
import static com.mibelix.coesearch.activity.RankJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coelong.coesearchapp.StreetSearchActivity;
import com.mibelix.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StreetTypesJobsTest {
	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	@Test
	public void typesShowTheirWordsAndAWordOpensTheStreetSearch() {
		// opened as the street category grid does (StreetJobsTest)
		Intent open = new Intent().putExtra("id", "c2").putExtra("name", "数码");
		StreetActivity2 a = Robolectric.buildActivity(StreetActivity2.class, open).setup().get();
		// The list counts as loaded once its adapter is set and both type rows exist.
		TestSupport.waitFor("types", () -> a.listView.getAdapter() != null && a.listView.getChildCount() == 2);
		assertEquals("c2", TestSupport.server().lastRequest("/category/type").get("cid"));
		assertEquals("数码", ((TextView) a.findViewById(R.id.title)).getText().toString());
		View second = a.listView.getChildAt(1);
		assertEquals("电脑办公", ((TextView) second.findViewById(R.id.header_name)).getText().toString());
		GridView words = (GridView) second.findViewById(R.id.street_word_grid);
		assertEquals(3, words.getAdapter().getCount());

		// Tapping word 1 of the second type passes platform wandered, the word as both search and
		// searchW, the word's id and the category title.
		words.performItemClick(null, 1, 1);
		Intent i = next(a, StreetSearchActivity.class);
		assertEquals("wandered", i.getStringExtra("platform"));
		assertEquals("键盘", i.getStringExtra("search"));
		assertEquals("键盘", i.getStringExtra("searchW"));
		assertEquals("w222", i.getStringExtra("id"));
		assertEquals("数码", i.getStringExtra("title"));
		a.findViewById(R.id.back_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aRefusalListingTypesOrAFailedRequestToasts() throws Exception {
		Intent open = new Intent().putExtra("id", "c2").putExtra("name", "数码");
		// Each case pairs a reply body with the toast it should produce: a status 1 reply shows
		// its message, and a null body, standing for a failed request, shows the connection error.
		for (String[] c : new String[][] { { "{\"status\":1,\"message\":\"暂停服务\",\"result\":"
				+ "[{\"typeId\":\"t1\",\"typeName\":\"手机\",\"categoryWords\":[]}]}", "暂停服务" },
				{ null, "连接服务器出错" } }) {
			ActivityController<StreetActivity2> types = Robolectric.buildActivity(StreetActivity2.class, open);
			// The client is replaced through reflection on the built but not yet created activity,
			// so setup() starts the request with the replacement in place.
			java.lang.reflect.Field client = StreetActivity2.class.getDeclaredField("httpClient");
			client.setAccessible(true);
			client.set(types.get(), replying(c[0]));
			types.setup();
			TestSupport.waitFor(c[1], () -> c[1].equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void anUnknownCategoryToastsTheServerMessage() {
		// The server refuses category c9, and its message is toasted.
		Intent i = new Intent().putExtra("id", "c9").putExtra("name", "无");
		Robolectric.buildActivity(StreetActivity2.class, i).setup();
		TestSupport.waitFor("refusal", () -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
