package com.mibelix.coesearch.activity;

import android.view.View;

/**
 * 封装了布局中的关闭按钮的事件，点击关闭按钮时就退出了这个榜单。
 * <p/>
 * Listener，the listener of the close of the layout. Quit when the view is closed
 */
final class RankCoolListCloseListener implements View.OnClickListener {
    private RankCoolListActivity activity;

    RankCoolListCloseListener(RankCoolListActivity _activity) {
        this.activity = _activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public final void onClick(View v) {
        // Only finishes the activity; no result is set before leaving the list.
        this.activity.finish();
    }
}
