package com.mibelix.coesearch.activity;

import android.view.ViewTreeObserver;

import com.mibelix.coesearch.adapter.ProductAdapter;

/**
 * 布局完成后创建ProductAdapter，移除自身监听并加载数据
 */
final class RankCoolListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private RankCoolListActivity activity;

    RankCoolListLayoutListener(RankCoolListActivity _activity) {
        this.activity = _activity;
    }

    /**
     * Callback method to be invoked when the global layout state or the visibility of views
     * within the view tree changes
     */
    public final void onGlobalLayout() {
        // The adapter gets the list's context, the list and the activity's handler, and must exist
        // before loadPage runs below.
        this.activity.adapter = new ProductAdapter(this.activity.listView.getContext(), this.activity.listView, this.activity.handler);
        // 只需监听一次布局
        this.activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.loadPage();   // 加载ListView的下一页
    }
}
