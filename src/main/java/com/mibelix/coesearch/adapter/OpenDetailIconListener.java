/*
 * Click handler for a ranked item's image. It builds an Intent for ProDetailActivity from the
 * ProductItem at its fixed position and starts it.
 */
package com.mibelix.coesearch.adapter;

import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.activity.ProDetailActivity;
import com.mibelix.coesearch.model.ProductItem;

/**
 * Opens ProDetailActivity for the ranked item when its image is clicked. Its extras are the
 * same as for the whole-row click.
 */
final class OpenDetailIconListener implements View.OnClickListener {
	
	private RankAdapter adapter;

	OpenDetailIconListener(RankAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	private final int position;
	

	@Override
	public void onClick(View v) {
		// The adapter's context is used to build the Intent and to start the activity.
		Intent intent = new Intent(adapter.context,ProDetailActivity.class); 
		// Each value is fetched anew from adapter.data at click time, so the extras come from
		// whatever entry sits at this position when the image is tapped.
		intent.putExtra("url", ((ProductItem) adapter.data.get(position)).getProductUrl());
		intent.putExtra("platform", "rank");
		intent.putExtra("productId", ((ProductItem) adapter.data.get(position)).getProductId());
		intent.putExtra("productName",((ProductItem) adapter.data.get(position)).getProductName());
		intent.putExtra("price", ((ProductItem) adapter.data.get(position)).getPrice());
		intent.putExtra("orgPrice",((ProductItem) adapter.data.get(position)).getOrgPrice());
		intent.putExtra("imageUrl", ((ProductItem) adapter.data.get(position)).getImageUrl());
		intent.putExtra("price", ((ProductItem) adapter.data.get(position)).getPrice());
		
		   adapter.context.startActivity(intent);
	}

}
