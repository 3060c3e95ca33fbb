/*
 * Supplies one group's tags to that group's nested grid. Each cell shows the tag title and loads
 * the tag image through the activity's imageLoader. The group is picked by the fixed position, and
 * every lookup goes through the parent adapter's items list.
 */
package com.mibelix.coesearch.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.model.SearchItem;

final class StreetItemAdapter extends BaseAdapter {
	private StreetGroupAdapter adapter;
	private final int position;

	StreetItemAdapter(
			StreetGroupAdapter streetgroupadapter, int i) {
		super();
		adapter = streetgroupadapter;
		position = i;
	}

	/**
	 * The cell count is the tag count of group position, read again on each call.
	 */
	public final int getCount() {
		return ((SearchItem) adapter.items.get(position))
				.getTags().size();
	}

	public final Object getItem(int i) {
		return null;
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view,
			ViewGroup viewgroup) {
		View view1 = view;
		StreetItemHolder streetitemholder;
		if (view1 == null) {
			view1 = LayoutInflater
					.from(adapter.activity)
					.inflate(
							R.layout.street_word_item,
							null);
			streetitemholder = new StreetItemHolder(this);
			streetitemholder.imageView = (ImageView) view1
					.findViewById(R.id.platformicon);
			streetitemholder.nameView = (TextView) view1
					.findViewById(R.id.platformname);
			view1.findViewById(R.id.street_word_tip);
			// Images fill the cell width and are a fifth of the screen width tall; for example, a
			// screen 1080 px wide gives images 216 px tall.
			android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
					-1, adapter.activity.screenWidth / 5);
			streetitemholder.imageView
					.setLayoutParams(layoutparams);
			view1.setTag(streetitemholder);
		} else {
			streetitemholder = (StreetItemHolder) view1
					.getTag();
		}
		streetitemholder.nameView
				.setText(((SearchItem) ((SearchItem) adapter.items
						.get(position)).getTags().get(i))
						.getTitle());
		// The image is requested on every bind, including for recycled cells, so each cell shows
		// its current tag's image.
		adapter.activity.imageLoader
				.displayImage(
						((SearchItem) ((SearchItem) adapter.items
								.get(position)).getTags()
								.get(i)).getImageUrl(),
						streetitemholder.imageView);
		return view1;
	}
}
