/*
 * Tapping the phone field turns the cursor on in both the phone and password fields.
 * LoginActivity.onClick hides them again on clicks elsewhere.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class PhoneFocusListener implements View.OnClickListener {
		private LoginActivity activity;
		PhoneFocusListener(LoginActivity activity){
			this.activity=activity;
		}
		@Override
		public final void onClick(View v) {
			activity.phoneEdit.setCursorVisible(true);
			activity.passwordEdit.setCursorVisible(true);
		}

	}
