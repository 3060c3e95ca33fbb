/*
 * Forwards a click on the dialog's positive button to ConfirmDialog.onPositiveClick.
 */
package com.mibelix.coesearch.myview;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
	
	private ConfirmDialog owner;
	
	PositiveClickListener(ConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.onPositiveClick();
	}

}
