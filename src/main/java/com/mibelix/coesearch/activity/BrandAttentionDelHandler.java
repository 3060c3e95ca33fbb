/*
 * Handles codes from the followed-brand tasks on the handler's thread. 300 redraws the brand grid,
 * and 1000 toasts the text in msg.obj. 100 toasts a delete success, removes the selected row from
 * brands and refreshes the adapter. Other codes are ignored.
 */
package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mibelix.coesearch.myview.ToastUtil;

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
			activity.showBrandGrid();
		}
		else if ( msg.what == 1000 )
		{
			// msg.obj must be non-null for 1000; the list and delete tasks shown set it both from
			// the server message and on exceptions.
			ToastUtil.show(activity,
					msg.obj.toString(), Toast.LENGTH_SHORT);
		}
		else if ( msg.what == 100 )
		{
			ToastUtil.show(activity,
					"删除成功", Toast.LENGTH_SHORT);
			// selectedIndex must still point at the row that was deleted on the server.
			activity.brands.remove(activity.selectedIndex);
			activity.adapter.notifyDataSetChanged();
		}
	 }
}
