/*
 * Shows each group in items as a row with a header name and a nested MyGridView. Each binding
 * gives the grid a new StreetItemAdapter and StreetGroupItemClickListener tied to that row's group
 * index, so recycled rows show their current group's tags.
 */
package com.mibelix.coesearch.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.model.SearchItem;
import com.mibelix.coesearch.myview.MyGridView;

import java.util.List;

final class StreetGroupAdapter extends BaseAdapter {
	/**
	 * StreetItemAdapter and StreetGroupItemClickListener read this list by index and cast each
	 * entry, so it must hold SearchItem objects.
	 */
	List items;

	final StreetActivity2 activity;

	public StreetGroupAdapter(
			StreetActivity2 streetactivity2,
			Context context, List list) {
		super();
		activity = streetactivity2;
		items = list;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return i;
	}

	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view,
			ViewGroup viewgroup) {
		View view1 = view;
		StreetGroupHolder streetgroupholder;
		if (view1 == null) {
			view1 = LayoutInflater.from(activity)
					.inflate(
							R.layout.street_group_item,
							null);
			streetgroupholder = new StreetGroupHolder(
					this);
			streetgroupholder.gridView = (MyGridView) view1
					.findViewById(R.id.street_word_grid);
			streetgroupholder.nameView = (TextView) view1
					.findViewById(R.id.header_name);
			// The holder is stored as the view's tag, so a recycled row skips the findViewById
			// lookups.
			view1.setTag(streetgroupholder);
		} else {
			streetgroupholder = (StreetGroupHolder) view1
					.getTag();
		}
		streetgroupholder.nameView
				.setText(((SearchItem) items.get(i))
						.getTitle());
		streetgroupholder.gridView
				.setOnItemClickListener(new StreetGroupItemClickListener(
						this, i));
		streetgroupholder.gridView
				.setAdapter(new StreetItemAdapter(this,
						i));
		return view1;
	}
}
