/*
 * Background job started by UpdateManager.checkUpdate. It reads the installed versionCode and
 * requests /config/version with the platform and that code. When the reply status is 0, it passes
 * the reply's result string to the UpdateHandler as message 3, so the dialogs run on the handler's
 * thread. Any other status, and any exception, is only logged.
 */
package com.mibelix.coesearch.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.ServerClient;
import android.util.Log;

import org.json.JSONObject;

final class UpdateCheckTask implements Runnable {
	
	private UpdateManager owner;
	
	UpdateCheckTask(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ServerClient httpClient = new ServerClient();
		try {
			PackageManager pm = owner.context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(owner.context.getPackageName(),
					0);
			// The code is also stored on the owner; isNewVersion reads it again before comparing.
			owner.currentVersionCode = pi.versionCode;
			String str = httpClient.request("/config/version", 0, new String[] { "platForm",
					"0", "versionId", String.valueOf(owner.currentVersionCode) });
			JSONObject jsonObject = new JSONObject(str);
			if (jsonObject.getInt("status") == 0) {
				Message message = new Message();
				message.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("json", jsonObject.getString("result"));
				message.setData(bundle);
				owner.handler.sendMessage(message);
			} else {
				Log.e("aaaaaaa", jsonObject.getString("result"));
			}
		} catch (Exception e) {
			Log.e("aaaaaaa", e.toString());
		}
	}

}
