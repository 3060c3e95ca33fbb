/*
 * Sends the user from the rank screen to the login screen when no session is logged in, and to the
 * personal center otherwise. The choice is made on each click.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mibelix.coelong.coesearchapp.ManCenterActivity;
import com.mibelix.coesearch.common.SessionManager;

final class LoginOrCenterClickListener implements OnClickListener {

	private RankCoolActivity activity;

	LoginOrCenterClickListener(RankCoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
    	Intent intent=new Intent();
		if (!SessionManager.getInstance().isLoggedIn()) {
          	intent.setClass(activity, LoginActivity.class);
		} else {
        	intent.setClass(activity, ManCenterActivity.class);
		}
    	activity.startActivity(intent);
	}

}
