/*
 * Long-press handler for the brand catalogue. A logged-out user gets a toast; otherwise the
 * activity is asked to follow the pressed brand, by its id, under the activity's selectedBrand.
 * Returning true consumes the long press, so the normal click does not also fire.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Toast;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.model.SearchItem;
import com.mibelix.coesearch.myview.ToastUtil;

final class BrandItemLongClickListener implements OnItemLongClickListener
{
	private BrandAttentionActivity activity;
	
	BrandItemLongClickListener(BrandAttentionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		if (!SessionManager.getInstance().isLoggedIn())
		{
			ToastUtil.show(activity, "你还没登录哦", Toast.LENGTH_SHORT);
		}
		else
		{
			activity.requestAttention(((SearchItem)activity.pendingBrands.get(position)).getId() , activity.selectedBrand);
		}
		return true;
	}

}
