/*
 * Pins the rules both search screens share: refiltering leaves out choices set back to "all" and
 * keeps a one-sided price, the price trend compares the current price with one history entry, the
 * price chart steps across a 30-day window, and a recycled row acts on the product it now shows.
 * Each case opens SmartSearchActivity and StreetSearchActivity through the helpers in
 * SearchScreensJobsTest and runs the same input through both. Search numbers passed to awaitSearch
 * count every search sent during the case, so the street screen's numbers carry on from the smart
 * screen's.
 */
package com.mibelix.coelong.coesearchapp;

import static com.mibelix.coelong.coesearchapp.SearchScreensJobsTest.awaitSearch;
import static com.mibelix.coelong.coesearchapp.SearchScreensJobsTest.click;
import static com.mibelix.coelong.coesearchapp.SearchScreensJobsTest.resId;
import static com.mibelix.coelong.coesearchapp.SearchScreensJobsTest.smart;
import static com.mibelix.coelong.coesearchapp.SearchScreensJobsTest.street;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibelix.testsupport.TestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The filter, price trend, chart and recycled-row rules the two search screens rest on. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp")
public class SearchRulesTest {
	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	@Test
	public void filtersSetBackToAllAreLeftOutAndOneSidedPriceIsKept() {
		// Search 1 is the opening search and the price tab makes search 2, so the refilter is
		// search 3; the street screen opens as search 4 and refilters as search 5.
		SmartSearchActivity s = smart("耳机");
		click(s, R.id.price_sort_highfreqency);
		awaitSearch(2, s.loadingDialog);
		click(s, R.id.shop_filter_buy);
		assertEquals("{\"sort\":\"compositeSort,1\",\"price\":\"100,\"}", refilter(s.filterPopup, s.loadingDialog, 3));
		StreetSearchActivity t = street("wandered", "耳机", "耳机");
		click(t, R.id.effect_textType);
		assertEquals("{\"sort\":\"compositeSort,1\",\"wandered\":\"w212\",\"price\":\"100,\"}",
				refilter(t.pwTypes, t.progressDialog, 5));
	}

	/**
	 * Picks platform row 3 and then row 0 (all), taps sell sort and then composite, and sets only
	 * a start price of 100. The expected filter therefore has compositeSort,1 and "100," with no
	 * platform key, and the wandered screen also adds its id w212.
	 */
	private static String refilter(PopupWindow popup, android.app.Dialog dialog, int n) {
		View root = popup.getContentView();
		GridView grid = (GridView) root.findViewById(R.id.filterinformportal_gvp);
		grid.performItemClick(null, 3, 0);
		grid.performItemClick(null, 0, 0);
		root.findViewById(R.id.shop_sell_sort).performClick();
		root.findViewById(R.id.filter_composite_button_text).performClick();
		// The composite button must show the selected background and the sell-sort button the
		// plain one after switching back.
		assertEquals(R.drawable.filter_select_bg, resId(root.findViewById(R.id.filter_composite_button_text).getBackground()));
		assertEquals(R.drawable.filter_commnent, resId(root.findViewById(R.id.shop_sell_sort).getBackground()));
		((TextView) root.findViewById(R.id.filter_range_start)).setText("100");
		root.findViewById(R.id.filter_composite_button_confirm).performClick();
		return awaitSearch(n, dialog).get("filter");
	}

	@Test
	public void trendComparesThePriceWithTheLastEarlierOne() {
		SmartSearchActivity s = smart("没有这种东西");
		StreetSearchActivity t = street("brand", null, "没有这种东西");
		// The current price is always 10.00. Entries 9.00 then 20 give 涨, so the first entry is
		// the one compared; 10.01 gives 跌; 10.001 counts as unchanged (平); an empty price or an
		// empty history also gives 平.
		String[][] cases = { { "[{\"price\":\"9.00\"},{\"price\":\"20\"}]", "涨" }, { "[{\"price\":\"10.01\"}]", "跌" },
				{ "[{\"price\":\"10.001\"}]", "平" }, { "[{\"price\":\"\"}]", "平" }, { "[]", "平" } };
		int[] icons = { R.drawable.price_trend_up, R.drawable.price_trend_down, R.drawable.price_trend_flat };
		for (String[] c : cases) {
			Map<String, String> product = new HashMap<>();
			product.put("price", "10.00");
			product.put("priceHistory", c[0]);
			// Each case is inserted at index 0, so position 0 always holds the product just built.
			s.products.add(0, product);
			t.products.add(0, product);
			TextView a = new TextView(s);
			TextView b = new TextView(t);
			s.showPriceTrend(0, a);
			StreetSearchActivity.showPriceTrend(t, 0, b);
			// The icon is picked by the trend word's place in "涨跌平": up, down or flat.
			int icon = icons["涨跌平".indexOf(c[1])];
			assertEquals(c[0], c[1], a.getText().toString());
			assertEquals(c[0], c[1], b.getText().toString());
			assertEquals(icon, resId(a.getCompoundDrawables()[2]));
			assertEquals(icon, resId(b.getCompoundDrawables()[2]));
		}
	}

