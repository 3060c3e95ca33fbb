package com.mibelix.coelong.coesearchapp;

import android.support.v7.internal.AppUtils;
import android.support.v7.widget.ServerClient;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.model.ProductItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes every ticked item on the server in one request (addPath with operation "del" and the
 * product ids joined by ","), then posts 200 so the handler drops them from the list. A failure
 * posts 400 with emptyHint.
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
            List<String> ids = new ArrayList<String>();
            for (Object o : activity.items.toArray())
            {
                if (((ProductItem) o).isChecked())
                    ids.add(((ProductItem) o).getProductId());
            }
            if (ids.size() > 0)
            {
                activity.httpClient = new ServerClient();
                JSONObject json = new JSONObject(activity.httpClient.request(activity.addPath, 0, "id", AppUtils.join(",", ids),
                        "operation", "del", "userToken", SessionManager.getInstance().getToken()));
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
