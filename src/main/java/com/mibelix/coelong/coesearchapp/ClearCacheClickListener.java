/*
 * Asks the user to confirm clearing the cache. The confirm button hands off to
 * ClearCacheConfirmListener, which does the clearing, and the cancel button only dismisses the
 * dialog.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.AlertDialog;
import android.view.View;

final class ClearCacheClickListener implements View.OnClickListener{
	SettingActivity activity;
	ClearCacheClickListener(SettingActivity a){
		activity = a;
	}
	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("你确认要清除缓存吗？")
				.setNeutralButton("确定", new ClearCacheConfirmListener(this))
				.setNegativeButton("取消", new DialogDismissListener(this)).create().show();
	}
}
