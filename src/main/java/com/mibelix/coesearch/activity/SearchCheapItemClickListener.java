/*
 * Opens OtherWebviewActivity for a tapped row. It copies productUrl (under the key url), platform,
 * productId, productName, price, orgPrice and imageUrl from that row's product map into the intent
 * extras.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

// 跳转到浏览器
final class SearchCheapItemClickListener implements AdapterView.OnItemClickListener {
    private SearchCheapActivity activity;

    SearchCheapItemClickListener(SearchCheapActivity _parent) {
        this.activity = _parent;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, OtherWebviewActivity.class);
        // position indexes activity.products directly. Each value is cast to String, so a missing
        // key gives a null extra and a non-String value throws ClassCastException.
        intent.putExtra("url", (String) ((Map) activity.products.get(position)).get("productUrl"));
        intent.putExtra("platform", (String) ((Map) activity.products.get(position)).get("platform"));
        intent.putExtra("productId", (String) ((Map) activity.products.get(position)).get("productId"));
        intent.putExtra("productName", (String) ((Map) activity.products.get(position)).get("productName"));
        intent.putExtra("price", (String) ((Map) activity.products.get(position)).get("price"));
        intent.putExtra("orgPrice", (String) ((Map) activity.products.get(position)).get("orgPrice"));
        intent.putExtra("imageUrl", (String) ((Map) activity.products.get(position)).get("imageUrl"));
        activity.startActivity(intent);
    }
}
