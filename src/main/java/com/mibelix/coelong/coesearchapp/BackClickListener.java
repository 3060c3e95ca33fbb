/*
 * Closes the settings screen when the view is tapped, by finishing the activity this listener was
 * built with.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class BackClickListener implements View.OnClickListener{
	private SettingActivity activity;
	BackClickListener(SettingActivity settingactivity){
		activity = settingactivity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
