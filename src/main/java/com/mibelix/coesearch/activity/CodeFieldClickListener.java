/*
 * A tap on the code field turns the cursor back on in all three register fields: code, password
 * and phone.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class CodeFieldClickListener implements
		View.OnClickListener {
	private RegisterActivity activity;
	CodeFieldClickListener(
			RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	public final void onClick(View view) {
		activity.codeEdit.setCursorVisible(true);
		activity.passwordEdit.setCursorVisible(true);
		activity.phoneEdit.setCursorVisible(true);
	}
}
