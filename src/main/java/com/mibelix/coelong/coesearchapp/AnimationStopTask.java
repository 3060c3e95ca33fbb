/*
 * Timer task that ends the back-button frame animation started by AnimationEndListener: it stops
 * the drawable, posts code 202 to the activity's uiHandler and cancels its own timer.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.drawable.AnimationDrawable;

import java.util.Timer;
import java.util.TimerTask;

final class AnimationStopTask extends TimerTask
{
    private final AnimationDrawable drawable;
    private AnimationEndListener listener;
    private final Timer timer;

    AnimationStopTask(AnimationEndListener animationEndListener, AnimationDrawable animationDrawable, Timer timer)
    {
        this.listener = animationEndListener;
        this.drawable = animationDrawable;
        this.timer = timer;
    }

    public final void run()
    {
        drawable.stop();
        // The background reset is posted as a message rather than done here because this runs on
        // the timer thread.
        listener.handler.activity.uiHandler.sendEmptyMessage(202);
        // The timer's single task has run, so its thread ends here.
        timer.cancel();
    }
}
