/*
 * Dispatches on msg.what, on the thread whose looper it was created with. 0 and 1 bind
 * activity.items after a page load, 1000 toasts msg.obj, 201 starts the fly animation toward the
 * action button, and 202 restores that button's background. The 201 path attaches a
 * FlyAnimationListener, whose FlyBlinkTask later posts the 202 that ends the sequence.
 */
package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.myview.ToastUtil;

/**
 *  这个Handler负责ListView的数据绑定，以及商品加入收藏时的飞行动画。
 */
final class RankProductHandler extends Handler {
    RankProductListActivity activity;

    RankProductHandler(RankProductListActivity _activity) {
        this.activity = _activity;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 0) {

            // 为ListView绑定一个ProductAdapter来显示ListView中的View
            this.activity.adapter.setData(this.activity.items, false);
            this.activity.listView.setAdapter(this.activity.adapter);
        } else if (msg.what == 1) {
            this.activity.adapter.setData(this.activity.items, true);
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.adapter.notifyDataSetChanged();
            // setAdapter sends the list back to its top, so the saved lastVisible row is selected
            // again afterwards.
            this.activity.listView.setSelection(this.activity.lastVisible);
        } else if (msg.what == 1000) {
            // 如果出错了，就弹出一个Toast
            ToastUtil.show(this.activity, msg.obj.toString(), 0);
        }
        //购物车的抖动效果
        if (msg.what == 202) {
            this.activity.actionButton.setBackgroundResource(R.drawable.rank_cool_blink);
        }
        if (msg.what == 201) {
            int x = msg.arg1; //获取商品的X坐标
            int y = msg.arg2; //获取商品Y坐标
            // The cast requires topBanner to sit in a RelativeLayout; its margins place it at the
            // product's start point.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) activity.topBanner.getLayoutParams();
            //设置飞跃的商品最初坐标
            param.topMargin = y;
            param.leftMargin = x;
            activity.topBanner.setLayoutParams(param);
            activity.topBanner.setVisibility(View.VISIBLE);
            Log.e("aaaaaa", "GONE" + activity.topBanner.getVisibility());
            //获取购物车图片的坐标
            int[] headLocation = new int[2];
            activity.actionButton.getLocationOnScreen(headLocation);
            // The target is the button's screen position shifted 30 right and 10 up. With x=100,
            // y=600 and the button at (500, 80), the targets are 530 and 70, so the translation
            // below moves 430 right and 530 up.
            activity.targetX = headLocation[0] + 30;
            activity.targetY = headLocation[1] - 10;
            Log.e("aaaaaa", "x=" + x + "----y=" + y);
            Log.e("aaaaaa", "allCollx=" + activity.targetX + "----allColly=" + activity.targetY);
            // 创建位移动画
            // Creating the TranslateAnimation
            TranslateAnimation translateAnimation = new TranslateAnimation(0, activity.targetX - x, 0, activity.targetY - y);
            translateAnimation.setDuration(500); //动画时间

            activity.topBanner.startAnimation(translateAnimation); //动画开启

            // Setting the listener after startAnimation still catches the end, since the animation
            // only begins on a later frame.
            translateAnimation.setAnimationListener(new FlyAnimationListener(this));

        }
    }
}
