package com.mibelix.coesearch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.mibelix.coesearch.common.ImageCallback;
import com.mibelix.coesearch.common.LruImageLoader;
import com.mibelix.coesearch.imageloader.ImageLoader;
import com.mibelix.coesearch.model.CategoryItem;

/**
 * Category rows with name, introduction and an image. The row layout is chosen by the caller.
 */
public final class CategoryAdapter extends BaseItemAdapter {

    int layoutId;
    ListView listView;

    /**
     * This callback looks views up by URL tag in listView, so the image view's tag must be its
     * URL.
     */
    private ImageCallback imageCallback = new CategoryImageCallback(this);

    public CategoryAdapter(Context context, ListView listView, int layoutId) {
        super(context);
        // the loader is created but not kept; images are shown through ImageLoader in getView
        new LruImageLoader(context, imageCallback);
        this.listView = listView;
        this.layoutId = layoutId;
    }

    @Override
    public final View getView(int position, View convertView) {

        CategoryViewHolder holder;

        if (convertView == null) {
            // Every row uses the same layoutId. The holder decides from it whether the info block
            // is shown.
            convertView = inflater.inflate(this.layoutId, null);
            holder = new CategoryViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        CategoryItem item = (CategoryItem) data.get(position);

        holder.nameView.setText(item.getName());
        holder.introView.setText(item.getIntroduce());

        String imageUrl = item.getPicUrl();
        holder.imageView.setTag(imageUrl);
        // Each bind creates its own ImageLoader, and the image is set through that loader.
        ImageLoader imageLoader = new ImageLoader(context);
        // A recycled row drops the previous item's image until this one's arrives.
        holder.imageView.setImageDrawable(null);
        imageLoader.displayImage(imageUrl, holder.imageView);

        return convertView;

    }

}
