/*
 * Grid screen showing either the user's history ("record" extra equal to 1) or favorites (any
 * other value), with the server paths and title chosen to match. Pages load on background threads
 * through LoadPageRunnable and ReloadListRunnable. MyCollectHandler applies results on the
 * handler's thread: it attaches the adapter, refreshes it or shows hints. Stopping a scroll on the
 * last item loads another page while the page limit derived from totalCount allows it.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ServerClient;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.imageloader.ImageLoader;

import java.util.ArrayList;

public class MyCollectActivity extends Activity implements AbsListView.OnScrollListener
{
    GridView gridView = null;
    private TextView titleView = null;
    private TextView clearView = null;
    private TextView backView = null;
    private int recordType = 0;
    public int currentPage = 1;
    public int totalCount = 1;
    ArrayList items = new ArrayList();
    MyCollectAdapter adapter;
    ImageLoader imageLoader = new ImageLoader(this);
    protected ServerClient httpClient;
    protected String title;
    protected String emptyHint;
    protected String errorHint;
    String listPath;
    String addPath;
    Handler handler = new MyCollectHandler(this);

    private void loadPage()
    {
        new Thread(new LoadPageRunnable(this)).start();
    }

    protected final void reloadList()
    {
        new Thread(new ReloadListRunnable(this)).start();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_artist_list);
        ((ImageView) findViewById(R.id.btn_artist_list_back)).setOnClickListener(new FinishClickListener(
                this));
        titleView = (TextView) findViewById(R.id.txt_artist_list_title);

        clearView = (TextView) findViewById(R.id.btn_record_clear);
        clearView.setOnClickListener(new MyCollectClearClickListener(this));

        backView = (TextView) findViewById(R.id.btn_record_back);
        backView.setOnClickListener(new FinishClickListener(this));

        // In history mode the clear button is hidden; the favorites view keeps it.
        recordType = getIntent().getIntExtra("record", 0);
        if (recordType == 1)
        {
            titleView.setText(R.string.header_record);
            clearView.setVisibility(View.GONE);
            listPath = "/user/histories";
            addPath = "/user/addhistory";
        }
        else
        {
            listPath = "/user/favorites";
            addPath = "/user/addfavorite";
        }

        // Loading starts before the adapter exists. Handler messages run on the main thread only
        // after onCreate returns, by which time the adapter has been set.
        loadPage();
        adapter = new MyCollectAdapter(this, this, items);
        gridView = (GridView) findViewById(R.id.grid_record);

        gridView.setOnScrollListener(this);

        gridView.setOnItemClickListener(new MyCollectItemClickListener(this));
    }

    private int lastVisibleItem;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount)
    {
        // Index of the last visible row; with an empty grid this is -1.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // With an empty adapter lastIndex is -1, which matches lastVisibleItem, so stopping on an
        // empty grid also requests a page.
        int lastIndex = adapter.getCount() - 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == lastIndex)
        {
            Log.e("LOADMORE", "loading...");
            // The limit assumes 20 items per page. A totalCount of 45 gives 45/20 + 2 = 4, so
            // pages load while currentPage is below 4; a totalCount of 40 gives 2 + 1 = 3.
            if (currentPage < totalCount / 20 + (totalCount % 20 == 0 ? 1 : 2))
                loadPage();
        }
    }
}
