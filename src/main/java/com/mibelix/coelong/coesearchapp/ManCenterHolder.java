/*
 * Caches one menu row's icon and title views so that recycled rows skip findViewById.
 */
package com.mibelix.coelong.coesearchapp;

import android.widget.ImageView;
import android.widget.TextView;

public final class ManCenterHolder
{
    public ImageView icon;
    public TextView titleView;

    public ManCenterHolder(ManCenterActivity activity)
    {
    }
}
