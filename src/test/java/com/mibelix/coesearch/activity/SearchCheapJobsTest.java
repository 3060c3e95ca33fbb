/*
 * Robolectric tests that drive the discount search screen against the test server and check both
 * the requests it sends to the product search path and the product list and views it shows
 * afterwards. Each test opens the screen through start(), which waits for the first category's
 * first page of 20 products. The request-count helpers read how many search requests the server
 * has received, so an action can be judged by whether it sent a new one. searched() waits until
 * that count rises past a value taken before the action and the loading dialog has closed, which
 * marks the response as handled. With the looper paused, each asynchronous step is followed by a
 * wait on a condition rather than an immediate assertion.
 */
package com.mibelix.coesearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mibelix.coelong.coesearchapp.MyCollectActivity;
import com.mibelix.coesearch.R;
import com.mibelix.testsupport.TestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchCheapJobsTest {
	/**
	 * Server path whose request count and last request parameters the helpers read.
	 */
	private static final String SEARCH = "/product/search";
	/**
	 * Account used for logging in and for reading the favourites the server stored for it.
	 */
	private static final String PHONE = "13800000071";

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	/** Opens the screen as the home menu does; categories load and the first category's page 1 arrives. */
	private SearchCheapActivity start() {
		SearchCheapActivity a = Robolectric.buildActivity(SearchCheapActivity.class).setup().get();
		// Waiting for the dialog to close as well as for 20 products means the first page has been
		// handled before any test reads the list or counts requests.
		TestSupport.waitFor("first page", () -> a.products.size() == 20 && !a.loadingDialog.isShowing());
		return a;
	}

	/**
	 * Total search requests received so far, read before an action so that a new request can be
	 * detected.
	 */
	private static int count() {
		return TestSupport.server().count(SEARCH);
	}

	private static Map<String, String> request() {
		return TestSupport.server().lastRequest(SEARCH);
	}

	/**
	 * The caller passes the count read before its action; a higher count proves a request went
	 * out, and the closed dialog shows its reply was applied.
	 */
	private static void searched(SearchCheapActivity a, int before) {
		TestSupport.waitFor("search", () -> count() > before && !a.loadingDialog.isShowing());
	}

	/**
	 * Product ids in list order, so toString gives forms like "[p16, p15, p41]" that check both
	 * content and order.
	 */
	private static List<String> ids(SearchCheapActivity a) {
		List<String> ids = new ArrayList<String>();
		for (Map<String, String> p : a.products) {
			ids.add(p.get("productId"));
		}
		return ids;
	}

	/**
	 * The count is read after setting the text but before the click, so only the request sent by
	 * the click lets searched() return.
	 */
	private static String keywordSearch(SearchCheapActivity a, String text) {
		a.searchEdit.setText(text);
		int n = count();
		a.findViewById(R.id.search_button).performClick();
		searched(a, n);
		return ids(a).toString();
	}

	/**
	 * Resource id the drawable was built from, letting icons be compared by id instead of by
	 * pixels.
	 */
	private static int resId(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void categoriesBuildTabsAndEachTabSearchesItsRule() {
		SearchCheapActivity a = start();
		// Four category tabs; the first is highlighted in 0xff56ace8 and the other tabs'
		// indicators are hidden.
		assertEquals(4, a.categoryContainer.getChildCount());
		assertEquals("全部特惠", a.categoryTexts.get(0).getText().toString());
		assertEquals(0xff56ace8, a.categoryTexts.get(0).getCurrentTextColor());
		assertEquals(View.INVISIBLE, a.categoryIndicators.get(1).getVisibility());
		// The first page uses the first tab's rule with start 1.
		assertTrue(request().get("filter").contains("\"rule\":\"discount:0,9.9\""));
		assertEquals("1", request().get("start"));

		int n = count();
		// Clicking the second tab searches its own rule and moves the highlight and indicator to
		// that tab.
		a.categoryTexts.get(1).performClick();
		searched(a, n);
		assertTrue(request().get("filter").contains("\"rule\":\"discount:0,5\""));
		assertEquals("[p10]", ids(a).toString());
		assertEquals(0xff56ace8, a.categoryTexts.get(1).getCurrentTextColor());
		assertEquals(View.INVISIBLE, a.categoryIndicators.get(0).getVisibility());
	}

	@Test
	public void keywordSearchIgnoresBlankAndJoinsWords() {
		SearchCheapActivity a = start();
		// Tapping the box shows its cursor; a search made of spaces only must send nothing, so the
		// dialog stays hidden.
		a.searchEdit.performClick();
		assertTrue(a.searchEdit.isCursorVisible());
		a.searchEdit.setText("   ");
		a.findViewById(R.id.search_button).performClick();
		assertFalse(a.loadingDialog.isShowing());

		// Runs of spaces split the words, which are joined by ":+", so "耳机   降噪" is sent as
		// "耳机:+降噪" with searchType preferential and start 1.
		assertEquals("[p15, p41]", keywordSearch(a, "耳机   降噪"));
		assertEquals("耳机:+降噪", request().get("keyword"));
		assertEquals("preferential", request().get("searchType"));
		assertEquals("1", request().get("start"));
		assertFalse(a.searchEdit.isCursorVisible());
	}

	@Test
	public void voiceTextIsSearched() {
		SearchCheapActivity a = start();
		// The voice screen is started for a result with request code 2, and a reply made only of
		// spaces starts no search.
		a.findViewById(R.id.imageView_voice_input).performClick();
		IntentForResult voice = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(VoiceActivity.class.getName(), voice.intent.getComponent().getClassName());
		assertEquals(2, voice.requestCode);
		shadowOf(a).receiveResult(voice.intent, 2, new Intent().putExtra("search", "  "));
		assertFalse(a.loadingDialog.isShowing());

		a.findViewById(R.id.imageView_voice_input).performClick();
		voice = shadowOf(a).getNextStartedActivityForResult();
		int n = count();
		// A non-blank recognised text is put into the box and searched as the keyword.
		shadowOf(a).receiveResult(voice.intent, 2, new Intent().putExtra("search", "手机"));
		searched(a, n);
		assertEquals("手机", a.searchEdit.getText().toString());
		assertEquals("手机", request().get("keyword"));
		assertEquals("[p12, p13, p14]", ids(a).toString());
	}

	@Test
	public void sortTabsSearchAndPriceFlips() {
		SearchCheapActivity a = start();
		keywordSearch(a, "耳机");
		int n = count();
		// The price label sorts with direction 1; clicking the price arrow then flips it to 0,
		// reversing the order of the same three products and switching the label's right drawable
		// to price_low.
		a.findViewById(R.id.textView_price).performClick();
		searched(a, n);
		assertTrue(request().get("filter").contains("\"sort\":\"priceSort,1\""));
		assertEquals("[p16, p15, p41]", ids(a).toString());

		n = count();
		a.findViewById(R.id.imageView_price).performClick();
		searched(a, n);
		assertTrue(request().get("filter").contains("\"sort\":\"priceSort,0\""));
		assertEquals("[p41, p15, p16]", ids(a).toString());
		assertEquals(R.drawable.price_low, resId(((android.widget.TextView) a.findViewById(R.id.textView_price))
				.getCompoundDrawables()[2]));

		n = count();
		// Picking preferential sort shows its own arrow and hides the price arrow.
		a.findViewById(R.id.textView_preferential).performClick();
		searched(a, n);
		assertTrue(request().get("filter").contains("\"sort\":\"preferentialSort,1\""));
		assertEquals(View.VISIBLE, a.findViewById(R.id.imageView_preferential).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.imageView_price).getVisibility());

		n = count();
		a.findViewById(R.id.textView_composite).performClick();
		searched(a, n);
		assertTrue(request().get("filter").contains("\"sort\":\"compositeSort,1\""));
		// Clicking composite while it is already the active sort sends nothing, so the dialog
		// stays hidden.
		a.findViewById(R.id.textView_composite).performClick();
		assertFalse(a.loadingDialog.isShowing());
	}

	@Test
	public void filterPopupAppliesDiscountAndPriceOrClosesWithoutSearching() {
		SearchCheapActivity a = start();
		// The filter popup sets a discount choice and a price range; Apply closes it and searches
		// with both values while keeping composite sort.
		a.findViewById(R.id.textView_filter).performClick();
		assertTrue(a.filterPopup.isShowing());
		View popup = a.filterPopup.getContentView();
		popup.findViewById(R.id.textView_preferential).performClick();
		((EditText) popup.findViewById(R.id.editText_min_price)).setText("100");
		((EditText) popup.findViewById(R.id.editText_max_price)).setText("500");
		int n = count();
		popup.findViewById(R.id.button_apply).performClick();
		assertFalse(a.filterPopup.isShowing());
		searched(a, n);
		String filter = request().get("filter");
		assertTrue(filter, filter.contains("\"discount\":\"2,5\"") && filter.contains("\"price\":\"100,500\""));
		assertTrue(filter, filter.contains("\"sort\":\"compositeSort,1\""));
		for (Map<String, String> p : a.products) {
			double price = Double.parseDouble(p.get("price"));
			// Every returned product must lie within 100..500 and have price * 10 / orgPrice at
			// most 5, e.g. 250 against 500 gives 5.
			assertTrue(price >= 100 && price <= 500 && price * 10 / Double.parseDouble(p.get("orgPrice")) <= 5);
		}

		a.findViewById(R.id.imageView_filter).performClick();
		// This choice in the reopened popup removes the discount entry from the filter altogether.
		popup.findViewById(R.id.textView_apply_1).performClick();
		n = count();
		popup.findViewById(R.id.button_apply).performClick();
		searched(a, n);
		assertFalse(request().get("filter").contains("discount\":"));

		a.findViewById(R.id.textView_filter).performClick();
		assertTrue(a.filterPopup.isShowing());
		n = count();
		// The popup's clear icon closes it without searching, so the request count stays
		// unchanged.
		popup.findViewById(R.id.imageView_clear_keyword).performClick();
		assertFalse(a.filterPopup.isShowing());
		assertFalse(a.loadingDialog.isShowing());
		assertEquals(n, count());
	}

	@Test
	public void loadMoreAtEndOfListAndGridStopsAfterLastPage() {
		SearchCheapActivity a = start();
		AbsListView.OnScrollListener list = shadowOf(a.listView).getOnScrollListener();
		int n = count();
		// First visible 12 plus 8 visible reaches the total of 20, so the list is at its end; the
		// idle scroll state then requests page 2, which brings the list to 39 products.
		list.onScroll(a.listView, 12, 8, 20);
		list.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		searched(a, n);
		assertEquals("2", request().get("start"));
		assertEquals(39, a.products.size());

		a.findViewById(R.id.imageView_scroll_top).performClick();
		AbsListView.OnScrollListener grid = shadowOf(a.gridView).getOnScrollListener();
		n = count();
		// In the grid, 30 plus 9 reaches the total of 39; page 3 is requested but adds no
		// products.
		grid.onScroll(a.gridView, 30, 9, 39);
		grid.onScrollStateChanged(a.gridView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		searched(a, n);
		assertEquals("3", request().get("start"));
		assertEquals(39, a.products.size());
		// Once a page has added nothing, another idle at the end sends no request, so the dialog
		// stays hidden.
		grid.onScrollStateChanged(a.gridView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertFalse(a.loadingDialog.isShowing());
	}

	@Test
	public void listGridToggleAndScrollToTop() {
		SearchCheapActivity a = start();
		// The toggle swaps list and grid, and its icon names the other layout.
		a.layoutToggleButton.performClick();
		assertEquals(View.VISIBLE, a.gridView.getVisibility());
		assertEquals(View.GONE, a.listView.getVisibility());
		assertEquals(R.drawable.line_top_icon, resId(a.layoutToggleButton.getDrawable()));
		a.layoutToggleButton.performClick();
		assertEquals(View.VISIBLE, a.listView.getVisibility());
		assertEquals(View.GONE, a.gridView.getVisibility());
		assertEquals(R.drawable.grid_top_icon, resId(a.layoutToggleButton.getDrawable()));

		a.listView.setSelection(15);
		// The pause lets the list lay out before its position is read, here and after the
		// scroll-to-top click.
		TestSupport.pause(100);
		assertTrue(a.listView.getFirstVisiblePosition() > 0);
		a.scrollTopButton.performClick();
		TestSupport.pause(100);
		assertEquals(0, a.listView.getFirstVisiblePosition());
	}

	@Test
	public void productOpensInWebviewFromListAndGrid() {
		SearchCheapActivity a = start();
		// A list tap opens the web view with the tapped product's fields as extras.
		a.listView.performItemClick(a.listView.getChildAt(1), 1, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		Map<String, String> p = a.products.get(1);
		assertEquals(OtherWebviewActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(p.get("productUrl"), i.getStringExtra("url"));
		assertEquals(p.get("platform"), i.getStringExtra("platform"));
		assertEquals(p.get("productId"), i.getStringExtra("productId"));
		assertEquals(p.get("productName"), i.getStringExtra("productName"));
		assertEquals(p.get("price"), i.getStringExtra("price"));
		assertEquals(p.get("orgPrice"), i.getStringExtra("orgPrice"));
		assertEquals(p.get("imageUrl"), i.getStringExtra("imageUrl"));

		// A grid tap with a null view still works from the position and sends platform
		// preferential.
		a.gridView.performItemClick(null, 2, 0);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals("preferential", i.getStringExtra("platform"));
		assertEquals(a.products.get(2).get("productId"), i.getStringExtra("productId"));
	}

	@Test
	public void favouriteNeedsLoginThenFliesBlinksAndToastsRefusal() {
		SearchCheapActivity a = start();
		View collect = a.listView.getChildAt(0).findViewById(R.id.addCollectImage_cheap);
		collect.performClick();
		// Without a login the favourite icon only toasts.
		assertEquals("还没有登录哦", ShadowToast.getTextOfLatestToast());

		TestSupport.loginAs(PHONE, "secret1");
		collect.performClick();
		// After login the tap stores the favourite on the server and runs the flying icon, which
		// ends hidden and moved right, and then the blinking background on the left icon.
		TestSupport.waitFor("fly, then blink", () -> a.leftIcon.getBackground() instanceof AnimationDrawable);
		assertEquals(View.GONE, a.emptyIcon.getVisibility());
		assertTrue(((RelativeLayout.LayoutParams) a.emptyIcon.getLayoutParams()).leftMargin >= 32);
		Map<String, String> fav = TestSupport.server().favorites(PHONE).get(0);
		assertEquals(a.products.get(0).get("productId"), fav.get("productId"));
		assertEquals("preferential", fav.get("platform"));
		// After blinking, the left icon goes back to its rank_cool_blink resource.
		TestSupport.waitFor("icon reset", () -> resId(a.leftIcon.getBackground()) == R.drawable.rank_cool_blink);

		collect.performClick();
		// A second add of the same product is refused by the server and toasted, leaving one
		// favourite.
		TestSupport.waitFor("refusal", () -> "该商品已收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, TestSupport.server().favorites(PHONE).size());
	}

	@Test
	public void myFavouritesNeedsLogin() {
		SearchCheapActivity a = start();
		// My favourites toasts and opens nothing until logged in, then opens the favourites screen
		// with record 0.
		a.leftIcon.performClick();
		assertEquals("你还没登录哦", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		TestSupport.loginAs(PHONE, "secret1");
		a.leftIcon.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MyCollectActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("record", -1));
	}

	@Test
	public void backLeaves() {
		SearchCheapActivity a = start();
		a.findViewById(R.id.back_1).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void noHitsShowHintAndRefusedSearchIsToastedKeepingTheList() {
		SearchCheapActivity a = start();
		// An empty result shows the hint and a later search with hits hides it again.
		assertEquals("[]", keywordSearch(a, "不存在的商品"));
		assertEquals(View.VISIBLE, a.hintText.getVisibility());
		keywordSearch(a, "T恤");
		assertEquals(View.GONE, a.hintText.getVisibility());

		a.findViewById(R.id.textView_filter).performClick();
		View popup = a.filterPopup.getContentView();
		((EditText) popup.findViewById(R.id.editText_min_price)).setText("1\"");
		int n = count();
		popup.findViewById(R.id.button_apply).performClick();
		searched(a, n);
		assertEquals("筛选条件有误", ShadowToast.getTextOfLatestToast());
		assertEquals("[p01, p02, p03]", ids(a).toString());
	}

	@Test
	public void recycledRowsAndCellsFavouriteTheirOwnProduct() {
		SearchCheapActivity a = start();
		TestSupport.loginAs(PHONE, "secret1");
		View row = a.listAdapter.getView(0, null, a.listView);
		// A row built for position 0 is reused for position 5, so its favourite button must now
		// save product 5, not product 0.
		a.listAdapter.getView(5, row, a.listView).findViewById(R.id.addCollectImage_cheap).performClick();
		TestSupport.waitFor("list favourite", () -> TestSupport.server().favorites(PHONE).size() == 1);
		assertEquals(a.products.get(5).get("productId"), TestSupport.server().favorites(PHONE).get(0).get("productId"));

		View cell = a.gridAdapter.getView(1, null, a.gridView);
		a.gridAdapter.getView(8, cell, a.gridView).findViewById(R.id.addCollectImage_col).performClick();
		TestSupport.waitFor("grid favourite", () -> TestSupport.server().favorites(PHONE).size() == 2);
		// The same holds for a reused grid cell; index 0 here expects the newest favourite first.
		assertEquals(a.products.get(8).get("productId"), TestSupport.server().favorites(PHONE).get(0).get("productId"));
	}

	@Test
	public void failedSearchEndsLoadingAndIsToasted() {
		SearchCheapActivity a = start();
		// Pointing the server property at a failing path makes the next search fail; the dialog
		// shows at once and the failure closes it and toasts.
		System.setProperty("coe.server", TestSupport.server().baseUrl() + "/down");
		a.searchEdit.setText("T恤");
		a.findViewById(R.id.search_button).performClick();
		assertTrue(a.loadingDialog.isShowing());
		TestSupport.waitFor("failure", () -> !a.loadingDialog.isShowing());
		assertEquals("网络不给力啦，稍后再试嘛", ShadowToast.getTextOfLatestToast());
	}
}
