/*
 * Runs when the cache-clear dialog is confirmed. It clears the cache through the owning settings
 * activity's application context, shows a completion toast, then dismisses the dialog.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.DialogInterface;
import android.support.v7.internal.CommonUtils;

import com.mibelix.coesearch.myview.ToastUtil;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener{
	private ClearCacheClickListener owner;
	
	ClearCacheConfirmListener(ClearCacheClickListener o){
		owner = o;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommonUtils.clearCache(owner.activity.getApplicationContext(), null);
		ToastUtil.show(owner.activity.getBaseContext(), "清除完成！", 0);
		dialog.dismiss();
	}

}
