/*
 * On a tap, opens StreetSearchActivity to search for the tapped brand's title with platform set to
 * brand. It indexes the list given to its constructor, so that list must be the one the grid
 * adapter shows. Unlike the delete screen's listener, it leaves this activity open.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.mibelix.coelong.coesearchapp.StreetSearchActivity;
import com.mibelix.coesearch.model.SearchItem;

import java.util.List;

final class BrandItemClickListener implements OnItemClickListener {
	private BrandAttentionActivity activity;
	private final List brands;

	BrandItemClickListener(BrandAttentionActivity activity,List brands) {
		this.activity = activity;
		this.brands = brands;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, StreetSearchActivity.class);
		intent.putExtra("searchW",
				((SearchItem) brands.get(position)).getTitle());
		intent.putExtra("platform", "brand");
		activity.startActivity(intent);

	}

}
