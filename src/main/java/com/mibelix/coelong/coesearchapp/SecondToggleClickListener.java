/*
 * Toggles the downloadOn3G setting: it flips the activity's flag, saves the new value in the
 * session, and sets the switch background to the on or off image to match.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

import com.mibelix.coesearch.common.SessionManager;

final class SecondToggleClickListener implements View.OnClickListener{
	private SettingActivity activity;
	SecondToggleClickListener(SettingActivity a){
		activity = a;
	}
	@Override
	public final void onClick(View v) {
		activity.downloadOn3G = !activity.downloadOn3G;
        SessionManager.getInstance().setDownloadOn3G(activity.downloadOn3G);
        if(!activity.downloadOn3G){
        	activity.downloadOn3GButton.setBackgroundResource(R.drawable.btn_btn_slip_off);
        }else{
        	activity.downloadOn3GButton.setBackgroundResource(R.drawable.btn_btn_slip_on);
        }
	}

}
