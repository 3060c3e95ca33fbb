/*
 * Closes the side panel on the today screen. The main panel goes back to left margin 0 and the
 * side panel starts just past the main panel's width. The button panel sits at a fixed small
 * margin, openHint shows and closeHint hides. The side panel's width is left as
 * LeftLayoutClickListener set it.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.support.v7.internal.AppUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class RightLayoutClickListener implements View.OnClickListener
{
	private TodayActivity activity;

	RightLayoutClickListener(TodayActivity activity)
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
		layoutParams1.leftMargin = 0;
		if (activity.sdkVersion > 16) layoutParams1.setMarginStart(layoutParams1.leftMargin);
		// For example, a 720 px wide main panel puts the side panel's left edge at 720, just
		// beyond the main panel's right edge.
		layoutParams2.leftMargin = layoutParams1.width;
		if (activity.sdkVersion > 16) layoutParams2.setMarginStart(layoutParams2.leftMargin);
		// The button panel sits AppUtils.dip2px(activity, 10) from the left.
		layoutParams3.leftMargin = AppUtils.dip2px(activity, 10);
		if (activity.sdkVersion > 16) layoutParams3.setMarginStart(layoutParams3.leftMargin);
		activity.mainPanel.setLayoutParams(layoutParams1);
		activity.sidePanel.setLayoutParams(layoutParams2);
		activity.buttonPanel.setLayoutParams(layoutParams3);
		activity.openHint.setVisibility(View.VISIBLE);	
		activity.closeHint.setVisibility(View.GONE);
	}

}
