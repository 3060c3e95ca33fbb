/*
 * Account screen reached from the user centre. Back, feedback and help go through this class's
 * onClick. Password change and logout have their own listener objects. The static instance field
 * is set in onCreate so that other classes can finish this screen later.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibelix.coesearch.activity.HelpActivaty;

/**
 * Account screen above the user centre: change password, feedback, help and log out.
 */
public class AccountActivity extends Activity implements View.OnClickListener
{
    /**
     * Closed together with the user centre after a logout or a password change.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // This static field keeps the last created instance until it is overwritten.
        instance = this;

        findViewById(R.id.btn_account_back).setOnClickListener(this);
        findViewById(R.id.txt_account_feedback).setOnClickListener(this);
        findViewById(R.id.txt_account_help).setOnClickListener(this);
        findViewById(R.id.txt_account_pass).setOnClickListener(new OpenChangePassListener(this));
        findViewById(R.id.btn_account_logout).setOnClickListener(new LogoutClickListener(this));
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.txt_account_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.txt_account_help:
                startActivity(new Intent(this, HelpActivaty.class));
                break;
            default:
                // The back button has no case of its own, so it reaches this default branch and
                // closes the screen.
                finish();
                break;
        }
    }
}
