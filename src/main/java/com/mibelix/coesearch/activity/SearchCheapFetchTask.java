package com.mibelix.coesearch.activity;

import android.os.Message;
import android.support.v7.widget.ServerClient;

import org.json.JSONObject;

/**
 * Fetches one page of preferential search results on a worker thread. On a non-zero status it
 * posts 1000 with the server message, and on a failed request or reply 1000 with a network text;
 * otherwise it posts 300 with the result for the main thread to parse into the list the adapters
 * show.
 */
final class SearchCheapFetchTask implements Runnable {

	private SearchCheapActivity activity;
	private final int page;

    SearchCheapFetchTask(SearchCheapActivity activity, int page) {
	    this.activity = activity;
	    this.page = page;
    }
	
	@Override
	public final void run() {
		ServerClient httpClient = new ServerClient();
		try {
			String sort = activity.sortKey;

            if (activity.sortKey == "") {
                sort = "compositeSort";
            }
            String filter = "{";
            filter += "\"sort\":\"" + sort + ",";
            // The sort order is appended only for priceSort, and every other sort gets 1, for
            // example "sort":"compositeSort,1".
            filter += activity.sortKey.equals("priceSort") ? activity.sortOrder : 1 + "";
            filter += "\"";
            filter += ",\"rule\":\"" + activity.pendingKeyword + "\"";

            if (activity.platformFilter.length() > 0) {
                filter += ",\"platform\":\"" + activity.platformFilter + "\"";
            }
            if (activity.discountRange.length() > 0) {
                filter += ",\"discount\":\"" + activity.discountRange + "\"";
            }
            // The minimum and maximum price are joined with a comma under "price".
            if (activity.minPrice.length() > 0 || activity.maxPrice.length() > 0) {
                filter += ",\"price\":\"" + activity.minPrice + "," + activity.maxPrice + "\"";
            }

            filter += "}";

            // The page number is sent as "start", with 20 results per request.
            String response = httpClient.request(
            		"/product/search",
            		0,
            		"searchType", "preferential",
            		"keyword", activity.keyword,
            		"mr", "20",
            		"start", Integer.toString(page),
                    "filter", filter);

			JSONObject jsonObject = new JSONObject(response);
			
			int status = jsonObject.getInt("status");
			String message = jsonObject.getString("message");
			String products = jsonObject.getString("result");
			
			if (status != 0) {
				Message m = new Message();
    			m.what  = 1000;
				m.obj = message;
				activity.mainHandler.sendMessage(m);
			} else {
				activity.mainHandler.obtainMessage(300, products).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.mainHandler.obtainMessage(1000, "网络不给力啦，稍后再试嘛").sendToTarget();
		}
	}

}
