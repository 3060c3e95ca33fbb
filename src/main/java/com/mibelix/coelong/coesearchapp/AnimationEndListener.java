/*
 * Runs when the fly-to-cart translation ends: it hides the moving button, swaps the back button's
 * background to a frame animation and starts it. A daemon Timer then runs AnimationStopTask after
 * 400 ms, which stops the frames and posts 202 to restore the back button.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;

import java.util.Timer;

final class AnimationEndListener implements Animation.AnimationListener
{

    StreetSearchHandler handler;

    AnimationEndListener(StreetSearchHandler streetSearchHandler)
    {
        this.handler = streetSearchHandler;
    }

    public final void onAnimationEnd(Animation animation)
    {
        handler.activity.clearButton.setVisibility(View.GONE);
        (handler.activity).backButton.setBackgroundResource(R.anim.car_back_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable)(handler.activity).backButton.getBackground();
        animationDrawable.start();
        // Passing true makes the timer thread a daemon, so it does not keep the process alive.
        final Timer timer = new Timer(true);
        timer.schedule(new AnimationStopTask(this, animationDrawable, timer), 400);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
