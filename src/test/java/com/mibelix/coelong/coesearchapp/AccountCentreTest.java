/*
 * Robolectric tests run in paused-looper mode against a stub server, each starting from a reset
 * app logged in as PHONE. They drive the user centre, avatar change, account screen, password
 * change, settings and feedback screens by clicking views and dialog buttons. Where work runs off
 * the main thread they wait for a toast text or a server-side state before asserting, and they
 * check the screens opened through the next started intent. Server state is read back through the
 * stub, such as tokens, stored heads, password digests, request counts and feedback rows.
 */
package com.mibelix.coelong.coesearchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.internal.AppUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.coesearch.activity.LoginActivity;
import com.mibelix.coesearch.activity.RankCoolActivity;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.testsupport.TestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** User centre, avatar, account screen, change password, settings and feedback, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountCentreTest {
	private static final String PHONE = "13800000006";
	private StubServer server;

	/**
	 * Runs before each test, so every test starts with cleared app state and a live login for
	 * PHONE.
	 */
	@Before
	public void setUp() {
		server = TestSupport.server();
		TestSupport.resetApp();
		TestSupport.loginAs(PHONE, "abc123");
	}

	private static <T extends Activity> T start(Class<T> type) {
		// setup takes the activity through create, start and resume, so listeners and any initial
		// loads are already in place.
		return Robolectric.buildActivity(type).setup().get();
	}

	private static Intent opened(Activity from, Class<?> type) {
		// Takes the next started intent off the shadow's queue, so each call checks exactly one
		// navigation, in the order the clicks happened.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void click(Activity a, int id, String toast) {
		// Clearing first means an older toast with the same text cannot satisfy the wait.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		TestSupport.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void dialogButton(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		// The short pause gives work started by the button time to run before the test asserts.
		TestSupport.pause(50);
	}

	@Test
	public void userCentreRowsAndLinksOpenTheirScreens() {
		ManCenterActivity centre = start(ManCenterActivity.class);
		ListView list = centre.findViewById(R.id.list_options);
		// The centre's option list has five rows, clicked below in order with the screen each one
		// is expected to open.
		assertEquals(5, list.getCount());
		Class<?>[] targets = { StreetActivity.class, RankCoolActivity.class, MyCollectActivity.class,
				MyCollectActivity.class, SettingActivity.class };
		for (int i = 0; i < 5; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			Intent intent = opened(centre, targets[i]);
			// Rows 2 and 3 both open MyCollectActivity and differ only in the record extra: 1 for
			// row 2 and 0 for row 3.
			if (i == 2 || i == 3) {
				assertEquals(i == 2 ? 1 : 0, intent.getIntExtra("record", -1));
			}
		}
		centre.findViewById(R.id.btn_street).performClick();
		// The street button must use CLEAR_TOP so it goes back to an existing street screen rather
		// than stacking a new one.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opened(centre, StreetActivity.class).getFlags());
		centre.findViewById(R.id.btn_rank).performClick();
		opened(centre, RankCoolActivity.class);
		centre.findViewById(R.id.btn_changa).performClick();
		opened(centre, AccountActivity.class);
		centre.findViewById(R.id.btn_man_back).performClick();
		assertTrue(centre.isFinishing());

		// with an empty token the user centre logs in again with the saved login
		SessionManager.getInstance().saveLogin("", PHONE, AppUtils.digestPassword("abc123"), "");
		start(ManCenterActivity.class);
		TestSupport.waitFor("token", () -> SessionManager.getInstance().getToken().length() > 0);
		// The token obtained by the automatic login must be the one the server issued for PHONE.
		assertEquals(server.tokenOf(PHONE), SessionManager.getInstance().getToken());
	}

	@Test
	public void changesAvatarFromCameraAndKeepsLogin() {
		ManCenterActivity centre = start(ManCenterActivity.class);
		centre.findViewById(R.id.img_man_avatar).performClick();
		// Item 1 of the avatar dialog is the camera choice, which must start a capture for result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is told to write its picture to the centre's avatarFile path.
		assertEquals(centre.avatarFile.getPath(), ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(centre).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		// The crop result carries the bitmap under the "data" extra, which triggers saving and
		// uploading the avatar.
		shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		TestSupport.waitFor("head stored", () -> SessionManager.getInstance().getHead().length() > 0);
		assertEquals(server.headOf(PHONE), SessionManager.getInstance().getHead());
		// The cropped photo must also have been written to avatarFile.
		assertTrue(new File(centre.avatarFile.getPath()).length() > 0);

		// the new head does not end the saved login
		SessionManager.getInstance().init(centre.getApplicationContext());
		assertTrue(SessionManager.getInstance().hasSavedLogin());

		// a refused upload is toasted
		SessionManager.getInstance().logout();
		TestSupport.waitFor("logged out", () -> server.tokenOf(PHONE) == null);
		// Replaying the same crop result after the server dropped the token must produce the
		// "please log in" refusal toast.
		shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		TestSupport.waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void accountScreenLogsOutAfterConfirm() {
		ManCenterActivity centre = start(ManCenterActivity.class);
		AccountActivity account = start(AccountActivity.class);
		account.findViewById(R.id.txt_account_pass).performClick();
		opened(account, ChangePassActivity.class);
		account.findViewById(R.id.btn_account_logout).performClick();
		// The negative button cancels, so the login is kept; the neutral button below confirms the
		// logout.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(SessionManager.getInstance().isLoggedIn());
		account.findViewById(R.id.btn_account_logout).performClick();
		dialogButton(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(SessionManager.getInstance().isLoggedIn());
		opened(account, LoginActivity.class);
		// Confirming logout finishes both the account screen and the user centre below it and
		// opens the login screen.
		assertTrue(account.isFinishing() && centre.isFinishing());
		TestSupport.waitFor("server logout", () -> server.tokenOf(PHONE) == null);
	}

	@Test
	public void changesPasswordThenLogsOut() {
		ManCenterActivity centre = start(ManCenterActivity.class);
		AccountActivity account = start(AccountActivity.class);
		ChangePassActivity change = start(ChangePassActivity.class);
		change.oldPassEdit.setText("abc999");
		change.newPassEdit.setText("xyz789");
		// A wrong old password returns the server's error text in the toast; only the retry with
		// the right password succeeds.
		click(change, R.id.btn_change_pass_submit, "密码修改出错了,请重新修改!原密码错误");
		change.oldPassEdit.setText("abc123");
		click(change, R.id.btn_change_pass_submit, "密码修改成功,请小心保管哦！");
		// The server stores the digest of the new password, and a successful change also ends the
		// session and closes all three screens.
		assertEquals(AppUtils.digestPassword("xyz789"), server.passwordHashOf(PHONE));
		assertFalse(SessionManager.getInstance().isLoggedIn());
		opened(change, LoginActivity.class);
		assertTrue(change.isFinishing() && account.isFinishing() && centre.isFinishing());
	}

	@Test
	public void changePasswordRules() {
		ChangePassActivity change = start(ChangePassActivity.class);
		click(change, R.id.btn_change_pass_submit, "请输入原始密码");
		change.oldPassEdit.setText("abc123");
		click(change, R.id.btn_change_pass_submit, "请输入新密码");
		// Each pair is a new password and the toast it must produce: spaces, 17 characters, digits
		// only and letters only are each rejected.
		String[][] rules = { { " abc12 ", "请输入6-16位数字加字符的密码" }, { "abcdefghij1234567", "请输入6-16位数字加字符的密码" },
				{ "123456", "密码过于简单,请输入6-16位数字加字符的密码" }, { "abcdef", "密码过于简单,请输入6-16位数字加字符的密码" } };
		for (String[] rule : rules) {
			change.newPassEdit.setText(rule[0]);
			click(change, R.id.btn_change_pass_submit, rule[1]);
		}
		// None of the rejected inputs may reach the change-password endpoint.
		assertEquals(0, server.count("/user/changepwd"));
		change.findViewById(R.id.btn_change_pass_back).performClick();
		assertTrue(change.isFinishing());
	}

	@Test
	public void settingsKeepSwitchesAndClearCache() throws Exception {
		SettingActivity settings = start(SettingActivity.class);
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.txt_version_update)).getText().toString());
		// The wifi switch starts in the on state.
		assertEquals(R.drawable.btn_btn_slip_on, shadowOf(settings.wifiUpdateButton.getBackground()).getCreatedFromResId());
		settings.wifiUpdateButton.performClick();
		settings.downloadOn3GButton.performClick();
		settings.downloadOn3GButton.performClick();
		// One click turns the wifi switch off; the two clicks on the 3G switch return it to its
		// starting state.
		assertEquals(R.drawable.btn_btn_slip_off, shadowOf(settings.wifiUpdateButton.getBackground()).getCreatedFromResId());
		SettingActivity again = start(SettingActivity.class);
		// A fresh screen reads the saved values, which shows that the switches are stored and not
		// just drawn.
		assertFalse(again.wifiUpdate);
		assertTrue(again.downloadOn3G);
		assertEquals(R.drawable.btn_btn_slip_off, shadowOf(again.wifiUpdateButton.getBackground()).getCreatedFromResId());
		again.downloadOn3GButton.performClick();
		// One more click saves false for the 3G switch, which a new screen then reads back.
		assertFalse(start(SettingActivity.class).downloadOn3G);

		File cached = new File(AppUtils.getImageCacheDir(settings), "x.png");
		// A file placed in the image cache directory must be deleted by the clear-cache dialog's
		// confirm button.
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.txt_option_caches).performClick();
		dialogButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("清除完成！", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		settings.findViewById(R.id.btn_setting_back).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void sendsFeedbackFromAccountScreen() {
		AccountActivity account = start(AccountActivity.class);
		account.findViewById(R.id.txt_account_feedback).performClick();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
				opened(account, FeedbackActivity.class)).setup().get();
		click(feedback, R.id.btn_feedback_submit, "你的意见很宝贵喔，写点什么吧");
		feedback.contentEdit.setText("希望多些商城");
		click(feedback, R.id.btn_feedback_submit, "交个朋友吧，留个QQ或邮箱嘛");
		// While content or contact is missing, nothing is sent to the server.
		assertEquals(0, server.feedback().size());
		feedback.contactEdit.setText("a@b.c");
		click(feedback, R.id.btn_feedback_submit, "您的意见已记录在案，谢谢支持");
		// After a successful send both fields are cleared.
		assertEquals("", feedback.contentEdit.getText().toString());
		assertEquals("", feedback.contactEdit.getText().toString());
		assertEquals(PHONE, server.feedback().get(0).get("phone"));
		assertEquals("希望多些商城", server.feedback().get(0).get("content"));
		feedback.findViewById(R.id.btn_feedback_back).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void avatarThatCannotBeSavedIsNotUploaded() {
		ManCenterActivity centre = start(ManCenterActivity.class);
		// The parent directory does not exist, so saving the avatar file fails.
		centre.avatarFile = new File(centre.getCacheDir(), "missing/head.png");
		Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		ShadowToast.reset();
		// A cropped photo is passed straight to onActivityResult, without going through the dialog
		// and camera.
		centre.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		TestSupport.waitFor("failure", () -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
		// The extra pause gives any late upload time to happen before the count is checked.
		TestSupport.pause(200);
		assertEquals(0, server.count("/user/headupload"));
	}
}
