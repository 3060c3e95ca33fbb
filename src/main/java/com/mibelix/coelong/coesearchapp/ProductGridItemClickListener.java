/*
 * Opens the price chart for a tapped grid cell. It loads that product's price history, then calls
 * showChartPopup with the cell's visible top relative to the anchor view and with its visible
 * bottom.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.view.View;

final class ProductGridItemClickListener implements View.OnClickListener{
	private ProductGridAdapter adapter = null;
	ProductGridItemClickListener(ProductGridAdapter a){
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
		// A positive rect.top means the cell is cut off above, so y moves down to its first
		// visible pixel.
		if(rect.top > 0){
			xy[1] = xy[1] + rect.top;
		}
		
		adapter.activity.loadPriceHistory(holder.position);
		adapter.activity.showChartPopup(xy[1]-xyBase[1], rect.bottom);
	}

}
