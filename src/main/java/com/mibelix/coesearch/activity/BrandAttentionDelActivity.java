/*
 * Screen listing the brands the user follows so they can be removed. onCreate starts
 * BrandUserListTask on a worker thread. showBrandGrid then binds a BrandDelAdapter and the click
 * and long-click listeners to the grid. removeBrand runs BrandDelTask for one id. The brands list,
 * selectedIndex and adapter are shared with those helpers and with the handler that receives
 * worker results.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ServerClient;
import android.view.WindowManager;
import android.widget.GridView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.imageloader.ImageLoader;

import java.util.ArrayList;

public class BrandAttentionDelActivity extends Activity {
	private WindowManager windowManager;
	int screenWidth;
	GridView brandGrid;
	protected ArrayList brands = new ArrayList();
	ImageLoader imageLoader = new ImageLoader(this);
	protected Handler handler = new BrandAttentionDelHandler(this);
	protected ServerClient httpClient;
	protected int selectedIndex;
	BrandDelAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_del_attention_brand);

		brandGrid = (GridView) findViewById(R.id.brand_grid);
		findViewById(R.id.brandAttentionCloseButton)
				.setOnClickListener(
						new BrandAttentionDelCloseListener(BrandAttentionDelActivity.this));
		windowManager = getWindowManager();
		screenWidth = windowManager.getDefaultDisplay().getWidth();;

		new Thread(new BrandUserListTask(this)).start();

	}

	// Shows the followed brands in the grid
	void showBrandGrid() {
		// Each call replaces the adapter with a new one, which reads this activity when it is
		// built.
		adapter = new BrandDelAdapter(this);
		brandGrid.setAdapter(adapter);
		brandGrid.setOnItemClickListener(new BrandDelItemClickListener(this));
		brandGrid.setOnItemLongClickListener(new BrandDelItemLongClickListener(this));
	}

	/**
	 * 请求删除品牌
	 */
	protected final void removeBrand(String id) {
		// Every removal gets its own thread and is not queued behind others.
		new Thread(new BrandDelTask(this, id)).start();
	}
}
