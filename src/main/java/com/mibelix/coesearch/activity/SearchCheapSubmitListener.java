package com.mibelix.coesearch.activity;

import android.view.View;

// 搜索
final class SearchCheapSubmitListener implements View.OnClickListener {
    private SearchCheapActivity activity;

    SearchCheapSubmitListener(SearchCheapActivity _parent) {
        this.activity = _parent;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    public final void onClick(View view) {
        String text = this.activity.searchEdit.getText().toString();
        // Whitespace-only input is ignored; the trim check alone already rejects empty text.
        if (!text.isEmpty() && text.trim().length() > 0) {
            this.activity.searchEdit.setCursorVisible(false);
            // page goes back to 1 before every new search, then search(1) runs.
            this.activity.page = 1;
            this.activity.search(1);
        }

    }
}
