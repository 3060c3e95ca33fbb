/*
 * Robolectric tests that drive the brand screens over HTTP through TestSupport: the type tabs with
 * their brand grid, opening a brand search, following a brand by long press, and the
 * followed-brands list that unfollows and searches. Each test first calls TestSupport.server() and
 * resetApp(), then opens the brand screen through openBrands. It acts on views and checks toasts,
 * started intents and the records the server keeps for PHONE. Because the main looper is paused,
 * loads finish later, so every expectation on loaded data is polled with TestSupport.waitFor.
 */
package com.mibelix.coesearch.activity;

import static com.mibelix.coesearch.activity.RankJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.ServerClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coelong.coesearchapp.StreetSearchActivity;
import com.mibelix.coesearch.model.SearchItem;
import com.mibelix.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * In PAUSED looper mode posted work does not run inline, so anything that arrives after a network
 * reply has to be awaited rather than asserted at once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BrandJobsTest {
	/**
	 * The login used by the follow tests; the server's brand records are looked up by this number.
	 */
	private static final String PHONE = "13800000081";

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	/**
	 * setup() runs the activity through create, start and resume. The wait checks the adapter for
	 * null first because it is only attached once the first type's three brands have loaded.
	 */
	private BrandAttentionActivity openBrands() {
		BrandAttentionActivity a = Robolectric.buildActivity(BrandAttentionActivity.class).setup().get();
		TestSupport.waitFor("first type's brands", () -> a.brandGrid.getAdapter() != null
				&& a.brandGrid.getAdapter().getCount() == 3);
		return a;
	}

	/**
	 * Casts the adapter item to SearchItem, so it only works on grids whose adapter holds
	 * SearchItem objects.
	 */
	private static String title(GridView grid, int i) {
		return ((SearchItem) grid.getAdapter().getItem(i)).getTitle();
	}

	/**
	 * Calls the long-click listener directly with a null view and the position also passed as the
	 * id, so the listener must work from the position alone.
	 */
	private static void longPress(GridView grid, int i) {
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, i, i);
	}

	@Test
	public void typesBecomeTabsAndATabLoadsItsBrands() {
		BrandAttentionActivity a = openBrands();
		LinearLayout tabs = (LinearLayout) a.findViewById(R.id.contentLayout);
		assertEquals(4, tabs.getChildCount());
		TextView second = (TextView) tabs.getChildAt(1).findViewById(R.id.brandTabName);
		assertEquals("数码", second.getText().toString());
		// The first tab is drawn in the selected colour once types load, while its brands fill the
		// grid.
		assertEquals(0xff56ace8, ((TextView) tabs.getChildAt(0).findViewById(R.id.brandTabName)).getCurrentTextColor());
		assertEquals("北岸", title(a.brandGrid, 0));
		assertTrue(!a.loadingDialog.isShowing());

		second.performClick();
		TestSupport.waitFor("second type's brands", () -> "星讯".equals(title(a.brandGrid, 0)));
		assertEquals(3, a.brandGrid.getAdapter().getCount());
		// selectedBrand holds the chosen type's id, which is bt2 after the second tab is clicked.
		assertEquals("bt2", a.selectedBrand);
		assertEquals(0xff56ace8, second.getCurrentTextColor());
	}

	@Test
	public void tappingABrandOrSearchingOpensTheBrandSearch() {
		BrandAttentionActivity a = openBrands();
		a.brandGrid.performItemClick(null, 1, 1);
		Intent i = next(a, StreetSearchActivity.class);
		assertEquals("棉语", i.getStringExtra("searchW"));
		assertEquals("brand", i.getStringExtra("platform"));

		// With the search box still empty the button starts nothing.
		a.findViewById(R.id.searchButton).performClick();
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		((EditText) a.findViewById(R.id.popSearchEdit)).setText("青野");
		a.findViewById(R.id.searchButton).performClick();
		assertEquals("青野", next(a, StreetSearchActivity.class).getStringExtra("searchW"));
	}

	@Test
	public void longPressFollowsABrandOnceLoggedIn() {
		BrandAttentionActivity a = openBrands();
		longPress(a.brandGrid, 2);
		// Logged out, the refusal toast is shown synchronously, so no wait is needed here, unlike
		// the server-backed toasts below.
		assertEquals("你还没登录哦", ShadowToast.getTextOfLatestToast());

		TestSupport.loginAs(PHONE, "secret1");
		longPress(a.brandGrid, 2);
		TestSupport.waitFor("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// Position 2 of the first type's grid is brand b13, stored together with its type id bt1.
		assertEquals("b13", TestSupport.server().brands(PHONE).get(0).get("brandId"));
		assertEquals("bt1", TestSupport.server().brands(PHONE).get(0).get("typeId"));

		// Following the same brand again is refused and adds no second record.
		longPress(a.brandGrid, 2);
		TestSupport.waitFor("refusal", () -> "已关注该品牌".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, TestSupport.server().brands(PHONE).size());
	}

	@Test
	public void followedBrandsListSearchesAndUnfollows() throws Exception {
		BrandAttentionActivity a = openBrands();
		a.findViewById(R.id.brandAttentionCloseButton).performClick();
		assertEquals("你还没登录哦", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		String token = TestSupport.loginAs(PHONE, "secret1");
		for (String b : new String[] {"b11", "b12"}) {
			// Follows b11 and b12 straight through the client, in that order, so the list below
			// has two entries without going through the grid.
			new ServerClient().request("/brand/useradd", 0, "brandId", b, "typeId", "bt1", "operation", "add", "userToken", token);
		}
		a.findViewById(R.id.brandAttentionCloseButton).performClick();
		// The list screen is built from the intent the close button started, so it receives
		// whatever extras that button put in.
		BrandAttentionDelActivity del = Robolectric.buildActivity(BrandAttentionDelActivity.class,
				next(a, BrandAttentionDelActivity.class)).setup().get();
		TestSupport.waitFor("followed brands", () -> del.brandGrid.getAdapter() != null
				&& del.brandGrid.getAdapter().getCount() == 2);
		// b12 (棉语) comes before b11 (北岸), the reverse of the order in which they were followed.
		assertEquals("棉语", title(del.brandGrid, 0));

		longPress(del.brandGrid, 0);
		// Unfollowing removes the row from the grid, which drops from two entries to one, and
		// leaves only b11 on the server.
		TestSupport.waitFor("unfollowed", () -> del.brandGrid.getAdapter().getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("b11", TestSupport.server().brands(PHONE).get(0).get("brandId"));
		assertEquals("北岸", title(del.brandGrid, 0));

		// Tapping a followed brand searches for it and also finishes the list screen.
		del.brandGrid.performItemClick(null, 0, 0);
		Intent i = next(del, StreetSearchActivity.class);
		assertEquals("北岸", i.getStringExtra("searchW"));
		assertEquals("brand", i.getStringExtra("platform"));
		assertTrue(del.isFinishing());
	}
}
