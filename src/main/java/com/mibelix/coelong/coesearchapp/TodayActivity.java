/*
 * Shows today's recommended products in a list beside one large product with its title and prices.
 * onCreate binds every view field, attaches the click, scroll and layout listeners, each given
 * this activity, and only then starts RecommendLoadTask on a new thread. The package-visible
 * fields are state shared with those listener and task classes: products holds the loaded items
 * and currentIndex picks the one shown large. addAllFavorites passes a list to AddFavoriteTask on
 * a separate new thread, so the UI thread never waits on it.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ServerClient;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.coesearch.imageloader.ImageLoader;
import com.mibelix.coesearch.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's recommendations: a list of covers beside one large product. RecommendLoadTask fills
 * products and TodayHandler draws the product at currentIndex.
 */
public class TodayActivity extends Activity
{
    /**
     * Starts empty, so getting currentIndex 0 from it before the load task has added anything
     * would throw.
     */
    List<ProductItem> products = new ArrayList<ProductItem>();
    /**
     * Position in products of the item shown large; it starts at the first item.
     */
    int currentIndex = 0;
    /**
     * Read once when the activity object is built, so the running platform's API level is
     * available to the other classes without a fresh lookup.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Built in a field initializer, so it exists before onCreate runs and before any listener can
     * ask it for a picture.
     */
    ImageLoader imageLoader = new ImageLoader(this);
    TodayImageAdapter adapter;
    String message;
    ServerClient httpClient;
    /**
     * Also created in a field initializer, so it is in place before the load thread is started at
     * the end of onCreate.
     */
    Handler handler = new TodayHandler(this);

    ListView listView;
    ImageView mainImage, popupView;
    TextView titleView, priceView, orgPriceView;
    View mainPanel, sidePanel, buttonPanel, openHint, closeHint, upArrow, downArrow;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);

        listView = (ListView) findViewById(R.id.today_list);
        mainImage = (ImageView) findViewById(R.id.today_main_image);
        popupView = (ImageView) findViewById(R.id.today_popup);
        titleView = (TextView) findViewById(R.id.today_title);
        priceView = (TextView) findViewById(R.id.today_price);
        orgPriceView = (TextView) findViewById(R.id.today_org_price);
        mainPanel = findViewById(R.id.today_main_panel);
        sidePanel = findViewById(R.id.today_side_panel);
        buttonPanel = findViewById(R.id.today_button_panel);
        openHint = findViewById(R.id.today_open_hint);
        closeHint = findViewById(R.id.today_close_hint);
        upArrow = findViewById(R.id.today_up_arrow);
        downArrow = findViewById(R.id.today_down_arrow);

        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnScrollListener(new ScrollArrowListener(this));
        mainImage.getViewTreeObserver().addOnGlobalLayoutListener(new TodayLayoutListener(this));
        mainImage.setOnClickListener(new TodayProductClickListener(this));
        findViewById(R.id.today_collect).setOnClickListener(new TodayBatchClickListener(this));
        findViewById(R.id.today_close).setOnClickListener(new TodayCloseClickListener(this));
        openHint.setOnClickListener(new LeftLayoutClickListener(this));
        closeHint.setOnClickListener(new RightLayoutClickListener(this));

        // Started only after every view field above is assigned and every listener is attached, so
        // work arriving from the load task finds those fields set.
        new Thread(new RecommendLoadTask(this)).start();
    }

    void addAllFavorites(List list)
    {
        // Each call starts its own thread; two quick calls run two AddFavoriteTask instances at
        // the same time, each with the list it was given.
        new Thread(new AddFavoriteTask(this, list)).start();
    }
}
