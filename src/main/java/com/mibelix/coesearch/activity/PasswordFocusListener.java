/*
 * Tapping the password field turns the cursor on in both the password and phone fields.
 * LoginActivity.onClick hides them again on clicks elsewhere.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class PasswordFocusListener implements View.OnClickListener {
		private LoginActivity activity;
		PasswordFocusListener(LoginActivity activity){
			this.activity=activity;
		}
		@Override
		public final void onClick(View v) {
			activity.passwordEdit.setCursorVisible(true);
			activity.phoneEdit.setCursorVisible(true);
		}
	}