	@Test
	public void chartHoldsEachPriceUntilItChangedAndStopsAtThirtyDays() {
		SmartSearchActivity s = smart("没有这种东西");
		StreetSearchActivity t = street("brand", null, "没有这种东西");
		// Oldest first, as /product/price answers: 40, 6 and 5 days ago, and today.
		String history = "[" + record(9.0, 40) + "," + record(12.0, 6) + "," + record(8.0, 5) + "," + record(10.0, 0) + "]";
		s.buildPriceChart(history, "10.00");
		StreetSearchActivity.buildPriceHistory(t, history, "10.00");
		// Both screens must produce the same x and y series; series 0 of each list is a double
		// array.
		for (List[] xy : new List[][] { { s.chartXValues, s.chartYValues }, { t.historyXs, t.historyYs } }) {
			assertArrayEquals(new double[] { 0, 24, 25, 26, 30 }, (double[]) xy[0].get(0), 0);
			assertArrayEquals(new double[] { 12, 12, 8, 10, 10 }, (double[]) xy[1].get(0), 0);
		}
		s.buildPriceChart("[]", "7.5");
		// With no history, the chart is a flat line at the current price: 7.5 at both ends.
		assertArrayEquals(new double[] { 7.5, 7.5 }, (double[]) s.chartYValues.get(0), 0);
	}

	private static String record(double price, int daysAgo) {
		// 86400000L makes the product long: 40 days is 3,456,000,000 ms, which would overflow an
		// int.
		Date day = new Date(System.currentTimeMillis() - daysAgo * 86400000L);
		// Each record carries the price and a yyyy-MM-dd day under the key "data".
		return "{\"price\":\"" + price + "\",\"data\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(day) + "\"}";
	}

	@Test
	public void recycledRowsActOnTheProductTheyNowShow() {
		TestSupport.loginAs("13800000016", "secret16");
		SmartSearchActivity s = smart("耳机");
		StreetSearchActivity t = street("brand", null, "耳机");
		// The view built for row 0 is passed as the convert view for row 2, so the favourite tap
		// must store product 2 and not product 0; the grid and street rows repeat this with other
		// positions.
		favourite(s.listAdapter.getView(2, s.listAdapter.getView(0, null, s.productList), s.productList), R.id.favorite,
				s.products.get(2));
		favourite(s.gridAdapter.getView(1, s.gridAdapter.getView(0, null, s.productGrid), s.productGrid), R.id.starcollect,
				s.products.get(1));
		favourite(t.listAdapter.getView(0, t.listAdapter.getView(1, null, t.listView), t.listView), R.id.login_cheap,
				(Map) t.products.get(0));
	}

	private static void favourite(View row, int button, Map product) {
		// The newest favourite is read back from index 0 and must match the product the reused row
		// now shows.
		int before = TestSupport.server().favorites("13800000016").size();
		row.findViewById(button).performClick();
		TestSupport.waitFor("favourite", () -> TestSupport.server().favorites("13800000016").size() == before + 1);
		assertEquals(product.get("productId"), TestSupport.server().favorites("13800000016").get(0).get("productId"));
	}

	@Test
	public void chartStopsAtAChangeThatLiesBeforeDayZero() {
		SmartSearchActivity s = smart("没有这种东西");
		StreetSearchActivity t = street("brand", null, "没有这种东西");
		// Changes 20 days back and 15 days before that: the older one is off the chart.
		String history = "[" + record(8.0, 35) + "," + record(12.0, 20) + "]";
		s.buildPriceChart(history, "10.00");
		StreetSearchActivity.buildPriceHistory(t, history, "10.00");
		for (List[] xy : new List[][] { { s.chartXValues, s.chartYValues }, { t.historyXs, t.historyYs } }) {
			assertArrayEquals(new double[] { 0, 10, 11, 30 }, (double[]) xy[0].get(0), 0);
			assertArrayEquals(new double[] { 12, 12, 10, 10 }, (double[]) xy[1].get(0), 0);
		}
	}
}
