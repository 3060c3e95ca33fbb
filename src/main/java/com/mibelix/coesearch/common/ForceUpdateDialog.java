/*
 * Forced-update prompt shown by UpdateManager.isNewVersion when forceUpdate is Y. Confirming
 * clears skipUpdate and opens the download dialog; cancelling ends the whole process.
 */
package com.mibelix.coesearch.common;

import android.content.Context;

import com.mibelix.coesearch.myview.ConfirmDialog;

final class ForceUpdateDialog extends ConfirmDialog {
	
	private UpdateManager owner;
	
	ForceUpdateDialog(UpdateManager owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected final void onPositiveClick() {
		owner.skipUpdate = false;
		UpdateManager.showDownloadDialog(owner);
	}

	@Override
	protected final void onNegativeClick() {
		 System.exit(0);
	}

}
