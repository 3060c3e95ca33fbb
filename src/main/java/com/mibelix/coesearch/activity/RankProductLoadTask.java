/*
 * Loads one page of ranked products for activity.topicId from /rank/product with mr set to 20,
 * sending the current page as start and advancing page in the same expression. On success it
 * stores total, appends one ProductItem per entry to activity.items, and sends 0 after the first
 * page or 1 after later ones. Any exception steps page back, removes this call's entries and sends
 * 1000 with an error text, so a retry requests the same page.
 */
package com.mibelix.coesearch.activity;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import com.mibelix.coesearch.model.ProductItem;
import org.springframework.web.util.HtmlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析网络加载回来的数据，创建ProductItem对象，最后发送Handler消息
 */

final class RankProductLoadTask implements Runnable {
    private RankProductListActivity activity;

    RankProductLoadTask(RankProductListActivity _handler) {
        this.activity = _handler;
    }

    public final void run() {
        // Length on entry; both catch blocks trim items back to it.
        int size = this.activity.items.size();
        try {
            ServerClient client = new ServerClient();
            // Post-increment: if page is 3, start=3 goes out and page becomes 4.
            String response = client.request("/rank/product", 0, "topicId", this.activity.topicId, "mr", "20", "start", "" + (this.activity.page)++);
            Log.e("qqqqqqqqqqq", response);

            try {
                JSONObject json = new JSONObject(response);
                //将Json串转换为Json对象
                this.activity.total = json.getInt("total");
                String result = json.getString("result");
                //取出其中的result字段，创建Json数组
                JSONArray resultArray = new JSONArray(result);
                // Every field is required: a missing key throws and fails the whole page.
                for (int i = 0; i < resultArray.length(); ++i) {
                    JSONObject item = resultArray.getJSONObject(i);

                    String id = item.getString("id");
                    String productName = HtmlUtils.htmlUnescape(item.getString("productName"));
                    String recommendReason = HtmlUtils.htmlUnescape(item.getString("recommendReason"));
                    String productUrl = item.getString("productUrl");
                    String imageUrl = item.getString("imageUrl");
                    String price = item.getString("price");
                    String orgPrice = item.getString("orgPrice");
                    HtmlUtils.htmlUnescape(item.getString("source"));
                    // The last two constructor arguments are passed as null.
                    ProductItem product = new ProductItem(recommendReason, imageUrl, price, orgPrice, productUrl, id, productName, (String) null, (String) null);
                    this.activity.items.add(product);
                    Log.e("qqqqqqqqqqq", this.activity.items.size() + "-------------");

                }

                // page is 2 only when this call sent start=1, so only that page gets message 0.
                if (this.activity.page == 2) {
                    this.activity.handler.sendEmptyMessage(0);
                } else {
                    this.activity.handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.page--;
                // subList(...).clear() removes only what this call appended; e.g. items that held
                // 20 and reached 35 go back to 20.
                this.activity.items.subList(size, this.activity.items.size()).clear();
                this.activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
            }
        } catch (Exception e) {
            // Network and other errors get the same rollback as a JSON error.
            e.printStackTrace();
            this.activity.page--;
            this.activity.items.subList(size, this.activity.items.size()).clear();
            this.activity.handler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
        }

    }
}
