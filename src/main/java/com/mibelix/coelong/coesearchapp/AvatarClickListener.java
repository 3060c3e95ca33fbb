package com.mibelix.coelong.coesearchapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Tapping the avatar offers activity.options: 0 picks a local picture (request 0), 1 takes a photo
 * into avatarFile (request 1). Both results are cropped and saved to avatarFile, then uploaded.
 */
final class AvatarClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
    private ManCenterActivity activity;

    AvatarClickListener(ManCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.avatarFile = new File(activity.getExternalCacheDir(), "head.png");
        new AlertDialog.Builder(activity).setItems(activity.options, this).create().show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent;
        if (which == 0)
        {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }
        else
        {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.avatarFile));
        }
        activity.startActivityForResult(intent, which);
    }
}
