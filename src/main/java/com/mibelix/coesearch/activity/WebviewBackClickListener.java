/*
 * Back button for OtherWebviewActivity. It steps back through web history while any remains, and
 * finishes the activity only when none is left.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class WebviewBackClickListener implements
			View.OnClickListener {
		private OtherWebviewActivity activity;
		WebviewBackClickListener(OtherWebviewActivity activity){
			this.activity=activity;
		}
		@Override
		public final void onClick(View v) {
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
			} else {
				activity.finish();
			}
		}
	}
