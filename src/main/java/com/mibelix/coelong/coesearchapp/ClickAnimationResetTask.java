package com.mibelix.coelong.coesearchapp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the timer thread, so it only posts message 0 to the activity's handler, then ends the
 * timer.
 */
final class ClickAnimationResetTask extends TimerTask
{
	private ItemClickListener listener;
	private final Timer timer;

	ClickAnimationResetTask(ItemClickListener listener, Timer timer) 
	{
		super();
		this.listener = listener;
		this.timer = timer;
	}

	@Override
	public final void run() 
	{
		listener.activity.handler.sendEmptyMessage(0);
		// The timer's single task has run, so its thread ends here.
		timer.cancel();
	}
	
}
