/*
 * Loads the next page of cool products for activity.topicId from /cool/product, turns each result
 * entry into a SearchResult appended to activity.items, and reports to activity.handler: 0 after
 * the first page, 1 after a later one, 1000 with a message text on failure. activity.page is
 * advanced while the request is built. Every failure path steps it back and trims items to the
 * size it had on entry, so a retry asks for the same page again.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.model.SearchResult;
import org.springframework.web.util.HtmlUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoolListLoadTask implements Runnable {

    private RankCoolListActivity activity;

    CoolListLoadTask(RankCoolListActivity _handler) {
        this.activity = _handler;
    }

    public final void run() {
        // Length of items on entry; both catch blocks cut items back to this length.
        int size = this.activity.items.size();
        try {
            ServerClient client = new ServerClient();
            // Post-increment: start carries the old page value and the field moves one ahead, e.g.
            // start=1 is sent and page becomes 2.
            String[] params = new String[]{"topicId", this.activity.topicId, "mr", "20", "start", "" + (this.activity.page++)};
            String response = client.request("/cool/product", 0, params);
            Log.e("qqqqqqqqqqq", response);

            try {
                JSONObject json = new JSONObject(response);
                json.getInt("status");
                json.getInt("message");
                this.activity.total = json.getInt("total");
                String result = json.getString("result");
                // result arrives as a string holding a JSON array, so it is parsed a second time.
                JSONArray resultArray = new JSONArray(result);

                for (int i = 0; i < resultArray.length(); ++i) {
                    JSONObject item = resultArray.getJSONObject(i);
                    String productName = HtmlUtils.htmlUnescape(item.getString("productName"));
                    String recommendReason = HtmlUtils.htmlUnescape(item.getString("recommendReason"));
                    String productUrl = item.getString("productUrl");
                    String images = item.getString("images");
                    // createTime here and source below are read only to require them; a missing
                    // key throws and fails the whole page.
                    item.getString("createTime");
                    String id = item.getString("id");
                    String price = item.getString("price");
                    HtmlUtils.htmlUnescape(item.getString("source"));
                    ArrayList pictureUrls = new ArrayList<String>();

                    // images is likewise a JSON array string; its pictureUrl values are kept in
                    // their array order.
                    JSONArray imageArray = new JSONArray(images);
                    for (int j = 0; j < imageArray.length(); ++j) {
                        JSONObject image = imageArray.getJSONObject(j);
                        pictureUrls.add(image.getString("pictureUrl"));
                    }

                    SearchResult cool = new SearchResult(id, productName, pictureUrls, recommendReason, false, productUrl, price);
                    this.activity.items.add(cool);
                }

                // page is 2 here only if this call sent start=1, and only that case sends message
                // 0.
                if (activity.page == 2) {
                    this.activity.handler.sendEmptyMessage(0);
                } else {
                    this.activity.handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.page--;
                // Clearing the subList view drops just the entries this call added, so earlier
                // pages stay intact.
                this.activity.items.subList(size, this.activity.items.size()).clear();
                this.activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.page--;
            this.activity.items.subList(size, this.activity.items.size()).clear();
            this.activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
        }

    }
}
