/*
 * Opens the product at TodayActivity's currentIndex in OtherWebviewActivity, passing its URL, id,
 * name, prices and image URL as extras, with platform set to "index". Nothing happens while the
 * product list is empty.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.activity.OtherWebviewActivity;

final class TodayProductClickListener implements View.OnClickListener
{
    private TodayActivity activity;

    TodayProductClickListener(TodayActivity todayActivity)
    {
        this.activity = todayActivity;
    }

    public final void onClick(View v)
    {
        if (activity.products.size() != 0)
        {
            Intent intent = new Intent(activity, OtherWebviewActivity.class);
            // currentIndex is read at tap time and must be within products.
            intent.putExtra("url", activity.products.get(activity.currentIndex).getProductUrl());
            intent.putExtra("platform", "index");
            intent.putExtra("productId", activity.products.get(activity.currentIndex).getProductId());
            intent.putExtra("productName", activity.products.get(activity.currentIndex).getProductName());
            intent.putExtra("price", activity.products.get(activity.currentIndex).getPrice());
            intent.putExtra("orgPrice", activity.products.get(activity.currentIndex).getOrgPrice());
            intent.putExtra("imageUrl", activity.products.get(activity.currentIndex).getImageUrl());
            intent.putExtra("price", activity.products.get(activity.currentIndex).getPrice());
            activity.startActivity(intent);
        }
    }
}
