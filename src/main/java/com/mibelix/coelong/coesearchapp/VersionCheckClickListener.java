/*
 * Starts an update check: it stores a new UpdateManager on the settings activity and asks it to
 * check the fixed version URL with the argument 1.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

import com.mibelix.coesearch.common.UpdateManager;

final class VersionCheckClickListener implements View.OnClickListener{
	private SettingActivity activity;
	VersionCheckClickListener(SettingActivity a){
		activity = a;
	}
	@Override
	public final void onClick(View v) {
		activity.updater = new UpdateManager(activity);
		activity.updater.checkUpdate("http://203.0.113.9:81/config/version", 1);
	}
}
