/*
 * On a tap, opens StreetSearchActivity to search for the tapped brand's title with platform set to
 * brand, then finishes this activity. The position indexes straight into activity.brands, so that
 * list must match what the adapter shows.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.mibelix.coelong.coesearchapp.StreetSearchActivity;
import com.mibelix.coesearch.model.SearchItem;

final class BrandDelItemClickListener implements OnItemClickListener
{
	private BrandAttentionDelActivity activity;
	
	BrandDelItemClickListener(BrandAttentionDelActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Intent intent = new Intent(activity, StreetSearchActivity.class);
		intent.putExtra("searchW", ((SearchItem) (activity.brands.get(position)))
				.getTitle());
		intent.putExtra("platform", "brand");
		activity.startActivity(intent);
		activity.finish();
	}

}
