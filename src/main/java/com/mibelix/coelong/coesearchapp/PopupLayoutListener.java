/*
 * Places popupRoot once, after its first layout, inside the window's visible frame. It takes the
 * top margin from popupTop, the width from the frame and the height from popupHeight. It then
 * calls markChartLoading(true) and posts message 500 to the activity handler.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class PopupLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    private SmartSearchActivity activity;

    PopupLayoutListener(SmartSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public final void onGlobalLayout() {
        // The listener removes itself first, so the layout change made below does not call it
        // again.
        this.activity.popupRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.popupRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) this.activity.popupRoot.getLayoutParams();
        Rect rect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // popupTop is measured from the top of the visible frame.
        layoutParams.topMargin = activity.popupTop + rect.top;
        layoutParams.width = rect.width();
        layoutParams.height = activity.popupHeight;
        // The popup is pulled up when it would pass the frame's bottom. With a top of 1700, a
        // height of 400 and a bottom of 1920, the top becomes 1520.
        if (layoutParams.topMargin + layoutParams.height > rect.bottom) {
            layoutParams.topMargin = rect.bottom - layoutParams.height;
        }

        this.activity.popupRoot.setLayoutParams(layoutParams);
        this.activity.markChartLoading(true);
        this.activity.handler.sendEmptyMessage(500);
    }
}
