/*
 * Receives load results for StreetActivity. On 200 the message's list becomes the activity's
 * items; if the list is not empty, a new StreetCategoryAdapter is set on the grid, and if it is
 * empty a toast is shown instead. Code 1000 shows the message object's text as a toast, and code 0
 * or any other code is ignored.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Handler;
import android.os.Message;

import com.mibelix.coesearch.model.SearchItem;
import com.mibelix.coesearch.myview.ToastUtil;

import java.util.List;

final class StreetHandler extends Handler {

	private StreetActivity activity;
	StreetHandler(StreetActivity streetactivity) {
		super();
		activity = streetactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what != 0) { 
	        if (message.what == 200) {       	
	        	activity.items = (List<SearchItem>)message.obj;
			if(activity.items.size() != 0){
			    activity.streetAdapter = new StreetCategoryAdapter(activity, activity);
				activity.gridView.setAdapter(activity.streetAdapter);
			}else{
				ToastUtil.show(activity, "数据缺省，先逛逛其它的吧！", 0);
			}
		  }else if(message.what == 1000){
			ToastUtil.show(activity, message.obj.toString(), 0);
						  }
		}
	}
}
