/*
 * Uploads the avatar file held by ManCenterActivity through UploadTask, which gets the activity's
 * handler to report on the upload. ManCenterActivity runs this on a new thread after saving the
 * cropped bitmap. Exceptions are printed and dropped.
 */
package com.mibelix.coelong.coesearchapp;

import com.mibelix.coesearch.common.UploadTask;

final class HeadUploadTask implements Runnable
{
    private ManCenterActivity activity;

    HeadUploadTask(ManCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        UploadTask uploadUtil = new UploadTask(activity, activity.handler);
        try
        {
            uploadUtil.uploadFile("http://203.0.113.9:84/user/headupload", activity.avatarFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
