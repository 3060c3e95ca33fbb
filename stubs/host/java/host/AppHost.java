/*
 * Stand-in for the device that hosts the app, for a first look (not part of the normal test run): starts the
 * stub server, then runs the launcher activity under Robolectric and follows the screens it opens, printing
 * each one. Run with: mvn -q test -Dtest=AppHost
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibelix.testsupport.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {

	@Test
	public void run() throws Exception {
		System.out.println("[host] stub server at " + TestSupport.server().baseUrl());
		TestSupport.resetApp();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

		System.out.println("[host] first start");
		Activity screen = follow(launch);
		while (screen.getClass().getSimpleName().equals("WelcomeActivity")) {
			// Robolectric only records the intent that startActivity receives. Moving the paused
			// main looper's clock on by 2 s runs any posts due in that time at once, with no real
			// waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			screen = follow(shadowOf(app).getNextStartedActivity());
		}
		ViewPager pager = findPager(screen.getWindow().getDecorView());
		if (pager != null) {
			for (int i = 0; i < pager.getAdapter().getCount(); i++) {
				pager.setCurrentItem(i, false);
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("[host]   guide page " + (i + 1) + ": " + texts(shownPage(pager)));
			}
			System.out.println("[host]   tap the third page");
			shownPage(pager).performClick();
			screen = follow(shadowOf(app).getNextStartedActivity());
		}
		TestSupport.waitFor("the version check", () -> TestSupport.server().count("/config/version") == 1);
		TestSupport.pause(500);
		showDialog();

		System.out.println("[host] second start");
		screen = follow(launch);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		follow(shadowOf(app).getNextStartedActivity());
		System.out.println("[host] done");
	}

	private static Activity follow(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// Each screen is built straight from its intent and brought to the resumed state, but the
		// screen before it is never paused, stopped or finished, as Android would do on a device
		// when a new activity starts.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("[host] screen " + type.getSimpleName() + ": "
				+ texts(activity.getWindow().getDecorView()));
		return activity;
	}

	private static void showDialog() {
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			View message = dialog.findViewById(android.R.id.message);
			System.out.println("[host]   dialog: "
					+ (message != null ? texts(message) : texts(dialog.getWindow().getDecorView())));
		}
	}

	private static View shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return pager;
	}

	private static ViewPager findPager(View view) {
		if (view instanceof ViewPager) {
			return (ViewPager) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text.length() > 0) {
				out.add(text.toString().replace('\n', ' '));
			} else if (hint != null) {
				out.add("[" + hint + "]");
			}
		} else if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
