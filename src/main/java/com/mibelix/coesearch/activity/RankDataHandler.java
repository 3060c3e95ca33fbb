package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mibelix.coesearch.myview.ToastUtil;

/**
 * 热搜，加载数据成功后的处理
 */
final class RankDataHandler extends Handler {
	private RankActivity activity;

	RankDataHandler(RankActivity activity) {
		this.activity = activity;
	}

	/**
	 * Message 0 is sent after the first page loads, and 1 after every later page; 1000 shows
	 * obj as the text of a failed load.
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Log.e("qqqqqqqqqq", "数据准备完毕");
			activity.adapter.setData(activity.items, false);
			activity.listView.setAdapter(activity.adapter);
			break;
		case 1:
			activity.adapter.setData(activity.items, true);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			// setAdapter returns the list to the top, so this brings back the row that was last
			// visible.
			activity.listView.setSelection(activity.lastVisible);
			break;
		case 1000:
			ToastUtil.show(activity, msg.obj.toString(), 0);
			break;
		}
	}

}
