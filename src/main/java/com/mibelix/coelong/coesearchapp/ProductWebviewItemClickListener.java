package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.coesearch.activity.OtherWebviewActivity;

import java.util.Map;

/**
 * Opens the tapped product in OtherWebviewActivity, passing its map fields as extras.
 */
final class ProductWebviewItemClickListener
	implements AdapterView.OnItemClickListener
{
	private StreetSearchActivity activity;
	
	ProductWebviewItemClickListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    Intent localIntent = new Intent(activity, OtherWebviewActivity.class);
	    // position indexes products directly, so rows must map one-to-one with no headers. Each
	    // value is cast to String, and a non-String value throws.
	    localIntent.putExtra("url", (String)((Map)this.activity.products.get(position)).get("productUrl"));
	    // platform comes from the activity's searchType, not from the product map.
	    localIntent.putExtra("platform", this.activity.searchType);
	    localIntent.putExtra("productId", (String)((Map)this.activity.products.get(position)).get("productId"));
	    localIntent.putExtra("productName", (String)((Map)this.activity.products.get(position)).get("productName"));
	    localIntent.putExtra("price", (String)((Map)this.activity.products.get(position)).get("price"));
	    localIntent.putExtra("orgPrice", (String)((Map)this.activity.products.get(position)).get("orgPrice"));
	    localIntent.putExtra("imageUrl", (String)((Map)this.activity.products.get(position)).get("imageUrl"));
	    activity.startActivity(localIntent);
	  }
}
