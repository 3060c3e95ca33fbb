/*
 * Opens OtherWebviewActivity for the tapped product of the street search screen. The product's
 * url, id, name, price, original price and image address come from its map in products at the
 * tapped position. The platform extra is the screen's searchType.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.coesearch.activity.OtherWebviewActivity;

import java.util.Map;

final class ProductWebviewItemClickHandler
	implements AdapterView.OnItemClickListener
{
	private StreetSearchActivity activity;

    ProductWebviewItemClickHandler(StreetSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * position indexes products directly, so the list must show the products with no header rows
	 * before them.
	 */
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    Intent localIntent = new Intent(this.activity, OtherWebviewActivity.class);
	    localIntent.putExtra("url", (String)((Map)this.activity.products.get(position)).get("productUrl"));
	    localIntent.putExtra("platform", this.activity.searchType);
	    localIntent.putExtra("productId", (String)((Map)this.activity.products.get(position)).get("productId"));
	    localIntent.putExtra("productName", (String)((Map)this.activity.products.get(position)).get("productName"));
	    localIntent.putExtra("price", (String)((Map)this.activity.products.get(position)).get("price"));
	    localIntent.putExtra("orgPrice", (String)((Map)this.activity.products.get(position)).get("orgPrice"));
	    localIntent.putExtra("imageUrl", (String)((Map)this.activity.products.get(position)).get("imageUrl"));
	    activity.startActivity(localIntent);
	  }
}
