/*
 * Favorite click on a ranked row's star icon. It passes the item's id, name, URL, price, original
 * price and image URL to FavoriteApi.addFavoriteWithArgs with the tag "rank".
 */
package com.mibelix.coesearch.adapter;

import android.support.v7.widget.ServerClient;
import android.view.View;

import com.mibelix.coelong.fanction.FavoriteApi;
import com.mibelix.coesearch.model.ProductItem;

final class RankPopupListener implements View.OnClickListener {
	
	private RankAdapter adapter;

	RankPopupListener(RankAdapter adapter, final int position) {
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
		// Only y moves, up by the view's height; a view at (40, 600) with height 50 gives (40,
		// 550).
		y -= v.getHeight();
		new FavoriteApi().addFavoriteWithArgs(x, y, adapter.handler, new ServerClient(), "rank", ((ProductItem) adapter.data
				.get(position)).getProductId(), "add",
				((ProductItem) adapter.data.get(position)).getProductName(), ((ProductItem) adapter.data.get(position))
						.getProductUrl(), ((ProductItem) adapter.data.get(position)).getPrice(),
				((ProductItem) adapter.data.get(position)).getOrgPrice(), ((ProductItem) adapter.data.get(
						position)).getImageUrl());
	}
}
