/*
 * Click handler that jumps the rank product list to its first row, with that row's top flush
 * against the list's top edge.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class RankProductScrollTopListener implements View.OnClickListener {
    private RankProductListActivity activity;

    RankProductScrollTopListener(RankProductListActivity _handler) {
        this.activity = _handler;
    }

    public final void onClick(View v) {
        this.activity.listView.setSelectionFromTop(0, 0);
    }
}
