/*
 * Runs after the fly-to-back animation ends. It hides the moved hint view and starts a blink
 * animation on the back button. It then schedules StopBlinkTask 400 ms later, which stops the
 * blink and has the button's background restored.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;

import java.util.Timer;
import java.util.TimerTask;

final class BlinkAnimationListener implements Animation.AnimationListener{
	SearchHandler handler;
	BlinkAnimationListener(SearchHandler searchhandler) {
		super();
		handler = searchhandler;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		handler.activity.emptyHintView.setVisibility(View.GONE);
		handler.activity.backButton.setBackgroundResource(R.anim.blink_back_animation);
		AnimationDrawable animDrawable = (AnimationDrawable) handler.activity.backButton.getBackground();
		animDrawable.start();
		// A daemon timer, so its thread never keeps the process alive; StopBlinkTask cancels it
		// after its one run.
		Timer timer = new Timer(true);
		TimerTask task = new StopBlinkTask(this,animDrawable,timer);
		timer.schedule(task, 400);
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
