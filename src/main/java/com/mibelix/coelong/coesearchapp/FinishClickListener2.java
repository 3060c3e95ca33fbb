package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Click handler that closes StreetSearchActivity.
 */
final class FinishClickListener2
	implements View.OnClickListener
{
	private StreetSearchActivity activity;
	
	FinishClickListener2(StreetSearchActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		activity.finish();
	}
}
