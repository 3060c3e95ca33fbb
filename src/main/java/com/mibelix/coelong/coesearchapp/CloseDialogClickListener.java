/*
 * Closes the smart search screen's filter popup on a click, and leaves the chosen filters as they
 * are.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class CloseDialogClickListener
	implements View.OnClickListener
{
	private SmartSearchActivity activity;
	
	CloseDialogClickListener(SmartSearchActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		this.activity.filterPopup.dismiss();
	}
}
