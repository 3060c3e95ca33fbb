/*
 * Applies the reset screen's UI changes for codes posted by the countdown timer and the two
 * request tasks. The canSendCode flag is shared with the activity. It is cleared when the
 * countdown starts and set again when the countdown ends or a request fails, and the send button
 * color is restored at the same time.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mibelix.coesearch.myview.ToastUtil;

/**
 * A what value under 60 is a countdown second. 100 ends the countdown, 200 starts it, 300 means
 * the reset succeeded, and 400 shows the failure text held in activity.message.
 */
final class ForgetHandler extends Handler
{
	private ForgetActivity activity;
	
	ForgetHandler(ForgetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Log.e("qqqqqqqq","qqqqqqqqqqq" + msg.what);
    	// The countdown test comes first, so any code below 60, including 0 from a last tick, is
    	// shown as seconds; the other handled codes are all 100 or above.
    	if ( msg.what < 60 )
    	{
    		activity.showCountdown(msg.what + "秒");
    	}
    	else if ( msg.what == 100 )
    	{
    		activity.countdownText.setVisibility(View.INVISIBLE);
    		activity.canSendCode = true;
    		activity.sendCodeButton.setBackgroundColor(0xFF56ACE8);
    	}
    	else if ( msg.what == 400 )
    	{
    		// Both tasks send 400, so they must set activity.message before sending it.
    		ToastUtil.show(activity.getBaseContext(),
					activity.message, Toast.LENGTH_SHORT);
    		activity.canSendCode = true; 
    		activity.countdownText.setVisibility(View.INVISIBLE);
    		activity.sendCodeButton.setBackgroundColor(0xFF56ACE8);
    	}
    	else if ( msg.what == 200 )
    	{
    		activity.canSendCode = false;
    		// 200 follows a successful code request, so the button stays blocked until 100 or 400
    		// arrives.
    		activity.startCountdown(); 
    	}
    	else if ( msg.what == 300 )
    	{
    		Log.e("qqqqqqqq","qqqqqqqqqqq");
    		ToastUtil.show(activity.getBaseContext(),
					"密码重置成功，请妥善保管", Toast.LENGTH_LONG);
    		// A successful reset moves the user to LoginActivity and closes this screen.
    		Intent intent = new Intent(activity , LoginActivity.class);
    		activity.startActivity(intent);
    		activity.finish();
    	}
	}
}
