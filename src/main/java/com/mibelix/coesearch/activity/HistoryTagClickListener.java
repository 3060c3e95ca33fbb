/*
 * Copies a tapped history tag into the search box, moves that tag to the front of
 * activity.historyTags and redraws historyTagsLayout from the list.
 */
package com.mibelix.coesearch.activity;

import android.view.View;
import android.widget.TextView;

final class HistoryTagClickListener implements View.OnClickListener {
    private SearchGridActivity activity;

    private final TextView tagView;

    HistoryTagClickListener(SearchGridActivity _activity, TextView _recentTagView) {
        this.activity = _activity;
        this.tagView = _recentTagView;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public final void onClick(View v) {
        this.activity.searchEdit.setText(this.tagView.getText());
        // Only the first match is removed before the re-insert below; e.g. tapping c in [a, b, c]
        // yields [c, a, b].
        for (int i = 0; i < this.activity.historyTags.size(); ++i) {
            if ((this.activity.historyTags.get(i)).equals(this.tagView.getText().toString())) {
                this.activity.historyTags.remove(i);
                break;
            }
        }

        this.activity.historyTags.add(0, this.tagView.getText().toString());
        // Clearing first means the layout is rebuilt only from the reordered list.
        this.activity.historyTagsLayout.removeAllViews();
        this.activity.addKeywordTags(this.activity.historyTags, this.activity.historyTagsLayout);
    }
}
