/*
 * Forwards a click on the dialog's negative button to ConfirmDialog.onNegativeClick.
 */
package com.mibelix.coesearch.myview;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	
	private ConfirmDialog owner;
	
	NegativeClickListener(ConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.onNegativeClick();
	}

}
