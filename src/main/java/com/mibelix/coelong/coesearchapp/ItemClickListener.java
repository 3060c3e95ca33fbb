/*
 * Animates a copy of a tapped row's product image toward the main image on the today screen. A tap
 * on a row other than currentIndex makes it current, loads that product's image into popupView,
 * places popupView just above the row, then moves and scales it for 500 ms. A one-shot Timer then
 * runs ClickAnimationResetTask, which posts message 0 to the activity's handler. A tap on the
 * current row does nothing.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.support.v7.internal.AppUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.mibelix.coesearch.model.ProductItem;

import java.util.Timer;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	TodayActivity activity;

	ItemClickListener(TodayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{ 
		if (position != activity.currentIndex)
		{
	    	Rect visibleFrame = new Rect();    
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
			
			activity.currentIndex = position;
			int[] itemLocation = new int[2];
			int[] imageLocation = new int[2];
			Rect imageFrame = new Rect();
			view.getLocationOnScreen(itemLocation);
			activity.mainImage.getLocationOnScreen(imageLocation);
			activity.mainImage.getLocalVisibleRect(imageFrame);
			int itemWidth = AppUtils.dip2px(activity.popupView.getContext(), 54);
			int itemHeight = AppUtils.dip2px(activity.popupView.getContext(), 48);		
		    // scale maps the item width onto the main image's visible width. For example, if
		    // dip2px gives 108 for 54 and the image frame is 540 wide, scale is 5.
		    float scale = (float)imageFrame.width() / itemWidth;	
		    // The 15 dp taken off here matches the 15 dp added to leftMargin below, so xOffset
		    // runs from popupView's own left edge to the main image.
		    float xOffset = (float)(imageLocation[0] - itemLocation[0] - AppUtils.dip2px(activity.popupView.getContext(), 15)) / scale;
		    float yOffset = (float)(imageLocation[1] - itemLocation[1]) / scale;
		    
		    activity.imageLoader.displayImage(((ProductItem) activity.products.get(activity.currentIndex)).getImageUrl(), activity.popupView);  
	
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.popupView.getLayoutParams();
			// Subtracting visibleFrame.top turns the row's screen y into a margin inside the
			// window, and itemHeight lifts popupView one item height above the row.
			params.topMargin = itemLocation[1] - itemHeight - visibleFrame.top;
			params.leftMargin = itemLocation[0] + AppUtils.dip2px(activity.popupView.getContext(), 15);
			// setMarginStart exists only from API 17, hence the sdkVersion check.
			if (activity.sdkVersion > 16) params.setMarginStart(params.leftMargin);	
			activity.popupView.setLayoutParams(params);			
			activity.popupView.setVisibility(View.VISIBLE);
			AnimationSet animationSet = new AnimationSet(true);
			TranslateAnimation moveAnimation = new TranslateAnimation(0, xOffset, 0, yOffset);
			moveAnimation.setDuration(500);
			// Pivot type 1 is relative to self, and with pivot 0,0 the view grows from its
			// top-left corner.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, 1, 0.0f, 1, 0.0f);
			scaleAnimation.setDuration(500);
			animationSet.addAnimation(moveAnimation);
			animationSet.addAnimation(scaleAnimation);				
			activity.popupView.startAnimation(animationSet);		
			// The timer is a daemon and fires once after 500 ms, the same length as the animation,
			// so message 0 arrives as the animation ends.
			Timer timer = new Timer(true);
			ClickAnimationResetTask animationResetTask = new ClickAnimationResetTask(this, timer);
			timer.schedule(animationResetTask, 500); 	
		}			
		    
	}
	
}
