/*
 * Settings screen: shows the app's version name and wires back, cache clearing and version check
 * to listener classes. The two switch buttons start from the wifi-update and 3G-download flags
 * stored in SessionManager. Each flag picks its button's on or off background, and each button
 * gets its own toggle listener.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.common.UpdateManager;

public class SettingActivity extends Activity
{

    private String[] languages = new String[]{"确定"};
    UpdateManager updater;
    ImageButton wifiUpdateButton;
    ImageButton downloadOn3GButton;
    /**
     * These defaults are replaced from SessionManager in onCreate before the buttons are drawn.
     */
    boolean wifiUpdate = true;
    boolean downloadOn3G = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        TextView textView = (TextView) findViewById(R.id.txt_version_update);

        // If the package lookup fails, the label keeps its layout text.
        try
        {
            textView.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        findViewById(R.id.btn_setting_back).setOnClickListener(new BackClickListener(this));

        wifiUpdate = SessionManager.getInstance().isWifiUpdate();
        downloadOn3G = SessionManager.getInstance().isDownloadOn3G();

        findViewById(R.id.txt_option_caches).setOnClickListener(new ClearCacheClickListener(this));

        findViewById(R.id.txt_version_check).setOnClickListener(
                new VersionCheckClickListener(this));

        wifiUpdateButton = (ImageButton) findViewById(R.id.btn_settings_slip_one);
        // The background mirrors the stored flag: the off image when false, the on image when
        // true.
        if (!wifiUpdate)
            wifiUpdateButton.setBackgroundResource(R.drawable.btn_btn_slip_off);
        else
            wifiUpdateButton.setBackgroundResource(R.drawable.btn_btn_slip_on);

        wifiUpdateButton.setOnClickListener(new FirstToggleClickListener(this));

        downloadOn3GButton = (ImageButton) findViewById(R.id.btn_settings_slip_two);
        if (!downloadOn3G)
            downloadOn3GButton.setBackgroundResource(R.drawable.btn_btn_slip_off);
        else
            downloadOn3GButton.setBackgroundResource(R.drawable.btn_btn_slip_on);

        downloadOn3GButton.setOnClickListener(new SecondToggleClickListener(this));
    }

}
