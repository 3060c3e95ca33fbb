/*
 * Turns flings into direction callbacks. createDetector wraps a SwipeGestureListener, which checks
 * each fling against thresholds derived from the screen size in displayMetrics and passes a
 * direction code through dispatchSwipe to the ResultCallback, if one was given.
 */
package com.mibelix.coesearch.common;

import android.content.Context;
import android.support.v7.internal.AppUtils;
import android.view.GestureDetector;

/**
 * 接收手势监听处理，回调滑动方向
 */
public final class GestureHelper {
	private GestureDetector.OnGestureListener gestureListener = new SwipeGestureListener(this);
	private Context context;
	private ResultCallback listener;
	ScreenInfo displayMetrics;

	public GestureHelper(Context context,
			ResultCallback listener) {
		this.context = context;
		this.listener = listener;
		this.displayMetrics = AppUtils.getScreenInfo(context);
	}

	public final GestureDetector createDetector() {
		return new GestureDetector(context, gestureListener);
	}

	public void dispatchSwipe(int direction) {
		if (listener != null) {
			listener.onSwipe(direction);
		}
	}

}
