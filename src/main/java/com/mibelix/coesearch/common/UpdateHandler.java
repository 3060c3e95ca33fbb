/*
 * Runs update events on the Looper thread UpdateManager was built on. Message 1 redraws the
 * download progress bar and message 2 closes the progress dialog. Message 3 takes the version JSON
 * from UpdateCheckTask and decides whether to prompt, download at once or report the app as
 * current.
 */
package com.mibelix.coesearch.common;

import android.os.Handler;
import android.os.Message;
import android.support.v7.internal.AppUtils;
import android.widget.Toast;

import com.mibelix.coesearch.myview.ToastUtil;

final class UpdateHandler extends Handler {
	
	private UpdateManager owner;
	
	UpdateHandler(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (owner.progressBar != null)
				owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			owner.dismissProgressDialog();
			break;
		case 3:
			owner.responseJson = msg.getData().getString("json");
			if (owner.isNewVersion(owner.responseJson)) {
				// A silent download happens only when SessionManager reports a login, the network
				// type is 2 and checkMode is not 1; every other new-version case asks first.
				if (SessionManager.getInstance().isLoggedIn()
						&& AppUtils.getNetworkType(owner.context) == 2) {
					if (owner.checkMode == 1) {
						UpdateManager.showConfirmDialog(owner);
					} else {
						owner.startDownload();
					}
				} else {
					UpdateManager.showConfirmDialog(owner);
				}
			} else if (owner.checkMode == 1 && !"Y".equals(owner.forceUpdate)) {
				ToastUtil.show(owner.context, "已经是最新版本", Toast.LENGTH_SHORT);
			}
			break;
		}
	}

}
