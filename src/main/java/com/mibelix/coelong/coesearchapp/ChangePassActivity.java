package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

/**
 * Change password: old and new password, checked by ChangePassSubmitListener and sent by
 * ChangePassRequestRunnable; ChangePassHandler shows the result.
 */
public class ChangePassActivity extends Activity
{
    EditText oldPassEdit;
    EditText newPassEdit;
    /**
     * Both hold the transformed passwords that the request sends.
     */
    String oldPassword;
    String newPassword;
    Handler handler = new ChangePassHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

        oldPassEdit = (EditText) findViewById(R.id.edt_old_pass);
        oldPassEdit.setOnClickListener(new ChangePassCursorListener(this));
        newPassEdit = (EditText) findViewById(R.id.edt_new_pass);
        newPassEdit.setOnClickListener(new ChangePassFocusListener(this));

        findViewById(R.id.btn_change_pass_back).setOnClickListener(new ChangePassBackListener(this));
        findViewById(R.id.btn_change_pass_submit).setOnClickListener(new ChangePassSubmitListener(this));
    }
}
