/*
 * Applies results of background work and animation steps to StreetSearchActivity's screen. Code
 * 201 places the flying button at arg1, arg2 and animates it toward the back button;
 * AnimationEndListener and AnimationStopTask later post 202 to the activity's uiHandler to restore
 * the back button's background. Code 200 refreshes both adapters after a product load, 500 redraws
 * the price chart when ready, and 700 and 1000 show toasts.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.json.JSONException;

import com.mibelix.coesearch.common.ChartHelper;
import com.mibelix.coesearch.myview.ToastUtil;

/**
 * Message codes are compared one by one; 202 is tested with its own if, and the rest form one
 * if-else chain.
 */
final class StreetSearchHandler extends Handler
{
    StreetSearchActivity activity;

    StreetSearchHandler(StreetSearchActivity streetSearchActivity)
    {
        this.activity = streetSearchActivity;
    }

    public final void handleMessage(Message msg)
    {
        if (msg.what == 202)
        {
            ((StreetSearchActivity)activity).backButton.setBackgroundResource(R.drawable.street_back_selector);
        }

        if (msg.what == 201)
        {
            // arg1 and arg2 carry the start x and y of the flight, used as the button's margins.
            int x = msg.arg1;
            int y = msg.arg2;

            // 设置购物车原始座标
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.clearButton.getLayoutParams();
            params.topMargin = y;
            params.leftMargin = x;
            activity.clearButton.setLayoutParams(params);
            // The button is shown before animating; AnimationEndListener hides it when the flight
            // ends.
            activity.clearButton.setVisibility(View.VISIBLE);
            Log.e("aaaaaa", "GONE" + activity.clearButton.getVisibility());

            // 目的座标
            int bottom[] = new int[2];
            activity.backButton.getLocationOnScreen(bottom);
            // The target is 10 px right of and 10 px above the back button's screen position, kept
            // in flyTargetX and flyTargetY.
            activity.flyTargetX = bottom[0] + 10;
            activity.flyTargetY = bottom[1] - 10;
            Log.e("aaaaaa", "x=" + x + "----y=" + y);
            Log.e("aaaaaa", "allCollx=" + activity.flyTargetX + "----allColly=" + activity.flyTargetY);

            // Deltas are target minus start, e.g. start (100, 600) to target (900, 80) moves by
            // 800 and -520 px.
            Animation translateAnimation = new TranslateAnimation(0.0f, activity.flyTargetX - x, 0.0f, activity.flyTargetY - y);

            translateAnimation.setDuration(500);

            activity.clearButton.startAnimation(translateAnimation);

            // 动画的监听设置
            translateAnimation.setAnimationListener(new AnimationEndListener(this));
        }

        if (msg.what == 200)
        {
            // The progress dialog closes on every load result, empty or not.
            activity.progressDialog.dismiss();
            activity.listAdapter.notifyDataSetChanged();
            activity.gridAdapter.notifyDataSetChanged();

            // An empty result shows the search hint; nothing here hides it again when later
            // results arrive.
            if (activity.products.size() == 0)
            {
                activity.hintSearch.setVisibility(View.VISIBLE);
            }

            activity.listAdapter.notifyDataSetChanged();
            activity.gridAdapter.notifyDataSetChanged();
            // currentPage 1 is the first page, so both views jump back to the top.
            if (activity.currentPage == 1)
            {
                activity.listView.setSelectionFromTop(0, 0);
                activity.gridView.setSelection(0);
            }

            try
            {
                // The hot keywords from the response's label are redrawn after every 200. Their
                // JSON errors are only logged.
                StreetSearchActivity.showHotKeywords(activity, activity.keywordsJson);
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
        }
        else if (msg.what == 500)
        {
            // The chart is drawn from historyXs and historyYs only when both the overlay and the
            // chart data are flagged ready; both adapters refresh either way.
            if (activity.isOverlayReady && activity.chartReady)
            {
                (new ChartHelper(activity.linearShape)).drawLineChart(activity.historyXs, activity.historyYs);
            }
            activity.listAdapter.notifyDataSetChanged();
            activity.gridAdapter.notifyDataSetChanged();
        }
        else if (msg.what == 700)
        {
            // 700 passes null as the toast text.
            ToastUtil.show(activity, null, Toast.LENGTH_SHORT);
        }
        else if (msg.what == 1000)
        {
            activity.progressDialog.dismiss();
            // 1000 needs a non-null msg.obj, whose text becomes the toast.
            ToastUtil.show(activity, msg.obj.toString(), Toast.LENGTH_SHORT);
        }
    }
}
