/*
 * Opens the topic list for a tapped row of RankCoolActivity. It passes the topic id, picture url,
 * name and introduction from items at that position. The screen starts 500 ms later through
 * StartActivityTask on a daemon timer.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.Timer;
import java.util.TimerTask;

final class RankCoolItemClickListener implements OnItemClickListener {
	
	RankCoolActivity activity;

    RankCoolItemClickListener(RankCoolActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, RankCoolListActivity.class);
        intent.putExtra("topicId", activity.items.get(position).getTopicId());
        intent.putExtra("picurl", activity.items.get(position).getPicUrl());
        intent.putExtra("name", activity.items.get(position).getName());
        intent.putExtra("introduce",activity.items.get(position).getIntroduce());
        // The start is deferred rather than made here, so the new screen appears half a second
        // after the tap, with StartActivityTask applying the fade transition.
        TimerTask timeTask = new StartActivityTask(this, intent);
		Timer timer = new Timer(true);
		timer.schedule(timeTask, 500);
		
	}
	
}
