/*
 * Removes the tapped tag from the smart search history, rebuilds the tag row from what remains and
 * reloads the results from page 1.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class RemoveFilterClickListener
        implements View.OnClickListener {
    private SmartSearchActivity activity;

    RemoveFilterClickListener(SmartSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        int index = 0;
        // Only the first matching entry is removed before the loop stops, so one copy of a
        // duplicate tag stays.
        for (int i = 0; i < this.activity.searchHistory.size(); i++) {
            if (this.activity.searchHistory.get(i) == view.getTag()) {
                this.activity.searchHistory.remove(i);
                break;
            }
        }

        // The row is emptied, then addHistoryItem is called once for each remaining tag, in list
        // order.
        this.activity.historyContainer.removeAllViews();
        activity.historyContainer.removeAllViewsInLayout();

        for (; index < this.activity.searchHistory.size(); index++) {
            String item = (String) this.activity.searchHistory.get(index);
            this.activity.addHistoryItem(item);
        }

        this.activity.currentPage = 1;
        this.activity.loadData(this.activity.currentPage);
    }
}
