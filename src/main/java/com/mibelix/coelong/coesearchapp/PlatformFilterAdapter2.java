/*
 * Feeds the street search filter popup's platform list from the platforms list kept in
 * SessionManager. getView binds each row again on every call, and the row whose position equals
 * the activity's selectedPlatform gets the selected background. Icons come from an ImageLoader
 * owned by the adapter. When an icon loads later, PlatformIconLoadCallback finishes the row,
 * reaching its name through the ImageView's tag.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.common.ImageLoader;
import com.mibelix.coesearch.common.SessionManager;

import java.util.Map;

/**
 * Platform choices. Row 0 is "all", and row n shows platforms entry n-1 as an image, or its name
 * until the image arrives.
 */
public final class PlatformFilterAdapter2
        extends BaseAdapter {
    private StreetSearchActivity activity;
    /**
     * Built in the constructor and used only for the icons of the rows after the first.
     */
    private ImageLoader imageLoader = null;
    private LayoutInflater inflater;

    public PlatformFilterAdapter2(StreetSearchActivity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(context);
    }

    public final int getCount() {
        // The count is one more than the platforms, for the leading "all" row.
        return SessionManager.getInstance().platforms.size() + 1;
    }

    /**
     * No item objects are given out, so callers go by position, and row n maps to platforms entry
     * n-1.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ResultHolder holder;
        String name;
        // Content is bound on every call, so a recycled view shows the row it now holds, which
        // holder.position records.
        if (convertView == null) {
            holder = new ResultHolder(activity);
            convertView = this.inflater.inflate(R.layout.activity_filter_item, (ViewGroup) null);
            holder.titleView = (TextView) convertView.findViewById(R.id.platformname);
            holder.imageView = (ImageView) convertView.findViewById(R.id.platformicon);
            convertView.setTag(holder);
        } else {
            holder = (ResultHolder) convertView.getTag();
        }
        holder.position = position;
        // Row 0 has no icon and its own text color. Its background still follows the selection
        // check below, so with selectedPlatform 0 it is highlighted.
        if (position == 0) {
            holder.imageView.setVisibility(View.GONE);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.color27));
            holder.titleView.setText("全部");
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.black));
            // The ImageView carries its row's TextView as its tag, so the load callback can clear
            // the name when the icon appears.
            holder.imageView.setTag(holder.titleView);
            Bitmap bitmap = this.imageLoader.loadImage(0, holder.imageView, (String) ((Map) SessionManager.getInstance().platforms.get(position - 1)).get("image"), new PlatformIconLoadCallback(this));
            // A null bitmap means no icon is at hand yet. The old image is cleared so a recycled
            // row shows no other platform's icon, and the name is shown until the callback runs.
            if (bitmap == null) {
                holder.imageView.setImageBitmap(null);
                TextView titleView = holder.titleView;
                name = (String) ((Map) SessionManager.getInstance().platforms.get(position - 1)).get("name");
                titleView.setText(name);
            } else {
                // With the bitmap at hand, the name is blanked so that only the icon shows.
                holder.titleView.setText("");
                holder.imageView.setImageBitmap(bitmap);
            }
        }

        // Highlights the selected row.
        if (holder.position == this.activity.selectedPlatform) {
            holder.titleView.setBackgroundResource(R.drawable.filterselect);
        } else {
            holder.titleView.setBackgroundResource(R.drawable.filterdeselect);
        }

        return convertView;
    }
}
