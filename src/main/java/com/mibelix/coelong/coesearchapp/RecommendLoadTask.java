/*
 * Fetches the recommended-products list from the server and appends each entry to TodayActivity's
 * products as a ProductItem, then signals the activity's handler. It runs wherever the Runnable is
 * run, so products and message are written off the UI thread and read later by the handler on 200
 * or 500. Request failures and JSON errors both end in code 500 with the same text in
 * activity.message.
 */
package com.mibelix.coelong.coesearchapp;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.model.ProductItem;
import org.springframework.web.util.HtmlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecommendLoadTask implements Runnable
{
    private TodayActivity activity;

    RecommendLoadTask(TodayActivity todayActivity)
    {
        this.activity = todayActivity;
    }

    public final void run()
    {
        try
        {
            ServerClient httpClient = new ServerClient();
            final String HistoryResult = httpClient.request("/recommend/product", 0);
            Log.e("qqqqqqqqqqq", HistoryResult);

            JSONObject jsonObject = null;
            try
            {
                jsonObject = new JSONObject(HistoryResult);

                // result is read as a string and then parsed again as a JSON array.
                String TodayProduct = jsonObject.getString("result");

                JSONArray array = new JSONArray(TodayProduct);

                //遍历jsonArray数组，把里面的对象逐个取出
                for (int i = 0; i < array.length(); i++)
                {
                    //获取每个jsonObject对象
                    JSONObject TodayJSONObject = array.getJSONObject(i);

                    // Name and recommend reason are HTML-unescaped; URLs, prices and id are kept
                    // as sent.
                    String productName = HtmlUtils.htmlUnescape(TodayJSONObject.getString("productName"));
                    String recommendReason = HtmlUtils.htmlUnescape(TodayJSONObject.getString("recommendReason"));
                    String productUrl = TodayJSONObject.getString("productUrl");
                    String imageUrl = TodayJSONObject.getString("imageUrl");
                    String price = TodayJSONObject.getString("price");
                    String orgPrice = TodayJSONObject.getString("orgPrice");
                    String id = TodayJSONObject.getString("id");
                    // The name and id are each passed twice and the literal "index" once, in the
                    // order ProductItem's constructor takes them.
                    final ProductItem 今日推荐 = new ProductItem(productName, imageUrl, price, orgPrice, productUrl,
                            id, productName, "index", id);
                    // Entries are appended, so items already in products stay ahead of them.
                    activity.products.add(今日推荐);
                }
                // Code 200 is sent only if every entry parsed. A missing key aborts the loop, and
                // the catch empties the list and posts 500 with a fixed text.
                activity.handler.sendEmptyMessage(200);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                activity.products.clear();
                activity.message = "连接服务器出错";
                activity.handler.sendEmptyMessage(500);
            }
        }
        catch (Exception e)
        {
            // Failures outside JSON parsing, such as a failed request, leave products as it was.
            e.printStackTrace();
            activity.message = "连接服务器出错";
            activity.handler.sendEmptyMessage(500);
        }
    }
}
