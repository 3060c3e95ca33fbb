package android.support.v7.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The keyword, tag, date and password rules the search, price-chart and account jobs rest on. */
public class KeywordDateRulesTest {

	@Test
	public void splitsKeywordsOnWhitespaceSkippingEmptiesAndRepeats() {
		List<String> out = new ArrayList<String>();
		a_2.c("  连衣裙  红色\u3000 连衣裙\t2024 ", out);
		assertEquals(Arrays.asList("连衣裙", "红色", "2024"), out);
		assertEquals("连衣裙:+红色:+2024", a_2.b(":+", out));
		assertEquals("", a_2.b(" ", new ArrayList<String>()));
	}

	@Test
	public void acceptsOnlyNewNonBlankTags() {
		List<String> tags = new ArrayList<String>(Arrays.asList("红色"));
		assertTrue(a_2.a("蓝色", tags));
		assertFalse(a_2.a("红色", tags));
		assertFalse(a_2.a(" ", tags));
	}

	@Test
	public void parsesServerDatesAndCountsWholeDays() throws Exception {
		Date day = a_2.b("2024-05-01");
		Date later = a_2.b("2024-05-03 18:30:00");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-01"), day);
		assertEquals(2, a_2.a(day, later));
		assertEquals(-2, a_2.a(later, day));
		assertEquals(0, a_2.a(later, a_2.b("2024-05-03")));
		assertNull(a_2.b("yesterday"));
	}

	@Test
	public void digestsPasswordsAsMd5Hex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", a_2.d("abc"));
	}

	@Test
	public void readsDictationTextFromRecognizerJson() {
		String json = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"红色\"}]},{\"cw\":[{\"w\":\"连衣裙\"}]}]}";
		assertEquals("红色连衣裙", a_2.c(json));
		assertNull(a_2.c("not json"));
	}
}
