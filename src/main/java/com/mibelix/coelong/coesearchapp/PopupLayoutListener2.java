/*
 * Sizes and places overlayRoot once, after its first layout pass. The overlay spans the visible
 * frame's width at overlayHeight and starts overlayTop below the frame's top, pulled up if it
 * would pass the frame's bottom. The overlay is then marked ready and uiHandler gets message 500.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

final class PopupLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener
{
	private StreetSearchActivity activity;

	PopupLayoutListener2(StreetSearchActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout()
	{
		// The listener is removed first, so the new layout params set below do not run it again.
		activity.overlayRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.overlayRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		
		ViewGroup.LayoutParams layoutParams = activity.overlayRoot.getLayoutParams();
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
    	
    	Rect visibleFrame = new Rect();    
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
		
		// overlayTop is taken relative to the visible frame, so the frame's top offset is
		// added.
		params.topMargin = activity.overlayTop + visibleFrame.top;
		params.width = visibleFrame.width();
		params.height = activity.overlayHeight;
		
		// For example, bottom 1800, height 600 and topMargin 1300 give 1900, which is over 1800,
		// so topMargin becomes 1200 and the overlay ends at the bottom edge.
		if (params.topMargin + params.height > visibleFrame.bottom)
    	{
    		params.topMargin = visibleFrame.bottom - params.height;
    	}
		    	
    	activity.overlayRoot.setLayoutParams(params);
    	StreetSearchActivity.markOverlayReady(activity, true);
		activity.uiHandler.sendEmptyMessage(500);
	}

}
