package com.mibelix.coesearch.activity;

import android.view.View;

final class SearchCheapCloseListener implements View.OnClickListener {
    private SearchCheapActivity activity;

    SearchCheapCloseListener(SearchCheapActivity _parent) {
        this.activity = _parent;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    public final void onClick(View view) {
        // Only finishes the search screen; no result is set before leaving.
        this.activity.finish();
    }
}
