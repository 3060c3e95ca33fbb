/*
 * Puts a loaded bitmap into the rank list row whose ImageView is tagged with the image URL.
 */
package com.mibelix.coesearch.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mibelix.coesearch.common.ImageCallback;

final class RankProductImageCallback implements ImageCallback {
    private RankProductListActivity activity;

    RankProductImageCallback(RankProductListActivity _activity) {
        this.activity = _activity;
    }

    /**
     * @param result
     * @param imageUrl 图片Url
     */
    public final void onBitmapLoaded(Bitmap result, String imageUrl) {
        ImageView imageView = (ImageView) this.activity.listView.findViewWithTag(imageUrl);
        // null when no row in the list carries that URL tag, for example after scrolling; the
        // bitmap is then skipped.
        if (imageView != null) {
            imageView.setImageBitmap(result);
        }
    }
}
