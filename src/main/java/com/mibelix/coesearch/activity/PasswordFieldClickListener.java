/*
 * A tap on the password field turns the cursor back on in the password, code and phone fields of
 * the register form.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class PasswordFieldClickListener implements
		View.OnClickListener {
	private RegisterActivity activity;
	PasswordFieldClickListener(
			RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	public final void onClick(View view) {
		activity.passwordEdit.setCursorVisible(true);
		activity.codeEdit.setCursorVisible(true);
		activity.phoneEdit.setCursorVisible(true);
	}
}
