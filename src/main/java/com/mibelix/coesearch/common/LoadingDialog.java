/*
 * Builds a centered loading dialog that ignores touches outside it, and starts the frame animation
 * behind its image view when window focus changes. show only builds and configures the dialog; the
 * caller still has to display the returned instance. The static instance field is replaced on
 * every call, so it holds the most recently built dialog.
 */
package com.mibelix.coesearch.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.mibelix.coesearch.R;

/**
 * 提供开始服务加载图标
 * */

public final class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;

	private LoadingDialog(Context context, int theme) {
		super(context, R.style.CustomDialog);
	}

	public static LoadingDialog show(Context context) {
		instance = new LoadingDialog(context, R.style.CustomDialog);
		instance.setContentView(R.layout.activity__loading);
		Window window = instance.getWindow();
		LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		instance.setCanceledOnTouchOutside(false);
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance != null) {
			ImageView imageView = (ImageView) findViewById(R.id.a_book);
			AnimationDrawable anim = (AnimationDrawable) imageView
					.getBackground();
			anim.start();
		}
	}

}
