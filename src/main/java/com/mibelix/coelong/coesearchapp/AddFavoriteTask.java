/*
 * Sends the product at the activity's current index to the server's add-favorite endpoint on
 * whatever thread runs it, then reports back through the activity's handler. Every outcome stores
 * a text in activity.message and posts code 500: a success text, the server's refusal message, or
 * a connection error text.
 */
package com.mibelix.coelong.coesearchapp;

import android.support.v7.widget.ServerClient;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.model.ProductItem;

final class AddFavoriteTask implements Runnable
{
    private TodayActivity activity;
    private final List products;

    AddFavoriteTask(TodayActivity todayActivity, final List list)
    {
        this.activity = todayActivity;
        this.products = list;
    }

    public final void run()
    {
        // A new client replaces the activity's shared httpClient field on every run.
        activity.httpClient = new ServerClient();
        // currentIndex is read when run, not when the task is built, and this line sits outside
        // the try, so an index out of range is not caught here.
        final ProductItem productItem = (ProductItem)this.products.get(activity.currentIndex);

        try
        {
            final String r = activity.httpClient.request("/user/addfavorite", 0,
                    "platform", "index",
                    "productId", productItem.getProductId(),
                    "productName", productItem.getProductName(),
                    "productUrl", productItem.getProductUrl(),
                    "price", productItem.getPrice(),
                    "orgPrice", productItem.getOrgPrice(),
                    "imageUrl", productItem.getImageUrl(),
                    "operation", "add",
                    "userToken", SessionManager.getInstance().getToken());
            Log.e("qqqqqqqqq", r);
            JSONObject jsonObject = new JSONObject(r);
            // A nonzero status means the server refused, and its own message is shown instead of
            // the success text.
            if (jsonObject.getInt("status") != 0)
            {
                activity.message = jsonObject.getString("message");
                activity.handler.sendEmptyMessage(500);
            }
            else
            {
                activity.message = "收藏成功";
                activity.handler.sendEmptyMessage(500);
            }
        }
        catch (Exception e)
        {
            // Any failure in the request or the JSON parsing ends here with a fixed error text.
            e.printStackTrace();
            activity.message = "连接服务器出错";
            activity.handler.sendEmptyMessage(500);
        }
    }
}
