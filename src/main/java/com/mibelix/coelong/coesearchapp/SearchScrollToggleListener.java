/*
 * Switches the smart search results between the list and the grid. It then sets the toggle icon
 * and the scroll-to-top button for the view that is now showing.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class SearchScrollToggleListener
        implements View.OnClickListener {
    private SmartSearchActivity activity;

    SearchScrollToggleListener(SmartSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.toggleProductView();
        // gridShown is read after toggleProductView, so the icon and the button follow the state
        // that call leaves. The grid gets line_top_icon and the list gets grid_top_icon.
        if (SmartSearchActivity.gridShown) {
            this.activity.viewToggleButton.setImageResource(R.drawable.line_top_icon);
            // canScrollVertically(-1) is true only when the view has scrolled away from its top.
            if (this.activity.productGrid.canScrollVertically(-1)) {
                this.activity.scrollToTopButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.scrollToTopButton.setVisibility(View.INVISIBLE);
            }
        } else {
            this.activity.viewToggleButton.setImageResource(R.drawable.grid_top_icon);
            // The button is shown only when the list is scrolled away from its top.
            if (this.activity.productList.canScrollVertically(-1)) {
                this.activity.scrollToTopButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.scrollToTopButton.setVisibility(View.INVISIBLE);
            }
        }

    }
}
