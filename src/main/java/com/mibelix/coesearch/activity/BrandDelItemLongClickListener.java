/*
 * Long-press handler for the followed-brand grid that asks the activity to remove the pressed
 * brand, passing the item's description. Returning true marks the long press consumed, so no
 * ordinary item click follows it.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Toast;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.model.SearchItem;
import com.mibelix.coesearch.myview.ToastUtil;

final class BrandDelItemLongClickListener implements OnItemLongClickListener
{
	private BrandAttentionDelActivity activity;
	
	BrandDelItemLongClickListener(BrandAttentionDelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Without a login only a toast shows, and selectedIndex is left unchanged.
		if (!SessionManager.getInstance().isLoggedIn())
		{
			ToastUtil.show(activity, "你还没登录哦", Toast.LENGTH_SHORT);
		}
		else
		{
			// selectedIndex is set before removeBrand, so the handler's success branch later
			// removes this same row.
			activity.selectedIndex = position;
			activity.removeBrand(((SearchItem)activity.brands.get(position)).getDescription());
		}
		return true;
	}

}
