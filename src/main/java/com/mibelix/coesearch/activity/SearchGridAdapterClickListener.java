package com.mibelix.coesearch.activity;

import android.view.View;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class SearchGridAdapterClickListener implements View.OnClickListener {
    private SearchGridAdapter adapter;

    SearchGridAdapterClickListener(SearchGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public final void onClick(View v) {
        ItemViewHolder holder = (ItemViewHolder) v.getTag();
        // Collecting needs a login; otherwise only a toast is shown. The empty-list check keeps
        // addToCart from getting a position into an empty products list.
        if (SessionManager.getInstance().isLoggedIn()) {
            if (this.adapter.activity.products.size() != 0) {
                this.adapter.activity.addToCart(holder.position, v);
            }

        } else {
            ToastUtil.show(this.adapter.activity, "还没有登录哦", 0);
        }
    }
}
