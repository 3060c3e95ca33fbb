/*
 * Opens the change-password screen from the account screen on a click, through an explicit intent
 * with no extras.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

final class OpenChangePassListener
	implements View.OnClickListener
{
	private AccountActivity activity;
	
	OpenChangePassListener(AccountActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		Intent intent = new Intent();
	    intent.setClass(activity, ChangePassActivity.class);
	    activity.startActivity(intent);
	}
}
