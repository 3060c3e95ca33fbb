/*
 * Plain holder for one result row's image, title and position; the constructor ignores its
 * activity argument.
 */
package com.mibelix.coelong.coesearchapp;

import android.widget.ImageView;
import android.widget.TextView;

public final class ResultHolder
{

    public ResultHolder(StreetSearchActivity searchActivity)
    {
    }

    public ImageView imageView;
    public TextView titleView;
    public int position;
}
