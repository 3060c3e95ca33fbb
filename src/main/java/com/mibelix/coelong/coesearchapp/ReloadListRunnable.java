package com.mibelix.coelong.coesearchapp;

import android.support.v7.widget.k;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.model.ProductItem;

import org.json.JSONObject;

/**
 * Removes every ticked item on the server (addPath with operation "del"), then posts 200 so the
 * handler drops them from the list. A failure posts 400 with emptyHint.
 */
final class ReloadListRunnable implements Runnable
{
    private MyCollectActivity activity;

    ReloadListRunnable(MyCollectActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            activity.refreshLayout = new k();
            for (Object o : activity.items.toArray())
            {
                ProductItem item = (ProductItem) o;
                if (!item.isChecked())
                    continue;
                JSONObject json = new JSONObject(activity.refreshLayout.a(activity.addPath, 0,
                        "platform", item.getPlatform(),
                        "productId", item.getProductId(),
                        "productName", item.getProductName(),
                        "productUrl", item.getProductUrl(),
                        "price", item.getPrice(),
                        "orgPrice", item.getOrgPrice(),
                        "imageUrl", item.getImageUrl(),
                        "operation", "del",
                        "userToken", SessionManager.getInstance().getToken()));
                if (json.getInt("status") != 0)
                {
                    activity.emptyHint = json.getString("message");
                    activity.handler.sendEmptyMessage(400);
                    return;
                }
            }
            activity.handler.sendEmptyMessage(200);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            activity.emptyHint = "连接服务器出错";
            activity.handler.sendEmptyMessage(400);
        }
    }
}
