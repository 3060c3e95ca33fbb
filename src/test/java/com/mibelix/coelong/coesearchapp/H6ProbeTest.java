package com.mibelix.coelong.coesearchapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibelix.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class H6ProbeTest {
	@Before public void setUp() { TestSupport.server(); TestSupport.resetApp(); }

	@Test public void smart() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SmartSearchActivity.class);
		Bundle b = new Bundle(); b.putString("search", "耳机"); intent.putExtras(b);
		SmartSearchActivity a = Robolectric.buildActivity(SmartSearchActivity.class, intent).setup().get();
		TestSupport.waitFor("results", () -> a.products.size() == 3);
		TestSupport.pause(200);
		System.out.println("rows=" + a.productList.getChildCount() + " kw=" + a.keywordContainer.getChildCount());
		View row = a.productList.getChildAt(0);
		System.out.println(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.favoritetext)).getText());
	}

	@Test public void street() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StreetSearchActivity.class);
		intent.putExtra("searchW", "耳机"); intent.putExtra("platform", "brand");
		StreetSearchActivity a = Robolectric.buildActivity(StreetSearchActivity.class, intent).setup().get();
		TestSupport.waitFor("results", () -> a.products.size() == 3);
		TestSupport.pause(200);
		System.out.println("rows=" + a.listView.getChildCount() + " kw=" + a.linearList.getChildCount());
	}
}
