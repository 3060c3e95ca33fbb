/*
 * Login screen. A login click trims and checks the phone and password, passes the password through
 * AppUtils.digestPassword, shows the loading dialog and starts LoginRequestRunnable. That task
 * reads phone and password from this activity, sets message, and posts its outcome to
 * LoginHandler. The register and forget links open their own screens.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.internal.AppUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.common.LoadingDialog;
import com.mibelix.coesearch.common.SessionManager;
import com.mibelix.coesearch.myview.ToastUtil;

public class LoginActivity extends Activity implements View.OnClickListener {
	private TextView registerView;
	private TextView forgetView;
	/**
	 * Set to each new instance in onCreate, so it refers to the most recently created login
	 * screen.
	 */
	public static Activity current;
	private TextView loginButton;
	EditText passwordEdit;
	EditText phoneEdit;
	/**
	 * The worker writes this before posting 400, and LoginHandler shows it as a toast.
	 */
	String message;
	String phone;
	String password;
	LoadingDialog loadingDialog = null;
	public Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		current = this;
		// Created here but shown only when a login request starts.
		loadingDialog = LoadingDialog.show(this);
		phoneEdit = (EditText) findViewById(R.id.loginNumberEdit);
		phoneEdit.setCursorVisible(false);
		phoneEdit.setOnClickListener(new PhoneFocusListener(this));
		passwordEdit = (EditText) findViewById(R.id.loginPasswordEdit);
		passwordEdit.setCursorVisible(false);
		passwordEdit.setOnClickListener(new PasswordFocusListener(this));
		loginButton = (Button) findViewById(R.id.loginButton);
		registerView = (TextView) findViewById(R.id.registerButon);
		forgetView = (TextView) findViewById(R.id.forgetButton);
		findViewById(R.id.loginBackButton).setOnClickListener(new LoginCloseClickListener(this));
		// isEmpty is called on getPhone's result, so the session must return a non-null phone.
		phone = SessionManager.getInstance().getPhone();
		if (!phone.isEmpty()) {
			phoneEdit.setText(phone);
		}
		loginButton.setOnClickListener(this);
		registerView.setOnClickListener(this);
		forgetView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// A click outside the two input fields hides both cursors.
		if (id != R.id.loginNumberEdit && id != R.id.loginPasswordEdit) {
			phoneEdit.setCursorVisible(false);
			passwordEdit.setCursorVisible(false);
		}
		switch (view.getId()) {
		case R.id.loginButton:
			phone = phoneEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// Both fields are only checked for emptiness after trimming. The phone format is not
			// checked on this screen.
			if (phone.isEmpty()) {
				ToastUtil.show(this, "请输入手机号", 0);
			} else if (password.isEmpty()) {
				ToastUtil.show(this, "请输入密码", 0);
			} else {
				// The password goes through AppUtils.digestPassword once, before the thread starts, and that value
				// is what is sent and stored.
				password = AppUtils.digestPassword(password);
				// The dialog is not shown twice. However, a second click while a request runs
				// still starts another thread.
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				new Thread(new LoginRequestRunnable(this)).start();
			}
			break;
		case R.id.registerButon:
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.forgetButton:
			startActivity(new Intent(this, ForgetActivity.class));
			break;
		default:
			break;
		}
	}
}
