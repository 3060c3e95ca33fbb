/*
 * Drives MyCollectActivity, the favourites and browsing-history screen, against the stub server.
 * setUp resets the app and logs in, store() adds products through the server API with that login,
 * and open() starts the screen with a record extra and waits for its first page. The cases page
 * through 25 favourites, open a product, tick and clear two items, and list 3 history entries
 * without a clear button. They also check that one full page asks for nothing more, that an empty
 * history shows a toast, and that a refused removal keeps the items.
 */
package com.mibelix.coelong.coesearchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.ServerClient;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mibelix.coesearch.activity.OtherWebviewActivity;
import com.mibelix.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FavouritesJobsTest {
	/**
	 * Login token from setUp; store() sends it as userToken, so every stored product belongs to
	 * the logged-in account.
	 */
	private String token;

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
		token = TestSupport.loginAs("13800000029", "secret2");
	}

	/** Stores n products through the server API; the newest (n-1) is listed first. */
	private void store(String path, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			new ServerClient().request(path, 0, "platform", "index", "productId", "p" + i, "productName", "商品" + i, "productUrl",
					"http://shop/p" + i, "price", "1", "orgPrice", "2", "imageUrl", "", "operation", "add",
					"userToken", token);
		}
	}

	/**
	 * The cases use record 0 for favourites and 1 for history; a non-null grid adapter is taken as
	 * the sign that the first page has arrived.
	 */
	private MyCollectActivity open(int record) {
		MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class,
				new Intent().putExtra("record", record)).setup().get();
		TestSupport.waitFor("first page", () -> a.gridView.getAdapter() != null);
		return a;
	}

	@Test
	public void favouritesPageOpenTickRemoveAndBack() throws Exception {
		store("/user/addfavorite", 25);
		MyCollectActivity a = open(0);
		// Of the 25 favourites, the first page holds 20; the other 5 come only after the scroll
		// below.
		assertEquals(20, a.adapter.getCount());
		// Reports rows 10 to 19 visible out of 20, so the last row is in view when the idle state
		// follows.
		a.onScroll(a.gridView, 10, 10, 20);
		a.onScrollStateChanged(a.gridView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor("second page", () -> a.adapter.getCount() == 25);
		// Two pages loaded leaves currentPage at 3, the number of the next page to ask for.
		assertEquals(3, a.currentPage);

		// Position 1 is p23, the second newest, so the opened page must carry p23's id and URL.
		a.gridView.performItemClick(null, 1, 1);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("p23", page.getStringExtra("productId"));
		assertEquals("http://shop/p23", page.getStringExtra("url"));

		// Row 0 (p24) is tapped three times and ends ticked, and row 1 (p23) is tapped once, so
		// the clear removes two: 25 - 2 = 23 remain, with p22 now first.
		View tick = a.adapter.getView(0, null, a.gridView).findViewById(R.id.collect_check);
		tick.performClick();
		a.adapter.getView(1, null, a.gridView).findViewById(R.id.collect_check).performClick();
		tick.performClick();
		tick.performClick();
		a.findViewById(R.id.btn_record_clear).performClick();
		TestSupport.waitFor("removal", () -> a.adapter.getCount() == 23);
		// The server's own list must shrink as well, not just the adapter.
		assertEquals(23, TestSupport.server().favorites("13800000029").size());
		assertEquals("p22", TestSupport.server().favorites("13800000029").get(0).get("productId"));

		a.findViewById(R.id.btn_record_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void historyListsHistoriesWithoutClearButton() throws Exception {
		store("/user/addhistory", 3);
		MyCollectActivity a = open(1);
		assertEquals(3, a.adapter.getCount());
		assertEquals("商品2", ((TextView) a.adapter.getView(0, null, a.gridView).findViewById(R.id.collect_title)).getText());
		assertEquals("浏览记录", ((TextView) a.findViewById(R.id.txt_artist_list_title)).getText());
		assertEquals(View.GONE, a.findViewById(R.id.btn_record_clear).getVisibility());
		a.findViewById(R.id.btn_artist_list_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void pagingStopsAtTheLastPageAndEmptyListToasts() throws Exception {
		store("/user/addfavorite", 20);
		MyCollectActivity a = open(0);
		// With exactly 20 stored, the first page already holds everything, so scrolling to the end
		// must send no second /user/favorites request.
		a.onScroll(a.gridView, 10, 10, 20);
		a.onScrollStateChanged(a.gridView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.pause(300);
		assertEquals(1, TestSupport.server().count("/user/favorites"));

		// No history was stored in this case, so the history screen finds none and shows the empty
		// hint toast.
		Robolectric.buildActivity(MyCollectActivity.class, new Intent().putExtra("record", 1)).setup();
		TestSupport.waitFor("empty hint", () -> "数据缺省，先逛逛其它的吧！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void removalRefusedByServerToastsAndKeepsItems() throws Exception {
		store("/user/addfavorite", 2);
		MyCollectActivity a = open(0);
		a.adapter.getView(0, null, a.gridView).findViewById(R.id.collect_check).performClick();
		// The server is reset after the tick; the clear then comes back with the login toast, and
		// both items stay in the adapter.
		TestSupport.server().reset();
		a.findViewById(R.id.btn_record_clear).performClick();
		TestSupport.waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, a.adapter.getCount());
	}
}
