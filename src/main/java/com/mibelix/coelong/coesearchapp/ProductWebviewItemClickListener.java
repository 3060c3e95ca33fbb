/*
 * Opens OtherWebviewActivity for a tapped product on either search screen. Only one constructor
 * runs, so only one of activity and smartActivity is set. onItemClick takes the host, its products
 * list and the platform value from whichever is not null. It then copies six entries from the map
 * of the product at the tapped position into the intent.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.coesearch.activity.OtherWebviewActivity;

import java.util.List;
import java.util.Map;

final class ProductWebviewItemClickListener
	implements AdapterView.OnItemClickListener
{
	private StreetSearchActivity activity;
	/**
	 * Set only when the listener is built for the smart search screen, and it takes priority over
	 * activity in each choice below.
	 */
	private SmartSearchActivity smartActivity;
	
	ProductWebviewItemClickListener(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	ProductWebviewItemClickListener(SmartSearchActivity activity)
	{
		this.smartActivity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // The smart search screen always searches as "wisdom" and sends that as the platform.
	    Activity host = smartActivity != null ? smartActivity : activity;
	    List products = smartActivity != null ? smartActivity.products : activity.products;
	    String platform = smartActivity != null ? "wisdom" : activity.searchType;
	    Intent localIntent = new Intent(host, OtherWebviewActivity.class);
	    localIntent.putExtra("url", (String)((Map)products.get(position)).get("productUrl"));
	    // platform is the screen's search type, not the product map's entry.
	    localIntent.putExtra("platform", platform);
	    localIntent.putExtra("productId", (String)((Map)products.get(position)).get("productId"));
	    localIntent.putExtra("productName", (String)((Map)products.get(position)).get("productName"));
	    localIntent.putExtra("price", (String)((Map)products.get(position)).get("price"));
	    localIntent.putExtra("orgPrice", (String)((Map)products.get(position)).get("orgPrice"));
	    localIntent.putExtra("imageUrl", (String)((Map)products.get(position)).get("imageUrl"));
	    // The host activity starts the web view, so the new screen opens over the screen that was
	    // tapped.
	    host.startActivity(localIntent);
	  }
}
