/*
 * Click listener that finishes the HelpActivaty it holds, closing that screen on any click.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭帮助界面的监听器
 *
 */
final class HelpCloseListener implements OnClickListener
{
	private HelpActivaty activity;
	
	HelpCloseListener(HelpActivaty activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
