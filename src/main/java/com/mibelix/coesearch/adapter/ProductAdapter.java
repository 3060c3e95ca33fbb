/*
 * Binds SearchResult items into rows with a recommendation title, a product name, and a horizontal
 * strip of images inside a MyScrollView with dot indicators below it. Each bind reuses or inflates
 * the row and its ProductViewHolder. It clears and rebuilds the image and indicator views. It also
 * attaches fresh listeners: the action view sends the product URL through the handler, and the
 * favorite view calls FavoriteApi. All images share one width, read from the list's visible rect
 * when the adapter is made.
 */
package com.mibelix.coesearch.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.internal.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibelix.coesearch.R;
import com.mibelix.coesearch.imageloader.ImageLoader;
import com.mibelix.coesearch.model.SearchResult;

import java.util.List;

public final class ProductAdapter extends BaseItemAdapter
{
    /**
     * Reallocated on every getView, so it only refers to the indicators of the row bound most
     * recently.
     */
    private ImageView[] imageIndicators; // 图像索引. 当前索引指向显示的是那张图像.

    /**
     * Shared by all rows and overwritten on each bind; it is valid only inside the current getView
     * call.
     */
    private ProductViewHolder holder;

    private ListView listView;
    public Handler handler;
    private ImageLoader imageDisplayHelper;

    /**
     * Measured once in the constructor, so later size changes of the list do not reach the rows.
     */
    private int imageWidth = 0;

    public ProductAdapter(Context context, ListView listView, Handler handler) {
        super(context);
        this.listView = listView;
        this.handler = handler;

        Rect anchorFrame = new Rect();
        listView.getLocalVisibleRect(anchorFrame);
        imageWidth = anchorFrame.width();

        imageDisplayHelper = new ImageLoader(context);
    }

    @Override
    public final View getView(int position, View convertView) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_item, null);
            holder = new ProductViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        SearchResult searchResult = (SearchResult) data.get(position);

        holder.titleView.setText(searchResult.getRecommendReason());
        holder.nameView.setText(searchResult.getProductName());

        // The holder keeps the position, so a recycled row updates it before the scroll view is
        // set up with it.
        holder.position = position;

        // The scroll view gets the image width, the indicator container, the handler and the row
        // position.
        holder.scrollView.setup(holder.adapter.imageWidth,
                holder.indicatorsLayout, holder.adapter.handler, holder.position);

        List<String> imageUrls = searchResult.getPictureUrls();

        holder.actionView.setOnClickListener(new MessageClickListener(this,
                position));

        holder.favoriteView
                .setOnClickListener(new PopupClickListener(this, position));

        // Both containers are emptied first, so a recycled row does not keep the previous item's
        // images or dots.
        holder.imagesLayout.removeAllViews();
        holder.indicatorsLayout.removeAllViews();

        LinearLayout imagesLayout = holder.imagesLayout;
        ViewGroup indicatorsLayout = holder.indicatorsLayout;

        // Image height is 70% of the width, cast down to an int; a width of 1080 gives 756.
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                imageWidth, (int) (imageWidth * 0.7));

        // An item without pictures gets one empty ImageView, so the strip still has its full size.
        if (imageUrls.size() == 0) {
            ImageView imageItem = new ImageView(context);
            imageItem.setLayoutParams(imageViewLayoutParams);
            imagesLayout.addView(imageItem);
        }
        for (int i = 0; i < imageUrls.size(); i++) {

            ImageView imageItem = new ImageView(listView.getContext());
            imageItem.setLayoutParams(imageViewLayoutParams);

            imageDisplayHelper.displayImage(imageUrls.get(i), imageItem);
            imagesLayout.addView(imageItem);
        }

        // The array size matches the URL count, but dots are only made for two or more images;
        // with one image the array has a single null slot and no dot is shown.
        imageIndicators = new ImageView[imageUrls.size()];
        if (imageUrls.size() > 1) {
            for (int i = 0; i < imageUrls.size(); i++) {
                imageIndicators[i] = new ImageView(context);
                // Each dot is a 16 dp square converted to pixels for this context.
                int imageWidthHeight = AppUtils.dip2px(context, 16f);
                imageIndicators[i]
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                imageWidthHeight, imageWidthHeight));
                imageIndicators[i].setPadding(20, 0, 20, 0);
                // Only the first dot is marked selected when a row is bound.
                if (i == 0) {
                    imageIndicators[i]
                            .setBackgroundResource(R.drawable.indicator_selected);
                } else
                {
                    imageIndicators[i]
                            .setBackgroundResource(R.drawable.indicator_unselected);
                }
                indicatorsLayout.addView(imageIndicators[i]);
            }
        }
        return convertView;

    }
}
