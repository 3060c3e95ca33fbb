/*
 * When an icon image arrives, this callback clears the platform name in the TextView stored as the
 * ImageView's tag and shows the bitmap.
 */
package com.mibelix.coelong.coesearchapp;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.coesearch.common.ImageViewCallback;

final class PlatformIconLoadCallback
	implements ImageViewCallback
{
		
		PlatformIconLoadCallback(PlatformFilterAdapter2 adapter)
		{
			
		}
		
		public final void onImageLoaded(ImageView view, Bitmap bitmap)
		{
			((TextView) view.getTag()).setText("");
			view.setImageBitmap(bitmap);
		}
}
