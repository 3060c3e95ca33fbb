/*
 * Applies background loading results to MyCollectActivity on the handler's thread, keyed by
 * message code: 0 attaches the adapter, 1 refreshes it, 400 shows the empty hint and 200 drops the
 * checked items.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Handler;
import android.os.Message;

import com.mibelix.coesearch.model.ProductItem;
import com.mibelix.coesearch.myview.ToastUtil;

final class MyCollectHandler extends Handler
{
    private MyCollectActivity activity;

    MyCollectHandler(MyCollectActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message paramMessage)
    {

        switch (paramMessage.what)
        {
            case 0:
                activity.gridView.setAdapter(activity.adapter);
                break;
            case 1:
                activity.adapter.notifyDataSetChanged();
                break;
            case 400:
                ToastUtil.show(activity, activity.emptyHint, 0);
                break;
            case 200:
                // Walks from the end so that removing an item never shifts items not yet checked.
                // For [a checked, b, c checked] it removes c, keeps b, then removes a.
                for (int i = activity.items.size() - 1; i >= 0; i--)
                    if (((ProductItem) activity.items.get(i)).isChecked())
                        activity.items.remove(i);
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
