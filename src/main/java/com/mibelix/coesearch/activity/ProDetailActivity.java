/*
 * Product detail screen built from intent extras: it shows the image, the name, the current price,
 * the struck-through original price and a computed discount, and it hosts a WebView with a script
 * bridge named local_obj. On creation it records a history entry when logged in and queries
 * praise, passing the shared handler to both calls. Clicks route the header and action buttons to
 * the collect list, favourite, share, like or dislike calls, or open OtherWebviewActivity with the
 * same extras. Actions that need an account check SessionManager first and show a toast when
 * logged out.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ServerClient;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.MyCollectActivity;
import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coelong.fanction.FavoriteApi;
import com.mibelix.coelong.fanction.HistoryApi;
import com.mibelix.coelong.fanction.PraiseApi;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.imageloader.ImageLoader;
import com.mibelix.coesearch.myview.ToastUtil;
import org.springframework.web.util.HtmlUtils;

import java.util.ArrayList;

public class ProDetailActivity extends Activity implements View.OnClickListener {
	private ImageView backButton, collectButton, productImage;
	private TextView priceView, orgPriceView, discountView, addButton,
			shareButton, nameView, webButton;
	WebView webView = null;
	private String name, price, orgPrice, imageUrl, url;
	String placeholder = "", platform, productId;
	ServerClient httpClient;
	private ImageLoader imageLoader;
	ArrayList items = new ArrayList();
	Handler handler = new ProDetailHandler(this);
	TextView favButton, favButtonAlt;

	/**
	 * The client and image loader are created in the constructor, before onCreate, so they exist
	 * when onCreate issues the history and praise requests.
	 */
	public ProDetailActivity() {
		httpClient = new ServerClient();
		imageLoader = new ImageLoader(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_detail);

		url = getIntent().getStringExtra("url");
		url = url.replaceAll("&amp;", "&");
		platform = getIntent().getStringExtra("platform");
		productId = getIntent().getStringExtra("productId");
		name = getIntent().getStringExtra("productName");
		// A missing name stays null instead of being passed to htmlUnescape.
		name = name == null ? null : HtmlUtils.htmlUnescape(name);
		price = getIntent().getStringExtra("price");
		orgPrice = getIntent().getStringExtra("orgPrice");
		imageUrl = getIntent().getStringExtra("imageUrl");
		
		if(SessionManager.getInstance().isLoggedIn()){
			//若已登录则记录浏览记录
		new HistoryApi().addHistory(handler,httpClient, platform, productId, name, url, price,
				orgPrice, imageUrl);
		}else{
			ToastUtil.show(ProDetailActivity.this, "尚未登录，无法记录至浏览记录", 0);
		}

		// This must run before initViewEvent and the setText calls below, since it fills every
		// view field they use.
		findViewById();

		initViewEvent();
		new PraiseApi().queryPraise(handler, httpClient, platform, productId);

		imageLoader.displayImage(imageUrl, productImage);
		priceView.setText("¥" + price);
		orgPriceView.setText("¥" + orgPrice);
		nameView.setText(name);
		double d1 = 0;
		String discount = "";
		// The discount is in tenths (折). A price of 45 against an original of 60 gives 45*10/60 =
		// 7.5, shown as "7.5 折". A price of 40 against 50 gives 8.0, trimmed to "8 折". The label
		// stays empty when the original is 0.01 or less or the ratio is above 9.9. Both price
		// strings must parse as numbers.
		d1 = Double.parseDouble(orgPrice);
		if (d1 > 0.01) {
			double d2 = 0;
			d2 = Double.parseDouble(price);
			double d3 = d2 * 10 / d1;
			if (d3 <= (double) 9.9) {
				discount =String.format("%.1f",Double.valueOf(d3));
				// For ratios up to 9.9 the format has one digit before the point, so substring(2)
				// is the single decimal digit.
				if(discount.substring(2).equals("0")){//切除小数点后的0
					discount = discount.substring(0,1);
				}
				discount =discount+" 折";

			}
		}
		discountView.setText(discount);

	}

	/**
	 * Overloads the Activity method name with no arguments: it looks up each view, enables
	 * JavaScript, wide viewport and overview mode in the WebView, exposes ProDetailScriptBridge as
	 * "local_obj" and strikes through the original price.
	 */
	private void findViewById() {
		backButton = (ImageView) findViewById(R.id.header_back);
		collectButton = (ImageView) findViewById(R.id.header_collect);
		productImage = (ImageView) findViewById(R.id.detail_image);
		priceView = (TextView) findViewById(R.id.detail_price);
		orgPriceView = (TextView) findViewById(R.id.detail_org_price);
		nameView = (TextView) findViewById(R.id.detail_name);
		discountView = (TextView) findViewById(R.id.detail_discount);
		addButton = (TextView) findViewById(R.id.detail_collect);
		shareButton = (TextView) findViewById(R.id.detail_share);
		favButton = (TextView) findViewById(R.id.detail_like);
		favButtonAlt = (TextView) findViewById(R.id.detail_dislike);
		webButton = (TextView) findViewById(R.id.detail_open);

		webView = (WebView) findViewById(R.id.detail_web);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
	

		webSettings.setUseWideViewPort(true);

		webSettings.setLoadWithOverviewMode(true);
		webView.addJavascriptInterface(new ProDetailScriptBridge(this),
				"local_obj");

		
		// setFlags replaces every paint flag, so anti-aliasing is passed again alongside
		// strike-through.
		orgPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
	}

	private void initViewEvent() {
		backButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		favButtonAlt.setOnClickListener(this);
		webButton.setOnClickListener(this);
	}
	

	/**
	 * Branches on view id. The header collect button opens MyCollectActivity with extra record 0,
	 * and detail_collect adds a favourite with the action "add".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			this.finish();
			break;
		case R.id.header_collect:

			if(!SessionManager.getInstance().isLoggedIn()){
				ToastUtil.show(ProDetailActivity.this, "您尚未登录，无法查看", 0);
			}else{
			Intent intent = new Intent();
			intent.setClass(ProDetailActivity.this, MyCollectActivity.class);

			intent.putExtra("record", 0);
			startActivity(intent);
			}

			break;
		case R.id.detail_collect:
			if(!SessionManager.getInstance().isLoggedIn()){
				ToastUtil.show(ProDetailActivity.this, "尚未登录，无效操作", 0);
			}else{
			new FavoriteApi().addFavorite(handler,httpClient, platform, productId, "add",
					name, url, price, orgPrice, imageUrl);
			}
			break;
		case R.id.detail_share:
			// The shared text is the product URL plus a suffix, and the chooser takes the activity
			// title.
			Intent intent1 = new Intent(Intent.ACTION_SEND);
               intent1.setType("text/plain");
               intent1.putExtra(Intent.EXTRA_SUBJECT, "Share");
               intent1.putExtra(Intent.EXTRA_TEXT, url + " (分享自示例商城)");
               intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(Intent.createChooser(intent1, getTitle()));
			break;
		case R.id.detail_open:
			// Forwards the extras this screen received, using the unescaped name, so
			// OtherWebviewActivity can record history itself.
			Intent intent3 = new Intent(ProDetailActivity.this,
					OtherWebviewActivity.class);
			intent3.putExtra("url", url);
			intent3.putExtra("platform", platform);
			intent3.putExtra("productId", productId);
			intent3.putExtra("productName", name);
			intent3.putExtra("price", price);
			intent3.putExtra("orgPrice", orgPrice);
			intent3.putExtra("imageUrl", imageUrl);
			startActivity(intent3);
			break;
		case R.id.detail_like:
			if(!SessionManager.getInstance().isLoggedIn()){
				ToastUtil.show(ProDetailActivity.this, "尚未登录，无效操作", 0);
			}else{
			new PraiseApi().addPraise(handler, httpClient, platform, productId, 0);
			}// 0为点赞
		
			break;
		case R.id.detail_dislike:
			if(!SessionManager.getInstance().isLoggedIn()){
				ToastUtil.show(ProDetailActivity.this, "尚未登录，无效操作", 0);
			}else{
			new PraiseApi().addPraise(handler, httpClient, platform, productId, 1);
			}// 1为点踩
		
			break;
		}

	}

}
