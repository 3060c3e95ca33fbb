/*
 * Robolectric tests of login, registration, password reset and help against the stub server, with
 * the main looper paused. Screens are opened the way the app opens them: next() takes the intent
 * an activity started and builds the target from it. click() taps a view, then waits until the
 * latest toast matches the expected text, so local checks and server replies are both checked
 * through toasts. SMS codes are read from the server, and countdowns end by moving the looper
 * clock past 60 seconds.
 */
package com.mibelix.coesearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.internal.AppUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.AccountActivity;
import com.mibelix.coelong.coesearchapp.ManCenterActivity;
import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coelong.coesearchapp.WelcomeActivity;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Log in, register, reset a forgotten password and help, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountEntryTest {
	private static final String PHONE = "13800000005";
	private StubServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		TestSupport.resetApp();
		// The session is bound to the application so it can save and restore the login.
		SessionManager.getInstance().init(RuntimeEnvironment.getApplication());
	}

	private static void click(Activity a, int id, String toast) {
		a.findViewById(id).performClick();
		// A toast seen earlier with the same text also matches, so loops call ShadowToast.reset
		// before each click.
		TestSupport.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the started screen from its own intent so it gets the extras the app set.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void waitForSms(String phone) {
		TestSupport.waitFor("sms code", () -> server.lastSmsCode(phone) != null);
	}

	/** The code request's reply (whose result may carry the code) stays out of the log. */
	private static void assertCodeReplyNotLogged() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// String.valueOf guards a null message; any log line with a result key fails the test.
			assertFalse(item.msg, String.valueOf(item.msg).contains("\"result\""));
		}
	}

	@Test
	public void logsInAndStaysLoggedInAfterRestart() {
		// The server stores the digest that AppUtils makes, so the app must send that digest for
		// the login to match.
		server.createAccount(PHONE, AppUtils.digestPassword("abc123"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.loginButton, "请输入手机号");
		// The spaces around the phone are trimmed; the saved phone shown on the next login screen
		// has none.
		login.phoneEdit.setText(" " + PHONE + " ");
		click(login, R.id.loginButton, "请输入密码");
		login.passwordEdit.setText("abc999");
		// Each failure is toasted in order: missing phone, then missing password, then the
		// server's wrong-password refusal.
		click(login, R.id.loginButton, "密码错误");
		login.passwordEdit.setText("abc123");
		login.findViewById(R.id.loginButton).performClick();
		TestSupport.waitFor("logged in", () -> SessionManager.getInstance().isLoggedIn());
		TestSupport.waitFor("user centre", () -> login.isFinishing());
		ManCenterActivity centre = next(login, ManCenterActivity.class);
		assertEquals(PHONE, ((TextView) centre.findViewById(R.id.txt_man_name)).getText().toString());

		// a restart: no session in memory, the saved login is renewed at launch
		TestSupport.resetApp();
		server.createAccount(PHONE, AppUtils.digestPassword("abc123"));
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		TestSupport.waitFor("auto login", () -> SessionManager.getInstance().isLoggedIn());
		// The renewed session holds the server's current token for the phone.
		assertEquals(server.tokenOf(PHONE), SessionManager.getInstance().getToken());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(PHONE, again.phoneEdit.getText().toString());
	}

	@Test
	public void registersWithSmsCodeAndOpensUserCentre() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.registerButon).performClick();
		RegisterActivity reg = next(login, RegisterActivity.class);
		reg.phoneEdit.setText(PHONE);
		reg.findViewById(R.id.tv_verify_code).performClick();
		// The send button locks at once, before the server replies.
		assertFalse(reg.canSendCode);
		waitForSms(PHONE);
		TestSupport.waitFor("countdown", () -> reg.verifyCodeText.getText().toString().contains("秒"));
		assertCodeReplyNotLogged();
		// A tap during the countdown sends no second request, so the server counts one.
		reg.findViewById(R.id.tv_verify_code).performClick();
		assertEquals(1, server.count("/user/getvalidcode"));
		// Moving the clock 61 seconds ends the 60-second countdown, unlocks the button and hides
		// the countdown text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(reg.canSendCode);
		assertEquals(View.INVISIBLE, reg.verifyCodeText.getVisibility());

		reg.codeEdit.setText(server.lastSmsCode(PHONE));
		// The password is trimmed before hashing; the server hash equals the digest of abc123.
		reg.passwordEdit.setText(" abc123 ");
		reg.findViewById(R.id.btn_register).performClick();
		TestSupport.waitFor("registered", () -> reg.isFinishing());
		assertEquals(ManCenterActivity.class.getName(),
				shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		// Registering also finishes the login screen below it.
		assertTrue(login.isFinishing());
		assertEquals(AppUtils.digestPassword("abc123"), server.passwordHashOf(PHONE));
		assertEquals(server.tokenOf(PHONE), SessionManager.getInstance().getToken());
	}

	@Test
	public void resetsForgottenPasswordWithSmsCode() {
		server.createAccount(PHONE, AppUtils.digestPassword("abc123"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgetButton).performClick();
		ForgetActivity forget = next(login, ForgetActivity.class);
		forget.phoneEdit.setText(PHONE);
		forget.findViewById(R.id.getValidCodeButton).performClick();
		waitForSms(PHONE);
		TestSupport.waitFor("countdown", () -> !forget.canSendCode);
		assertCodeReplyNotLogged();
		forget.newPasswordEdit.setText("xyz789");
		// Picks a code that differs from the real one: if the server sent 000000, 111111 is
		// entered.
		forget.codeEdit.setText("000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
		click(forget, R.id.settingButton, "验证码错误");
		// A refused reset leaves the stored hash as it was.
		assertEquals(AppUtils.digestPassword("abc123"), server.passwordHashOf(PHONE));
		forget.codeEdit.setText(server.lastSmsCode(PHONE));
		click(forget, R.id.settingButton, "密码重置成功，请妥善保管");
		assertEquals(AppUtils.digestPassword("xyz789"), server.passwordHashOf(PHONE));
		next(forget, LoginActivity.class);
		assertTrue(forget.isFinishing());
		// The countdown still runs after the screen finishes and unlocks the button after 61
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(forget.canSendCode);
	}

	@Test
	public void phoneChecksAndServerRefusals() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(reg, R.id.tv_verify_code, "请输入手机号");
		// Ten digits, a leading 2, and a space before ten digits all fail the local format check,
		// so no request is sent.
		for (String phone : new String[] { "1380000000", "23800000005", " 1380000000" }) {
			ShadowToast.reset();
			reg.phoneEdit.setText(phone);
			click(reg, R.id.tv_verify_code, "请输入正确的手机号码");
		}
		assertEquals(0, server.count("/user/getvalidcode"));
		server.createAccount(PHONE, AppUtils.digestPassword("abc123"));
		reg.phoneEdit.setText(PHONE);
		// A phone that is already registered is refused by the server, and the button stays
		// unlocked.
		click(reg, R.id.tv_verify_code, "该手机号已注册");
		assertTrue(reg.canSendCode);

		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		click(forget, R.id.getValidCodeButton, "手机号不能为空");
		forget.phoneEdit.setText("1380000000");
		click(forget, R.id.getValidCodeButton, "请输入正确的手机号");
		forget.phoneEdit.setText("13900000009");
		click(forget, R.id.getValidCodeButton, "该手机号未注册");
		assertTrue(forget.canSendCode);
		// Two requests in total: the register refusal above and the unregistered reset here.
		assertEquals(2, server.count("/user/getvalidcode"));

		// a wrong SMS code is refused by the server and shown
		reg.phoneEdit.setText("13900000009");
		reg.codeEdit.setText("000000");
		reg.passwordEdit.setText("abc123");
		click(reg, R.id.btn_register, "验证码错误");
		// The wrong code creates no account, so no hash is stored.
		assertEquals(null, server.passwordHashOf("13900000009"));
	}

	@Test
	public void passwordRulesOnRegisterAndReset() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The first tap clears the terms agreement, and registering is blocked until it is ticked
		// again.
		reg.findViewById(R.id.textView_agree).performClick();
		click(reg, R.id.btn_register, "请先同意使用条款");
		reg.findViewById(R.id.textView_agree).performClick();
		click(reg, R.id.btn_register, "请输入密码");
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		// The length rule allows 6 to 16 characters, so 5 and 17 fail; a password of only digits
		// or only letters fails as too simple.
		String[][] rules = { { "abc12", "请输入6-16位数字加字符的密码" }, { "abcdefghij1234567", "请输入6-16位数字加字符的密码" },
				{ "123456", "密码过于简单,请输入6-16位数字加字符的密码" }, { "abcdef", "密码过于简单,请输入6-16位数字加字符的密码" } };
		for (String[] rule : rules) {
			ShadowToast.reset();
			reg.passwordEdit.setText(rule[0]);
			click(reg, R.id.btn_register, rule[1]);
			ShadowToast.reset();
			forget.newPasswordEdit.setText(rule[0]);
			click(forget, R.id.settingButton, rule[1]);
		}
		// Every rule fails locally on both screens, so no register or reset request reaches the
		// server.
		assertEquals(0, server.count("/user/register") + server.count("/user/resetpwd"));
	}

	@Test
	public void helpShowsServerPageElseBuiltInText() {
		TestSupport.loginAs(PHONE, "abc123");
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.txt_account_help).performClick();
		Activity help = next(account, HelpActivaty.class);
		// With no help text loaded yet, help shows the built-in text and hides the web view.
		assertEquals(View.VISIBLE, help.findViewById(R.id.webScrollview).getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.webView).getVisibility());
		help.findViewById(R.id.backButton).performClick();
		assertTrue(help.isFinishing());

		SessionManager.getInstance().fetchHelpText();
		// After fetchHelpText stores an address, help loads the server's help page in the web view
		// instead.
		TestSupport.waitFor("help address", () -> SessionManager.getInstance().helpText.length() > 0);
		account.findViewById(R.id.txt_account_help).performClick();
		help = next(account, HelpActivaty.class);
		assertEquals(View.GONE, help.findViewById(R.id.webScrollview).getVisibility());
		assertEquals(server.baseUrl() + "/help.html",
				shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		assertNotEquals(View.GONE, help.findViewById(R.id.webView).getVisibility());
	}
}
