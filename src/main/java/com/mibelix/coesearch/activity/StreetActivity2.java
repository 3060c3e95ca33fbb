/*
 * Shows a titled list for one street category. It reads the id and name extras, puts the name in
 * the title bar, records the screen width and wires the back button. It then asks CategoryApi to
 * load the category types for that id, and results are posted to StreetHandler, which holds this
 * activity.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ServerClient;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coelong.fanction.CategoryApi;
import com.mibelix.coesearch.imageloader.ImageLoader;

import java.util.List;

public class StreetActivity2 extends Activity {
	/**
	 * This client instance is the one handed to CategoryApi for the load.
	 */
	private ServerClient httpClient = new ServerClient();
	public ImageLoader imageLoader = new ImageLoader(this);
	List items;
	private Handler handler = new StreetHandler(this);
	ListView listView;
	String title;
	private WindowManager windowManager;
	int screenWidth;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_street_two);
	        windowManager = getWindowManager();
	        screenWidth = windowManager.getDefaultDisplay().getWidth();
	        // getStringExtra returns null when the extra is absent, and that null is passed on to
	        // the load unchecked.
	        String id = getIntent().getStringExtra("id");
	        title = getIntent().getStringExtra("name");
	        ((TextView)findViewById(R.id.title)).setText(title);
	        listView = (ListView)findViewById(R.id.street2_list);
	         findViewById(R.id.back_btn).setOnClickListener(new StreetFinishClickListener(this));
	        // The request is the last step of onCreate, after the title and listView are in place.
	        new CategoryApi().loadCategoryTypes(httpClient,handler,id);
	    }
}
