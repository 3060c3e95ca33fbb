/*
 * Password-reset screen. A send-code click checks the phone number and starts ForgetValidCodeTask.
 * A reset click checks the new password, passes it through AppUtils.digestPassword, reads the code
 * and starts ForgetResetPasswordTask. Worker results and messages go through ForgetHandler.
 * startCountdown runs a ForgetCountDownTimer, and showCountdown renders the seconds left. The
 * phone, newPassword, code and message fields are the state shared with those helpers.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.internal.AppUtils;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibelix.coelong.coesearchapp.R;
import com.mibelix.coesearch.myview.ToastUtil;

public class ForgetActivity extends Activity implements View.OnClickListener {

	EditText phoneEdit;
	EditText newPasswordEdit;
	EditText codeEdit;
	Button sendCodeButton;
	private Button resetButton;
	TextView countdownText;
	protected String phone;
	String newPassword;
	String code;
	protected String message;
	/**
	 * Checked before every code request. The code shown here only reads it.
	 */
	boolean canSendCode = true;
	public Handler handler = new ForgetHandler(this);

	// Shows the seconds left before a new code may be requested
	void showCountdown(String seconds) {
		// The seconds value appears in red between two grey text fragments.
		String html = "<font color=#333333>\t验证码已发送，</font> <font color=#ff0000>" + seconds
				+ "</font><font color=#333333>后可重新发送</font>";
		countdownText.setText(Html.fromHtml(html));
	}

	void startCountdown() {
		// 60000 ms in total with a 1000 ms interval gives one tick per second for a minute.
		new ForgetCountDownTimer(this, 60000L, 1000L).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A click on anything other than the three input fields hides all three cursors.
		if (id != R.id.registerNumberEdit && id != R.id.pswPassWordEdit
				&& id != R.id.validCodeEdit) {
			phoneEdit.setCursorVisible(false);
			newPasswordEdit.setCursorVisible(false);
			codeEdit.setCursorVisible(false);
		}
		if (v.getId() == R.id.getValidCodeButton) {
			// While canSendCode is false, a click on the send button does nothing and shows no
			// message.
			if (canSendCode) {
				// The phone must be non-empty after trimming, then exactly 11 characters
				// (untrimmed) starting with "1". For example, "1" followed by ten digits passes; a
				// 10-character value, or one starting with "2", gets the error toast.
				if (phoneEdit.getText().toString().trim().isEmpty()) {
					ToastUtil.show(this, "手机号不能为空", 0);
				} else if (phoneEdit.getText().length() == 11
						&& phoneEdit.getText().toString().substring(0, 1)
								.equals("1")) {
					countdownText.setVisibility(View.VISIBLE);
					countdownText.setText("正在获取验证码，请稍后。。。");
					// The button background turns to the black colour resource while the request
					// is under way.
					sendCodeButton.setBackgroundColor(getResources().getColor(R.color.black));
					new Thread(new ForgetValidCodeTask(this)).start();
				} else {
					ToastUtil.show(this, "请输入正确的手机号", 0);
				}
			}
		} else if (v.getId() == R.id.settingButton) {
			newPassword = newPasswordEdit.getText().toString().trim();
			// The length check uses the trimmed value, allowing 6 to 16 characters. The next
			// checks reject all-digit and all-ASCII-letter passwords. For example, "123456" and
			// "abcdef" fail, while "abc123" passes, as does any value containing other characters.
			if (newPassword.length() > 16 || newPassword.length() < 6) {
				ToastUtil.show(this, "请输入6-16位数字加字符的密码", 0);
			} else if (newPassword.matches("^\\d+$")) {
				ToastUtil.show(this, "密码过于简单,请输入6-16位数字加字符的密码", 0);
			} else if (newPassword.matches("^[a-zA-Z]+$")) {
				ToastUtil.show(this, "密码过于简单,请输入6-16位数字加字符的密码", 0);
			} else {
				// The password is passed through AppUtils.digestPassword before the reset task sends it. The code is
				// sent untrimmed.
				newPassword = AppUtils.digestPassword(newPassword);
				code = codeEdit.getText().toString();
				new Thread(new ForgetResetPasswordTask(this)).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		phoneEdit = (EditText) findViewById(R.id.registerNumberEdit);
		phoneEdit.setCursorVisible(false);
		phoneEdit.setOnClickListener(new ForgetPhoneCursorListener(this));
		newPasswordEdit = (EditText) findViewById(R.id.pswPassWordEdit);
		newPasswordEdit.setCursorVisible(false);
		newPasswordEdit.setOnClickListener(new ForgetPasswordCursorListener(this));
		codeEdit = (EditText) findViewById(R.id.validCodeEdit);
		codeEdit.setCursorVisible(false);
		codeEdit.setOnClickListener(new ForgetCodeCursorListener(this));
		sendCodeButton = (Button) findViewById(R.id.getValidCodeButton);
		resetButton = (Button) findViewById(R.id.settingButton);
		countdownText = (TextView) findViewById(R.id.CodeSecond);
		sendCodeButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		countdownText.setVisibility(View.INVISIBLE);
		findViewById(R.id.backButton).setOnClickListener(new ForgetCloseListener(this));
	}
}
