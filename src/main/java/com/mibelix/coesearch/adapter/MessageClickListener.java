/*
 * Click handler for a search-result row. It sends the item's product URL to the adapter's handler
 * in a Message with what set to 20.
 */
package com.mibelix.coesearch.adapter;

import android.os.Message;
import android.view.View;

import com.mibelix.coesearch.model.SearchResult;

final class MessageClickListener implements View.OnClickListener {
	
	private ProductAdapter adapter;
	MessageClickListener(ProductAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	private final int position;

	@Override
	public void onClick(View view) {
		Message msg = new Message();
		// The item is read from adapter.data when the click happens, using the position fixed when
		// the listener was made.
		SearchResult searchResult = (SearchResult) adapter.data.get(position);
		msg.obj = searchResult.getProductUrl();
		msg.what = 20;
		adapter.handler.sendMessage(msg);
	}
}
