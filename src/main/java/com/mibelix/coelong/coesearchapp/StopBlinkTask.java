package com.mibelix.coelong.coesearchapp;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

final class StopBlinkTask extends TimerTask {
	
	private final AnimationDrawable drawable;
	private BlinkAnimationListener owner;
	
	StopBlinkTask(BlinkAnimationListener bc, AnimationDrawable ad){
		owner = bc;
		drawable = ad;
	}
	@Override
	public final void run() {
		drawable.stop();
		// This runs on the timer thread, so the background reset is sent as message 202 to the
		// handler instead of touching views here.
		owner.handler.activity.handler.sendEmptyMessage(202);
	}

}
