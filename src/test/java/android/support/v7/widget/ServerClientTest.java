package android.support.v7.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mibelix.testsupport.TestSupport;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** k carries every job's request to the server: parameters must arrive intact and failures must throw. */
public class ServerClientTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void getQueryReachesServerAndBodyComesBack() throws Exception {
		String body = new k().a("/product/search", 0, "searchType", "wisdom",
				"keyword", "耳机:+降噪 & 50%", "mr", "20", "start", "1", "filter", "{\"sort\":\"priceSort,1\"}");
		Map<String, String> request = TestSupport.server().lastRequest("/product/search");
		assertEquals("耳机:+降噪 & 50%", request.get("keyword"));
		assertEquals("{\"sort\":\"priceSort,1\"}", request.get("filter"));
		assertEquals(0, new JSONObject(body).getInt("status"));

		new k().a("/config/platform", 0, (String[]) null);
		assertEquals(0, TestSupport.server().lastRequest("/config/platform").size());
	}

	@Test
	public void postFormReachesServerAndBodyComesBack() throws Exception {
		String body = new k().a("/user/logout", 1, "userToken", "a+b=c&d");
		assertEquals("a+b=c&d", TestSupport.server().lastRequest("/user/logout").get("userToken"));
		new JSONObject(body).getInt("status");
	}

	@Test
	public void failuresThrow() {
		try {
			new k().a("/no/such/path", 0);
			fail("HTTP 404 returned a body");
		} catch (Exception expected) {
		}
		String base = System.getProperty("coe.server");
		System.setProperty("coe.server", "http://127.0.0.1:1");
		try {
			new k().a("/user/help", 0);
			fail("unreachable server returned a body");
		} catch (Exception expected) {
		} finally {
			System.setProperty("coe.server", base);
		}
	}
}
