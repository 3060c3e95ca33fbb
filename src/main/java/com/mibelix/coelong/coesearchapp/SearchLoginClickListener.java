/*
 * Favorite button handler for SearchResultAdapter rows: without a login it shows a toast; with one
 * and a non-empty product list it passes the row position and the clicked view to addToCollect.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;
import android.widget.Toast;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class SearchLoginClickListener implements View.OnClickListener
{
    private SearchResultAdapter adapter;

    SearchLoginClickListener(SearchResultAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onClick(View v)
    {
        // The tag is the holder set in getView, whose position is rewritten on every bind.
        ProductViewHolder viewHolder = (ProductViewHolder)v.getTag();
        if (!SessionManager.getInstance().isLoggedIn()) {
            ToastUtil.show(adapter.activity,"还没有登录哦",Toast.LENGTH_SHORT);


        }else{
        if (adapter.activity.products.size() != 0)
        {
            adapter.activity.addToCollect(viewHolder.position, v);
        }}}
}
