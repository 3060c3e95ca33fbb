/*
 * Tab screen listing cool ranking topics, loaded twenty at a time by CoolTopicLoader on a
 * background thread and shown by RankCoolDataHandler. Bottom tabs go to home, street, or login or
 * the user centre, and row taps go to RankCoolItemClickListener. It stores itself in the static
 * activeActivity. A first back press shows a toast; a second press within two seconds finishes the
 * main and street screens and this one, then ends the process.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibelix.coelong.coesearchapp.MainActivity;
import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coelong.coesearchapp.StreetActivity;
import com.mibelix.coesearch.adapter.CategoryAdapter;
import com.mibelix.coesearch.model.CategoryItem;
import com.mibelix.coesearch.myview.ToastUtil;

import java.util.ArrayList;

/**
 * 排行榜，排行榜热搜
 */
public class RankCoolActivity extends Activity implements AbsListView.OnScrollListener{
	ListView listView;
	CategoryAdapter adapter;
	ArrayList<CategoryItem> items;
	public int page = 1;
    /**
     * Starts at 1, so before the first response the limit test gives 1/20 + 2 = 2 and still
     * permits loading.
     */
    public int total = 1;
    
	Handler handler = new RankCoolDataHandler(this);
	int lastVisible;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_cool);
		activeActivity= this;
		items = new ArrayList();
		// The loader starts before listView and adapter are assigned below; the handler was made
		// on the main thread, so its messages run only after onCreate returns.
		loadPage();
		
		listView = (ListView) findViewById(R.id.topic_list);
		adapter = new CategoryAdapter(this, listView, R.layout.rank_cool_item);
		
		listView.setOnScrollListener(this); 
		listView.setOnItemClickListener(new RankCoolItemClickListener(this));

		TextView t1 = (TextView) findViewById(R.id.rank_cool_tab_home);
		TextView t2 = (TextView) findViewById(R.id.rank_cool_tab_street);
		TextView t3 = (TextView) findViewById(R.id.rank_cool_tab_user);
		t1.setOnClickListener(new HomeNavigateListener(this));
        t2.setOnClickListener(new StreetNavigateListener(this));
        t3.setOnClickListener(new LoginOrCenterClickListener(this));
	}

	/*
	 * 加载排行榜冷门数据
	 */
	private void loadPage() {
		new Thread(new CoolTopicLoader(this)).start();
	}
	
	/**
     * 退出时再按一次结束应用（禁止返回到其它页面）
     */
    public static Activity activeActivity;
    private long lastBackPress;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is acted on, and a back key always returns
		// false; every other key goes to the default handling.
		boolean b = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
				if(System.currentTimeMillis() - lastBackPress > 2000){
					ToastUtil.show(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
					lastBackPress = System.currentTimeMillis();
				}else{
					if(MainActivity.instance != null) {
						MainActivity.instance.finish();
					}
					if(StreetActivity.currentInstance != null) {
						StreetActivity.currentInstance.finish();
					}
					finish();
					System.exit(0);
				}
			}
		}else{
			b =  super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	public void onScroll(AbsListView view,int firstVisibleItem,
	        int visibleItemCount, int totalItemCount) {    //监听当前显示的最后一项listitem
	    lastVisible = firstVisibleItem + visibleItemCount - 1;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollStat) {

	    int lastIndex = adapter.getCount() - 1;
	    if (scrollStat == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& lastVisible == lastIndex) { 
	    	
	    	Log.e("LOADMORE","loading...");
	    	if(this.page<total/20+(total%20==0?1:2)){
	    		loadPage();
	    	}
	    }
	  
	}

}
