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
		// The flag is flipped first and saved to SessionManager, then the button shows on or off
		// to match.
		activity.soundOn = !activity.soundOn;
        SessionManager.getInstance().setWifiUpdate(activity.soundOn);
        if(!activity.soundOn){
        	activity.soundButton.setBackgroundResource(R.drawable.btn_btn_slip_off);
        }else{
        	activity.soundButton.setBackgroundResource(R.drawable.btn_btn_slip_on);
        }
	}
}
