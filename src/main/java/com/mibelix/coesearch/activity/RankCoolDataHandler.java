package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;

import com.mibelix.coesearch.myview.ToastUtil;

/**
 * Same messages as RankDataHandler: 0 shows the first page, 1 refreshes and restores the
 * scroll position, and 1000 shows obj as the text of a failed load.
 */
final class RankCoolDataHandler extends Handler {
	private RankCoolActivity activity;

	RankCoolDataHandler(RankCoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.adapter.setData(activity.items, false);
			activity.listView.setAdapter(activity.adapter);
			break;
		case 1:
			activity.adapter.setData(activity.items, true);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.lastVisible);
			break;
		case 1000:
			ToastUtil.show(activity, msg.obj.toString(), 0);
			break;
		}
	}

}
