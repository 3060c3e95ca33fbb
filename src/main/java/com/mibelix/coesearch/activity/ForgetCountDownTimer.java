/*
 * Drives the resend countdown through the activity's handler. Each one-second tick posts the whole
 * seconds left as the message code, and the finish posts 100.
 */
package com.mibelix.coesearch.activity;

import android.os.CountDownTimer;

final class ForgetCountDownTimer extends CountDownTimer {

	private ForgetActivity activity;
	
	ForgetCountDownTimer(ForgetActivity activity , long millisInFuture, long countDownInterval)
	{
		super(60000 , 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
   	 activity.handler.sendEmptyMessage(100);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		 // For example, 59400 ms left gives 59, a value under 60 that the handler shows as seconds
		 // remaining.
		 activity.handler.sendEmptyMessage((int)(millisUntilFinished / 1000));
	}

}
