/*
 * Robolectric tests for the two product screens, the web page view and the detail view, both
 * opened with an intent from product(). The URL and name in that intent carry an HTML entity, and
 * the screens are expected to decode it. The tests check the progress bar, browsing history, back
 * navigation, the like, dislike, favourite and share actions, and the toasts shown when logged out
 * or when a request fails. For the failure cases, ProDetailActivity's httpClient is swapped for
 * replying(...), and its count query is re-run by sending message 100 to its handler.
 */
package com.mibelix.coesearch.activity;

import static com.mibelix.coelong.coesearchapp.StreetJobsTest.replying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.MyCollectActivity;
import com.mibelix.coelong.coesearchapp.R;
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
public class ProductPageJobsTest {
	/**
	 * The login whose histories and favourites are read back from the server.
	 */
	private static final String PHONE = "13800000019";

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	/**
	 * The url contains &amp; and the name may as well, so every screen that shows or loads them
	 * must decode the entity to a plain &.
	 */
	private Intent product(Class<?> screen, String name, String price, String orgPrice) {
		return new Intent().setClassName("com.mibelix.coelong.coesearchapp", screen.getName())
				.putExtra("url", TestSupport.server().baseUrl() + "/p/7?a=1&amp;b=2").putExtra("platform", "index")
				.putExtra("productId", "p7").putExtra("productName", name).putExtra("price", price)
				.putExtra("orgPrice", orgPrice).putExtra("imageUrl", TestSupport.server().baseUrl() + "/img/p7.png");
	}

