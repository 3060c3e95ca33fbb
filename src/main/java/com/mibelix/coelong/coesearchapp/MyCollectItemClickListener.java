/*
 * Opens the product page for a tapped grid item. It sends the item's URL and details as Intent
 * extras to OtherWebviewActivity.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.coesearch.activity.OtherWebviewActivity;
import com.mibelix.coesearch.model.ProductItem;

/**
 * Opens the tapped item's product page, passing its details as extras.
 */
final class MyCollectItemClickListener implements AdapterView.OnItemClickListener
{
    private MyCollectActivity activity;

    MyCollectItemClickListener(MyCollectActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes activity.items directly, so the grid's order must match that list.
        ProductItem item = (ProductItem) activity.items.get(position);
        Intent intent = new Intent(activity, OtherWebviewActivity.class);
        // These extra keys are the names that OtherWebviewActivity reads back. Renaming one here
        // without renaming it there loses that value.
        intent.putExtra("url", item.getProductUrl());
        intent.putExtra("platform", item.getPlatform());
        intent.putExtra("productId", item.getProductId());
        intent.putExtra("productName", item.getProductName());
        intent.putExtra("price", item.getPrice());
        intent.putExtra("orgPrice", item.getOrgPrice());
        intent.putExtra("imageUrl", item.getImageUrl());
        activity.startActivity(intent);
    }
}
