/*
 * List adapter for the favourites or history grid. getView reuses cells through
 * MyCollectViewHolder and binds one ProductItem from items into each cell. It loads the thumbnail
 * through the activity's imageLoader and gives each tick a CheckToggleListener bound to the cell's
 * current position. getItemId returns the position itself.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.model.ProductItem;

import java.util.List;

/**
 * Grid cells of the favorites or history list. The tick on each cell flips the item's checked flag
 * through CheckToggleListener.
 */
public final class MyCollectAdapter extends BaseAdapter
{
    private MyCollectActivity activity;
    private LayoutInflater inflater;
    /**
     * Package-visible so that other classes in the package can read or replace the backing list.
     */
    List<ProductItem> items;

    public MyCollectAdapter(MyCollectActivity activity, Context context, List items)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int pos)
    {
        return items.get(pos);
    }

    public final long getItemId(int pos)
    {
        return pos;
    }

    public final View getView(int pos, View view, ViewGroup parent)
    {
        MyCollectViewHolder holder;
        if (view == null)
        {
            holder = new MyCollectViewHolder(activity);
            // Inflating with a null parent ignores the root layout parameters of the item layout.
            // The grid assigns its own parameters when it adds the cell.
            view = inflater.inflate(R.layout.my_collect_item, null);
            holder.thumbView = (ImageView) view.findViewById(R.id.collect_thumb);
            holder.titleView = (TextView) view.findViewById(R.id.collect_title);
            holder.priceView = (TextView) view.findViewById(R.id.collect_price);
            holder.oldPriceView = (TextView) view.findViewById(R.id.collect_org_price);
            // The strike-through flag is set only when a cell is created. The holder keeps the
            // same TextView, so reused cells keep it.
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.badgeView = (ImageView) view.findViewById(R.id.collect_check);
            view.setTag(holder);
        }
        else
        {
            holder = (MyCollectViewHolder) view.getTag();
        }
        // A recycled cell gets the tick state and a listener for the item it now shows.
        ProductItem item = items.get(pos);
        activity.imageLoader.displayImage(item.getImageUrl(), holder.thumbView);
        holder.titleView.setText(item.getProductName());
        holder.priceView.setText("¥" + item.getPrice());
        holder.oldPriceView.setText("¥" + item.getOrgPrice());
        // The background is set on every bind because a reused cell may still show the previous
        // item's tick.
        holder.badgeView.setBackgroundResource(item.isChecked() ? R.drawable.check_selected : R.drawable.check_not_selected);
        // A new listener is made per bind so the tick flips the item at this position, not the one
        // the recycled cell showed before.
        holder.badgeView.setOnClickListener(new CheckToggleListener(this, pos));
        return view;
    }
}
