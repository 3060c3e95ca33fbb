/*
 * Serves LeadActivity.pages to the ViewPager, adding and removing the same view objects instead of
 * creating new ones. The third page gets a click listener that leaves the intro for the main
 * screen.
 */
package com.mibelix.coesearch.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class LeadPagerAdapter extends PagerAdapter {
   
	LeadActivity activity;
	LeadPagerAdapter(LeadActivity activity){
		this.activity=activity;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {  
        ((ViewPager) container).removeView((View) activity.pages.get(position));  
    }  
  
    @Override  
    public int getCount() {  
    	return activity.pages.size();  
}  

    @Override  
    public Object instantiateItem(View container, int position) {  
        ((ViewPager) container).addView((View) activity.pages.get(position));  
        // Position 2 is the last of the three pages. Tapping it runs LeadStartMainClickListener.
        if (position == 2) {  
        	((View) activity.pages.get(position)).setOnClickListener(new LeadStartMainClickListener(this));  
        }    
        // The view itself serves as the page key, which is why isViewFromObject can compare by
        // identity.
        return activity.pages.get(position);  
    }  
    @Override  
    public boolean isViewFromObject(View arg0, Object arg1) {  
    	return arg0 == arg1;  
}  
}
