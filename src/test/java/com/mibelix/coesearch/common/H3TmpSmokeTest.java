package com.mibelix.coesearch.common;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.k;

import com.mibelix.testsupport.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class H3TmpSmokeTest {
	@Before public void setUp() { TestSupport.server(); TestSupport.resetApp(); }

	@Test public void loginThroughK() throws Exception {
		String token = TestSupport.loginAs("13800000001", "abc123");
		assertTrue(SessionManager.getInstance().isLoggedIn());
		assertEquals(token, SessionManager.getInstance().getToken());
		JSONObject r = new JSONObject(new k().a("/user/login", 1, "phone", ParamEncoder.encrypt("13800000001"),
				"password", ParamEncoder.encrypt(android.support.v7.internal.a_2.d("abc123")), "isCombinedLogin", "0"));
		assertEquals(0, r.getInt("status"));
		assertNotNull(new JSONObject(r.getString("result")).getString("token"));
		JSONObject s = new JSONObject(new k().a("/product/search", 0, "searchType", "wisdom", "keyword", "耳机:+降噪", "mr", "20", "start", "1", "filter", "{\"sort\":\"priceSort,1\"}"));
		assertEquals(2, new org.json.JSONArray(s.getString("result")).length());
		new org.json.JSONArray(new org.json.JSONArray(s.getString("result")).getJSONObject(0).getString("priceHistory"));
		new org.json.JSONArray(s.getString("label"));
		JSONObject c = new JSONObject(new k().a("/cool/topic", 0, "mr", "20", "start", "1"));
		assertEquals(0, c.getInt("message"));
		final boolean[] done = new boolean[1];
		final Handler h = new Handler(Looper.getMainLooper());
		new Thread(() -> { try { Thread.sleep(300); } catch (Exception e) {} h.post(() -> done[0] = true); }).start();
		TestSupport.waitFor("post", () -> done[0]);
		TestSupport.pause(100);
	}

	@Test public void resetForgets() {
		assertFalse(SessionManager.getInstance().isLoggedIn());
		assertNull(TestSupport.server().tokenOf("13800000001"));
	}
}
