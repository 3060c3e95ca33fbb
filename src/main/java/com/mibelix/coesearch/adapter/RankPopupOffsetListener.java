/*
 * Favorite click on a ranked row's star text. It sends the same item data with the tag "rank" to
 * FavoriteApi.addFavoriteWithArgs, at a screen point moved right of the view.
 */
package com.mibelix.coesearch.adapter;

import android.support.v7.widget.ServerClient;
import android.view.View;

import com.mibelix.coelong.fanction.FavoriteApi;
import com.mibelix.coesearch.model.ProductItem;

final class RankPopupOffsetListener implements View.OnClickListener {
	
	private RankAdapter adapter;

	RankPopupOffsetListener(RankAdapter adapter, final int position) {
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
		// The point is the view's top-left, 100 px right and one view height up; (40, 600) with
		// height 50 gives (140, 550).
		x += 100;
		y -= v.getHeight();
		new FavoriteApi().addFavoriteWithArgs(x, y, adapter.handler, new ServerClient(), "rank", ((ProductItem) adapter.data
				.get(position)).getProductId(), "add",
				((ProductItem) adapter.data.get(position)).getProductName(), ((ProductItem) adapter.data.get(position))
						.getProductUrl(), ((ProductItem) adapter.data.get(position)).getPrice(),
				((ProductItem) adapter.data.get(position)).getOrgPrice(), ((ProductItem) adapter.data.get(
						position)).getImageUrl());
	}
}
