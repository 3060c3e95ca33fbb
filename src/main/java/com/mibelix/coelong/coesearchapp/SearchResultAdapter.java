/*
 * List adapter for StreetSearchActivity's search results, drawing each entry of activity.products
 * as a product row. Each product is read as a Map keyed by productName, price, orgPrice, imageUrl
 * and platform. Rows are recycled through a ProductViewHolder kept in the view's tag; the same
 * holder is the tag of the favorite and detail areas, whose listeners read its position to reach
 * addToCollect, loadPriceHistory and showOverlay. Images load through the activity's loader.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.internal.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibelix.coesearch.common.ImageLoader;
import com.mibelix.coesearch.common.SessionManager;

import java.util.Map;

public final class SearchResultAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    StreetSearchActivity activity;

    public SearchResultAdapter(StreetSearchActivity searchActivity, Context context)
    {
        this.activity = searchActivity;
        this.inflater = LayoutInflater.from(context);
        ImageLoader loader = new ImageLoader(context);
    }

    public final int getCount()
    {
        // The count follows the activity's products list, so notifyDataSetChanged must follow any
        // change to it.
        return activity.products.size();
    }

    /**
     * No item object or stable id is offered; the listeners work from the holder's position
     * instead.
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
        ProductViewHolder productViewHolder;
        // A null view means a new row: it is inflated, its holder filled and its two listeners
        // attached once; reuse skips all of this.
        if (view == null)
        {
            productViewHolder = new ProductViewHolder(activity);
            view = inflater.inflate(R.layout.item_product, null);
            productViewHolder.imageView = (ImageView)view.findViewById(R.id.imageView);
            productViewHolder.titleView = (TextView)view.findViewById(R.id.titleView);
            productViewHolder.priceView = (TextView)view.findViewById(R.id.priceView);
            productViewHolder.orgPriceView = (TextView)view.findViewById(R.id.orgPriceView);
            // The original price is drawn struck through.
            productViewHolder.orgPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            view.findViewById(R.id.overlayButton);
            productViewHolder.favoriteArea = view.findViewById(R.id.collectButton);
            productViewHolder.detailArea = view.findViewById(R.id.scrollButton);
            // Image size comes from the activity's linearwidth and linearheiht; every image gets a
            // 5 dp top margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.linearwidth, activity.linearheiht);
            int margin = AppUtils.dip2px(activity.getBaseContext(), 5F);
            // Even positions get a left margin. A recycled row has it set again below for the
            // position it now shows.
            if (c % 2 == 0) params.leftMargin = margin;
            params.topMargin = margin;
            productViewHolder.imageView.setLayoutParams(params);
            productViewHolder.platformIconView = (ImageView)view.findViewById(R.id.platformIconView);
            productViewHolder.favoriteText = (TextView)view.findViewById(R.id.collectLabel);
            productViewHolder.rootView = view;
            // Both click areas share this holder as their tag, so their listeners see the position
            // written on each bind.
            productViewHolder.detailArea.setTag(productViewHolder);
            productViewHolder.detailArea.setOnClickListener(new ScrollToItemClickListener(this));
            productViewHolder.favoriteArea.setTag(productViewHolder);
            productViewHolder.favoriteArea.setOnClickListener(new SearchLoginClickListener(this));
            view.setTag(productViewHolder);
        }
        else
        {
            // A reused row keeps its listeners and size; only the left margin is recomputed, e.g.
            // position 3 gets 0 and position 4 gets 5 dp.
            productViewHolder = (ProductViewHolder)view.getTag();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)productViewHolder.imageView.getLayoutParams();
            params.leftMargin = c % 2 == 0 ? AppUtils.dip2px(activity.getBaseContext(), 5F) : 0;
            productViewHolder.imageView.setLayoutParams(params);
        }
        // recycled views must point at the item they now show
        productViewHolder.position = c;

        // 初始化
        productViewHolder.titleView.setText((String)((Map)activity.products.get(c)).get("productName"));
        // Prices get a yuan sign prefix; a missing value prints as "¥null".
        productViewHolder.priceView.setText("¥" + (String)((Map)activity.products.get(c)).get("price"));
        productViewHolder.orgPriceView.setText("¥" + (String)((Map)activity.products.get(c)).get("orgPrice"));

        // The favorite label goes to showPriceTrend together with the position.
        StreetSearchActivity.showPriceTrend(activity, c, productViewHolder.favoriteText);

        ImageView classIcon=productViewHolder.imageView;
        // The product image and the platform icon both load through loader. The icon URL is
        // looked up from the platform name.
        activity.loader.displayImage((String)((Map)activity.products.get(c)).get("imageUrl"), classIcon);
        // The platform icon is reloaded on every bind, so a recycled row shows the icon of its
        // current product.
        ImageView platformIcon=productViewHolder.platformIconView;
        String platform = (String) ((Map)activity.products.get(c)).get("platform");
        String platformIconUrl = SessionManager.getInstance().getImageForFlag(platform);
        activity.loader.displayImage(platformIconUrl , platformIcon);
        return view;
    }
}
