/*
 * Runs UI updates for SmartSearchActivity on the handler's thread, chosen by message code. Code
 * 201 moves the hint view to the tap point (arg1, arg2) and animates it toward the back button.
 * BlinkAnimationListener then blinks the button, and StopBlinkTask later sends 202 to restore its
 * background. Code 200 ends a page load and 500 redraws the price chart when it is ready. Codes
 * 700 and 1000 show toasts, and 1000 also closes the loading dialog.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.mibelix.coesearch.common.ChartHelper;
import com.mibelix.coesearch.myview.ToastUtil;

import org.json.JSONException;

final class SearchHandler extends Handler {
	SmartSearchActivity activity;
	SearchHandler(SmartSearchActivity a){
		super();
		activity = a;
	}
	@Override
	public final void handleMessage(Message msg) {
		// 返回按钮背景复位
		if(msg.what == 202){  
			activity.backButton.setBackgroundResource(R.drawable.backbtn);
		}
		// 视图从点击位置移动到返回按钮位置的动画效果
		if(msg.what == 201){
			int x = msg.arg1;
			int y = msg.arg2;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.emptyHintView.getLayoutParams();
			params.topMargin = y;
			params.leftMargin = x;
			activity.emptyHintView.setLayoutParams(params);
			activity.emptyHintView.setVisibility(View.VISIBLE);
			Log.e("aaaaaa", "GONE"+activity.emptyHintView.getVisibility());
			int[] xy = new int[2];
			activity.backButton.getLocationOnScreen(xy);
			// The target is offset from the back button's screen position by +30 in x and -10 in
			// y; for example, a button at (20, 100) gives (50, 90).
			activity.flyTargetX = xy[0]+30;
			activity.flyTargetY = xy[1]-10;
			Log.e("aaaaaa", "x="+x+"----y="+y);
			Log.e("aaaaaa", "allCollx="+activity.flyTargetX+"----allColly="+activity.flyTargetY);
			// Translation deltas are relative to the view's own position, so a start at (100, 400)
			// flying to (50, 90) moves by (-50, -310).
			Animation animation = new TranslateAnimation(0.0f, activity.flyTargetX-x, 0.0f, activity.flyTargetY-y);
			animation.setDuration(500);
			activity.emptyHintView.startAnimation(animation);
			animation.setAnimationListener(new BlinkAnimationListener(this));
		}
		// 数据加载完成
		if(msg.what == 200){     
			activity.loadingDialog.dismiss();
			// An empty result makes the status text visible; nothing in this handler hides it
			// again.
			if (activity.products.size() == 0) { 
				activity.statusTextView.setVisibility(View.VISIBLE); 
			}
			// currentPage 1, set by a new keyword search, scrolls both the list and the grid back to
			// the first item.
			if(activity.currentPage == 1){
				activity.productList.setSelectionFromTop(0, 0);
				activity.productGrid.setSelection(0);
			}
			try {
				activity.showKeywords(activity.keywordsJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.listAdapter.notifyDataSetChanged();
			activity.gridAdapter.notifyDataSetChanged();
		}else if(msg.what == 500){
			// The chart is drawn only when both chartLoading and chartReady are true; the adapters
			// are refreshed either way.
			if(activity.chartLoading && activity.chartReady){
				ChartHelper cp = new ChartHelper(activity.popupContent);
				cp.drawLineChart(activity.chartXValues, activity.chartYValues);
			}
			activity.listAdapter.notifyDataSetChanged();
			activity.gridAdapter.notifyDataSetChanged();
		} else if (msg.what == 700) {
			ToastUtil.show(activity, null, 0);
		} else if (msg.what == 1000) {
			activity.loadingDialog.dismiss();
			ToastUtil.show(activity, msg.obj.toString(), 0);
		}
	}

}
