/*
 * Opens the price chart for a tapped list row. It loads the row product's price history and calls
 * showChartPopup with the row's visible top relative to the anchor view. The second argument is
 * twice the visible bottom, so a bottom of 120 becomes 240.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.view.View;

final class ProductItemClickListener implements View.OnClickListener{
	private ProductListAdapter adapter = null;
	
	ProductItemClickListener(ProductListAdapter a){
		adapter = a;
	}
	@Override
	public final void onClick(View v) {
		ProductViewHolder holder = (ProductViewHolder)v.getTag();
		int[] xy = new int[2];
		int[] xyBase = new int[2];
		Rect rect = new Rect();
		holder.rootView.getLocationOnScreen(xy);
		holder.rootView.getLocalVisibleRect(rect);
		adapter.activity.anchorView.getLocationOnScreen(xyBase);
		if(rect.top > 0){
			xy[1] = xy[1] + rect.top;
		}
		
		adapter.activity.loadPriceHistory(holder.position);

		adapter.activity.showChartPopup(xy[1]-xyBase[1], rect.bottom<<1);
	}
}
