package com.mibelix.coesearch.activity;

import android.view.View;

final class SearchCheapScrollTopListener implements View.OnClickListener {
    private SearchCheapActivity activity;

    SearchCheapScrollTopListener(SearchCheapActivity _loghand) {
        this.activity = _loghand;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public final void onClick(View v) {
        // Both the list and the grid are reset, so the button works whichever layout is showing.
        this.activity.listView.setSelectionFromTop(0, 0);
        this.activity.gridView.setSelection(0);
    }
}
