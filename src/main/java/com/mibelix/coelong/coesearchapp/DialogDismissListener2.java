/*
 * Each click on the view this listener is set on closes the activity's pwTypes popup, and nothing
 * else changes.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class DialogDismissListener2 implements View.OnClickListener
{
	private StreetSearchActivity activity;

	DialogDismissListener2(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.pwTypes.dismiss();
	}

}
