/*
 * Toggles the wifiUpdate setting: it flips the activity's flag, saves the new value in the
 * session, and sets the switch background to the on or off image to match.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

import com.mibelix.coesearch.common.SessionManager;

final class FirstToggleClickListener implements View.OnClickListener{
	private SettingActivity activity;
	FirstToggleClickListener(SettingActivity a){
		activity = a;
	}
	@Override
	public final void onClick(View v) {
		activity.wifiUpdate = !activity.wifiUpdate;
        SessionManager.getInstance().setWifiUpdate(activity.wifiUpdate);
        if(!activity.wifiUpdate){
        	activity.wifiUpdateButton.setBackgroundResource(R.drawable.btn_btn_slip_off);
        }else{
        	activity.wifiUpdateButton.setBackgroundResource(R.drawable.btn_btn_slip_on);
        }
	}
}
