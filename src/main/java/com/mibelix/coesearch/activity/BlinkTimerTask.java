/*
 * Runs on a Timer thread after the blink delay. It stops the frame animation and sends 202 to the
 * activity's mainHandler, so the UI thread handles what follows.
 */
package com.mibelix.coesearch.activity;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

final class BlinkTimerTask extends TimerTask {
	private final AnimationDrawable drawable;

	private BlinkAnimationListener listener;

	BlinkTimerTask(
			BlinkAnimationListener blinkanimationlistener,
			AnimationDrawable animationdrawable) {
		super();
		listener = blinkanimationlistener;
		drawable = animationdrawable;
	}

	public final void run() {
		drawable.stop();
		listener.handler.activity.mainHandler
				.sendEmptyMessage(202);
	}
}
