/*
 * Worker-thread loader for the favourites or history grid of MyCollectActivity. It requests page
 * currentPage of listPath, parses the JSON product list and appends it to activity.items. It then
 * posts a message code to activity.handler. It reads and writes activity fields directly:
 * httpClient, totalCount, emptyHint, items and currentPage.
 */
package com.mibelix.coelong.coesearchapp;

import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.model.ProductItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads page currentPage (20 items) of listPath, then posts 0 for the first page, 1 for a later
 * one, or 400 with emptyHint when the first page is empty or the load fails.
 */
final class LoadPageRunnable implements Runnable
{
    private MyCollectActivity activity;

    LoadPageRunnable(MyCollectActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            activity.httpClient = new ServerClient();
            // Sent as GET. "start" is the page number itself, not an item offset, and "mr" is the
            // page size of 20.
            String result = activity.httpClient.request(activity.listPath, 0, "userToken", SessionManager.getInstance().getToken(),
                    "mr", "20", "start", "" + activity.currentPage);
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") != 0)
            {
                // A non-zero status means the server refused the request, and its message is shown
                // as the empty-list hint.
                activity.emptyHint = json.getString("message");
                activity.handler.sendEmptyMessage(400);
                return;
            }
            activity.totalCount = json.getInt("total");
            JSONArray array = new JSONArray(json.getString("result"));
            // An empty first page shows the hint. An empty later page falls through, adds nothing
            // and still advances currentPage.
            if (array.length() == 0 && activity.currentPage == 1)
            {
                activity.emptyHint = "数据缺省，先逛逛其它的吧！";
                activity.handler.sendEmptyMessage(400);
                return;
            }
            ArrayList<ProductItem> page = new ArrayList<ProductItem>();
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = array.getJSONObject(i);
                page.add(new ProductItem(item.getString("productName"), item.getString("imageUrl"), item.getString("price"),
                        item.getString("orgPrice"), item.getString("productUrl"), item.getString("productId"),
                        item.getString("productName"), item.getString("platform"), null));
            }
            activity.items.addAll(page);
            // The post-increment compares the old page number: after loading page 1 this posts 0
            // and currentPage becomes 2; after page 2 it posts 1 and currentPage becomes 3.
            activity.handler.sendEmptyMessage(activity.currentPage++ == 1 ? 0 : 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Network errors and JSON errors alike show this generic hint.
            activity.emptyHint = "连接服务器出错";
            activity.handler.sendEmptyMessage(400);
        }
    }
}
