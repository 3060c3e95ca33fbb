/*
 * Opens StreetSearchActivity for the tag tapped inside one group's grid. The group index is fixed
 * when the row is bound, and the tapped index picks the tag. The tag's title, brand and id go into
 * the extras, along with the activity's title and a fixed platform value.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.coelong.coesearchapp.StreetSearchActivity;
import com.mibelix.coesearch.model.SearchItem;

final class StreetGroupItemClickListener implements
		AdapterView.OnItemClickListener {
	private StreetGroupAdapter adapter;
	private final int position;

	StreetGroupItemClickListener(
			StreetGroupAdapter streetgroupadapter, int p) {
		adapter = streetgroupadapter;
		position = p;
	}

	public final void onItemClick(AdapterView adapterview,
			View view, int i, long l) {
		Intent intent = new Intent(adapter.activity,
				StreetSearchActivity.class);
		intent.putExtra("platform", "wandered");
		// position selects the group in adapter.items and i selects the tag within it, so both
		// lists must still match what was displayed.
		intent.putExtra(
				"search",
				((SearchItem) ((SearchItem) adapter.items
						.get(position)).getTags().get(i))
						.getTitle());
		intent.putExtra(
				"searchW",
				((SearchItem) ((SearchItem) adapter.items
						.get(position)).getTags().get(i))
						.getBrand());
		intent.putExtra(
				"id",
				((SearchItem) ((SearchItem) adapter.items
						.get(position)).getTags().get(i))
						.getId());
		intent.putExtra("title",
				adapter.activity.title);
		adapter.activity.startActivity(intent);
	}
}
