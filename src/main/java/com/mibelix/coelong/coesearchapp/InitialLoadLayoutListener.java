package com.mibelix.coelong.coesearchapp;

import android.view.ViewTreeObserver;

final class InitialLoadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    private StreetSearchActivity activity;

    InitialLoadLayoutListener(StreetSearchActivity searchActivity)
    {
        this.activity = searchActivity;
    }

    public final void onGlobalLayout()
    {
        // Removed on the first layout so the first page loads only once. Both the old and new
        // removal names are called.
        activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // requestType is set to 1 before loading, so later page math starts from the first page.
        activity.loadProducts(activity.requestType = 1);
    }
}
