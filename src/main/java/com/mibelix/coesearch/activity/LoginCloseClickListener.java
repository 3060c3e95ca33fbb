/*
 * Back button for the login screen: it finishes LoginActivity without setting a result.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class LoginCloseClickListener implements View.OnClickListener {
		private LoginActivity activity;
		LoginCloseClickListener(LoginActivity activity){
			this.activity=activity;
		}
		@Override
		public final void onClick(View v) {
			activity.finish();
		}
	}
