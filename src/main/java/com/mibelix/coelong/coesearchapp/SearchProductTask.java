package com.mibelix.coelong.coesearchapp;

import android.os.Message;
import android.support.v7.internal.AppUtils;
import android.support.v7.widget.ServerClient;

import org.springframework.web.util.HtmlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of search results, starting at start, and reports to the activity's handler.
 */
final class SearchProductTask
        implements Runnable {
    private SmartSearchActivity activity;
    private final int start;

    SearchProductTask(SmartSearchActivity activity, int start) {
        this.activity = activity;
        this.start = start;
    }

    public final void run() {
        ServerClient client = new ServerClient();
        try {
            String searchSort = activity.sortType;
            if ("".equals(activity.sortType)) {
                searchSort = "compositeSort";
            }

            // sort is "type,order", and order is priceSortOrder only for priceSort. An empty
            // sortType yields {"sort":"compositeSort,1"}.
            String searchFilter = "{\"sort\":\"" + searchSort + "," + (activity.sortType.equals("priceSort") ? activity.priceSortOrder : "1") + "\"";
            if (activity.filterPlatform.length() > 0) {
                searchFilter += ",\"platform\":\"" + activity.filterPlatform + "\"";
            }
            if (activity.filterDiscount.length() > 0) {
                searchFilter += ",\"discount\":\"" + activity.filterDiscount + "\"";
            }
            // price joins filterPriceLow and filterPriceHigh with a comma. It is sent when either is
            // set, so one side may be blank.
            if (activity.filterPriceLow.length() > 0 || activity.filterPriceHigh.length() > 0) {
                searchFilter += ",\"price\":\"" + activity.filterPriceLow + "," + activity.filterPriceHigh + "\"";
            }
            searchFilter += "}";

            // When AppUtils.join over searchHistory yields text, title is replaced, so the keyword follows
            // the history.
            if (AppUtils.join("+", activity.searchHistory).length() != 0) {
                activity.title = AppUtils.join(":+", activity.searchHistory);
            }
            // mr is fixed at 20, the same page size the scroll listeners divide by.
            String response = client.request("/product/search", 0, new String[]{"searchType", "wisdom", "keyword", activity.title,
                    "mr", "20", "start", Integer.toString(this.start), "filter", searchFilter});
            // status, message, result and label must all be present. Otherwise a JSONException
            // posts what 1000 with a fixed text.
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            String message = HtmlUtils.htmlUnescape(json.getString("message"));
            String result = json.getString("result");
            activity.keywordsJson = json.getString("label");
            // A non-zero status posts what 1000 with the unescaped message. Success posts 200 only
            // after results are applied.
            if (status != 0) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = message;
                activity.handler.sendMessage(msg);
                return;
            } else {
                // The products change and message 200 is handled in one step on the main thread,
                // so no layout pass finds the list changed before the adapters are told.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // With replaceResults set, old products are dropped so a fresh search
                            // replaces rather than appends.
                            if (activity.replaceResults) {
                                activity.products.clear();
                            }
                            activity.parseProducts(result);
                            activity.handler.handleMessage(activity.handler.obtainMessage(200));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.handler.handleMessage(activity.handler.obtainMessage(1000, "连接服务器出错"));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendMessage(activity.handler.obtainMessage(1000, "连接服务器出错"));
            return;
        }
    }
}
