/*
 * Opens StreetActivity2 for a tapped grid item, passing the id and title of activity.items at the
 * same position as the "id" and "name" extras. For this to work, items must match the displayed
 * order.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.coesearch.activity.StreetActivity2;

final class StreetItemClickListener implements AdapterView.OnItemClickListener{
	private StreetActivity activity;

	StreetItemClickListener(StreetActivity streetactivity) {
		activity = streetactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("id",activity.items.get(position).getId());
		intent.putExtra("name", activity.items.get(position).getTitle());
		intent.setClass(activity, StreetActivity2.class);
		activity.startActivity(intent);
	}
}
