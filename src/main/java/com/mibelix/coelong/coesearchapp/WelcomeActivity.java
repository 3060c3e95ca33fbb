package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.mibelix.coesearch.common.SessionManager;

/**
 * Launcher splash screen. Sets up the session, then WelcomeHandler opens the guide on the first
 * run (1001) and the home screen on every later run (1000).
 */
public class WelcomeActivity extends Activity {

    private WelcomeHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // 加载保存的登录信息，自动登录，预加载平台列表与帮助文本
        SessionManager session = SessionManager.getInstance();
        session.init(getApplicationContext());
        if (session.hasSavedLogin()) {
            session.autoLogin();
        }
        session.loadPlatforms();
        session.fetchHelpText();

        // The first-run mark is written as soon as the guide is chosen, so it shows only once.
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        handler = new WelcomeHandler(this);
        if (preferences.getBoolean("firstRun", true)) {
            preferences.edit().putBoolean("firstRun", false).commit();
            handler.sendEmptyMessageDelayed(1001, 2000);
        } else {
            handler.sendEmptyMessageDelayed(1000, 2000);
        }
    }
}
