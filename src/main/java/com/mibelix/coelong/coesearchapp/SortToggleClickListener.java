package com.mibelix.coelong.coesearchapp;

import android.view.View;

final class SortToggleClickListener implements View.OnClickListener
{
    private StreetSearchActivity activity;

    SortToggleClickListener(StreetSearchActivity searchActivity)
    {
        this.activity = searchActivity;
    }

    /**
     * toggleListMode flips isGridMode first, and the rest of this method reads the new value.
     */
    public final void onClick(View v)
    {
        StreetSearchActivity.toggleListMode(activity);

        // The top icon shows the other mode. imgToTop is visible only when the now-shown
        // view can still scroll upward.
        if (StreetSearchActivity.isGridMode)
        {
            activity.imgTopView.setImageResource(R.drawable.line_top_icon);
            boolean gridScrollable = activity.gridView.canScrollVertically(-1);
            if (gridScrollable)
            {
                activity.imgToTop.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.imgToTop.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            activity.imgTopView.setImageResource(R.drawable.grid_top_icon);

            boolean listScrollable = activity.listView.canScrollVertically(-1);
            if (listScrollable)
            {
                activity.imgToTop.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.imgToTop.setVisibility(View.INVISIBLE);
            }
        }
    }
}
