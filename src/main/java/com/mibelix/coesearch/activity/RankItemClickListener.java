/*
 * Opens RankProductListActivity for the tapped ranking topic with its picture URL, name and topic
 * id, starting it one second later through DelayedStartTask on a daemon Timer.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.coesearch.model.CategoryItem;

import java.util.Timer;

final class RankItemClickListener implements AdapterView.OnItemClickListener {
	RankActivity activity;

	RankItemClickListener(RankActivity activity) {
		this.activity = activity;
	}

	/*
	 * 热搜，点击某个排行榜
	 */
	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {

		Intent intent = new Intent(activity, RankProductListActivity.class);
		// position indexes items directly, which lines up because RankActivity adds no header view
		// to its list.
		intent.putExtra("picurl", ((CategoryItem) activity.items.get(position)).getPicUrl());
		intent.putExtra("name", ((CategoryItem) activity.items.get(position)).getName());
		intent.putExtra("topicId", ((CategoryItem) activity.items.get(position)).getTopicId());

		DelayedStartTask jt = new DelayedStartTask(this, intent);
		Timer timer = new Timer(true);
		timer.schedule(jt, 1000);
	}

}
