/*
 * Handles a tap on one brand entry. It records the brand as selected, resets every name colour and
 * hides every icon, then highlights the tapped entry. Finally it clears pending brands and reloads
 * them behind the loading dialog.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class BrandClickListener implements
		View.OnClickListener {
	private BrandAttentionActivity activity;
	private final ImageView imageView;
	private final String name;
	private final TextView titleView;
	
	BrandClickListener(
			BrandAttentionActivity brandattentionactivity,
			String brandname, ImageView imageview,
			TextView textview) {
		activity = brandattentionactivity;
		name = brandname;
		imageView = imageview;
		titleView = textview;
	}

	public final void onClick(View view) {
		activity.selectedBrand = name;
		// nameViews and iconViews are read with the same index, so the two lists must have the
		// same length and order.
		for (int i = 0; i < activity.nameViews.size(); i++) {
			((TextView) activity.nameViews.get(i))
					.setTextColor(activity.textColors);
			((ImageView) activity.iconViews.get(i))
					.setVisibility(View.GONE);
		}

		imageView.setVisibility(View.VISIBLE);
		titleView.setTextColor(0xff56ace8);
		activity.pendingBrands.clear();
		if (!activity.loadingDialog.isShowing())
			activity.loadingDialog.show();
		activity.loadBrands(name);
	}
}
