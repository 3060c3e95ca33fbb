/*
 * Product list for one cool ranking topic, named by the intent's topicId, with a list header
 * showing the topic picture, name and introduction. CoolListLoadTask fetches pages on a background
 * thread and RankCoolHandler presents them. The header picture comes from LruImageLoader's cache,
 * or later through RankCoolListImageCallback. Close, collect and global layout listeners are
 * attached in onCreate.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.adapter.ProductAdapter;
import com.mibelix.coesearch.common.ImageCallback;
import com.mibelix.coesearch.common.LruImageLoader;
import com.mibelix.coesearch.model.SearchResult;

import java.util.ArrayList;

public class RankCoolListActivity extends Activity implements AbsListView.OnScrollListener {
	ListView listView;
	public String topicId;
	private LruImageLoader imageLoader;
	ImageView actionButton;
	private ImageView backButton;
	private TextView titleView;
	ProductAdapter adapter;
	ArrayList<SearchResult> items;
	int lastVisible, targetX, targetY;
	int page = 1;
	private String picUrl, name, introduce;
	int total = 1;
	ImageView topBanner;
	Handler handler = new RankCoolHandler(this);
	private ImageCallback imageCallback = null;

	/**
	 * The callback is created in the constructor so it exists when onCreate passes it to
	 * LruImageLoader.
	 */
	public RankCoolListActivity() {

		/**
		 * 初始化后尝试获取图片
		 */
		imageCallback = new RankCoolListImageCallback(this);
	}

	final void loadPage() {
		new Thread(new CoolListLoadTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_cool_list);
		listView = (ListView) findViewById(R.id.product_list);
		titleView = (TextView) findViewById(R.id.header_title);
		listView.setOnScrollListener(this);

		items = new ArrayList();
		topBanner = (ImageView) findViewById(R.id.fly_image);

		// Gone, so the banner takes no space.
		topBanner.setVisibility(View.GONE);
		Intent i_topid = getIntent();
		topicId = i_topid.getStringExtra("topicId");
		backButton = (ImageView) findViewById(R.id.header_back);
		backButton.setOnClickListener(new RankCoolListCloseListener(this));
		actionButton = (ImageView) findViewById(R.id.header_collect);
		actionButton.setBackgroundResource(R.drawable.rank_cool_blink);
		picUrl = getIntent().getStringExtra("picurl");
		name = getIntent().getStringExtra("name");
		titleView.setText(name);
		introduce = getIntent().getStringExtra("introduce");

		imageLoader = new LruImageLoader(this, imageCallback);
		Bitmap pic = imageLoader.load(picUrl); // 缓存图

		actionButton.setOnClickListener(new RankCoolListCollectListener(this));
		// 动态创建header
		LayoutInflater hiLf = LayoutInflater.from(this);
		View mHeader = hiLf.inflate(R.layout.rank_list_header, null);
		TextView header_name = (TextView) mHeader
				.findViewById(R.id.header_name);
		header_name.setText(name);
		TextView header_introduce = (TextView) mHeader
				.findViewById(R.id.header_introduce);
		header_introduce.setText(introduce);
		ImageView header_image = (ImageView) mHeader
				.findViewById(R.id.header_image);
		// With no cached bitmap the header keeps its inflated image until imageCallback finds it by
		// this tag.
		header_image.setTag(picUrl);
		if (pic != null) {
			header_image.setImageBitmap(pic);
		}

		// The header takes list position 0, so list positions run one ahead of adapter positions.
		listView.addHeaderView(mHeader);

		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new RankCoolListLayoutListener(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { // 监听当前显示的最后一项listitem
		// Subtracts 2 rather than 1 because the header takes the first list position. With the
		// header and nine items visible from the top, 0 + 10 - 2 = 8, which matches the last
		// adapter index when the adapter holds nine items.
		this.lastVisible = firstVisibleItem + visibleItemCount - 2;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollStat) {

		int lastIndex = adapter.getCount() - 1;
		if (scrollStat == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisible == lastIndex) {

			// A total of 20 gives 20/20 + 1 = 2, so loads are allowed only while page is below 2;
			// a total of 21 gives 1 + 2 = 3.
			if (this.page < total / 20 + (total % 20 == 0 ? 1 : 2)) {
				loadPage();
			}
		}

	}

}
