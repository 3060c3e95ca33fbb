/*
 * Supplies the cover thumbnails for TodayActivity's product row, loading each image through the
 * activity's imageLoader and sizing it by whether its position equals activity.currentIndex. The
 * row count comes from the list given to the constructor, while getView reads activity.products at
 * the same position. Sizes are set only in getView, so a change of currentIndex shows only after
 * the list view asks for its rows again.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Context;
import android.support.v7.internal.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibelix.coesearch.model.ProductItem;

import java.util.List;

/**
 * Adapter for the row of product covers. The item at activity.currentIndex is drawn larger and
 * shows a badge; all other items are drawn smaller with no badge.
 */
public final class TodayImageAdapter extends BaseAdapter
{  
  private LayoutInflater inflater;  
  private List items;
  private TodayActivity activity;

  public TodayImageAdapter(TodayActivity activity, Context context, List items)
  {  
    this.activity = activity;
    inflater = LayoutInflater.from(context);
    this.items = items;
  }  

  public final int getCount()
  {  
    return items.size();
  }  

  public final Object getItem(int pos)
  {  
    return null;
  }  

  public final long getItemId(int pos)
  {  
    return 0;
  }  

  public final View getView(int pos, View view, ViewGroup parent)
  {
    ImageViewHolder holder;
    // Rows are inflated once and their two views are cached in an ImageViewHolder tag, so recycled
    // rows skip findViewById.
    if( view == null)
    {
        holder = new ImageViewHolder(activity);
        view = inflater.inflate(R.layout.today_image_item, null);

        holder.cover = (ImageView)view.findViewById(R.id.proCover);
        holder.badge = (ImageView)view.findViewById(R.id.proBadge);

        view.setTag(holder);
    }
    else
    {
    	holder = (ImageViewHolder) view.getTag();
    }
    ProductItem item = (ProductItem)activity.products.get(pos);
    activity.imageLoader.displayImage(item.getImageUrl(), holder.cover);

    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();

    // Both branches set every size, margin and badge state, because a recycled row may last have
    // been drawn in the other state. For example, with currentIndex 2, position 2 gets the badge
    // and position 3 is shrunk to 54 x 72 dp with the badge gone.
    if (pos == activity.currentIndex)
    {
      // Selected item: 66 x 88 with margin 9, each passed through AppUtils.dip2px.
      lp.width = AppUtils.dip2px(holder.cover.getContext(), 66);
      lp.height = AppUtils.dip2px(holder.cover.getContext(), 88);

      lp.leftMargin = AppUtils.dip2px(holder.cover.getContext(), 9);
      // setMarginStart exists from API 17, which is why sdkVersion must be above 16.
      if (activity.sdkVersion > 16)
        lp.setMarginStart(lp.leftMargin);

      holder.badge.setVisibility(View.VISIBLE);
    }
    else
    {
      lp.width = AppUtils.dip2px(holder.cover.getContext(), 54);
      lp.height = AppUtils.dip2px(holder.cover.getContext(), 72);

      lp.leftMargin = AppUtils.dip2px(holder.cover.getContext(), 15);
      if (activity.sdkVersion > 16)
        lp.setMarginStart(lp.leftMargin);

      holder.badge.setVisibility(View.GONE);
    }

    holder.cover.setLayoutParams(lp);

    return view;
  }
}
