/*
 * Cancel button of the download progress dialog: it dismisses the dialog and sets skipUpdate, the
 * flag the confirm paths clear before each download.
 */
package com.mibelix.coesearch.common;

import android.content.DialogInterface;

final class SkipUpdateListener implements DialogInterface.OnClickListener {
	
	private UpdateManager owner;
	
	SkipUpdateListener(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.skipUpdate = true;
	}

}
