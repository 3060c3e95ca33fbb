/*
 * User centre screen: logs in automatically when the session has no token, and builds a five-entry
 * menu of icon and title resource ids for ManCenterAdapter. It shows the stored phone number and
 * avatar, and wires the avatar, back, option and navigation buttons. Changing the avatar runs
 * through onActivityResult: a picked image (request 0) or a camera photo in avatarFile (request 1)
 * goes to the system crop action. The crop (request 2) is saved to avatarFile by saveBitmap, and
 * only then does HeadUploadTask upload it on a new thread.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.imageloader.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManCenterActivity extends Activity
{
    private ListView optionsList = null;
    private ImageButton backButton = null;
    ImageView headView = null;
    ImageView avatarView = null;
    TextView nameView = null;
    List menuItems;
    /**
     * The two avatar sources offered: picking a local image or taking a photo.
     */
    String[] options = { "选择本地图片", "拍照" };

    int sdkVersion = 0;

    private ManCenterAdapter adapter;

    public static Activity instance;

    /**
     * saveBitmap sends message 400 here, and HeadUploadTask passes this handler to UploadTask, so
     * upload results also arrive through it.
     */
    protected Handler handler = new ManCenterHandler(this);

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // An empty token triggers autoLogin before the screen is built.
        if (SessionManager.getInstance().getToken().length() == 0) {
            SessionManager.getInstance().autoLogin();
        }

        sdkVersion = android.os.Build.VERSION.SDK_INT;

        // Each map holds an Integer drawable id under "img" and an Integer string id under
        // "title", in display order. ManCenterAdapter casts both back to Integer.
        List list = new ArrayList();
        Map map = new HashMap();
        map.put("img", R.drawable.men_01);
        map.put("title", R.string.man_street);
        list.add(map);
        map = new HashMap();
        map.put("img", R.drawable.men_02);
        map.put("title", R.string.man_street_cool);
        list.add(map);
        map = new HashMap();
        map.put("img", R.drawable.men_03);
        map.put("title", R.string.man_record);
        list.add(map);
        map = new HashMap();
        map.put("img", R.drawable.men_04);
        map.put("title", R.string.man_favorite);
        list.add(map);
        map = new HashMap();
        map.put("img", R.drawable.men_05);
        map.put("title", R.string.man_set);
        list.add(map);

        // This must be set before setAdapter, because the adapter's getCount reads menuItems.
        menuItems = list;

        setContentView(R.layout.activity_man_center);
        instance = this;

        optionsList = (ListView) this.findViewById(R.id.list_options);
        adapter = new ManCenterAdapter(this, this);
        optionsList.setAdapter(adapter);
        optionsList.setOnItemClickListener(new ManCenterItemClickListener(this));

        backButton = (ImageButton) findViewById(R.id.btn_man_back);
        backButton.setOnClickListener(new ManCenterBackClickListener(this));

        // Created here, before displayImage uses it below.
        imageLoader = new ImageLoader(this);

        headView = (ImageView) findViewById(R.id.img_man_head);
        avatarView = (ImageView) findViewById(R.id.img_man_avatar);
        nameView = (TextView) findViewById(R.id.txt_man_name);
        nameView.setText(SessionManager.getInstance().getPhone());

        // The avatar is loaded only when the session holds a head image; otherwise the layout's
        // default image stays.
        if (SessionManager.getInstance().getHead() != null)
        {
            imageLoader.displayImage(SessionManager.getInstance().getHead(), avatarView);
        }

        avatarView.setOnClickListener(new AvatarClickListener(this));

        headView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ManCenterLayoutListener(this));

        TextView btn_changa = (TextView) findViewById(R.id.btn_changa);
        TextView btn_street = (TextView) findViewById(R.id.btn_street);
        TextView btn_rank = (TextView) findViewById(R.id.btn_rank);

        btn_changa.setOnClickListener(new ManCenterOptionClickListener(this));
        btn_street.setOnClickListener(new StreetLaunchListener(this));
        btn_rank.setOnClickListener(new RankCoolLaunchListener(this));

    }

    /**
     * Target file for the avatar. The camera writes into it for request 1 and saveBitmap
     * overwrites it with the crop, so it must be set before either result arrives.
     */
    File avatarFile;
    ImageLoader imageLoader;

    /**
     * Writes the bitmap as PNG to avatarFile, which must be set first. PNG is lossless, so the
     * quality value 80 has no effect. Returns false, after telling the handler, when the file
     * cannot be opened.
     */
    private boolean saveBitmap(Bitmap bitmap)
    {
        FileOutputStream outStream = null;
        try
        {
            outStream = new FileOutputStream(avatarFile);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            handler.sendEmptyMessage(400);
            return false;
        }

        bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);

        try
        {
            outStream.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        try
        {
            outStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends the image to the system crop action, asking for a square 320 by 320 result returned
     * inline as the "data" extra. It uses request code 2, so onActivityResult then saves and
     * uploads the crop.
     */
    private void cropImage(final Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled result skips every branch, but super still receives it.
        if (resultCode != RESULT_CANCELED)
        {
            switch (requestCode)
            {
                case 2:
                    if (data != null)
                    {
                        Bundle extras = data.getExtras();
                        if (extras != null)
                        {
                            Bitmap photo = extras.getParcelable("data");
                            // Runs after saveBitmap because the upload reads avatarFile, and only
                            // when it was written. The network work happens off the UI thread.
                            if (saveBitmap(photo))
                            {
                                new Thread(new HeadUploadTask(this)).start();
                            }
                        }
                    }
                    break;
                case 1:
                    // Request 1 means the camera wrote into avatarFile; with no file there is
                    // nothing to crop.
                    if (avatarFile != null)
                    {
                        cropImage(Uri.fromFile(avatarFile));
                    }
                    break;
                case 0:
                    // Request 0 carries the picked image's Uri in the result intent.
                    if (data != null)
                    {
                        Uri uri = data.getData();
                        cropImage(uri);
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
