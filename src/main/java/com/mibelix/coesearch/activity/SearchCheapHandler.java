/*
 * Acts on SearchCheapActivity by message code on the UI thread. 201 moves emptyIcon to leftIcon
 * and 202 resets leftIcon's background. 200 builds the category views and starts the first search,
 * 300 parses a page of products, and 700 and 1000 show a toast. Every code except 201 and 202
 * refreshes both the list adapter and the grid adapter.
 */
package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.model.SearchItem;
import com.mibelix.coesearch.myview.ToastUtil;

import org.json.JSONException;

final class SearchCheapHandler extends Handler {
	SearchCheapActivity activity;

	SearchCheapHandler(SearchCheapActivity sercheapactivity) {
		super();
		this.activity = sercheapactivity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 202) {
			activity.leftIcon.setBackgroundResource(R.drawable.rank_cool_blink);
		}
		if (msg.what == 201) {
			// arg1 and arg2 carry emptyIcon's starting left and top margins, and the icon is
			// placed there before it moves.
			int iconMarginLeft = msg.arg1;
			int iconMarginTop = msg.arg2;
			RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) activity.emptyIcon.getLayoutParams();
			iconLp.topMargin = iconMarginTop;
			iconLp.leftMargin = iconMarginLeft;
			activity.emptyIcon.setLayoutParams(iconLp);
			activity.emptyIcon.setVisibility(View.VISIBLE);
			Log.e("aaaaaa", "GONE"+ activity.emptyIcon.getVisibility());
			int[] location = new int[2];
			activity.leftIcon.getLocationOnScreen(location);
			// targetX and targetY are the target point: leftIcon's screen position
			// offset by 30 and -10.
			activity.targetX = location[0] + 30;
			activity.targetY = location[1] - 10;
			Log.e("aaaaaa", "x=" + iconMarginLeft + "----y=" + iconMarginTop);
			Log.e("aaaaaa", "allCollx=" + activity.targetX + "----allColly=" + activity.targetY);
			// The translate runs from the margins to the target. For example, margins 100,400 with
			// leftIcon at 50,80 give a target of 80,70 and deltas of -20,-330.
			Animation traslate = new TranslateAnimation(0.0f,activity.targetX - iconMarginLeft,0.0f,activity.targetY - iconMarginTop);
			traslate.setDuration(500L);
			activity.emptyIcon.startAnimation(traslate);
			// The end listener hands control to BlinkAnimationListener, which hides emptyIcon and
			// blinks leftIcon.
			traslate.setAnimationListener(new BlinkAnimationListener(this));
		}
		// 加载品类
		if (msg.what == 200) {
			activity.loadingDialog.dismiss();
			for (int i = 0; i < activity.categories.size(); i++) {
				activity.itemList
						.add(((SearchItem) activity.categories.get(i)).getTitle());
			}
			SearchCheapActivity.addCategoryViews(activity, activity.categoryContainer);
			// The first category's price field is used as the keyword of the first search. With no
			// categories, no search runs.
			if (activity.categories.size() > 0) {
				activity.pendingKeyword = ((SearchItem) activity.categories
						.get(0)).getPrice();
				// Setting page to 1 starts the search from the first page.
				activity.search(activity.page = 1);
			}
			activity.listAdapter.notifyDataSetChanged();
			activity.gridAdapter.notifyDataSetChanged();
			return;
		}
		// 加载列表
		if (msg.what == 300) {
			// A first-page search replaces the product list, while later pages append to it.
			if (activity.firstPage) {
				activity.products.clear();
			}
			try {
				// A JSONException is only logged, so the dialog still closes and both adapters are
				// still refreshed.
				SearchCheapActivity.parseProducts(activity, (String) msg.obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.loadingDialog.dismiss();
			if (activity.products.size() == 0)
				activity.hintText.setVisibility(View.VISIBLE);
			activity.listAdapter.notifyDataSetChanged();
			activity.gridAdapter.notifyDataSetChanged();
			// Only page 1 scrolls both views back to the top; later pages keep the current scroll
			// position.
			if (activity.page == 1) {
				activity.listView.setSelectionFromTop(0, 0);
				activity.gridView.setSelection(0);
			}
		} else if (msg.what == 700) {
			ToastUtil.show(activity, null, 0);
			activity.listAdapter.notifyDataSetChanged();
			activity.gridAdapter.notifyDataSetChanged();
		} else if (msg.what == 1000) {
			// 1000 carries its text in msg.obj, which toString is called on, so senders must set
			// obj.
			activity.loadingDialog.dismiss();
			ToastUtil
					.show(activity, msg.obj.toString(), 0);
			activity.listAdapter.notifyDataSetChanged();
			activity.gridAdapter.notifyDataSetChanged();
		}
	}
}
