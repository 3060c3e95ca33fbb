/*
 * Opens the side panel on the today screen. The main panel shifts right until its right edge meets
 * the visible frame's right edge. The side panel fills the space from x 0 up to it, and the button
 * panel moves to just before the main panel. RightLayoutClickListener sets the opposite layout.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.support.v7.internal.AppUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class LeftLayoutClickListener implements View.OnClickListener
{
	private TodayActivity activity;

	LeftLayoutClickListener(TodayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Rect visibleFrame = new Rect();    
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) activity.mainPanel.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) activity.sidePanel.getLayoutParams();
		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) activity.buttonPanel.getLayoutParams();
		// dragLength is the free width left of the main panel. For example, a 1080 px frame and a
		// 720 px main panel give 360, which becomes both the main panel's margin and the side
		// panel's width.
		int dragLength = visibleFrame.width() - layoutParams1.width;
		layoutParams1.leftMargin = dragLength;
		if (activity.sdkVersion > 16) layoutParams1.setMarginStart(layoutParams1.leftMargin);			
		layoutParams2.leftMargin = 0;
		if (activity.sdkVersion > 16) layoutParams2.setMarginStart(layoutParams2.leftMargin);			
		layoutParams2.width = layoutParams1.leftMargin;
		// The button panel ends AppUtils.dip2px(activity, 10) short of the main panel's left edge.
		layoutParams3.leftMargin = dragLength - layoutParams3.width - AppUtils.dip2px(activity, 10);
		if (activity.sdkVersion > 16) layoutParams3.setMarginStart(layoutParams3.leftMargin);			
		activity.mainPanel.setLayoutParams(layoutParams1);
		activity.sidePanel.setLayoutParams(layoutParams2);
		activity.buttonPanel.setLayoutParams(layoutParams3);
		activity.closeHint.setVisibility(View.VISIBLE);	
		activity.openHint.setVisibility(View.GONE);
	}

}
