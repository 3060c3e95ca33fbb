/*
 * Timer task that stops the frame animation it was given, then posts message 202 to the activity
 * handler reached through its parent listener. It runs on the Timer's thread.
 */
package com.mibelix.coesearch.activity;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

final class CoolBlinkTask extends TimerTask {
    private final AnimationDrawable cart;

    private RankCoolAnimationListener parent;


    CoolBlinkTask(RankCoolAnimationListener _parent, AnimationDrawable _cart) {
        this.parent = _parent;
        this.cart = _cart;
    }

    /**
     * The task to run
     */
    public final void run() {
        this.cart.stop();
        this.parent.handler.activity.handler.sendEmptyMessage(202);
    }
}
