/*
 * Grid adapter for StreetActivity's categories: each entry of activity.items becomes an image over
 * a title, with the image loaded through the activity's imageLoader. Rows are recycled through a
 * StreetItemHolder kept in the view's tag, so layout setup happens once per new row and each bind
 * only sets the image and text.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StreetCategoryAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private StreetActivity activity;

    public StreetCategoryAdapter(StreetActivity streetActivity, Context context)
    {
        this.activity = streetActivity;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount()
    {
        // The count follows activity.items; the adapter keeps no copy.
        return activity.items.size();
    }

    /**
     * No item or stable id is exposed.
     */
    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int c, View view, ViewGroup viewgroup)
    {
        StreetItemHolder item;
        if (view == null)
        {
            item = new StreetItemHolder(activity);
            view = inflater.inflate(R.layout.item_category, null);
            item.imageView = (ImageView)view.findViewById(R.id.categoryImageView);
            item.textView = (TextView)view.findViewById(R.id.textView);
            // The image fills the row's width and is a quarter of the screen width tall, e.g. 1080
            // px wide gives 270 px.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, activity.screenWidth / 4);
            item.imageView.setLayoutParams(parms);

            view.setTag(item);
        }
        else
        {
            item = (StreetItemHolder)view.getTag();
        }

        // Image and title are set on every bind, so a recycled row never keeps the previous
        // category.
        activity.imageLoader.displayImage(activity.items.get(c).getImageUrl(), item.imageView);
        item.textView.setText(activity.items.get(c).getTitle());

        return view;
    }


}
