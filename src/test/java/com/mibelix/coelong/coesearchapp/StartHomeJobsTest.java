/*
 * Robolectric tests drive the launch splash and the home screen against the stub server, then
 * check which activity each gesture or tap starts. The main looper is paused, so queued and
 * delayed work runs only when a test idles it or waits. Each test starts from the fresh server and
 * app state that setUp creates, and builds its own home screen with home(). next() takes the next
 * started activity from the application's queue, and assertOpened checks that the activity is the
 * one expected.
 */
package com.mibelix.coelong.coesearchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.zxing.client.android.CaptureActivity;
import com.mibelix.coesearch.activity.BrandAttentionActivity;
import com.mibelix.coesearch.activity.LeadActivity;
import com.mibelix.coesearch.activity.LoginActivity;
import com.mibelix.coesearch.activity.RankActivity;
import com.mibelix.coesearch.activity.RankCoolActivity;
import com.mibelix.coesearch.activity.SearchCheapActivity;
import com.mibelix.coesearch.activity.VoiceActivity;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.testsupport.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartHomeJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// The app is reset after the server is obtained, so each test begins with no session and a
		// first-run state.
		TestSupport.resetApp();
	}

	private static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Intent next() {
		// Reads from the application shadow rather than one activity, so this also sees starts
		// made by other activities; it returns null once the queue is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void assertOpened(Class<?> screen, Intent intent) {
		assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
		// Compares class names, because the intent carries a component name and not a Class.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private static Intent afterSplash() {
		// With the looper paused, the splash's delayed start runs only when the clock moves; two
		// seconds of idling releases it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next();
	}

	@Test
	public void launchShowsGuideOnFirstRunAndHomeAfter() {
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The first launch loads platforms and help text into SessionManager; the test waits for
		// both before moving the splash on.
		TestSupport.waitFor("platforms and help text", () -> !SessionManager.getInstance().platforms.isEmpty()
				&& !SessionManager.getInstance().helpText.isEmpty());
		// A first run with no saved account makes no login request.
		assertEquals(0, server.count("/user/login"));
		// On the first run the splash opens the guide and finishes itself.
		assertOpened(LeadActivity.class, afterSplash());
		assertTrue(first.isFinishing());

		// The second launch in the same app state opens home instead of the guide.
		WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent main = afterSplash();
		assertOpened(MainActivity.class, main);
		// The extra defaults to 0 here, so a value of 1 shows that the splash set it.
		assertEquals(1, main.getIntExtra("welcome", 0));
		assertTrue(second.isFinishing());
	}

	@Test
	public void layoutListenersPlaceTheMenusOnTheRing() {
		MainActivity a = home();
		// Layout listeners run on the main looper, so it is idled before the positions are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.logoView.getHeight() * 2, a.orbitSize);
		assertTrue(a.orbitSize > 0);
		RelativeLayout.LayoutParams[] btn = new RelativeLayout.LayoutParams[3];
		android.widget.Button[] buttons = { a.menu1Btn, a.menu2Btn, a.menu3Btn };
		android.widget.TextView[] labels = { a.menu1Lbl, a.menu2Lbl, a.menu3Lbl };
		for (int i = 0; i < 3; i++) {
			btn[i] = (RelativeLayout.LayoutParams) buttons[i].getLayoutParams();
			assertEquals(btn[i].leftMargin, buttons[i].getLeft());
			RelativeLayout.LayoutParams lbl = (RelativeLayout.LayoutParams) labels[i].getLayoutParams();
			// Each label sits 10 px to the right of its button: a button with leftMargin 40 and
			// width 80 puts its label at 130.
			assertEquals(btn[i].leftMargin + buttons[i].getWidth() + 10, lbl.leftMargin);
		}
		// The middle button is centred on centerX: with centerX 360 and width 100, its leftMargin
		// is 310.
		assertEquals(a.centerX - a.menu2Btn.getWidth() / 2, btn[1].leftMargin);
		assertEquals(btn[0].leftMargin, btn[2].leftMargin);
		// The outer two buttons share one left margin left of the middle, and the tops rise from
		// the first to the third, so the three form an arc.
		assertTrue(btn[0].leftMargin < btn[1].leftMargin);
		assertTrue(btn[0].topMargin < btn[1].topMargin && btn[1].topMargin < btn[2].topMargin);
	}

	@Test
	public void searchBoxOpensSmartSearchWithTheTrimmedText() {
		MainActivity a = home();
		a.searchEdit.setText("   ");
		a.findViewById(R.id.btn_search).performClick();
		// Text of spaces only is treated as empty, and nothing starts.
		assertNull(next());
		a.searchEdit.setText("  耳机 ");
		a.findViewById(R.id.btn_search).performClick();
		Intent search = next();
		assertOpened(SmartSearchActivity.class, search);
		assertEquals("耳机", search.getStringExtra("search"));
		// After the search starts, the box is cleared.
		assertEquals("", a.searchEdit.getText().toString());
	}

	@Test
	public void voiceResultOpensSmartSearch() {
		MainActivity a = home();
		a.findViewById(R.id.btn_voice).performClick();
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		// Request code 2 marks the voice request; the result below is sent back under that same
		// code.
		assertEquals(2, asked.requestCode);
		assertOpened(VoiceActivity.class, next());
		shadowOf(a).receiveResult(asked.intent, 2, new Intent().putExtra("search", "手机"));
		Intent search = next();
		assertOpened(SmartSearchActivity.class, search);
		assertEquals("手机", search.getStringExtra("search"));

		// A blank spoken result starts nothing.
		shadowOf(a).receiveResult(asked.intent, 2, new Intent().putExtra("search", " "));
		assertNull(next());
	}

	@Test
	public void scanResultIsToasted() {
		MainActivity a = home();
		// The scanner is primed with a code, so building it with the request's intent gives a
		// result without a camera.
		CaptureActivity.queueCode("6901234567892");
		a.findViewById(R.id.btn_scan).performClick();
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, asked.requestCode);
		assertOpened(CaptureActivity.class, next());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, asked.intent.getFlags());
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
		// The scanner's own result code and intent are passed back to home, which shows the
		// scanned text in a toast.
		shadowOf(a).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("6901234567892", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menusTiltThenOpenTheirScreens() {
		MainActivity a = home();
		// Menu 2 is clicked on its label, not its button, yet its button is the one that tilts.
		int[] clicked = { R.id.btn_menu1, R.id.txt_menu2, R.id.btn_menu3 };
		android.widget.Button[] tilted = { a.menu1Btn, a.menu2Btn, a.menu3Btn };
		Class<?>[] screens = { SearchCheapActivity.class, BrandAttentionActivity.class, RankActivity.class };
		for (int i = 0; i < 3; i++) {
			a.findViewById(clicked[i]).performClick();
			assertNotNull(tilted[i].getAnimation());
			// Nothing starts on the click itself; the screen opens only after the tilt, so the
			// test waits for it.
			assertNull(next());
			Intent[] opened = new Intent[1];
			TestSupport.waitFor("menu " + (i + 1), () -> (opened[0] = next()) != null);
			assertOpened(screens[i], opened[0]);
		}
	}

	@Test
	public void bottomBarOpensStreetRankAndLoginOrUserCentre() {
		MainActivity a = home();
		a.findViewById(R.id.btn_street).performClick();
		assertOpened(StreetActivity.class, next());
		a.findViewById(R.id.btn_rank).performClick();
		assertOpened(RankCoolActivity.class, next());
		a.findViewById(R.id.tv_right_nav).performClick();
		assertOpened(LoginActivity.class, next());
		TestSupport.loginAs("13800000005", "abc123");
		a.findViewById(R.id.tv_right_nav).performClick();
		Intent centre = next();
		assertOpened(ManCenterActivity.class, centre);
		// Only when logged in does the user button go to the user centre, and the flags must equal
		// CLEAR_TOP exactly.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, centre.getFlags());
	}

	/**
	 * Sends a down, a move to the midpoint and an up at x 310, 10 ms apart, so the touch handler
	 * sees a vertical swipe from fromY to toY.
	 */
	private static void fling(Activity a, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 310, fromY, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 310, (fromY + toY) / 2, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 310, toY, 0));
	}

	@Test
	public void onlyAFlingUpOpensToday() {
		MainActivity a = home();
		// Y grows downward, so 100 to 400 is a downward swipe and must start nothing.
		fling(a, 100, 400);
		assertNull(next());
		fling(a, 400, 100);
		assertOpened(TodayActivity.class, next());
		// Today opens with a slide in from the right and a slide out to the left.
		assertEquals(R.anim.activity_slide_in_from_right, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.activity_slide_out_to_left, shadowOf(a).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void backOnceHintsAndTwiceLeavesTheApp() {
		TestSupport.backTwiceLeaves(home());
	}
}
