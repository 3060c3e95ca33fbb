/*
 * Receives codes from SwipeGestureListener: 0 up, 1 down, 2 left, 3 right.
 */
package com.mibelix.coesearch.common;

/**
 * 滑动方向回调
 */
public interface ResultCallback {
	void onSwipe(int direction);
	
}
