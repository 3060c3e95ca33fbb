/*
 * Robolectric tests for the ranking screens: the paged topic list, and each topic's product list
 * with its rank numbers, prices, product and detail pages, favourite animation, scroll-to-top
 * button and paging. It also defines next(), the helper the other screen tests use to consume and
 * check the next started intent. firstTopic() opens the first topic's intent, products() feeds it
 * into RankProductListActivity, and row() skips the header row. Paging is driven by setting total
 * and calling onScroll and onScrollStateChanged directly, then counting requests on the server.
 */
package com.mibelix.coesearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.MyCollectActivity;
import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.model.ProductItem;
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
public class RankJobsTest {
	private static final String PHONE = "13800000082";

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	/**
	 * Consumes the next started intent and asserts its target class. If nothing was started, the
	 * intent is null and the call throws.
	 */
	static Intent next(Activity a, Class<?> screen) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Waits for the four topics to load, clicks the first one, and waits for its delayed start.
	 */
	private Intent firstTopic() {
		RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
		TestSupport.waitFor("topics", () -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 4);
		a.listView.performItemClick(null, 0, 0);
		TestSupport.waitFor("delayed start", () -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a, RankProductListActivity.class);
	}

	private RankProductListActivity products() {
		RankProductListActivity a = Robolectric.buildActivity(RankProductListActivity.class, firstTopic()).setup().get();
		// Six products, and more than two children so that the header and at least two rows are
		// laid out before row() is used.
		TestSupport.waitFor("products", () -> a.adapter.getCount() == 6 && a.listView.getChildCount() > 2);
		return a;
	}

	/**
	 * List child i + 1 holds product row i, because child 0 is the header.
	 */
	private static View row(RankProductListActivity a, int i, int id) {
		return a.listView.getChildAt(i + 1).findViewById(id);
	}

