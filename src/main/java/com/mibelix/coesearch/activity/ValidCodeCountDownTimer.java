/*
 * Counts down 60 seconds in one-second ticks. On each tick it sends the whole seconds left to
 * RegisterActivity's handler, and it sends 100 when the countdown finishes.
 */
package com.mibelix.coesearch.activity;

import android.os.CountDownTimer;

final class ValidCodeCountDownTimer extends
		CountDownTimer {
	private RegisterHandler handler;
	
	ValidCodeCountDownTimer(
			RegisterHandler registerhandler, long l,
			long l1) {
		super(60000L, 1000L);
		handler = registerhandler;
	}

	public final void onFinish() {
		handler.activity.handler
				.sendEmptyMessage(100);
	}

	public final void onTick(long l) {
		handler.activity.handler
				.sendEmptyMessage((int) (l / 1000L));
	}
}
