/*
 * Each click on the view this listener is set on closes the street search activity's popupShape
 * window.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener
{
	private StreetSearchActivity activity;

	PopupDismissClickListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.popupShape.dismiss();
	}

}
