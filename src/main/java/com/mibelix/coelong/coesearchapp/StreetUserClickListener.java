/*
 * Opens the login screen for a user not logged in and the personal center for one who is, reading
 * the login state from SessionManager at tap time. StreetActivity stays open behind either.
 */
package com.mibelix.coelong.coesearchapp;

import android.content.Intent;
import android.view.View;

import com.mibelix.coesearch.activity.LoginActivity;
import com.mibelix.coesearch.common.SessionManager;

final class StreetUserClickListener implements View.OnClickListener
{
    private StreetActivity activity;

    StreetUserClickListener(StreetActivity streetActivity)
    {
        this.activity = streetActivity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent();
        if (!SessionManager.getInstance().isLoggedIn()) {
            intent.setClass(activity, LoginActivity.class);
        }
        else {
        	intent.setClass(activity, ManCenterActivity.class);
        }
        activity.startActivity(intent);
    }
}
