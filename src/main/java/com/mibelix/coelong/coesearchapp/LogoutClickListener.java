package com.mibelix.coelong.coesearchapp;

import android.app.AlertDialog;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener
{
	AccountActivity activity;
	
	LogoutClickListener(AccountActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Asks for confirmation. Confirm goes to LogoutConfirmListener and cancel to
		// LogoutCancelListener, and each gets this listener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("你确认要退出登录吗？")
				.setNeutralButton("确定", new LogoutConfirmListener(this)).setNegativeButton("取消", new LogoutCancelListener(this));
		dialog.create().show();
	}
		
}
