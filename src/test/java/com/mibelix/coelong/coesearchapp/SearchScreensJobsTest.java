/*
 * Runs each job of the two search result screens, SmartSearchActivity and StreetSearchActivity, on
 * both screens against the stub server. The package-level helpers open a screen the way its
 * callers do, wait for the n-th /product/search by counting server requests and watching the
 * screen's loading dialog, and compare drawables by resource id; SearchRulesTest reuses them.
 * Search numbers run on across a whole case, so each awaited count includes every earlier search
 * in it. The cases cover opening, editing and tags, sort tabs, the filter popup, paging, list and
 * grid switching, the price chart, favourites, product pages and the collection button.
 */
package com.mibelix.coelong.coesearchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibelix.coesearch.activity.OtherWebviewActivity;
import com.mibelix.coesearch.activity.VoiceActivity;
import com.mibelix.testsupport.TestSupport;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the two search result screens, each on both screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp")
public class SearchScreensJobsTest {
	/**
	 * Account that the favourite and collection cases log in with, using password secret6.
	 */
	private static final String PHONE = "13800000006";

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	/** Opens the smart search the way the home screen does and waits for the first page. */
	static SmartSearchActivity smart(String words) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartSearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("search", words);
		intent.putExtras(bundle);
		// Waiting for one more search than the server has already seen lets a case open this
		// screen after other searches have run.
		int n = TestSupport.server().count("/product/search") + 1;
		SmartSearchActivity a = Robolectric.buildActivity(SmartSearchActivity.class, intent).setup().get();
		awaitSearch(n, a.loadingDialog);
		return a;
	}

	/** Opens the street search as the brand screens ("brand") or the street words ("wandered") do. */
	static StreetSearchActivity street(String platform, String search, String word) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetSearchActivity.class);
		// platform "brand" gives the 品牌搜索 header and a keyword in brackets; "wandered" shows the
		// title extra as its header and puts the id w212 into the filter.
		intent.putExtra("platform", platform);
		intent.putExtra("searchW", word);
		intent.putExtra("search", search);
		intent.putExtra("id", "w212");
		intent.putExtra("title", "耳机街");
		// Same counting as in smart(), so a street screen opened after a smart one waits for its
		// own search.
		int n = TestSupport.server().count("/product/search") + 1;
		StreetSearchActivity a = Robolectric.buildActivity(StreetSearchActivity.class, intent).setup().get();
		awaitSearch(n, a.progressDialog);
		return a;
	}

	/** Waits for the n-th /product/search since the reset to be answered, and returns its parameters. */
	static Map<String, String> awaitSearch(int n, Dialog dialog) {
		// The count rises as soon as a request reaches the server; also requiring the dialog to be
		// hidden keeps the wait going while the screen still shows its loading state. If more than
		// n searches have passed, the parameters returned are those of the latest one.
		TestSupport.waitFor("search " + n, () -> TestSupport.server().count("/product/search") >= n && !dialog.isShowing());
		return TestSupport.server().lastRequest("/product/search");
	}

	static void click(Activity a, int id) {
		// performClick returns true only when a click listener ran, so a view without a handler
		// fails here.
		assertTrue(a.findViewById(id).performClick());
	}

	static TextView text(View parent, int id) {
		return (TextView) parent.findViewById(id);
	}

	static int resId(Drawable d) {
		// Robolectric records the resource a drawable was inflated from, which lets the cases
		// compare it with R.drawable ids.
		return shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void initialSearchShowsRowsTrendsAndHotKeywords() {
		SmartSearchActivity s = smart("耳机");
		Map<String, String> req = TestSupport.server().lastRequest("/product/search");
		assertEquals("wisdom", req.get("searchType"));
		assertEquals("耳机", req.get("keyword"));
		// Paging starts at 1, and the wisdom search adds one history chip for its one word.
		assertEquals("1", req.get("start"));
		assertEquals(3, s.products.size());
		assertEquals(1, s.historyContainer.getChildCount());
		assertTrue(s.keywordContainer.getChildCount() > 0);
		assertEquals(View.VISIBLE, s.keywordsPanelView.getVisibility());
		StreetSearchActivity t = street("brand", null, "耳机");
		assertEquals("品牌搜索", ((TextView) t.findViewById(R.id.effect_Header)).getText().toString());
		// The brand screen wraps its word in brackets before sending it.
		assertEquals("(耳机)", TestSupport.server().lastRequest("/product/search").get("keyword"));
		assertEquals("brand", TestSupport.server().lastRequest("/product/search").get("searchType"));
		assertTrue(t.linearList.getChildCount() > 0);
		assertEquals(View.VISIBLE, t.topView.getVisibility());
		// Gives the row icons time to load before the rows are read.
		TestSupport.pause(300);
		// p15 fell from 499 to 399, p16 never changed: rows show 跌 and 平 with their own icons.
		checkRows(s.productList, R.id.title, R.id.normalprice, R.id.vipprice, R.id.favoritetext, R.id.platformIcon);
		checkRows(s.productGrid, R.id.productName, R.id.gridNormalPrice, R.id.gridVipPrice, R.id.gridFavoriteText,
				R.id.gridPlatformIcon);
		checkRows(t.listView, R.id.productName_cheap, R.id.price_cheap, R.id.oldPrice_cheap, R.id.addCollectImage_cheap,
				R.id.platformImage_cheap);
		checkRows(t.gridView, R.id.titleView, R.id.priceView, R.id.orgPriceView, R.id.collectLabel, R.id.platformIconView);
	}

	@Test
	public void recycledFilterRowShowsAndHighlightsItsOwnPlatform() {
		SmartSearchActivity s = smart("耳机");
		click(s, R.id.shop_filter_buy);
		recycledFilterRow(s.filterPopup);
		StreetSearchActivity t = street("brand", null, "耳机");
		click(t, R.id.effect_textType);
		recycledFilterRow(t.pwTypes);
	}

	/** Row 0 ("全部", selected) scrolled away and its view reused for row 3, whose icon is loaded. */
	private static void recycledFilterRow(PopupWindow popup) {
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.filterinformportal_gvp);
		// Seven rows ("all" plus six platforms), with row 3's icon loaded, show that the platform
		// list and its images have arrived.
		TestSupport.waitFor("platform icons", () -> grid.getChildCount() == 7
				&& ((ImageView) grid.getChildAt(3).findViewById(R.id.platformicon)).getDrawable() != null);
		// Reuses row 0's view, which is selected and has a name, for row 3. The reused view must
		// show an empty name in black, a visible icon and the deselected background.
		View row = grid.getAdapter().getView(3, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals("", text(row, R.id.platformname).getText().toString());
		assertEquals(0xff000000, text(row, R.id.platformname).getCurrentTextColor());
		assertEquals(View.VISIBLE, row.findViewById(R.id.platformicon).getVisibility());
		assertEquals(R.drawable.filterdeselect, resId(row.findViewById(R.id.platformname).getBackground()));
	}

	private static void checkRows(AbsListView list, int title, int price, int orgPrice, int trend, int icon) {
		// A list or grid hidden behind the other view has no children until it is made visible.
		list.setVisibility(View.VISIBLE);
		// Three rows with row 2's icon loaded means every row has been drawn.
		TestSupport.waitFor("rows and icons", () -> list.getChildCount() == 3
				&& ((ImageView) list.getChildAt(2).findViewById(icon)).getDrawable() != null);
		String trends = "";
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertTrue(text(row, title).getText().toString().contains("耳机"));
			// Only the row priced ¥399.00 must show a struck-through original price of ¥599.00 and
			// 跌 with the down icon; the trends of all three rows together must still contain both
			// 平 and 跌.
			if (text(row, price).getText().toString().equals("¥399.00")) {
				assertEquals("¥599.00", text(row, orgPrice).getText().toString());
				assertTrue((text(row, orgPrice).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
				assertEquals("跌", text(row, trend).getText().toString());
				assertEquals(R.drawable.price_trend_down, resId(text(row, trend).getCompoundDrawables()[2]));
			}
			trends += text(row, trend).getText();
		}
		assertTrue(trends, trends.contains("平") && trends.contains("跌"));
	}

	@Test
	public void emptyResultShowsStatusText() {
		SmartSearchActivity s = smart("没有这种东西");
		assertEquals(View.VISIBLE, s.statusTextView.getVisibility());
		StreetSearchActivity t = street("wandered", "没有这种东西", "没有这种东西");
		assertEquals("耳机街", ((TextView) t.findViewById(R.id.effect_Header)).getText().toString());
		// The filter of the wandered search must carry the id extra, even when no products match.
		assertTrue(TestSupport.server().lastRequest("/product/search").get("filter").contains("\"wandered\":\"w212\""));
		assertEquals(View.VISIBLE, t.hintSearch.getVisibility());
	}

	@Test
	public void editedQueryIsSearchedAgain() {
		SmartSearchActivity s = smart("耳机");
		// Tapping the input shows the current query for editing and hides the history chips until
		// the new search returns.
		click(s, R.id.searchinput);
		assertEquals("耳机", s.searchInput.getText().toString());
		assertEquals(View.GONE, s.historyContainer.getVisibility());
		s.searchInput.setText("手机");
		click(s, R.id.search_btn);
		assertEquals("手机", awaitSearch(2, s.loadingDialog).get("keyword"));
		assertEquals(3, s.products.size());
		assertEquals(View.VISIBLE, s.historyContainer.getVisibility());
		StreetSearchActivity t = street("brand", null, "耳机");
		click(t, R.id.effect_edit);
		assertEquals("耳机", t.keywordEdit.getText().toString());
		t.keywordEdit.setText("手机");
		click(t, R.id.imgSearch);
		// The street screen opened as search 3, so its edited query is search 4.
		assertEquals("手机", awaitSearch(4, t.progressDialog).get("keyword"));
		assertEquals(3, t.products.size());
	}

	@Test
	public void removingATagSearchesTheRest() {
		SmartSearchActivity s = smart("耳机 降噪");
		// Space-separated words are sent joined as "first:+second".
		assertEquals("耳机:+降噪", TestSupport.server().lastRequest("/product/search").get("keyword"));
		s.historyContainer.getChildAt(0).performClick();
		// Removing the first chip leaves 降噪 as the only word searched, and one chip remains.
		assertEquals("降噪", awaitSearch(2, s.loadingDialog).get("keyword"));
		assertEquals(1, s.historyContainer.getChildCount());
		StreetSearchActivity t = street("wandered", "耳机 降噪", "耳机");
		assertEquals(2, t.linearListView.getChildCount());
		t.linearListView.getChildAt(0).performClick();
		assertEquals("降噪", awaitSearch(4, t.progressDialog).get("keyword"));
		assertEquals(1, t.linearListView.getChildCount());
		StreetSearchActivity b = street("brand", null, "花颜 面膜");
		assertEquals(2, b.linearListView.getChildCount());
		b.linearListView.getChildAt(1).performClick();
		// Searches 5 and 6 belong to the brand screen; removing chip 1 (面膜) sends 花颜 alone, with
		// no brackets.
		assertEquals("花颜", awaitSearch(6, b.progressDialog).get("keyword"));
	}

	@Test
	public void hotKeywordIsAddedAndSearched() {
		SmartSearchActivity s = smart("耳机");
		View chip = s.keywordContainer.getChildAt(0);
		chip.performClick();
		// The chip's tag holds its word, which is appended after ":+" and added as a second
		// history chip.
		assertEquals("耳机:+" + chip.getTag(), awaitSearch(2, s.loadingDialog).get("keyword"));
		assertEquals(2, s.historyContainer.getChildCount());
		StreetSearchActivity t = street("brand", null, "耳机");
		chip = t.linearList.getChildAt(0);
		chip.performClick();
		assertEquals("耳机:+" + chip.getTag(), awaitSearch(4, t.progressDialog).get("keyword"));
		assertEquals(2, t.linearListView.getChildCount());
	}

	@Test
	public void voiceWordsAreAddedAndSearched() {
		SmartSearchActivity s = smart("耳机");
		click(s, R.id.status_divide);
		voice(s, "降噪");
		assertEquals("耳机:+降噪", awaitSearch(2, s.loadingDialog).get("keyword"));
		StreetSearchActivity t = street("wandered", "耳机", "耳机");
		click(t, R.id.effect_voice);
		voice(t, "降噪");
		assertEquals("耳机:+降噪", awaitSearch(4, t.progressDialog).get("keyword"));
		assertEquals(2, t.linearListView.getChildCount());
	}

	private static void voice(Activity a, String words) {
		// The click before voice() must start VoiceActivity for a result with request code 2; the
		// reply is fed back with the words in its "search" extra.
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(VoiceActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);
		shadowOf(a).receiveResult(started.intent, 2, new Intent().putExtra("search", words));
	}

	@Test
	public void sortTabsResortAndSecondPriceTapFlipsOrder() {
		SmartSearchActivity s = smart("耳机");
		// Search 2 comes from the sell tab, which shows that this tap on the active tab sent
		// nothing.
		click(s, R.id.composite_sort_cool); // the active tab does not search again
		click(s, R.id.shop_sell_sort);
		assertTrue(awaitSearch(2, s.loadingDialog).get("filter").contains("\"sort\":\"sellSort,1\""));
		click(s, R.id.price_sort_highfreqency);
		assertTrue(awaitSearch(3, s.loadingDialog).get("filter").contains("\"sort\":\"priceSort,1\""));
		// Ascending price puts 129.00 first, with the up arrow; the second price tap sends
		// priceSort,0 and puts 699.00 first, with the down arrow.
		assertEquals("129.00", s.products.get(0).get("price"));
		TextView price = (TextView) s.findViewById(R.id.price_sort_highfreqency);
		assertEquals(R.drawable.arrow_up, resId(price.getCompoundDrawables()[2]));
		click(s, R.id.shop_price_sort_condis);
		assertTrue(awaitSearch(4, s.loadingDialog).get("filter").contains("\"sort\":\"priceSort,0\""));
		assertEquals("699.00", s.products.get(0).get("price"));
		assertEquals(R.drawable.arrow_down, resId(price.getCompoundDrawables()[2]));
		click(s, R.id.preferential_sort);
		assertTrue(awaitSearch(5, s.loadingDialog).get("filter").contains("\"sort\":\"preferentialSort,1\""));
		StreetSearchActivity t = street("brand", null, "耳机");
		// Tapping the active wisdom tab sends nothing, so the price tap is search 7, right after
		// the street screen's opening search 6.
		click(t, R.id.effect_textWisdom);
		click(t, R.id.effect_textPrice);
		assertTrue(awaitSearch(7, t.progressDialog).get("filter").contains("\"sort\":\"priceSort,1\""));
		price = (TextView) t.findViewById(R.id.effect_textPrice);
		assertEquals(R.drawable.search_parameter_up_down, resId(price.getCompoundDrawables()[2]));
		click(t, R.id.effect_textPrice);
		assertTrue(awaitSearch(8, t.progressDialog).get("filter").contains("\"sort\":\"priceSort,0\""));
		assertEquals("699.00", ((Map) t.products.get(0)).get("price"));
		assertEquals(R.drawable.search_parameter_down_up, resId(price.getCompoundDrawables()[2]));
		click(t, R.id.imgShape);
		assertTrue(awaitSearch(9, t.progressDialog).get("filter").contains("\"sort\":\"compositeSort,1\""));
		// Nine searches in all: 1 to 5 on the smart screen and 6 to 9 on the street screen, none
		// from the two active-tab taps.
		assertEquals(9, TestSupport.server().count("/product/search"));
	}

	@Test
	public void filterPopupSearchesWithPlatformDiscountAndPrice() {
		SmartSearchActivity s = smart("耳机");
		click(s, R.id.shop_filter_buy);
		filter(s.filterPopup, s.loadingDialog, 2);
		StreetSearchActivity t = street("brand", null, "耳机");
		click(t, R.id.effect_textType);
		filter(t.pwTypes, t.progressDialog, 4);
		// Row 0 ("全部") is drawn in color27 itself, not in the colour id read as a colour.
		GridView grid = (GridView) t.pwTypes.getContentView().findViewById(R.id.filterinformportal_gvp);
		assertEquals(0xff56ace8, text(grid.getChildAt(0), R.id.platformname).getCurrentTextColor());
	}

	private static void filter(PopupWindow popup, Dialog dialog, int n) {
		assertTrue(popup.isShowing());
		View root = popup.getContentView();
		GridView grid = (GridView) root.findViewById(R.id.filterinformportal_gvp);
		// The platforms come from /config/platform: "全部" plus six, their icons loaded.
		TestSupport.waitFor("platform icons", () -> grid.getAdapter().getCount() == 7 && grid.getChildCount() == 7
				&& ((ImageView) grid.getChildAt(3).findViewById(R.id.platformicon)).getDrawable() != null);
		assertEquals("", text(grid.getChildAt(3), R.id.platformname).getText().toString());
		// Platform row 3 becomes "jd", preferential adds discount 2,5, and the two range fields
		// give price 100,500; confirming must also close the popup.
		grid.performItemClick(grid.getChildAt(3), 3, 0);
		root.findViewById(R.id.preferential_sort).performClick();
		((TextView) root.findViewById(R.id.filter_range_start)).setText("100");
		((TextView) root.findViewById(R.id.filter_range_end)).setText("500");
		root.findViewById(R.id.filter_composite_button_confirm).performClick();
		String f = awaitSearch(n, dialog).get("filter");
		assertTrue(f, f.contains("\"platform\":\"jd\"") && f.contains("\"discount\":\"2,5\"") && f.contains("\"price\":\"100,500\""));
		assertFalse(popup.isShowing());
	}

	@Test
	public void filterPopupClosesWithoutSearching() {
		SmartSearchActivity s = smart("耳机");
		click(s, R.id.shop_filter_condis);
		s.filterPopup.getContentView().findViewById(R.id.smart_search_close_shop_filter).performClick();
		StreetSearchActivity t = street("brand", null, "耳机");
		// shop_filter_condis and imgType open the same popups as the filter buttons used
		// elsewhere.
		click(t, R.id.imgType);
		t.pwTypes.getContentView().findViewById(R.id.smart_search_close_shop_filter).performClick();
		TestSupport.pause(100);
		assertFalse(s.filterPopup.isShowing() || t.pwTypes.isShowing());
		// Only the two opening searches were sent, so closing a popup searches nothing.
		assertEquals(2, TestSupport.server().count("/product/search"));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		SmartSearchActivity s = smart("");
		// An empty query returns a full first page of 20.
		assertEquals(20, s.products.size());
		scrollToEnd(s.productList, 20);
		assertEquals("2", awaitSearch(2, s.loadingDialog).get("start"));
		assertEquals(40, s.products.size());
		s.toggleProductView();
		scrollToEnd(s.productGrid, 40);
		assertEquals("3", awaitSearch(3, s.loadingDialog).get("start"));
		// Page 3 adds only 2 more, for 42 in all.
		assertEquals(42, s.products.size());
		// Paging stops after the page that could hold the rest (42 hits: page 4).
		scrollToEnd(s.productGrid, 42);
		assertEquals("4", awaitSearch(4, s.loadingDialog).get("start"));
		scrollToEnd(s.productGrid, 42);
		TestSupport.pause(100);
		assertEquals(4, TestSupport.server().count("/product/search"));
		StreetSearchActivity t = street("brand", null, "服装");
		// The 服装 brand search returns 12 on its first page; page 2 is search 6, and a second
		// scroll to the end sends nothing more.
		assertEquals(12, t.products.size());
		scrollToEnd(t.listView, 12);
		assertEquals("2", awaitSearch(6, t.progressDialog).get("start"));
		scrollToEnd(t.listView, 12);
		TestSupport.pause(100);
		assertEquals(6, TestSupport.server().count("/product/search"));
		// The sale tab starts a new search (7), after which a scroll asks for page 2 again, so a
		// new sort restarts paging.
		click(t, R.id.effect_textSale);
		awaitSearch(7, t.progressDialog);
		scrollToEnd(t.gridView, 12);
		assertEquals("2", awaitSearch(8, t.progressDialog).get("start"));
	}

	private static void scrollToEnd(AbsListView list, int rows) {
		// Calls the list's own scroll listener directly: onScroll with all rows visible out of
		// rows, then the idle state, as the screens expect after a fling ends at the bottom.
		AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
		l.onScroll(list, 0, rows, rows);
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void toggleSwitchesListAndGridAndTopButtonScrollsUp() {
		SmartSearchActivity s = smart("");
		// back_top switches between list and grid, and the toggle button's icon shows the view it
		// would switch to.
		click(s, R.id.back_top);
		assertEquals(View.VISIBLE, s.productGrid.getVisibility());
		assertEquals(View.GONE, s.productList.getVisibility());
		assertEquals(R.drawable.line_top_icon, resId(s.viewToggleButton.getDrawable()));
		click(s, R.id.back_top);
		assertEquals(View.VISIBLE, s.productList.getVisibility());
		assertEquals(R.drawable.grid_top_icon, resId(s.viewToggleButton.getDrawable()));
		// Pauses sit around the click so the selection and the scroll settle before the position
		// is read.
		s.productList.setSelection(15);
		TestSupport.pause(50);
		click(s, R.id.back_bottom);
		TestSupport.pause(50);
		assertEquals(0, s.productList.getFirstVisiblePosition());
		StreetSearchActivity t = street("brand", null, "服装");
		// img_topView switches the street screen to its grid, and scroll_top then returns it to
		// position 0.
		click(t, R.id.img_topView);
		assertEquals(View.VISIBLE, t.gridView.getVisibility());
		assertEquals(R.drawable.line_top_icon, resId(t.imgTopView.getDrawable()));
		t.gridView.setSelection(10);
		TestSupport.pause(50);
		click(t, R.id.scroll_top);
		TestSupport.pause(50);
		assertEquals(0, t.gridView.getFirstVisiblePosition());
	}

	@Test
	public void detailAreaShowsThePriceChartUntilClosed() {
		SmartSearchActivity s = smart("耳机");
		// On the smart screen, the chart popup also closes on a touch on popupRoot, as well as
		// through its close button.
		chart(s, s.productList, R.id.itemarea, () -> s.chartPopup, () -> s.popupContent);
		s.popupRoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(s.chartPopup.isShowing());
		s.toggleProductView();
		chart(s, s.productGrid, R.id.gridItemArea, () -> s.chartPopup, () -> s.popupContent);
		StreetSearchActivity t = street("brand", null, "耳机");
		chart(t, t.listView, R.id.badge_cheap, () -> t.popupShape, () -> t.linearShape);
		StreetSearchActivity.toggleListMode(t);
		chart(t, t.gridView, R.id.scrollButton, () -> t.popupShape, () -> t.linearShape);
	}

	private static void chart(Activity a, AbsListView list, int area, java.util.function.Supplier<PopupWindow> popup,
			java.util.function.Supplier<LinearLayout> content) {
		// Each tap on a detail area must fetch /product/price exactly once.
		int before = TestSupport.server().count("/product/price");
		TestSupport.waitFor("rows", () -> list.getChildCount() == 3);
		assertTrue(list.getChildAt(1).findViewById(area).performClick());
		// The suppliers read the popup and content fields at the moment of each check, not when
		// chart() is called.
		TestSupport.waitFor("chart", () -> popup.get().isShowing() && content.get().getChildCount() > 0);
		assertEquals(before + 1, TestSupport.server().count("/product/price"));
		popup.get().getContentView().findViewById(R.id.popup_close).performClick();
		assertFalse(popup.get().isShowing());
	}

	@Test
	public void favouriteNeedsLoginThenFliesAndServerRefusalIsShown() {
		SmartSearchActivity s = smart("耳机");
		TestSupport.waitFor("rows", () -> s.productList.getChildCount() == 3);
		s.productList.getChildAt(0).findViewById(R.id.favorite).performClick();
		// Not logged in, the tap only shows a toast and stores nothing.
		assertEquals("还没有登录哦", ShadowToast.getTextOfLatestToast());
		TestSupport.loginAs(PHONE, "secret6");
		StreetSearchActivity t = street("brand", null, "耳机");
		TestSupport.waitFor("rows", () -> t.listView.getChildCount() == 3);
		// Drawing the rows adds nothing.
		TestSupport.pause(200);
		assertEquals(0, TestSupport.server().favorites(PHONE).size());
		favourite(s, s.productList.getChildAt(0).findViewById(R.id.favorite), s.emptyHintView, s.backButton, R.drawable.backbtn);
		// Favourites record the screen's platform: wisdom here and brand for the street screen.
		assertEquals("wisdom", TestSupport.server().favorites(PHONE).get(0).get("platform"));
		s.toggleProductView();
		TestSupport.waitFor("cells", () -> s.productGrid.getChildCount() == 3);
		// Grid cell 0 is the same product just stored from the list, so the server answers 该商品已收藏
		// and stores nothing.
		s.productGrid.getChildAt(0).findViewById(R.id.starcollect).performClick();
		TestSupport.waitFor("refusal", () -> "该商品已收藏".equals(ShadowToast.getTextOfLatestToast()));
		favourite(t, t.listView.getChildAt(1).findViewById(R.id.login_cheap), t.clearButton, t.backButton,
				R.drawable.street_back_selector);
		assertEquals("brand", TestSupport.server().favorites(PHONE).get(0).get("platform"));
		StreetSearchActivity.toggleListMode(t);
		TestSupport.waitFor("cells", () -> t.gridView.getChildCount() == 3);
		favourite(t, t.gridView.getChildAt(2).findViewById(R.id.collectButton), t.clearButton, t.backButton,
				R.drawable.street_back_selector);
	}

	private static void favourite(Activity a, View button, View flyer, View target, int restored) {
		int before = TestSupport.server().favorites(PHONE).size();
		button.performClick();
		// The count must grow by exactly one before the animation check starts.
		TestSupport.waitFor("favourite stored", () -> TestSupport.server().favorites(PHONE).size() == before + 1);
		// The icon flies to the collection button, which blinks and then gets its resting image back.
		TestSupport.waitFor("blink done", () -> flyer.getVisibility() == View.GONE
				&& target.getBackground() != null && resId(target.getBackground()) == restored);
	}

	@Test
	public void tappingAProductOpensItsPage() {
		SmartSearchActivity s = smart("耳机");
		page(s, s.productList, 1, "wisdom", s.products.get(1));
		page(s, s.productGrid, 2, "wisdom", s.products.get(2));
		StreetSearchActivity t = street("brand", null, "耳机");
		page(t, t.listView, 1, "brand", (Map) t.products.get(1));
		page(t, t.gridView, 2, "brand", (Map) t.products.get(2));
	}

	private static void page(Activity a, AdapterView<?> list, int position, String platform, Map product) {
		// Tapping position n must start OtherWebviewActivity with that product's URL, the screen's
		// platform, and the five product fields copied as extras.
		list.performItemClick(null, position, 0);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(product.get("productUrl"), started.getStringExtra("url"));
		assertEquals(platform, started.getStringExtra("platform"));
		for (String key : new String[] { "productId", "productName", "price", "orgPrice", "imageUrl" }) {
			assertEquals(key, product.get(key), started.getStringExtra(key));
		}
	}

	@Test
	public void collectionButtonOpensMyFavouritesWhenLoggedIn() {
		SmartSearchActivity s = smart("耳机");
		StreetSearchActivity t = street("brand", null, "耳机");
		click(s, R.id.back_modify_btn);
		// Not logged in, the collection button only shows a toast and starts nothing.
		assertEquals("你还没登录哦", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(s).getNextStartedActivity());
		TestSupport.loginAs(PHONE, "secret6");
		for (Activity a : new Activity[] { s, t }) {
			click(a, a == s ? R.id.back_modify_btn : R.id.effect_btnBack);
			Intent started = shadowOf(a).getNextStartedActivity();
			assertEquals(MyCollectActivity.class.getName(), started.getComponent().getClassName());
			// record 0 opens MyCollectActivity on favourites.
			assertEquals(0, started.getIntExtra("record", -1));
		}
	}

	@Test
	public void backButtonClosesTheScreen() {
		SmartSearchActivity s = smart("耳机");
		click(s, R.id.search_back);
		assertTrue(s.isFinishing());
		StreetSearchActivity t = street("brand", null, "耳机");
		click(t, R.id.btnBack);
		assertTrue(t.isFinishing());
	}

	@Test
	public void removingABrandWordAfterAddingATagSearchesTheTagsLeft() {
		StreetSearchActivity b = street("brand", null, "花颜 面膜");
		View chip = b.linearList.getChildAt(0);
		chip.performClick();
		// With a tag added, the brand words stay in brackets; removing 面膜 then sends 花颜 without
		// brackets, still followed by the tag.
		assertEquals("(花颜 面膜):+" + chip.getTag(), awaitSearch(2, b.progressDialog).get("keyword"));
		b.linearListView.getChildAt(1).performClick();
		assertEquals("花颜:+" + chip.getTag(), awaitSearch(3, b.progressDialog).get("keyword"));
	}

	@Test
	public void unreachableServerEndsTheLoadingAndIsShown() {
		SmartSearchActivity s = smart("耳机");
		StreetSearchActivity t = street("brand", null, "耳机");
		// Pointing coe.server at a loopback address makes the next searches fail to connect; both
		// loading dialogs must close and the error toast must show.
		System.setProperty("coe.server", "http://127.0.0.1:1");
		try {
			click(s, R.id.shop_sell_sort);
			click(t, R.id.effect_textSale);
			TestSupport.waitFor("failure shown", () -> !s.loadingDialog.isShowing() && !t.progressDialog.isShowing()
					&& "连接服务器出错".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Runs whether or not the wait succeeds, making the same call setUp makes.
			TestSupport.server();
		}
	}
}
