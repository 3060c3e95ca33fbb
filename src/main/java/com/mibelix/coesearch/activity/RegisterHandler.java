/*
 * Runs on the UI thread and turns the what-codes of the register flow into screen changes. Values
 * under 60 are countdown seconds, 100 and 400 reset the send-code button, and 500 starts the
 * 60-second countdown. 200 and 300 leave the screen.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mibelix.coelong.coesearchapp.ManCenterActivity;
import com.mibelix.coesearch.myview.ToastUtil;

final class RegisterHandler extends
		Handler {
	RegisterActivity activity;
	RegisterHandler(
			RegisterActivity registeractivity) {
		super();
		activity = registeractivity;
	}
	public final void handleMessage(final Message message) {
		// ValidCodeCountDownTimer sends whole seconds left, so a tick with 42000 ms left arrives
		// here as 42 and is shown with a suffix.
		if (message.what < 60)
			RegisterActivity.showCountdown(
					activity, "" + message.what
							+ "秒");
		else if (message.what == 100) {
			activity.verifyCodeText.setVisibility(View.INVISIBLE);
			RegisterActivity.resetSendCode(
					activity, true);
			activity.sendCodeButton
					.setBackgroundColor(0xff56ace8);
		} else if (message.what == 400) {
			// 400 means the server refused or the request failed; the text to show was stored in
			// activity.message by the task.
			ToastUtil.show(activity
					.getBaseContext(),
					activity.message, 0);
			RegisterActivity.resetSendCode(
					activity, true);
			activity.verifyCodeText.setVisibility(View.INVISIBLE);
			activity.sendCodeButton
					.setBackgroundColor(0xff56ace8);
		} else if (message.what == 200) {
			activity.startActivity(new Intent(
					activity,
					ManCenterActivity.class));
			// 200 follows a successful register and login. LoginActivity.current is finished as
			// well, so neither screen stays in the back stack.
			LoginActivity.current.finish();
			activity.finish();
		} else if (message.what == 300) {
			activity.startActivity(new Intent(
					activity, LoginActivity.class));
			activity.finish();
		} else if (message.what == 500)
			new ValidCodeCountDownTimer(this,
					60000L, 1000L).start();
	}
}
