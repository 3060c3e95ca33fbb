/*
 * Favorite click on a search-result row. It sends the item's id, name, URL, price and first
 * picture to FavoriteApi.addFavoriteWithArgs with the tag "cool", along with a screen point near
 * the clicked view.
 */
package com.mibelix.coesearch.adapter;

import android.support.v7.widget.ServerClient;
import android.view.View;

import com.mibelix.coelong.fanction.FavoriteApi;
import com.mibelix.coesearch.model.SearchResult;

final class PopupClickListener implements View.OnClickListener {
	
	private ProductAdapter adapter;

	PopupClickListener(ProductAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	private final int position;

	@Override
	public void onClick(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		// The view's top-left is shifted 32 px right and one view height up; for a view at (100,
		// 500) with height 40 this gives (132, 460).
		x += 32;
		y -= v.getHeight();
		// The price is passed for both price arguments.
		SearchResult searchResult = (SearchResult) adapter.data.get(position);
		// The first image URL is sent, or an empty one for an item without pictures.
		new FavoriteApi().addFavoriteWithArgs(x, y, adapter.handler, new ServerClient(), "cool", searchResult.getProductId(),
				"add", searchResult.getProductName(), searchResult.getProductUrl(),
				searchResult.getPrice(), searchResult.getPrice(), searchResult.getPictureUrls().isEmpty() ? ""
						: searchResult.getPictureUrls().get(0));
	}
}
