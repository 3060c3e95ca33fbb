/*
 * A tap on the phone field turns the cursor back on in the phone, password and code fields of the
 * register form.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class PhoneFieldClickListener implements
		View.OnClickListener {
	private RegisterActivity activity;
	PhoneFieldClickListener(
			RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	public final void onClick(View view) {
		activity.phoneEdit.setCursorVisible(true);
		activity.passwordEdit.setCursorVisible(true);
		activity.codeEdit.setCursorVisible(true);
	}
}
