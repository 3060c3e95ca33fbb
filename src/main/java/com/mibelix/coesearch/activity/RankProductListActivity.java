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

		// Created in the constructor because onCreate hands this handler to the adapter.
		handler = new RankProductHandler(this);
		new RankProductImageCallback(this);

	}

	private void loadPage() {
		new Thread(new RankProductLoadTask(this)).start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903091);

		findViewById(2131099789).setOnClickListener(new RankProductCloseListener(this)); //BACK BUTTON
		
		topBanner = (ImageView) findViewById(2131099752);
		topBanner.setVisibility(8);
	
		actionButton = (ImageView) findViewById(2131099725); // ACTIONS BUTTON
		actionButton.setBackgroundResource(R.drawable.rank_cool_blink);
		actionButton.setOnClickListener(new RankProductCollectListener(this));
				
		titleView = (TextView) findViewById(2131099790); //标题
		findViewById(2131099871);
		listView = (ListView) findViewById(2131099881);  //列表主体
		
		scrollTopButton = (ImageView) findViewById(2131099748);//置顶按钮
		// 4 is View.INVISIBLE: the button is hidden but keeps its layout space, so showing it
		// moves nothing.
		scrollTopButton.setVisibility(4);
		scrollTopButton.setOnClickListener(new RankProductScrollTopListener(this));

		picUrl = getIntent().getStringExtra("picurl");
		getIntent().getStringExtra("name");
		topicId = getIntent().getStringExtra("topicId");

		loadPage();

		titleView.setText("排行榜");
		imageLoader = new ImageLoader(this);
		
		LayoutInflater hiLf = LayoutInflater.from(this);
		View mHeader = hiLf.inflate(2130903067, null);
		TextView header_name = (TextView) mHeader
				.findViewById(2131099829);
		header_name.setVisibility(8); // 把原头部的两个description隐藏掉
		TextView header_introduce = (TextView) mHeader
				.findViewById(2131099830);
		header_introduce.setVisibility(8);

		ImageView header_image = (ImageView) mHeader
				.findViewById(2131099828);
		imageLoader.displayImage(picUrl, header_image);

		// Added before the adapter is created, since before API 19 headers cannot follow
		// setAdapter.
		listView.addHeaderView(mHeader);

		adapter = new RankAdapter(this, listView, handler);

		listView.setOnScrollListener(this);
		

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// This position counts the header view as row 0.
		this.lastVisible = firstVisibleItem + visibleItemCount - 1;

		if (listView.canScrollVertically(-1)) { // -1 表示判断能否继续向上滚动，即是否不在顶部
			// Shown only while the list is scrolled away from the top.
			scrollTopButton.setVisibility(0);
		} else {
			scrollTopButton.setVisibility(4);

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollStat) {

		// lastVisible counts the header, so the last row is at adapter.getCount().
		int lastIndex = adapter.getCount();
		if (scrollStat == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisible == lastIndex) {
			Log.e("LOADMORE", "loading...");
			// Same page rule: total 20 gives 1 + 1 = 2, so only page 1 loads.
			if (this.page < total / 20 + (total % 20 == 0 ? 1 : 2)) {
				loadPage();
			}
		}

	}

}
