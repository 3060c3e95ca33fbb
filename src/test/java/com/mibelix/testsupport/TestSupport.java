package com.mibelix.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.internal.AppUtils;

import com.mibelix.coesearch.common.SessionManager;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Shared test support: the stub server, a fresh app between tests, waiting for background work while the
 * main looper runs (Robolectric PAUSED mode), and a logged-in user.
 */
public final class TestSupport {
	private static final long STEP_MS = 20;
	private static StubServer server;

	private TestSupport() {
	}

	/** Starts the stub server once (per JVM / Robolectric sandbox) on a free port and points ServerClient at it. */
	public static synchronized StubServer server() {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty("coe.server", server.baseUrl());
		return server;
	}

	/** Forgets the session singleton and other process-wide app state, and empties the server's state. */
	public static void resetApp() {
		setStatic("com.mibelix.coesearch.common.SessionManager", "instance", null);
		setStatic("com.mibelix.coesearch.myview.ToastUtil", "toast", null);
		setStatic("com.mibelix.coesearch.common.LoadingDialog", "instance", null);
		setStatic("com.mibelix.coesearch.activity.SearchCheapActivity", "gridMode", false);
		setStatic("com.mibelix.coelong.coesearchapp.StreetSearchActivity", "isGridMode", false);
		setStatic("com.mibelix.coelong.coesearchapp.SmartSearchActivity", "gridShown", false);
		server().reset();
	}

	private static void setStatic(String className, String field, Object value) {
		try {
			Field f = Class.forName(className).getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot reset " + className + "." + field, e);
		}
	}

	/** Runs the main looper (its clock moving with real time) until cond holds; fails after 10 s. */
	public static void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			step();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
		}
	}

	/** The same loop for a fixed real time (Timer tasks, threads, delayed posts). */
	public static void pause(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			step();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
		try {
			Thread.sleep(STEP_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Creates the account on the server and logs it in through SessionManager; returns the token. */
	public static String loginAs(String phone, String password) {
		String hash = AppUtils.digestPassword(password);
		String token = server().createAccount(phone, hash);
		SessionManager session = SessionManager.getInstance();
		session.init(RuntimeEnvironment.getApplication());
		session.saveLogin(token, phone, hash, server().headOf(phone));
		return token;
	}

	/** Presses Back twice; the second press must end the process (System.exit is caught here). */
	public static void backTwiceLeaves(Activity a) {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.isFinishing());
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("the second back did not leave the app");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(a.isFinishing());
	}
}
