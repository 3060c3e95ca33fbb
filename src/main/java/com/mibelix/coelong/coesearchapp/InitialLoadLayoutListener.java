/*
 * One-shot layout listener that starts the first page load once the list has been laid out. One
 * constructor binds a StreetSearchActivity, the other a SmartSearchActivity; whichever was set
 * decides which list it watches and which loader gets page 1.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;

final class InitialLoadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    private StreetSearchActivity activity;
    private SmartSearchActivity smartActivity;

    InitialLoadLayoutListener(StreetSearchActivity searchActivity)
    {
        this.activity = searchActivity;
    }

    InitialLoadLayoutListener(SmartSearchActivity searchActivity)
    {
        this.smartActivity = searchActivity;
    }

    public final void onGlobalLayout()
    {
        // smartActivity is non-null only when the second constructor was used.
        AbsListView listView = smartActivity != null ? smartActivity.productList : activity.listView;
        // Both removal methods are called, the deprecated one and its newer name, so the listener
        // is unregistered before loading and runs only once.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The smart search screen loads through loadData.
        if (smartActivity != null)
        {
            smartActivity.currentPage = 1;
            smartActivity.loadData(1);
            return;
        }
        // currentPage is set to 1 before loading, so later page math starts from the first page.
        StreetSearchActivity.requestProducts(activity, activity.currentPage = 1);
    }
}
