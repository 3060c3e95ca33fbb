/*
 * Closes the smart search screen's chart popup on the first touch of the view it is set on.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses chartPopup on any touch.
 */
final class DismissOnTouchListener
        implements View.OnTouchListener {
    private SmartSearchActivity activity;

    DismissOnTouchListener(SmartSearchActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.chartPopup.dismiss();
        // Returning false leaves the touch unconsumed, so the view's own handling of the event
        // still runs.
        return false;
    }
}
