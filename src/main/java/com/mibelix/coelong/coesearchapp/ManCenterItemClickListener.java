/*
 * Click handler for the user-centre list. It builds one Intent and chooses its target by row
 * position: the street categories, the ranking screen, or MyCollectActivity with a "record" extra
 * for history or favourites. Position 4 and any later row go to settings.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibelix.coesearch.activity.RankCoolActivity;

/**
 * Opens the screen of a user-centre row; the positions follow the order of
 * ManCenterActivity.menuItems.
 */
final class ManCenterItemClickListener implements AdapterView.OnItemClickListener
{
    private ManCenterActivity activity;

    ManCenterItemClickListener(ManCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The Intent starts without a target, and every switch branch sets its class before
        // startActivity runs.
        Intent intent = new Intent();
        switch (position)
        {
            case 0:
                intent.setClass(activity, StreetActivity.class);
                break;
            case 1:
                intent.setClass(activity, RankCoolActivity.class);
                break;
            case 2:
                // record 1 shows the browsing history, 0 the favourites.
                intent.setClass(activity, MyCollectActivity.class);
                intent.putExtra("record", 1);
                break;
            case 3:
                intent.setClass(activity, MyCollectActivity.class);
                intent.putExtra("record", 0);
                break;
            // This branch also covers any row added after position 4.
            default:
                intent.setClass(activity, SettingActivity.class);
                break;
        }
        activity.startActivity(intent);
    }
}
