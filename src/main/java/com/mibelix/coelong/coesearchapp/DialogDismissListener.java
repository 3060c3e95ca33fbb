/*
 * Dismisses the dialog whose button was pressed, with no other effect; it serves as the
 * cache-clear cancel button.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener{

	DialogDismissListener(ClearCacheClickListener clearCacheClickListener) {}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
