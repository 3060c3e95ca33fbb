package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mibelix.coesearch.myview.ToastUtil;

/**
 * Codes: 300 after the list loads, 1000 carries a message in obj, and 100 follows a deletion.
 */
final class BrandAttentionDelHandler extends Handler
{
	private BrandAttentionDelActivity activity;

	BrandAttentionDelHandler(BrandAttentionDelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	 public final void handleMessage(Message msg) {
		if ( msg.what == 300 )
		{
			activity.refreshBrandGrid();
		}
		else if ( msg.what == 1000 )
		{
			ToastUtil.show(activity,
					msg.obj.toString(), Toast.LENGTH_SHORT);
		}
		else if ( msg.what == 100 )
		{
			ToastUtil.show(activity,
					"删除成功", Toast.LENGTH_SHORT);
			// selectedPosition must still point at the row that was deleted on the server.
			activity.brands.remove(activity.selectedPosition);
			activity.adapter.notifyDataSetChanged();
		}
	 }
}
