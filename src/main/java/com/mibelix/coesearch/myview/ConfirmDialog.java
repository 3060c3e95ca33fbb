/*
 * Base for two-button confirm dialogs built from the activity_dialog_confirm layout. showDialog
 * fills in the title and text, then wires each button through PositiveClickListener or
 * NegativeClickListener to the subclass's onPositiveClick or onNegativeClick. The listeners only
 * forward the call; nothing here dismisses the dialog.
 */
package com.mibelix.coesearch.myview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mibelix.coesearch.R;

public abstract class ConfirmDialog {
	
	private Context context;
	
	public ConfirmDialog(Context context) {
		this.context = context;
	}

	public final void showDialog(String title, String content) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is not cancelable, so back presses and outside touches cannot close it; only
		// the buttons act.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout is set after show(), because showing installs the dialog's default
		// content, which would otherwise replace it.
		window.setContentView(R.layout.activity_dialog_confirm);
		TextView titleTv = (TextView) window.findViewById(R.id.dlg_title);
		TextView contentTv = (TextView) window.findViewById(R.id.dlg_content);
		titleTv.setText(title);
		contentTv.setText(content);
		Button mPositiveButton = (Button) window
				.findViewById(R.id.dlg_positivebtn_click);
		Button mNegativeButton = (Button) window
				.findViewById(R.id.dlg_negativebtn_click);
		mPositiveButton.setOnClickListener(new PositiveClickListener(this));
		mNegativeButton.setOnClickListener(new NegativeClickListener(this));
	}

	protected abstract void onPositiveClick();

	protected abstract void onNegativeClick();

}
