/*
 * UI-side handler for TodayActivity. Code 200, sent by RecommendLoadTask, builds the image adapter
 * over the loaded products and shows the product at currentIndex; code 0 hides the popup and shows
 * the product at currentIndex again; code 500 toasts activity.message, which the background tasks
 * set before sending it.
 */
package com.mibelix.coelong.coesearchapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mibelix.coesearch.myview.ToastUtil;

final class TodayHandler extends Handler
{

    private TodayActivity activity;

    TodayHandler(TodayActivity todayActivity)
    {
        this.activity = todayActivity;
    }

    public final void handleMessage(Message msg)
    {

        // Code 0 needs products to hold currentIndex; unlike 200 it does not check for an empty
        // list.
        if (msg.what == 0)
        {

            activity.popupView.setVisibility(View.GONE);
            //设置要显示的图片、名字、价格
            activity.imageLoader.displayImage(activity.products.get(activity.currentIndex).getImageUrl(), activity.mainImage);
            activity.titleView.setText(activity.products.get(activity.currentIndex).getTitle());
            activity.priceView.setText("¥" + activity.products.get(activity.currentIndex).getPrice());
            activity.orgPriceView.setText("¥" + activity.products.get(activity.currentIndex).getOrgPrice());
            activity.adapter.notifyDataSetChanged();

        }
        else if (msg.what == 200)
        {
            if (activity.products.size() != 0)
            {
                // A fresh adapter is built and set on every 200 with products.
                activity.adapter = new TodayImageAdapter(activity, activity, activity.products);
                activity.listView.setAdapter(activity.adapter);
                activity.imageLoader.displayImage(activity.products.get(activity.currentIndex).getImageUrl(), activity.mainImage);

                activity.titleView.setText(activity.products.get(activity.currentIndex).getTitle());
                activity.priceView.setText("¥" + activity.products.get(activity.currentIndex).getPrice());
                activity.orgPriceView.setText("¥" + activity.products.get(activity.currentIndex).getOrgPrice());


            }
            else
            {
                // An empty list shows a notice and leaves the previous adapter and text in place.
                ToastUtil.show(activity, "数据缺省，先逛逛其它的吧！", Toast.LENGTH_SHORT);
            }
        }


        else if (msg.what == 500)
        {
            ToastUtil.show(activity, activity.message, Toast.LENGTH_SHORT);
        }
    }
}
