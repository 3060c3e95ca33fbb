/*
 * Runs on the timer thread after the blink delay and stops the blink animation. It then sends
 * message 202 to activity.handler rather than touching the back button from the timer thread.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.drawable.AnimationDrawable;

import java.util.Timer;
import java.util.TimerTask;

final class StopBlinkTask extends TimerTask {
	
	private final AnimationDrawable drawable;
	private BlinkAnimationListener owner;
	private final Timer timer;
	
	StopBlinkTask(BlinkAnimationListener bc, AnimationDrawable ad, Timer t){
		owner = bc;
		drawable = ad;
		timer = t;
	}
	@Override
	public final void run() {
		drawable.stop();
		owner.handler.activity.handler.sendEmptyMessage(202);
		// The timer's single task has run, so its thread ends here.
		timer.cancel();
	}

}
