/*
 * Opens MyCollectActivity from the street search screen only when SessionManager reports a
 * logged-in session. Otherwise it shows a toast and the user stays on the current screen.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class CollectClickListener2 implements View.OnClickListener
{
	private StreetSearchActivity activity;

	CollectClickListener2(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		if (SessionManager.getInstance().isLoggedIn() == false)
		{
			ToastUtil.show(activity, "你还没登录哦", 0);
		}
		else
		{
			Intent myCollectIntent = new Intent();
			myCollectIntent.setClass(activity, MyCollectActivity.class);
			// MyCollectActivity receives "record" as the int 0.
			myCollectIntent.putExtra("record", 0);	
			activity.startActivity(myCollectIntent);
		}
	}

}
