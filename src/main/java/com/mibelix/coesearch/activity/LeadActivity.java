/*
 * Intro screen of three swipeable pages. onCreate inflates the three layouts into pages, and
 * LeadPagerAdapter reads them by index. pages must be filled before setAdapter, since the pager
 * asks for its count at that point.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.mibelix.coelong.coesearchapp.R;

import java.util.ArrayList;

public class LeadActivity extends Activity {

	private ViewPager viewPager;
	/**
	 * List position is page order. The adapter reads this field directly.
	 */
	ArrayList pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lead);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		LayoutInflater inflater = getLayoutInflater();
		View page1 = inflater.inflate(R.layout.lead_page1, null);

		View page2 = inflater.inflate(R.layout.lead_page2, null);

		View page3 = inflater.inflate(R.layout.lead_page3, null);
		pages = new ArrayList();
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		LeadPagerAdapter adapter = new LeadPagerAdapter(this);
		viewPager.setAdapter(adapter);
	}

}
