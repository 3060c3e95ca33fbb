/*
 * Turns message codes from background work into updates on BrandAttentionActivity's fields. Code
 * 300 closes the loading dialog and draws pendingBrands in the grid. Codes 1 and 2 store the list
 * in msg.obj as the followed brands and as all brands. Code 1000 shows msg.obj as a toast and
 * closes the dialog, and 100 shows a fixed toast. Each code has its own if, so one message runs
 * only the block that matches its what value.
 */
package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mibelix.coesearch.model.SearchItem;
import com.mibelix.coesearch.myview.ToastUtil;

import java.util.List;

final class BrandAttentionHandler extends Handler{//结果处理
	private BrandAttentionActivity activity;
	
    BrandAttentionHandler(BrandAttentionActivity activity) {
    	this.activity = activity;
    }
	
	@Override
	public final void handleMessage(Message msg) {
		// Code 200 appends each brand title to tempBrands without clearing it first, so a repeated
		// 200 adds the names again. It then lays them out and closes the loading dialog.
		if (msg.what == 200) {
			for (int i = 0; i < activity.brandList.size(); i++) {
				activity.tempBrands.add(((SearchItem) activity.brandList.get(i)).getTitle());
			}
			activity.showBrandTabs(activity.tempBrands, activity.brandContainer);
			if (activity.loadingDialog.isShowing()) {
    			activity.loadingDialog.dismiss();
    		}
		}
        if (msg.what == 300) {
        	if (activity.loadingDialog.isShowing()) {
    			activity.loadingDialog.dismiss();
    		}
        	activity.showBrandGrid(activity.pendingBrands, activity.brandGrid);
        }
        if (msg.what == 1) {
        	// msg.obj replaces the list rather than being merged into it, so the last code-1
        	// message wins.
        	activity.attentionBrands = (List) msg.obj;
        	if (activity.attentionBrands.size() != 0) {
        		activity.allBrands.size();
        	}
        }
        if (msg.what == 2) {
        	activity.allBrands = (List) msg.obj;
        }
        if (msg.what == 1000) {
  	    	// msg.obj must be non-null for code 1000, since toString is called on it.
  	    	ToastUtil.show(activity, msg.obj.toString(), Toast.LENGTH_SHORT);
  	    	if (activity.loadingDialog.isShowing()) {
    			activity.loadingDialog.dismiss();
    		}
  	    }
        if (msg.what == 100) {
    		ToastUtil.show(activity, "关注成功", Toast.LENGTH_SHORT);
   	    }
	}

}
