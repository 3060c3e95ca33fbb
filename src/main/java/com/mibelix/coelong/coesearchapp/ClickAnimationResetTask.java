package com.mibelix.coelong.coesearchapp;

import java.util.TimerTask;

/**
 * Runs on the timer thread, so it only posts message 0 to the activity's handler.
 */
final class ClickAnimationResetTask extends TimerTask
{
	private ItemClickListener listener;

	ClickAnimationResetTask(ItemClickListener listener) 
	{
		super();
		this.listener = listener;
	}

	@Override
	public final void run() 
	{
		listener.activity.handler.sendEmptyMessage(0);
	}
	
}
