/*
 * Delayed step scheduled by FlyAnimationListener that stops the button's frame animation and posts
 * 202 to the activity's handler. RankProductHandler answers 202 by restoring the rank_cool_blink
 * background.
 */
package com.mibelix.coesearch.activity;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

final class FlyBlinkTask extends TimerTask {
    private final AnimationDrawable cart; // 购物车动画
    private FlyAnimationListener parent;

    FlyBlinkTask(FlyAnimationListener _parent, AnimationDrawable _cart) {
        this.parent = _parent;
        this.cart = _cart;
    }

    /**
     * The task to run
     */
    public final void run() {
        this.cart.stop();
        this.parent.parent.activity.handler.sendEmptyMessage(202);
    }
}