	@Test
	public void rankTopicsLoadAndATopicOpensItsProducts() {
		RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
		TestSupport.waitFor("topics", () -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 4);
		// The first page asks for 20 topics, mr=20, with start=1. start counts pages, not items:
		// the next page is start=2.
		assertEquals("20", TestSupport.server().lastRequest("/rank/topic").get("mr"));
		assertEquals("1", TestSupport.server().lastRequest("/rank/topic").get("start"));
		a.total = 45; // more than one page: the last row loads the next
		// The reported window ends at the last of the four rows, so going idle there requests the
		// next page.
		a.onScroll(a.listView, 0, 4, 4);
		a.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor("page 2", () -> TestSupport.server().count("/rank/topic") == 2);
		assertEquals("2", TestSupport.server().lastRequest("/rank/topic").get("start"));

		a.listView.performItemClick(null, 1, 1);
		TestSupport.waitFor("delayed start", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent i = next(a, RankProductListActivity.class);
		assertEquals("r2", i.getStringExtra("topicId"));
		assertEquals("手机数码榜", i.getStringExtra("name"));
		assertEquals(TestSupport.server().baseUrl() + "/img/rank-r2.png", i.getStringExtra("picurl"));
		a.findViewById(R.id.header_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void rankProductsShowRankAndPricesAndOpenTheProductPage() {
		TestSupport.loginAs(PHONE, "secret1");
		RankProductListActivity a = products();
		assertEquals("排行榜", ((TextView) a.findViewById(R.id.header_title)).getText().toString());
		// Ranks are shown starting from 1, and prices begin with the fullwidth yen sign U+FFE5.
		assertEquals("1", ((TextView) row(a, 0, R.id.rankotherlinearlayoutimg)).getText().toString());
		assertTrue(((TextView) row(a, 0, R.id.price)).getText().toString().startsWith("\uffe5"));

		// Clicking the row's container opens the web page. Product ids do not follow the row
		// order: row 0 is p01, row 1 is p09 and row 2 is p02.
		row(a, 0, R.id.rankproductcontainer).performClick();
		Intent i = next(a, OtherWebviewActivity.class);
		assertEquals("rank", i.getStringExtra("platform"));
		assertEquals("p01", i.getStringExtra("productId"));
		row(a, 1, R.id.picture).performClick();
		ProDetailActivity d = Robolectric.buildActivity(ProDetailActivity.class, next(a, ProDetailActivity.class)).setup().get();
		TextView name = (TextView) d.findViewById(R.id.detail_name);
		// The detail screen shows the same name as the row it was opened from.
		assertEquals(((TextView) row(a, 1, R.id.rankproductcontainer)).getText().toString(), name.getText().toString());
		TextView like = (TextView) d.findViewById(R.id.detail_like);
		TestSupport.waitFor("counts", () -> like.getText().toString().equals("赞  (0)"));
		like.performClick();
		TestSupport.waitFor("like", () -> like.getText().toString().equals("赞  (1)"));
		assertEquals(1, TestSupport.server().praise("rank", "p09"));
		d.findViewById(R.id.detail_open).performClick();
		assertEquals("p09", next(d, OtherWebviewActivity.class).getStringExtra("productId"));

		// After the list is scrolled down, the scroll_top button brings its first visible position
		// back to 0.
		a.listView.setSelection(5);
		TestSupport.waitFor("scrolled", () -> a.listView.getFirstVisiblePosition() > 0);
		a.findViewById(R.id.scroll_top).performClick();
		TestSupport.waitFor("at the top", () -> a.listView.getFirstVisiblePosition() == 0);
		a.findViewById(R.id.header_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void rankProductFavouriteFliesAndFavouritesOpen() {
		RankProductListActivity a = products();
		// The star picture needs a login. Its refusal comes back asynchronously, while the
		// favourites button toasts at once.
		row(a, 0, R.id.starPicture).performClick();
		TestSupport.waitFor("refusal", () -> "您尚未登录".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.header_collect).performClick();
		assertEquals("您尚未登录，无法查看", ShadowToast.getTextOfLatestToast());

		TestSupport.loginAs(PHONE, "secret1");
		row(a, 2, R.id.star).performClick();
		TestSupport.waitFor("fly, then blink", () -> a.actionButton.getBackground() instanceof AnimationDrawable);
		// Favouriting plays a flying animation and then blinks the action button, and the top
		// banner is hidden by then.
		assertEquals(View.GONE, a.topBanner.getVisibility());
		assertEquals("rank", TestSupport.server().favorites(PHONE).get(0).get("platform"));
		assertEquals("p02", TestSupport.server().favorites(PHONE).get(0).get("productId"));
		TestSupport.waitFor("blink reset", () -> !(a.actionButton.getBackground() instanceof AnimationDrawable));
		assertEquals(R.drawable.rank_cool_blink, shadowOf(a.actionButton.getBackground()).getCreatedFromResId());

		a.findViewById(R.id.header_collect).performClick();
		assertEquals(0, next(a, MyCollectActivity.class).getIntExtra("record", -1));
	}

	@Test
	public void aRecycledRowDropsThePreviousPicture() {
		RankProductListActivity a = products();
		View first = a.listView.getChildAt(1);
		ImageView picture = (ImageView) first.findViewById(R.id.picture);
		TestSupport.waitFor("picture", () -> picture.getDrawable() != null);
		String base = TestSupport.server().baseUrl();
		// Adds a seventh item, then reuses the first row's view for position 6, as the list does
		// when a row is recycled.
		a.items.add(new ProductItem("", base + "/img/p99.png", "9.00", "9.00", base + "/item/p99.html", "p99", "新品", "rank", ""));
		a.adapter.getView(6, first, a.listView);
		// The old picture is cleared synchronously, before the new one has loaded, so a recycled
		// row never shows another product's image.
		assertNull(picture.getDrawable());
		TestSupport.waitFor("its own picture", () -> picture.getDrawable() != null);
	}

	@Test
	public void scrollingToTheLastRowLoadsTheNextPage() {
		RankProductListActivity a = products();
		a.total = 45;
		// the header and the first five rows are visible: no more yet
		a.onScroll(a.listView, 0, 6, 7);
		a.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.pause(300);
		assertEquals(1, TestSupport.server().count("/rank/product"));
		// the header and all six rows
		a.onScroll(a.listView, 0, 7, 7);
		a.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor("page 2", () -> TestSupport.server().count("/rank/product") == 2);
		assertEquals("2", TestSupport.server().lastRequest("/rank/product").get("start"));
		assertEquals("r1", TestSupport.server().lastRequest("/rank/product").get("topicId"));
	}

	@Test
	public void failedTopicPageIsToastedAndLoadsAgain() {
		RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
		TestSupport.waitFor("topics", () -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 4);
		a.total = 45;
		a.onScroll(a.listView, 0, 4, 4);
		// Pointing coe.server at the /down path makes the next page request fail, and the failure
		// is reported by toast.
		System.setProperty("coe.server", TestSupport.server().baseUrl() + "/down");
		a.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor("failure toast", () -> "网络不给力啦，稍后再试嘛".equals(ShadowToast.getTextOfLatestToast()));
		// TestSupport.server() is called again, and the retried scroll then succeeds against it.
		TestSupport.server();
		a.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor("page 2 again", () -> TestSupport.server().count("/rank/topic") == 2);
		// The retry asks again for start=2, so the failed request did not move the list on to the
		// next page.
		assertEquals("2", TestSupport.server().lastRequest("/rank/topic").get("start"));
	}
}
