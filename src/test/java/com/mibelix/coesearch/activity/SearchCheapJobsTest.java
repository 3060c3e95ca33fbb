package com.mibelix.coesearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibelix.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchCheapJobsTest {
	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.resetApp();
		SearchCheapActivity.gridMode = false;
	}

	@Test
	public void categoriesBuildTabsAndSearchFirstRule() {
		SearchCheapActivity a = Robolectric.buildActivity(SearchCheapActivity.class).setup().get();
		TestSupport.waitFor("first page", () -> a.products.size() == 20);
		assertEquals(4, a.categoryContainer.getChildCount());
		assertTrue(TestSupport.server().lastRequest("/product/search").get("filter").contains("discount:0,9.9"));
	}
}
