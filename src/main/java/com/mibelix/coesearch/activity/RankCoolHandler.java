/*
 * Drives RankCoolListActivity from message codes. Code 0 binds items to the list, 1 refreshes it
 * and scrolls past lastVisible, and 10 and 1000 show msg.obj as a toast. Code 20 opens a share
 * chooser, 201 slides the top banner from a given point to the action button, and 202 swaps the
 * button image. Codes of 2000 and up open one item's page. RankCoolAnimationListener reads this
 * handler's activity field to finish the 201 slide. Every other code is below 1000, so a what of
 * 2000 or more runs only the item block.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.myview.ToastUtil;

final class RankCoolHandler extends Handler {

	RankCoolListActivity activity;

    RankCoolHandler(RankCoolListActivity activity) {
    	this.activity = activity;
    }
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Code 0 sets the adapter on the list again, so the list rebinds from the top. Code 1
			// below keeps the adapter and only notifies it.
			activity.adapter.setData(activity.items,true);
			activity.listView.setAdapter(activity.adapter);
		}
		if (msg.what == 10 || msg.what == 1000) {
			ToastUtil.show(activity, msg.obj.toString(), Toast.LENGTH_SHORT);
		}
		if (msg.what == 202) {
			activity.actionButton.setBackgroundResource(R.drawable.rank_cool_blink);
		}
		if (msg.what == 201) {
			// arg1 and arg2 carry the start point, which is applied as the left and top margins,
			// so the banner's parent must be a RelativeLayout.
			int firstX = msg.arg1;
			int firstY = msg.arg2;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)activity. topBanner.getLayoutParams();
			layoutParams.topMargin = firstY;
			layoutParams.leftMargin = firstX;
			activity.topBanner.setLayoutParams(layoutParams);
			activity.topBanner.setVisibility(View.VISIBLE);
			Log.e("aaaaaa", "GONE" + activity.topBanner.getVisibility());
			int[] location = new int[2];
			activity.actionButton.getLocationOnScreen(location);
			// targetX and targetY hold the target point of the slide.
			activity.targetX = location[0] + 30;
			activity.targetY = location[1] - 10;
			Log.e("aaaaaa", "x=" + firstX + "----y=" + firstY);
			Log.e("aaaaaa", "allCollx=" + activity.targetX + "----allColly=" + activity.targetY);
			// The deltas run from the start to the target. With a start of (100, 400) and the
			// button at (600, 50), the target is (630, 40), a move of 530 right and 360 up over
			// 500 ms.
			Animation animation = new TranslateAnimation(0, activity.targetX - firstX, 0, activity.targetY - firstY);
			animation.setDuration(500);
			activity.topBanner.startAnimation(animation);
			animation.setAnimationListener(new RankCoolAnimationListener(this));
		}
		if (msg.what == 20) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			// msg.obj is followed by a fixed suffix to form the shared text, and the chooser takes
			// the activity's title.
			intent.putExtra(Intent.EXTRA_TEXT, msg.obj + " (分享自示例应用)");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
		}
		if (msg.what == 1) {
			activity.adapter.setData(activity.items,true);
			activity.adapter.notifyDataSetChanged();
			// Selecting one past lastVisible shows the row after the last one seen before the
			// refresh.
			activity.listView.setSelection(activity.lastVisible + 1);
		}
		// Codes of 2000 and up encode an item index as what minus 2000, so 2003 opens items[3].
		// An item without pictures sends an empty image url.
		if (msg.what > 1999) {
			Intent intent = new Intent(activity, OtherWebviewActivity.class);
			Log.e("aaaaaa", activity.items.get(msg.what - 2000).getProductUrl());
			intent.putExtra("url", activity.items.get(msg.what - 2000).getProductUrl());
            intent.putExtra("platform", "cool");
            intent.putExtra("productId", activity.items.get(msg.what - 2000).getProductId());
            intent.putExtra("productName", activity.items.get(msg.what - 2000).getProductName());
            intent.putExtra("price", activity.items.get(msg.what - 2000).getPrice());
            intent.putExtra("orgPrice", activity.items.get(msg.what - 2000).getPrice());
            intent.putExtra("imageUrl", activity.items.get(msg.what - 2000).getPictureUrls().isEmpty() ? ""
            		: activity.items.get(msg.what - 2000).getPictureUrls().get(0));
            activity.startActivity(intent);
		}
	}

}
