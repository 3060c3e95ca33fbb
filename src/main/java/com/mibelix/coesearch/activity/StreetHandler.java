/*
 * Receives street data for StreetActivity2. Message 200 replaces activity.items with the List in
 * msg.obj; if that list is non-empty it is shown through a StreetGroupAdapter, and if empty a
 * notice is toasted instead. Message 1000 toasts msg.obj as text.
 */
package com.mibelix.coesearch.activity;

import android.os.Handler;
import android.os.Message;

import com.mibelix.coesearch.myview.ToastUtil;

import java.util.List;

final class StreetHandler extends Handler {
    private StreetActivity2 activity;

    StreetHandler(StreetActivity2 _activity) {
        this.activity = _activity;

    }

    public final void handleMessage(Message msg) {
        if (msg.what == 200) {
            // msg.obj must be a List; any other type throws ClassCastException here.
            this.activity.items = (List) msg.obj;
            if (this.activity.items.size() != 0) {
                for (int i = 0; this.activity.items.size() > i; ++i) {
                    this.activity.listView.setAdapter(new StreetGroupAdapter(this.activity, this.activity, this.activity.items));
                }
            } else {
                ToastUtil.show(this.activity, "数据缺省，先逛逛其它的吧！", 0);
                return;
            }


        } else if (msg.what == 1000) {
            ToastUtil.show(this.activity, msg.obj.toString(), 0);
        }
    }
}
