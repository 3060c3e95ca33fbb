/*
 * Dismisses the update confirm dialog when its later button is pressed, leaving every update flag
 * unchanged.
 */
package com.mibelix.coesearch.common;

import android.content.DialogInterface;

final class CancelUpdateListener implements DialogInterface.OnClickListener {
	
	CancelUpdateListener(UpdateManager owner) {}

	@Override
	public final void onClick(DialogInterface d, int which) {
		d.dismiss();
	}

}
