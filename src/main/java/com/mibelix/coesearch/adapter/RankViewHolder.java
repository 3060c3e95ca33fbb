/*
 * Holds the views of one ranked row, looked up once when the row is inflated. RankAdapter then
 * fills them and attaches click listeners to four of them on each bind.
 */
package com.mibelix.coesearch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.R;

final class RankViewHolder {

    public ImageView imageView;
    public ImageView iconView;
    public TextView favoriteView;
    public TextView priceView;
    public TextView oldPriceView;
    public TextView rankView;
    public TextView discountView;
    public TextView productNameView;

    public RankViewHolder(RankAdapter adapter, View view) {

        imageView = (ImageView) view.findViewById(R.id.picture);
        // Clicking this icon and clicking favoriteView both go to addFavoriteWithArgs. Only the x
        // offset differs.
        iconView = (ImageView) view.findViewById(R.id.starPicture); // 图片
        favoriteView = (TextView) view.findViewById(R.id.star);
        priceView = (TextView) view.findViewById(R.id.price);
        oldPriceView = (TextView) view.findViewById(R.id.oldPrice);
        // The rank number is shown in the view with id rankotherlinearlayoutimg; RankAdapter sets
        // its text and background color.
        rankView = (TextView) view.findViewById(R.id.rankotherlinearlayoutimg);
        discountView = (TextView) view.findViewById(R.id.disscount);
        // This is the view that gets OpenDetailClickListener, which starts OtherWebviewActivity.
        productNameView = (TextView) view.findViewById(R.id.rankproductcontainer);// 整项点击
    }
}
