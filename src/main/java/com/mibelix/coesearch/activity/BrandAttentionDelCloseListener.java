/*
 * Click listener that calls finish on the BrandAttentionDelActivity it holds, closing that screen
 * on any click.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭按钮的监听器
 *
 */
final class BrandAttentionDelCloseListener implements OnClickListener
{
	private BrandAttentionDelActivity activity;
	
	BrandAttentionDelCloseListener(BrandAttentionDelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
