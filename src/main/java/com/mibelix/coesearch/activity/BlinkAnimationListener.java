/*
 * When the animation that moves emptyIcon ends, this hides the icon and plays a frame animation on
 * leftIcon. It then schedules BlinkTimerTask to stop that animation 400 ms later.
 */
package com.mibelix.coesearch.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;

import com.mibelix.coelong.coesearchapp.R;

import java.util.Timer;

final class BlinkAnimationListener implements
		Animation.AnimationListener {
	SearchCheapHandler handler;
	
	BlinkAnimationListener(
			SearchCheapHandler searchcheaphandler) {
		super();
		handler = searchcheaphandler;
	}

	/**
	 * emptyIcon is hidden first, so the moving copy disappears where the translate ended. The
	 * Timer is a daemon and runs the task off the UI thread, which is why BlinkTimerTask reports
	 * back through mainHandler.
	 */
	public final void onAnimationEnd(Animation animation) {
		handler.activity.emptyIcon
				.setVisibility(View.GONE);
		handler.activity.leftIcon
				.setBackgroundResource(R.anim.rank_cool_action_btn_frames);
		AnimationDrawable animationdrawable = (AnimationDrawable) handler.activity.leftIcon
				.getBackground();
		animationdrawable.start();
		BlinkTimerTask blinktimertask = new BlinkTimerTask(this,
				animationdrawable);
		(new Timer(true))
				.schedule(blinktimertask, 400L);

	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
	
}
