/*
 * Positions the user-centre avatar once the first layout has given the header and the avatar their
 * sizes.
 */
package com.mibelix.coelong.coesearchapp;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Runs once after the first layout: centres the avatar on the lower edge of the header image.
 */
final class ManCenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private ManCenterActivity activity;

    ManCenterLayoutListener(ManCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        // The listener is removed first because setLayoutParams below triggers another layout
        // pass, which would otherwise run this again.
        activity.headView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.avatarView.getLayoutParams();
        // Example: a header 720 px wide and an avatar 160 px wide give a left margin of 280. A
        // header bottom of 400 with an avatar 160 px high gives a top margin of 320, so half the
        // avatar overlaps the header.
        params.leftMargin = (activity.headView.getWidth() - activity.avatarView.getWidth()) / 2;
        params.topMargin = activity.headView.getBottom() - activity.avatarView.getHeight() / 2;
        // setMarginStart exists only from API 17, hence the check against 16.
        if (activity.sdkVersion > 16)
            params.setMarginStart(params.leftMargin);
        activity.avatarView.setLayoutParams(params);
    }
}
