/*
 * Shows a product page in a WebView with JavaScript enabled, loading the URL passed in the intent.
 * When a session is logged in, it copies the product extras into fields and starts
 * AddHistoryRunnable on a new thread to record the visit; otherwise it shows a toast. The back key
 * steps back through WebView history before it closes the activity.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ServerClient;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

public class OtherWebviewActivity extends Activity {

	private ImageView backButton;
	WebView webView;
	ProgressBar progressBar;
	String url, platform, productId, productName, price, orgPrice, imageUrl;
	protected ServerClient httpClient;
	protected String message;
	Handler handler = new OtherWebviewHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_webview);
		backButton = (ImageView) findViewById(R.id.header_back);
		backButton.setOnClickListener(new WebviewBackClickListener(this));

		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView.clearHistory();
		url = getIntent().getStringExtra("url");
		// The intent must carry a "url" extra, because replaceAll is called on it directly; for
		// example "a=1&amp;b=2" becomes "a=1&b=2".
		url = url.replaceAll("&amp;", "&");

		if (SessionManager.getInstance().isLoggedIn()) {
			// 若已登录则记录浏览记录
			platform = getIntent().getStringExtra("platform");
			productId = getIntent().getStringExtra("productId");
			productName = getIntent().getStringExtra("productName");
			price = getIntent().getStringExtra("price");
			orgPrice = getIntent().getStringExtra("orgPrice");
			imageUrl = getIntent().getStringExtra("imageUrl");
			new Thread(new AddHistoryRunnable(this)).start();
		} else {
			ToastUtil.show(OtherWebviewActivity.this, "尚未登录，无法记录至浏览记录", 0);
		}
		Log.e("qqqqqqqqqqqqqqqq", url);

		WebSettings webSettings = webView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptEnabled(true);

		webView.loadUrl(url);
		webView.setWebViewClient(new WebviewClient(this));

	}

	/**
	 * A back press with WebView history goes back one page and returns true; a back press with no
	 * history finishes the activity and returns false; any other key returns true without reaching
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ret = false;
		}
		return ret;
	}

}
