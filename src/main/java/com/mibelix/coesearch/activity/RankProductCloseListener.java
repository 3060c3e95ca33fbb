package com.mibelix.coesearch.activity;

import android.view.View;

final class RankProductCloseListener implements View.OnClickListener {
    private RankProductListActivity activity;

    RankProductCloseListener(RankProductListActivity _handler) {
        this.activity = _handler;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public final void onClick(View v) {
        // Only finishes the ranking screen; no result is set.
        this.activity.finish();
    }
}
