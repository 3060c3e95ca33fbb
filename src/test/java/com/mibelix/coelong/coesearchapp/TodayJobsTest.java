/*
 * Robolectric tests of the Today screen, which home opens on an upward swipe. setUp reads the
 * expected picks straight from the stub server's recommend endpoint, so assertShows can compare
 * the shown title and prices with the same data the activity loads. openToday takes the intent
 * that home's swipe listener starts, builds Today with it and waits until the adapter exists. The
 * tests then cover the cover list, the side panel, the product page, favourites and closing.
 */
package com.mibelix.coelong.coesearchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.ServerClient;
import android.view.View;
import android.widget.RelativeLayout;

import com.mibelix.coesearch.activity.OtherWebviewActivity;
import com.mibelix.testsupport.TestSupport;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TodayJobsTest {
	/**
	 * The stub server's list of recommended products, in the order the screen shows them.
	 */
	private JSONArray picks;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.resetApp();
		// Mode 0 and no arguments are the form the test uses to fetch the list directly.
		picks = new JSONObject(new ServerClient().request("/recommend/product", 0)).getJSONArray("result");
	}

	/** Opens Today the way the home screen's fling does and waits for the picks. */
	private TodayActivity openToday() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// onSwipe(0) is called directly rather than sending a fling, and home then starts Today.
		new MainResultListener(main).onSwipe(0);
		Intent started = shadowOf(main).getNextStartedActivity();
		TodayActivity today = Robolectric.buildActivity(TodayActivity.class, started).setup().get();
		TestSupport.waitFor("today's picks", () -> today.adapter != null);
		return today;
	}

	private void assertShows(TodayActivity today, int i) throws Exception {
		JSONObject p = picks.getJSONObject(i);
		// Product names arrive HTML-escaped, so the expected title is unescaped first.
		assertEquals(org.springframework.web.util.HtmlUtils.htmlUnescape(p.getString("productName")),
				today.titleView.getText().toString());
		// Both prices are shown with a ¥ prefix on the raw string from the server.
		assertEquals("¥" + p.getString("price"), today.priceView.getText().toString());
		assertEquals("¥" + p.getString("orgPrice"), today.orgPriceView.getText().toString());
	}

	@Test
	public void showsTodaysPicks() throws Exception {
		TodayActivity today = openToday();
		assertEquals(picks.length(), today.listView.getAdapter().getCount());
		assertShows(today, 0);
		// The large image is sized once, 60:72, to the width the cover column leaves.
		android.view.ViewGroup.LayoutParams lp = today.mainImage.getLayoutParams();
		assertTrue(lp.width > 0);
		// The int cast truncates: a width of 300 gives a height of 360, and 301 gives 361.
		assertEquals((int) (lp.width * 72.0f / 60.0f), lp.height);
	}

	@Test
	public void emptyAnswerToasts() {
		TodayActivity today = openToday();
		today.products.clear();
		// Message 200 is the handler's load-done signal; with the list emptied first, it takes the
		// empty-data branch and toasts.
		today.handler.sendEmptyMessage(200);
		// The paused looper needs time to process the message before the toast is read.
		TestSupport.pause(50);
		assertEquals("数据缺省，先逛逛其它的吧！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickingACoverShowsItAndHighlightsIt() throws Exception {
		TodayActivity today = openToday();
		View cover = today.adapter.getView(2, null, today.listView);
		// The cover view is built by the adapter itself, so the click carries the view and
		// position the list would pass.
		today.listView.performItemClick(cover, 2, 2);
		assertEquals(View.VISIBLE, today.popupView.getVisibility());
		// A popup shows while the chosen product loads and hides once it is shown.
		TestSupport.waitFor("the picked product", () -> today.popupView.getVisibility() == View.GONE);
		assertShows(today, 2);
		assertEquals(View.VISIBLE, today.adapter.getView(2, null, today.listView).findViewById(R.id.proBadge).getVisibility());
		// Only the picked cover shows the badge; cover 0 loses it.
		assertEquals(View.GONE, today.adapter.getView(0, null, today.listView).findViewById(R.id.proBadge).getVisibility());

		today.openHint.performClick();
		assertEquals(View.VISIBLE, today.closeHint.getVisibility());
		// Opening the hint moves the main panel right; closing it puts the margin back to 0.
		assertTrue(((RelativeLayout.LayoutParams) today.mainPanel.getLayoutParams()).leftMargin > 0);
		today.closeHint.performClick();
		assertEquals(View.VISIBLE, today.openHint.getVisibility());
		assertEquals(0, ((RelativeLayout.LayoutParams) today.mainPanel.getLayoutParams()).leftMargin);

		// The covers overflow the column: only the down arrow shows until the list is scrolled.
		assertEquals(View.VISIBLE, today.downArrow.getVisibility());
		assertEquals(View.GONE, today.upArrow.getVisibility());
	}

	@Test
	public void opensFavouritesAndClosesTodaysProduct() throws Exception {
		TodayActivity today = openToday();
		// Setting currentIndex directly chooses which pick the image and favourite buttons act on.
		today.currentIndex = 1;
		JSONObject p = picks.getJSONObject(1);
		today.mainImage.performClick();
		Intent page = shadowOf(today).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(p.getString("productUrl"), page.getStringExtra("url"));
		assertEquals(p.getString("id"), page.getStringExtra("productId"));
		// The product page gets the URL, the product id and the platform value index.
		assertEquals("index", page.getStringExtra("platform"));

		today.findViewById(R.id.today_collect).performClick();
		// Favouriting without a session only toasts and makes no server change.
		assertEquals("还没有登录哦", ShadowToast.getTextOfLatestToast());
		TestSupport.loginAs("13800000009", "secret9");
		today.findViewById(R.id.today_collect).performClick();
		TestSupport.waitFor("favourite toast", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> favs = TestSupport.server().favorites("13800000009");
		// The favourite is stored on the server under the logged-in phone, one entry for pick 1.
		assertEquals(1, favs.size());
		assertEquals(p.getString("id"), favs.get(0).get("productId"));
		today.findViewById(R.id.today_collect).performClick();
		// A second favourite for the same product is refused by the server, and its message is
		// toasted.
		TestSupport.waitFor("server refusal", () -> "该商品已收藏".equals(ShadowToast.getTextOfLatestToast()));

		today.findViewById(R.id.today_close).performClick();
		assertTrue(today.isFinishing());
	}
}
