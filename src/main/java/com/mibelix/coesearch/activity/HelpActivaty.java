/*
 * Help screen that shows either a static scroll view or a web view, chosen by SessionManager's
 * helpText. The back button closes it through HelpCloseListener.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.common.SessionManager;

@SuppressWarnings({ "unused", "deprecation" })
public class HelpActivaty extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// The layout holds both views, and exactly one of them is hidden below.
		ScrollView scrollView = (ScrollView) findViewById(R.id.webScrollview);
		WebView webView = (WebView) findViewById(R.id.webView);
		// An empty help address shows the scroll view. Otherwise the web view replaces it and loads the
		// URL.
		if (!(SessionManager.getInstance().helpText.length() > 0)) {
			webView.setVisibility(View.GONE);
		} else {
			scrollView.setVisibility(View.GONE);
			// helpText is passed to loadUrl exactly as stored.
			webView.loadUrl(SessionManager.getInstance().helpText);
		}
		findViewById(R.id.backButton).setOnClickListener(new HelpCloseListener(this));
	}
}
