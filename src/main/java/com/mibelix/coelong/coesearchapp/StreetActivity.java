/*
 * Shows a grid of street categories, whose loading CategoryApi starts with this activity's
 * handler, and three text links. The first back press only shows a prompt. A second press within
 * two seconds finishes MainActivity, any active RankCoolActivity and this activity, then ends the
 * process.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ServerClient;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.mibelix.coelong.fanction.CategoryApi;
import com.mibelix.coesearch.activity.RankCoolActivity;
import com.mibelix.coesearch.imageloader.ImageLoader;
import com.mibelix.coesearch.model.SearchItem;
import com.mibelix.coesearch.myview.ToastUtil;

import java.util.List;

public class StreetActivity extends Activity {
	/**
	 * Public and static. onCreate sets it to the most recently created instance.
	 */
	public static Activity currentInstance;
	public ImageLoader imageLoader = new ImageLoader(this);
	private long lastBackPressTime = 0L;
	List<SearchItem> items;
	GridView gridView = null;
	StreetCategoryAdapter streetAdapter = null;
	private ServerClient httpClient = new ServerClient();
	private WindowManager windowManager;
	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.street_for);
		currentInstance = this;
		windowManager = getWindowManager();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		gridView = (GridView) findViewById(R.id.street_category_grid);
		gridView.setOnItemClickListener(new StreetItemClickListener(this));
		new CategoryApi().loadCategories(httpClient,handler);
		TextView streetUserBall = (TextView) findViewById(R.id.street_user_ball);
		TextView streetRankCool = (TextView) findViewById(R.id.street_rank_cool);
		TextView streetRankUser = (TextView) findViewById(R.id.street_rank_user);
		
		streetUserBall.setOnClickListener(new StreetCategoryClickListener(this));
		streetRankCool.setOnClickListener(new StreetRankClickListener(this));
		streetRankUser.setOnClickListener(new StreetUserClickListener(this));
	}

	/**
	 * Created during field initialization, so it already exists when onCreate passes it to
	 * loadCategories.
	 */
	private Handler handler = new StreetHandler(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first down event counts, so repeats from a held key are ignored.
			if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				// lastBackPressTime starts at 0, so the first press always shows the prompt. For
				// example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
				// only show the prompt again.
				if(System.currentTimeMillis() - lastBackPressTime  > 2000L) {
					ToastUtil.show(getApplicationContext(), "再按一次退出程序", 0);
					lastBackPressTime = System.currentTimeMillis();
				} else {
					if(MainActivity.instance != null) {
						MainActivity.instance.finish();
					}
					
					if(RankCoolActivity.activeActivity != null) {
						RankCoolActivity.activeActivity.finish();
					}
					
					finish();
					// Runs after the finish calls and ends the whole process.
					System.exit(0);
				}
			}
		} else {
			result = super.onKeyDown(keyCode,event);
		}
		
		return result;
	}
}
