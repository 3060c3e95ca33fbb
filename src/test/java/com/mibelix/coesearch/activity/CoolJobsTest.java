/*
 * Robolectric tests for the cool-topic screens: the topic list with its tab bar, and the product
 * list of a topic with its header, picture pager, share action and favourite button. topics()
 * waits for the three topics, topic() clicks one and returns the intent it starts after a delay,
 * and products() feeds that intent into RankCoolListActivity and waits for its rows. Row lookups
 * skip list child 0, which is the header, and read the first product row. Logged-out actions are
 * checked for their toasts before TestSupport.loginAs switches to the logged-in path, whose
 * results are read back from the server.
 */
package com.mibelix.coesearch.activity;

import static com.mibelix.coesearch.activity.RankJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.MainActivity;
import com.mibelix.coelong.coesearchapp.ManCenterActivity;
import com.mibelix.coelong.coesearchapp.MyCollectActivity;
import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coelong.coesearchapp.StreetActivity;
import com.mibelix.coesearch.model.SearchResult;
import com.mibelix.testsupport.TestSupport;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoolJobsTest {
	private static final String PHONE = "13800000083";

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	/**
	 * Waits until the adapter exists and holds all three topics before returning the screen.
	 */
	private static RankCoolActivity topics() {
		RankCoolActivity a = Robolectric.buildActivity(RankCoolActivity.class).setup().get();
		TestSupport.waitFor("cool topics", () -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() == 3);
		return a;
	}

	/**
	 * The topic screen starts the next activity only after a delay, so the started intent is
	 * peeked at without being consumed until it appears, and next() then takes it and checks its
	 * target.
	 */
	private static Intent topic(RankCoolActivity a, int i) {
		a.listView.performItemClick(null, i, i);
		TestSupport.waitFor("delayed start", () -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a, RankCoolListActivity.class);
	}

	/**
	 * topic selects a topic by list position and count is the number of products that topic is
	 * expected to have. The wait on more than one child makes sure at least one product row is
	 * laid out behind the header.
	 */
	private static RankCoolListActivity products(int topic, int count) {
		RankCoolListActivity a = Robolectric.buildActivity(RankCoolListActivity.class, topic(topics(), topic)).setup().get();
		TestSupport.waitFor("cool products", () -> a.adapter != null && a.adapter.getCount() == count
				&& a.listView.getChildCount() > 1);
		return a;
	}

	/**
	 * Child 1 is the first product row, because child 0 is the header.
	 */
	private static View row(RankCoolListActivity a, int id) {
		return a.listView.getChildAt(1).findViewById(id);
	}

	/**
	 * A synthetic down and up that moves only one pixel, so the picture pager reads it as a tap
	 * rather than a swipe. The short pause lets the resulting click run.
	 */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 51, 50, 0));
		TestSupport.pause(50);
	}

	@Test
	public void coolTopicsOpenTheirListsAndTheTabsNavigate() {
		RankCoolActivity a = topics();
		Intent i = topic(a, 1);
		assertEquals("k2", i.getStringExtra("topicId"));
		assertEquals("数码控必备", i.getStringExtra("name"));
		assertEquals("玩数码的都在用", i.getStringExtra("introduce"));
		assertEquals(TestSupport.server().baseUrl() + "/img/topic-k2.png", i.getStringExtra("picurl"));

		a.findViewById(R.id.rank_cool_tab_home).performClick();
		// The home tab starts MainActivity with exactly FLAG_ACTIVITY_CLEAR_TOP and no other
		// flags.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(a, MainActivity.class).getFlags());
		a.findViewById(R.id.rank_cool_tab_user).performClick();
		// Logged out, the user tab goes to LoginActivity, and once logged in it goes to
		// ManCenterActivity.
		next(a, LoginActivity.class);
		TestSupport.loginAs(PHONE, "secret1");
		a.findViewById(R.id.rank_cool_tab_user).performClick();
		next(a, ManCenterActivity.class);
		a.findViewById(R.id.rank_cool_tab_street).performClick();
		// The street tab is the only tab here shown to finish the topic screen.
		next(a, StreetActivity.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void backTwiceOnTheCoolTopicsLeavesTheApp() {
		TestSupport.backTwiceLeaves(topics());
	}

	@Test
	public void coolProductsShowHeaderAndOpenAndShareAProduct() {
		// Position 2 is the third topic, 宅家好物, and it has five products.
		RankCoolListActivity a = products(2, 5);
		assertEquals("宅家好物", ((TextView) a.findViewById(R.id.header_title)).getText().toString());
		assertEquals("宅在家也精致", ((TextView) a.findViewById(R.id.header_introduce)).getText().toString());
		ImageView header = (ImageView) a.findViewById(R.id.header_image);
		TestSupport.waitFor("header image", () -> header.getDrawable() != null);

		// Tapping the first row's picture pager opens the product page, with platform cool and the
		// product's first picture as imageUrl.
		tap(row(a, R.id.scrollView));
		Intent i = next(a, OtherWebviewActivity.class);
		assertEquals("cool", i.getStringExtra("platform"));
		assertEquals("p22", i.getStringExtra("productId"));
		assertEquals(TestSupport.server().baseUrl() + "/item/p22.html", i.getStringExtra("url"));
		assertEquals(TestSupport.server().baseUrl() + "/img/p22-1.png", i.getStringExtra("imageUrl"));
		// The page gets the same value as both price and orgPrice.
		assertEquals(i.getStringExtra("price"), i.getStringExtra("orgPrice"));

		row(a, R.id.action).performClick();
		TestSupport.pause(50);
		// The share action wraps an ACTION_SEND intent in a chooser, and its text is the product
		// link followed by the app suffix.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(TestSupport.server().baseUrl() + "/item/p22.html (分享自示例应用)",
				share.getStringExtra(Intent.EXTRA_TEXT));
		a.findViewById(R.id.header_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void coolProductFavouriteBlinksAndFavouritesOpen() {
		RankCoolListActivity a = products(1, 5);
		// On this row the view with id productOldPrice is the control that favourites the product.
		// Logged out, its refusal comes back asynchronously.
		row(a, R.id.productOldPrice).performClick();
		TestSupport.waitFor("refusal", () -> "您尚未登录".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.header_collect).performClick();
		assertEquals("你还没登录哦", ShadowToast.getTextOfLatestToast());

		TestSupport.loginAs(PHONE, "secret1");
		row(a, R.id.productOldPrice).performClick();
		// A successful favourite sets an AnimationDrawable as the action button's background, and
		// the record on the server holds platform cool, p15 and its first picture URL.
		TestSupport.waitFor("blink", () -> a.actionButton.getBackground() instanceof AnimationDrawable);
		assertEquals("cool", TestSupport.server().favorites(PHONE).get(0).get("platform"));
		assertEquals("p15", TestSupport.server().favorites(PHONE).get(0).get("productId"));
		assertEquals(TestSupport.server().baseUrl() + "/img/p15-1.png",
				TestSupport.server().favorites(PHONE).get(0).get("imageUrl"));
		TestSupport.waitFor("blink reset", () -> !(a.actionButton.getBackground() instanceof AnimationDrawable));
		// After blinking, the background is replaced by a drawable created from the
		// rank_cool_blink resource.
		assertEquals(R.drawable.rank_cool_blink, shadowOf(a.actionButton.getBackground()).getCreatedFromResId());

		a.findViewById(R.id.header_collect).performClick();
		// The favourites screen is opened with record 0.
		assertEquals(0, next(a, MyCollectActivity.class).getIntExtra("record", -1));
	}

	@Test
	public void swipedPicturesKeepTheirPageThroughARelayout() {
		RankCoolListActivity a = products(1, 5);
		View pager = row(a, R.id.scrollView);
		for (int n = 0; n < 2; n++) {
			long t = SystemClock.uptimeMillis();
			// Each swipe runs from near the right edge to x = 10, moving one picture forward, so
			// two swipes land on the third picture, at index 2.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, 50, 0));
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 50, 0));
			TestSupport.pause(100); // the new indicator lays the row out again
		}
		View third = ((ViewGroup) row(a, R.id.imagesContainer)).getChildAt(2);
		// The third indicator dot has the focused background, so the page survived the relayouts
		// that the new indicator caused.
		assertEquals(R.drawable.page_indicator_focused, shadowOf(third.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aProductWithoutPicturesOpensAndIsFavouritedWithoutAnImage() {
		RankCoolListActivity a = products(1, 5);
		String url = TestSupport.server().baseUrl() + "/item/p20.html";
		// Inserts a product with an empty picture list at position 0 so that it becomes the first
		// row. The pause lets the list lay out again after notifyDataSetChanged.
		a.items.add(0, new SearchResult("p20", "无图商品", new ArrayList<String>(), "没有图片", false, url, "15.00"));
		a.adapter.notifyDataSetChanged();
		TestSupport.pause(100);
		tap(row(a, R.id.scrollView));
		Intent i = next(a, OtherWebviewActivity.class);
		assertEquals("p20", i.getStringExtra("productId"));
		// With no pictures, imageUrl is an empty string in the intent rather than absent.
		assertEquals("", i.getStringExtra("imageUrl"));

		TestSupport.loginAs(PHONE, "secret1");
		row(a, R.id.productOldPrice).performClick();
		TestSupport.waitFor("favourite", () -> TestSupport.server().favorites(PHONE).size() == 1);
		assertEquals("p20", TestSupport.server().favorites(PHONE).get(0).get("productId"));
		// The favourite is stored with an empty imageUrl as well.
		assertEquals("", TestSupport.server().favorites(PHONE).get(0).get("imageUrl"));
	}
}
