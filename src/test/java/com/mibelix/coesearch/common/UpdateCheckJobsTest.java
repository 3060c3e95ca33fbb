/*
 * Robolectric tests for the app update check, started either by opening the home screen with the
 * welcome extra or by the version check in settings. installedVersion() sets the version code the
 * package manager reports, which decides whether the server's version counts as newer or forced.
 * An update shows an offer or a forced dialog, then a progress dialog while downloading, and
 * awaitInstaller() checks that the downloaded APK file is handed to the system installer. When
 * logged in on Wi-Fi, the download starts without asking.
 */
package com.mibelix.coesearch.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.MainActivity;
import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coelong.coesearchapp.SettingActivity;
import com.mibelix.testsupport.TestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpdateCheckJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
	}

	private void installedVersion(int code) {
		// Editing the mutable package info changes the version code the app reads for itself.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	private static void startHome() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// The welcome extra makes the home screen run its check at start.
		Robolectric.buildActivity(MainActivity.class, intent.putExtra("welcome", 1)).setup();
	}

	private static void checkFromSettings() {
		SessionManager.getInstance().init(RuntimeEnvironment.getApplication()); // done at launch
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.txt_version_check).performClick();
	}

	private Intent awaitInstaller() {
		Intent[] opened = new Intent[1];
		// The one-slot array lets the lambda keep the intent it takes, since
		// getNextStartedActivity() hands each started intent out only once.
		TestSupport.waitFor("the installer", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
		assertEquals("application/vnd.android.package-archive", opened[0].getType());
		// A non-empty file shows the download actually wrote data before the installer was opened.
		assertTrue(new File(opened[0].getData().getPath()).length() > 0);
		return opened[0];
	}

	@Test
	public void newerVersionAsksThenDownloadsAndHandsToTheInstaller() {
		startHome();
		TestSupport.waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The offer message begins with the prompt followed by the new version name 1.1.
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("检测到新版本，现在更新吗?\n\r1.1:"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the accepted offer show the progress dialog, which holds the
		// progress bar.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertNotNull(progress.findViewById(R.id.pb));
		assertTrue(awaitInstaller().getData().getPath().endsWith("/1.1"));
		// The progress dialog is closed once the download is handed on.
		assertFalse(progress.isShowing());
	}

	@Test
	public void silentDownloadWhenLoggedInOnWifi() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network together with a login selects the silent download, so no offer
		// dialog appears.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		TestSupport.loginAs("13800000006", "abc123");
		startHome();
		awaitInstaller();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void forcedUpdateShowsTheForcedDialogOnly() {
		// Installed version 0 makes the server's version a forced update, which shows its own
		// dialog and no toast.
		installedVersion(0);
		checkFromSettings();
		TestSupport.waitFor("the forced dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog forced = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) forced.findViewById(R.id.dlg_content)).getText().toString()
				.startsWith("部分功能只有最新版本方可使用"));
		assertNull(ShadowToast.getTextOfLatestToast());
		// Accepting the forced dialog goes straight to the progress dialog and the installer.
		forced.findViewById(R.id.dlg_positivebtn_click).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.pb));
		awaitInstaller();
	}

	@Test
	public void manualCheckWithNothingNewerSaysSo() {
		// Installed version 2 leaves nothing newer, so the manual check only toasts and opens no
		// dialog.
		installedVersion(2);
		checkFromSettings();
		TestSupport.waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
