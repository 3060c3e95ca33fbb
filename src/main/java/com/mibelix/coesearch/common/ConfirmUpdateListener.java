/*
 * Handles the update button of the confirm dialog: it dismisses the dialog, clears skipUpdate and
 * opens the download progress dialog, which starts the download.
 */
package com.mibelix.coesearch.common;

import android.content.DialogInterface;

final class ConfirmUpdateListener implements DialogInterface.OnClickListener {
	
	private UpdateManager owner;
	
	ConfirmUpdateListener(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.skipUpdate = false;
		UpdateManager.showDownloadDialog(owner);
	}

}
