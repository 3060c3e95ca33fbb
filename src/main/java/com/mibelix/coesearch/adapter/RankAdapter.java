/*
 * Binds ProductItem entries into ranked rows that show price, old price with a strike-through,
 * rank number, name and picture. Each bind attaches new listeners. The name opens
 * OtherWebviewActivity, the picture opens ProDetailActivity, and the star icon and star text add a
 * favorite. Pictures come from an LruImageLoader. A bitmap it returns is shown at once. Otherwise
 * ProductImageCallback later finds the row by the URL tag set here.
 */
package com.mibelix.coesearch.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.mibelix.coesearch.R;
import com.mibelix.coesearch.common.ImageCallback;
import com.mibelix.coesearch.common.LruImageLoader;
import com.mibelix.coesearch.model.ProductItem;

public final class RankAdapter extends BaseItemAdapter {

    ListView listView;
    Handler handler;
    /**
     * Created in the field initializer, so it exists before the constructor passes it to the
     * loader.
     */
    private ImageCallback imageCallback = new ProductImageCallback(this);
    private LruImageLoader imageLoader;

    public RankAdapter(Context context, ListView listView, Handler handler) {
        super(context);
        imageLoader = new LruImageLoader(context, imageCallback);
        this.listView = listView;
        this.handler = handler;
    }

    @Override
    public final View getView(int position, View convertView) {

        RankViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rank_item, null);
            holder = new RankViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        // New listeners are attached on every bind, so a recycled row's clicks use its current
        // position.
        holder.productNameView.setOnClickListener(new OpenDetailClickListener(this,
                position));
        holder.imageView.setOnClickListener(new OpenDetailIconListener(this,
                position));
        holder.iconView.setOnClickListener(new RankPopupListener(this,
                position));
        holder.favoriteView.setOnClickListener(new RankPopupOffsetListener(this,
                position));

        ProductItem item = (ProductItem) data.get(position);

        holder.priceView.setText("\uffe5" + item.getPrice());
        holder.oldPriceView.setText("\uffe5 " + item.getOrgPrice());
        // Rank is one-based: position 0 shows "1".
        holder.rankView.setText(String.valueOf(position + 1));
        // Cleared on every bind, so a recycled row never keeps old discount text.
        holder.discountView.setText(null);
        holder.productNameView.setText(item.getProductName());

        holder.oldPriceView.getPaint().setAntiAlias(true);// 抗锯齿 
        holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        // setFlags replaces the paint's whole flag set, so this call is what leaves both
        // anti-aliasing and strike-through on.
        holder.oldPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG//抗锯齿
				| Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        System.out.println(String.valueOf(position));
        holder.rankView.setTextColor(Color.WHITE);
        // Positions 0 to 2, shown as ranks 1 to 3, get the second color; position 3 and later get
        // the first.
        if (position > 2) {
            holder.rankView.setBackgroundColor(0xffb2b2b2);
        } else {
            holder.rankView.setBackgroundColor(0xff56ace8);

        }
        // The favorite icon is decoded from resources again on every bind.
        holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context
                .getResources(), R.drawable.product_action_favorite));
        String imageUrl = item.getImageUrl();
        // The URL tag is what the image callback uses to find this view once the download
        // finishes.
        holder.imageView.setTag(imageUrl);

        Bitmap imageBitmap = imageLoader.load(imageUrl);
        // On a null result the view is cleared, so a recycled row does not show the old image
        // while the callback has not set the new one.
        if (imageBitmap != null) {
            holder.imageView.setImageBitmap(imageBitmap);
        } else {
            holder.imageView.setImageDrawable(null);
        }

        return convertView;

    }


}
