/*
 * Robolectric tests of the street screen, which loads a category grid from the server and links to
 * other screens. street() builds the screen and waits until the grid adapter holds four
 * categories. replying() builds a ServerClient that gives every request one fixed body, or a
 * connection failure for null; one test places it in the activity's private httpClient field
 * before onCreate runs. This checks that a refusal from the server and a failed request each show
 * a toast.
 */
package com.mibelix.coelong.coesearchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.ServerClient;
import android.widget.GridView;

import com.mibelix.coesearch.activity.LoginActivity;
import com.mibelix.coesearch.activity.RankCoolActivity;
import com.mibelix.coesearch.activity.StreetActivity2;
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
public class StreetJobsTest {
	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	private static StreetActivity street() {
		StreetActivity a = Robolectric.buildActivity(StreetActivity.class).setup().get();
		// The category request runs off the main thread, so the grid is read only after its
		// adapter holds all four entries.
		TestSupport.waitFor("categories", () -> a.gridView.getAdapter() != null && a.gridView.getAdapter().getCount() == 4);
		return a;
	}

	private static Intent next(StreetActivity a, Class<?> screen) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// A NullPointerException here means nothing was started.
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void categoriesOpenTheirTypesAndTheTabsNavigate() {
		StreetActivity a = street();
		assertEquals("家居", a.items.get(2).getTitle());
		((GridView) a.findViewById(R.id.street_category_grid)).performItemClick(null, 1, 1);
		Intent i = next(a, StreetActivity2.class);
		assertEquals("c2", i.getStringExtra("id"));
		assertEquals("数码", i.getStringExtra("name"));

		a.findViewById(R.id.street_user_ball).performClick();
		// The user ball returns to home with flags equal to CLEAR_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(a, MainActivity.class).getFlags());
		a.findViewById(R.id.street_rank_user).performClick();
		next(a, LoginActivity.class);
		// Before login the user button opens login; after loginAs it opens the user centre.
		TestSupport.loginAs("13800000084", "secret1");
		a.findViewById(R.id.street_rank_user).performClick();
		next(a, ManCenterActivity.class);
		a.findViewById(R.id.street_rank_cool).performClick();
		next(a, RankCoolActivity.class);
		// Opening the rank screen also finishes the street screen.
		assertTrue(a.isFinishing());
	}

	/** A client whose every request gets the given reply; null fails as an unreachable server does. */
	public static ServerClient replying(String body) {
		// Path, mode and arguments are ignored, so each request the activity makes gets the same
		// reply.
		return new ServerClient() {
			@Override
			public String request(String path, int mode, String... kv) throws Exception {
				if (body == null) {
					throw new java.net.ConnectException("Connection refused");
				}
				return body;
			}
		};
	}

	@Test
	public void aRefusalListingCategoriesOrAFailedRequestToasts() throws Exception {
		// Each case pairs a reply with the toast it should give: a body with status 1 shows its
		// own message even though it carries a category, and null shows the connection error text.
		for (String[] c : new String[][] { { "{\"status\":1,\"message\":\"暂停服务\",\"result\":"
				+ "[{\"id\":\"c1\",\"name\":\"服装\",\"imageUrl\":\"\"}]}", "暂停服务" }, { null, "连接服务器出错" } }) {
			ActivityController<StreetActivity> street = Robolectric.buildActivity(StreetActivity.class);
			// buildActivity creates the instance without running onCreate, so swapping the private
			// client before setup() makes the first request use the stub.
			java.lang.reflect.Field client = StreetActivity.class.getDeclaredField("httpClient");
			client.setAccessible(true);
			client.set(street.get(), replying(c[0]));
			street.setup();
			TestSupport.waitFor(c[1], () -> c[1].equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void backTwiceOnTheStreetLeavesTheApp() {
		TestSupport.backTwiceLeaves(street());
	}
}