	private String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void productPageLoadsRecordsHistoryAndGoesBack() {
		TestSupport.loginAs(PHONE, "secret1");
		OtherWebviewActivity page = Robolectric.buildActivity(OtherWebviewActivity.class,
				product(OtherWebviewActivity.class, "T &amp; S", "59", "99")).setup().get();
		String url = TestSupport.server().baseUrl() + "/p/7?a=1&b=2";
		// The page loads the decoded URL, with &b=2 in place of &amp;b=2.
		assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
		android.webkit.WebViewClient client = shadowOf(page.webView).getWebViewClient();
		// The WebViewClient callbacks are invoked by hand. The progress bar is visible between
		// page start and page finish and hidden afterwards.
		client.onPageStarted(page.webView, url, null);
		assertEquals(View.VISIBLE, page.progressBar.getVisibility());
		client.onPageFinished(page.webView, url);
		assertEquals(View.GONE, page.progressBar.getVisibility());
		TestSupport.waitFor("history", () -> TestSupport.server().histories(PHONE).size() == 1);
		assertEquals("p7", TestSupport.server().histories(PHONE).get(0).get("productId"));
		// The history entry on the server stores the decoded URL.
		assertEquals(url, TestSupport.server().histories(PHONE).get(0).get("productUrl"));

		// With two history entries, the first back press moves the web view back a page instead of
		// closing. Only the second press, with nothing left to go back to, finishes the screen.
		shadowOf(page.webView).pushEntryToHistory(url);
		shadowOf(page.webView).pushEntryToHistory(url + "&c=3");
		page.findViewById(R.id.header_back).performClick();
		assertEquals(url, page.webView.getOriginalUrl());
		assertFalse(page.isFinishing());
		page.findViewById(R.id.header_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void productPageLoggedOutToasts() {
		Robolectric.buildActivity(OtherWebviewActivity.class, product(OtherWebviewActivity.class, "T", "1", "2")).setup();
		// Logged out, opening the page toasts at once that no history is recorded.
		assertEquals("尚未登录，无法记录至浏览记录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productDetailShowsCountsLikesFavouritesSharesAndOpens() {
		TestSupport.loginAs(PHONE, "secret1");
		ProDetailActivity d = Robolectric.buildActivity(ProDetailActivity.class,
				product(ProDetailActivity.class, "T &amp; S", "59", "99")).setup().get();
		assertEquals("T & S", text(d, R.id.detail_name));
		assertEquals("¥59", text(d, R.id.detail_price));
		assertEquals("¥99", text(d, R.id.detail_org_price));
		// The discount is price / orgPrice × 10 = 59 / 99 × 10 ≈ 5.96, which rounds to one decimal
		// as 6.0 and is shown as 6 because that decimal is zero.
		assertEquals("6 折", text(d, R.id.detail_discount));
		// The like and dislike counts load asynchronously and start at zero for this product.
		TestSupport.waitFor("counts", () -> text(d, R.id.detail_like).equals("赞  (0)"));
		TestSupport.waitFor("history", () -> TestSupport.server().histories(PHONE).size() == 1);

		d.findViewById(R.id.detail_like).performClick();
		TestSupport.waitFor("like", () -> text(d, R.id.detail_like).equals("赞  (1)"));
		assertEquals(1, TestSupport.server().praise("index", "p7"));
		d.findViewById(R.id.detail_dislike).performClick();
		// A second vote of either kind is refused by the server, so the dislike count stays at 0.
		TestSupport.waitFor("second vote refused", () -> "您已经评价过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("踩  (0)", text(d, R.id.detail_dislike));

		d.findViewById(R.id.detail_collect).performClick();
		TestSupport.waitFor("favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("T & S", TestSupport.server().favorites(PHONE).get(0).get("productName"));

		d.findViewById(R.id.detail_share).performClick();
		Intent share = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.startsWith(TestSupport.server().baseUrl() + "/p/7?a=1&b=2"));
		d.findViewById(R.id.detail_open).performClick();
		Intent open = shadowOf(d).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("p7", open.getStringExtra("productId"));
		d.findViewById(R.id.header_collect).performClick();
		Intent mine = shadowOf(d).getNextStartedActivity();
		assertEquals(MyCollectActivity.class.getName(), mine.getComponent().getClassName());
		// The favourites screen is opened with record 0, as it is from the rank and cool lists.
		assertEquals(0, mine.getIntExtra("record", -1));
	}

	@Test
	public void productDetailToastsRefusalsAndFailedRequests() {
		TestSupport.loginAs(PHONE, "secret1");
		ProDetailActivity d = Robolectric.buildActivity(ProDetailActivity.class,
				product(ProDetailActivity.class, "T", "59", "99")).setup().get();
		TestSupport.waitFor("counts", () -> text(d, R.id.detail_like).equals("赞  (0)"));
		// A refused count query carries no counts, only its message.
		d.httpClient = replying("{\"status\":1,\"message\":\"商品不存在\"}");
		// Message 100 makes the screen run its count query again, this time through the replacing
		// client.
		d.handler.sendEmptyMessage(100);
		TestSupport.waitFor("refusal", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A null reply stands for a failed request. The like action, the favourite action and the
		// count query all end in the same connection-error toast.
		d.httpClient = replying(null);
		for (Runnable r : new Runnable[] { () -> d.findViewById(R.id.detail_like).performClick(),
				() -> d.findViewById(R.id.detail_collect).performClick(), () -> d.handler.sendEmptyMessage(100) }) {
			// Clearing toasts first stops each wait from passing on the toast left over from the
			// previous action.
			ShadowToast.reset();
			r.run();
			TestSupport.waitFor("failure", () -> "连接服务器出错".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void productDetailRules() {
		// Logged out: every action that needs a user only toasts; a missing name does not throw.
		ProDetailActivity d = Robolectric.buildActivity(ProDetailActivity.class,
				product(ProDetailActivity.class, null, "100", "100")).setup().get();
		// When price equals orgPrice (100 / 100) the discount text is empty.
		assertEquals("", text(d, R.id.detail_discount));
		assertEquals("尚未登录，无法记录至浏览记录", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.detail_like).performClick();
		assertEquals("尚未登录，无效操作", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.header_collect).performClick();
		assertEquals("您尚未登录，无法查看", ShadowToast.getTextOfLatestToast());
		// The favourites button does not start any activity while logged out.
		assertEquals(null, shadowOf(d).getNextStartedActivity());
		// Discounts keep one decimal unless it is zero.
		d = Robolectric.buildActivity(ProDetailActivity.class, product(ProDetailActivity.class, "x", "95", "100"))
				.setup().get();
		// 95 / 100 × 10 = 9.5, so the decimal is kept.
		assertEquals("9.5 折", text(d, R.id.detail_discount));
	}

	@Test
	public void productDetailSharesTheLinkAsText() {
		ProDetailActivity d = Robolectric.buildActivity(ProDetailActivity.class, product(ProDetailActivity.class, "T", "1", "2"))
				.setup().get();
		d.findViewById(R.id.detail_share).performClick();
		Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared intent inside the chooser is typed text/plain.
		assertEquals("text/plain", share.getType());
	}
}
