/*
 * Classifies each fling by its larger axis of movement. A fling is reported to GestureHelper only
 * if it exceeds a sixth of the screen width horizontally or a tenth of the height vertically.
 * onFling returns true in every case.
 */
package com.mibelix.coesearch.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private GestureHelper owner;

	SwipeGestureListener(GestureHelper gHelper) {
		owner = gHelper;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float swipeX = e2.getX() - e1.getX();
		float swipeY = e2.getY() - e1.getY();
		float minSwipeX = owner.displayMetrics.width / 6;

		float minSwipeY = owner.displayMetrics.height / 10;
		// Equal movement on both axes counts as horizontal. On a 1080-wide screen, a horizontal
		// fling must move more than 180 pixels either way.
		if (Math.abs(swipeX) < Math.abs(swipeY)) {
			if (swipeY > minSwipeY || swipeY < -minSwipeY) {
				if (swipeY > 0) {
					owner.dispatchSwipe(1);
				} else if (swipeY <= 0) {
					owner.dispatchSwipe(0);
				}
			}

		} else {
			if (swipeX > minSwipeX || swipeX < -minSwipeX) {
				if (swipeX > 0) {
					owner.dispatchSwipe(3);
				} else if (swipeX <= 0) {
					owner.dispatchSwipe(2);
				}
			}
		}
		return true;

	}
}
