/*
 * Sizes mainImage once, after its first layout pass. Its width is the visible frame width less a
 * fixed margin, and its height keeps a 60 to 72 width-to-height ratio. The listener removes itself
 * first, so later layout passes keep this size.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.support.v7.internal.AppUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class TodayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private TodayActivity activity;

	TodayLayoutListener(TodayActivity activity)
	{
		this.activity = activity;
	}	

	@Override
	public void onGlobalLayout() 
	{
		activity.mainImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.mainImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        
		Rect visibleFrame = new Rect();    
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
		// Width is the visible frame width less AppUtils.dip2px's value for 84.
		int width = (int)visibleFrame.width()  - AppUtils.dip2px(activity.mainImage.getContext(), 84);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.mainImage.getLayoutParams();
		params.width = width;
		// For example, a width of 600 gives a height of 720.
		params.height = (int)(width * 72.0f / 60.0f);
		activity.mainImage.setLayoutParams(params);
	}

}
