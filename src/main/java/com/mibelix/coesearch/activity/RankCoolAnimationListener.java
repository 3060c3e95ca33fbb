/*
 * Finishes the banner's slide to the action button. When the slide ends it hides the banner,
 * switches the button to a frame animation and starts it, and schedules CoolBlinkTask 400 ms
 * later. Repeat and start events are ignored.
 */
package com.mibelix.coesearch.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.mibelix.coelong.coesearchapp.R;

import java.util.Timer;
import java.util.TimerTask;

final class RankCoolAnimationListener implements AnimationListener {

	RankCoolHandler handler;
	
	RankCoolAnimationListener(RankCoolHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		handler.activity.topBanner.setVisibility(View.GONE);
		handler.activity.actionButton.setBackgroundResource(R.anim.rank_cool_action_btn_frames);
		// The cast holds only because the background set just above is a frame-animation resource.
		AnimationDrawable ad = (AnimationDrawable) handler.activity.actionButton.getBackground();
		ad.start();
		TimerTask timeTask = new CoolBlinkTask(this, ad);
		// A daemon timer does not keep the process alive. Each animation end creates a new timer
		// and its thread.
		Timer timer = new Timer(true);
		timer.schedule(timeTask, 400);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}


}
