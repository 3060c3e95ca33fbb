package com.mibelix.coesearch.myview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PageScrollListener extends GestureDetector.SimpleOnGestureListener {
	
	private MyScrollView scrollView;

	PageScrollListener(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// A new touch starts unscrolled, so a tap after a swipe reaches the pages again.
		scrollView.scrolling = false;
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean result = false;
		if (Math.abs(distanceX) > 10.0F) {
			scrollView.scrolling = true;
			result = true;
		}
		return result;
	}

}
