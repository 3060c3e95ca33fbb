/*
 * Opens a web view for a tapped search result, marking the platform as preferential. It copies the
 * url, id, name, price, original price and image url from the product map at that position.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class SearchResultItemClickListener implements OnItemClickListener {

	private SearchCheapActivity activity;

    SearchResultItemClickListener(SearchCheapActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Intent intent = new Intent(activity, OtherWebviewActivity.class);
		// position indexes products directly, so the adapter must list products in the same order
		// with no extra rows.
		intent.putExtra("url", activity.products.get(position).get("productUrl"));   
    	intent.putExtra("platform", "preferential");
    	intent.putExtra("productId", activity.products.get(position).get("productId"));
    	intent.putExtra("productName", activity.products.get(position).get("productName"));
    	intent.putExtra("price", activity.products.get(position).get("price"));
    	intent.putExtra("orgPrice", activity.products.get(position).get("orgPrice"));
    	intent.putExtra("imageUrl", activity.products.get(position).get("imageUrl"));   
    	activity.startActivity(intent);
	}

}
