package com.mibelix.coesearch.common;

/**
 * 下载完成：关闭进度框并安装
 */
final class UpdatePrompt implements Runnable {

	private UpdateManager owner;

	UpdatePrompt(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The silent download opens no progress dialog.
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		owner.installApk();
	}

}
