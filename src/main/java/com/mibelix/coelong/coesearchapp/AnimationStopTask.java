package com.mibelix.coelong.coesearchapp;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

final class AnimationStopTask extends TimerTask
{
    private final AnimationDrawable drawable;
    private AnimationEndListener listener;

    AnimationStopTask(AnimationEndListener animationEndListener, AnimationDrawable animationDrawable)
    {
        this.listener = animationEndListener;
        this.drawable = animationDrawable;
    }

    /**
     * Runs on the Timer thread. The view change is posted to uiHandler as 202 instead of being
     * made here.
     */
    public final void run()
    {
        drawable.stop();
        listener.handler.activity.uiHandler.sendEmptyMessage(202);
    }
}
