package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

/**
 * Opens the account screen (change password, log out) above the user centre.
 */
final class ManCenterOptionClickListener implements View.OnClickListener
{
    private ManCenterActivity activity;

    ManCenterOptionClickListener(ManCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.startActivity(new Intent(activity, AccountActivity.class));
    }
}
