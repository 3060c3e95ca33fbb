package com.mibelix.coelong.coesearchapp;

import android.support.v7.internal.AppUtils;
import android.view.View;

/**
 * Adds the tapped tag to the history and reloads from page 1, but only when AppUtils.canAddTag returns true.
 */
final class AddFilterClickListener
        implements View.OnClickListener {
    private SmartSearchActivity activity;

    AddFilterClickListener(SmartSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String tag = (String) view.getTag();
        if (AppUtils.canAddTag(tag, this.activity.searchHistory)) {
            this.activity.searchHistory.add(tag);
            this.activity.addHistoryItem(tag);
            // Any filter change resets paging to page 1.
            this.activity.currentPage = 1;
            this.activity.loadData(this.activity.currentPage);
        }

    }
}
