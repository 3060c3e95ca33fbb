/*
 * Caches a row's cover and badge views so TodayImageAdapter reuses them without lookups.
 */
package com.mibelix.coelong.coesearchapp;

import android.widget.ImageView;

public final class ImageViewHolder
{
  public ImageView cover;
  public ImageView badge;

  public ImageViewHolder(TodayActivity activity)
  {
  }
}
