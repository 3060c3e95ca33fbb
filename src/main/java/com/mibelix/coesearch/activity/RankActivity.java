/*
 * Lists ranking topics twenty at a time. RankDataLoader fetches a page on a background thread,
 * appends it to items and signals RankDataHandler, which binds the adapter. Stopping the scroll at
 * the last row requests another page while more remain, and tapping a row opens that topic's
 * product list through RankItemClickListener.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.adapter.CategoryAdapter;

import java.util.ArrayList;

/**
 * 热搜，排行榜热搜
 */
public class RankActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener {
	ListView listView;
	CategoryAdapter adapter;
	ArrayList items;
	public int page = 1;
	protected Handler handler = new RankDataHandler(this);
    protected int total;
    int lastVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		items = new ArrayList();

		listView = (ListView) findViewById(R.id.topic_list);

		adapter = new CategoryAdapter(this, listView, R.layout.rank_topic_item);

		findViewById(R.id.header_back).setOnClickListener(this);  //BACK BUTTON

		loadPage();

		listView.setOnScrollListener(this); 
		
		listView.setOnItemClickListener(new RankItemClickListener(this));

	}

	private void loadPage() {
		new Thread(new RankDataLoader(this)).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view,int firstVisibleItem,
	        int visibleItemCount, int totalItemCount) {    //监听当前显示的最后一项listitem
	    // Index of the last visible row, compared with the adapter's last index to detect the
	    // bottom.
	    lastVisible = firstVisibleItem + visibleItemCount - 1;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollStat) {

	    int lastIndex = adapter.getCount() - 1;
	    if (scrollStat == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& lastVisible == lastIndex) { 
	    	
	    	Log.e("LOADMORE","loading...");
	    	// With a total of 45, 45/20 + 2 = 4, so loads continue while page is 1 to 3 and three
	    	// pages are fetched; with a total of 40, 40/20 + 1 = 3 allows two.
	    	if(this.page<total/20+(total%20==0?1:2)){
	    		loadPage();
	    	}
	    }
	  
	}

}
