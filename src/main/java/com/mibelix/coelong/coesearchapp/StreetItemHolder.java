/*
 * Holder for one category row's image and title; the constructor ignores its activity argument.
 */
package com.mibelix.coelong.coesearchapp;

import android.widget.ImageView;
import android.widget.TextView;

public final class StreetItemHolder
{
    public StreetItemHolder(StreetActivity activity)
    {
    }

    public ImageView imageView;
    public TextView textView;
}
