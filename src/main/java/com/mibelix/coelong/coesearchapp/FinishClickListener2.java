package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.view.View;

/**
 * Click handler that closes the search screen it is given.
 */
final class FinishClickListener2
	implements View.OnClickListener
{
	private Activity activity;
	
	FinishClickListener2(Activity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		activity.finish();
	}
}
