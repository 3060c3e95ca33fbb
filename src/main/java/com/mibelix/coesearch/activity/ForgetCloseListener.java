/*
 * Click listener that finishes the ForgetActivity it holds, closing the password reset screen on
 * any click.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭忘记密码界面的监听器
 *
 */
final class ForgetCloseListener implements OnClickListener
{
	private ForgetActivity activity;
	
	ForgetCloseListener(ForgetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
