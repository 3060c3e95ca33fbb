/*
 * Product list for one ranking topic, with a header image from the intent's picurl and a fixed
 * title. RankProductLoadTask loads pages on a background thread, and RankProductHandler, which
 * RankAdapter also receives, handles their messages. A scroll-to-top button shows whenever the
 * list can scroll up, and stopping the scroll at the last row requests another page while pages
 * remain.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.adapter.RankAdapter;
import com.mibelix.coesearch.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜商品展示
 */
public class RankProductListActivity extends Activity implements AbsListView.OnScrollListener {
	ListView listView;
	RankAdapter adapter;
	String topicId;
	private ImageLoader imageLoader;
	ImageView actionButton;
	private ImageView scrollTopButton;
	private TextView titleView;
	int lastVisible;
	public  int page = 1;
	private String picUrl;
	ImageView topBanner;
	public int total = 1;
	protected int targetY;
	protected int targetX;
	Handler handler;
	public List items = new ArrayList();

	public RankProductListActivity() {

		// The handler is made in the constructor so it exists before onCreate starts the loader.
		handler = new RankProductHandler(this);
		new RankProductImageCallback(this);

	}

	private void loadPage() {
		new Thread(new RankProductLoadTask(this)).start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rank_product_list);

		findViewById(R.id.header_back).setOnClickListener(new RankProductCloseListener(this)); //BACK BUTTON
		
		topBanner = (ImageView) findViewById(R.id.fly_image);
		topBanner.setVisibility(View.GONE);
	
		actionButton = (ImageView) findViewById(R.id.header_collect); // ACTIONS BUTTON
		actionButton.setBackgroundResource(R.drawable.rank_cool_blink);
		actionButton.setOnClickListener(new RankProductCollectListener(this));
				
		titleView = (TextView) findViewById(R.id.header_title); //标题
		findViewById(R.id.rank_list_tip);
		listView = (ListView) findViewById(R.id.product_list);  //列表主体
		
		scrollTopButton = (ImageView) findViewById(R.id.scroll_top);//置顶按钮
		// Invisible, not gone: the button is hidden but keeps its layout space, so showing it
		// moves nothing.
		scrollTopButton.setVisibility(View.INVISIBLE);
		scrollTopButton.setOnClickListener(new RankProductScrollTopListener(this));

		picUrl = getIntent().getStringExtra("picurl");
		getIntent().getStringExtra("name");
		topicId = getIntent().getStringExtra("topicId");

		// The load starts before adapter is assigned below; its messages reach the main thread
		// only after onCreate returns, when adapter is set.
		loadPage();

		titleView.setText("排行榜");
		imageLoader = new ImageLoader(this);
		
		LayoutInflater hiLf = LayoutInflater.from(this);
		View mHeader = hiLf.inflate(R.layout.rank_list_header, null);
		TextView header_name = (TextView) mHeader
				.findViewById(R.id.header_name);
		header_name.setVisibility(View.GONE); // 把原头部的两个description隐藏掉
		TextView header_introduce = (TextView) mHeader
				.findViewById(R.id.header_introduce);
		header_introduce.setVisibility(View.GONE);

		ImageView header_image = (ImageView) mHeader
				.findViewById(R.id.header_image);
		imageLoader.displayImage(picUrl, header_image);

		listView.addHeaderView(mHeader);

		adapter = new RankAdapter(this, listView, handler);

		listView.setOnScrollListener(this);
		

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// With the header and five products visible from the top, 0 + 6 - 1 = 5, which equals
		// adapter.getCount() when the adapter holds five items, so the end check fires.
		this.lastVisible = firstVisibleItem + visibleItemCount - 1;

		if (listView.canScrollVertically(-1)) { // -1 表示判断能否继续向上滚动，即是否不在顶部
			scrollTopButton.setVisibility(View.VISIBLE);
		} else {
			scrollTopButton.setVisibility(View.INVISIBLE);

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollStat) {

		// lastVisible counts the header, so the last row is at adapter.getCount().
		int lastIndex = adapter.getCount();
		if (scrollStat == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisible == lastIndex) {
			Log.e("LOADMORE", "loading...");
			// With a total of 100, 100/20 + 1 = 6, so loads are allowed while page is 5 or less.
			if (this.page < total / 20 + (total % 20 == 0 ? 1 : 2)) {
				loadPage();
			}
		}

	}

}
