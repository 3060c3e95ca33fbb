/*
 * Puts a loaded bitmap into the list's image view whose tag equals the URL tag it was loaded for;
 * if no view in the list has that tag, the bitmap is dropped.
 */
package com.mibelix.coesearch.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mibelix.coesearch.common.ImageCallback;

final class CategoryImageCallback implements ImageCallback {

    private CategoryAdapter adapter;

    CategoryImageCallback(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String tag) {
        // The lookup runs over the whole ListView at callback time, so it finds whichever row
        // holds this tag now, not the row that asked.
        ImageView imageView = (ImageView) adapter.listView.findViewWithTag(tag);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
