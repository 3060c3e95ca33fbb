/*
 * Follows page loads in OtherWebviewActivity. onPageStarted blocks network images and shows the
 * progress bar. onPageFinished enables JavaScript, hides the bar and unblocks images, so images
 * load only after the page itself has finished.
 */
package com.mibelix.coesearch.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebviewClient extends WebViewClient {
		private OtherWebviewActivity activity;
		WebviewClient(OtherWebviewActivity activity){
			this.activity=activity;
		}
		@Override
		public final void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			activity.progressBar.setVisibility(View.GONE);
			view.getSettings().setBlockNetworkImage(false);
		}

		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			view.getSettings().setBlockNetworkImage(true);
			activity.progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
	}
