/*
 * Wires a view's click to closing the smart search screen's chart popup, and changes nothing else
 * on the screen.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

/**
 * Click handler that dismisses chartPopup.
 */
final class DismissClickListener
        implements View.OnClickListener {
    private SmartSearchActivity activity;

    DismissClickListener(SmartSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.chartPopup.dismiss();
    }
}
