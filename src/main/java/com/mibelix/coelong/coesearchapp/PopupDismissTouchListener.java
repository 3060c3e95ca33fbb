/*
 * Closes popupShape on any touch event on the view, whatever its action.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.MotionEvent;
import android.view.View;

final class PopupDismissTouchListener implements View.OnTouchListener
{
	private StreetSearchActivity activity;

	PopupDismissTouchListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		activity.popupShape.dismiss();
		// Returning false lets the view still handle the event.
		return false;
	}

}
