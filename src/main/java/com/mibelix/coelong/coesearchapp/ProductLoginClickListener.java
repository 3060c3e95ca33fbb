/*
 * Handles the favorite button on a ProductListAdapter2 row: a user not logged in gets a short
 * toast, otherwise the row's position and the clicked view go to the activity's addToCollect.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.View;
import android.widget.Toast;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

final class ProductLoginClickListener implements View.OnClickListener
{

    private ProductListAdapter2 adapter;

    ProductLoginClickListener(ProductListAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        // The view's tag must be the row's ProductViewHolder.
        ProductViewHolder viewHolder = (ProductViewHolder)v.getTag();

        if (!SessionManager.getInstance().isLoggedIn())
        {
            ToastUtil.show(adapter.activity, "还没有登录哦", Toast.LENGTH_SHORT);
        }
        else
        {
            // An empty product list ignores the tap.
            if (adapter.activity.products.size() != 0)
            {
                adapter.activity.addToCollect(viewHolder.position, v);

            }
        }
    }
}
