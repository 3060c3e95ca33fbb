/*
 * Listens to the product's fly-in TranslateAnimation that RankProductHandler sets up for message
 * 201; only the end event does any work. At the end it swaps the action button's background to a
 * frame animation and starts it. It then hands that animation to a FlyBlinkTask, which stops it
 * after the delay.
 */
package com.mibelix.coesearch.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;

import com.mibelix.coelong.coesearchapp.R;

import java.util.Timer;

// 给加入进购物车的商品添加显示动画
final class FlyAnimationListener implements Animation.AnimationListener {

    RankProductHandler parent; //来自handler

    FlyAnimationListener(RankProductHandler _handler) {
        this.parent = _handler; //handler
    }

    public final void onAnimationStart(Animation arg){} //开启动画

    public final void onAnimationEnd(Animation arg){
        //飞跃结束后，图片View设为不可见
        parent.activity.topBanner.setVisibility(View.GONE);
        //执行购物车的抖动动画
        parent.activity.actionButton.setBackgroundResource(R.anim.rank_cool_action_btn_frames);
        AnimationDrawable animationDrawable = (AnimationDrawable) parent.activity.actionButton.getBackground();
        animationDrawable.start(); //开始动画

        FlyBlinkTask task = new FlyBlinkTask(this,animationDrawable);     // 购物车动画
        // Timer(true) runs the task on a daemon thread.
        new Timer(true).schedule(task, 400);    // 延时400毫秒
    }

    //动画重复
    public final void onAnimationRepeat(Animation arg){}

}
