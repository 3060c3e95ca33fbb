/*
 * List adapter that draws ManCenterActivity's menuItems. The row count is the list size, and each
 * row shows the icon and title whose resource ids are stored under "img" and "title".
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public final class ManCenterAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private ManCenterActivity activity;

    public ManCenterAdapter(ManCenterActivity activity, Context context)
    {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount()
    {
        return activity.menuItems.size();
    }

    public final Object getItem(int arg0)
    {
        return null;
    }

    public final long getItemId(int arg0)
    {
        return 0L;
    }

    /**
     * Rows are recycled. A new row is inflated, and its views cached in a ManCenterHolder tag,
     * only when convertView is null; otherwise the cached holder is reused and only its icon and
     * text are reset.
     */
    public final View getView(int arg0, View convertView, ViewGroup arg2)
    {
        ManCenterHolder holder;// 创建holder对象来缓存数据

        // convertView为空，说明需要新建
        if (convertView == null)
        {
            holder = new ManCenterHolder(activity);
            convertView = inflater.inflate(R.layout.activity_center_item_man, null);
            holder.icon = ((ImageView) convertView.findViewById(R.id.img_option_icon));
            holder.titleView = ((TextView) convertView.findViewById(R.id.txt_item_title));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ManCenterHolder) convertView.getTag();
        }
        // 将数据显示到控件上
        holder.icon.setImageResource(((Integer) ((Map) activity.menuItems.get(arg0)).get("img")).intValue());
        holder.titleView.setText(((Integer) ((Map) activity.menuItems.get(arg0)).get("title")).intValue());
        return convertView;
    }
}
