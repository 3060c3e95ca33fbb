/*
 * Registration screen. It checks a phone number before starting SendCodeTask on a new thread, and
 * checks the terms flag and the password before starting RegisterTask on a new thread. The
 * canSendCode flag blocks a second code request until resetSendCode sets it back. The static
 * helpers let other code update the countdown text, or that flag, on a given activity. Clicks on
 * the three input fields go to their own listeners, and every other click hides the cursors in all
 * three.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.internal.AppUtils;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibelix.coesearch.R;
import com.mibelix.coesearch.myview.ToastUtil;

/**
 * 注册
 */
public class RegisterActivity extends Activity implements OnClickListener {
	TextView verifyCodeText;
	Button sendCodeButton;
	EditText phoneEdit;
	EditText passwordEdit;
	String message;
	EditText codeEdit;
	String deviceId;
    private Button registerButton;
	private ImageView backView;
	private TextView agreeText;
	/**
	 * Terms start as accepted. The agree text toggles this flag, and registration is refused while
	 * it is false.
	 */
	private boolean agreed=true;
	/**
	 * Cleared when a code request starts and set back only by resetSendCode, so repeated taps
	 * cannot start parallel requests.
	 */
	boolean canSendCode=true;

	/**
	 * The seconds text is put in red between two gray fragments and rendered through
	 * Html.fromHtml.
	 */
	static void showCountdown(RegisterActivity activity, String seconds) {
		String html = "<font color=#333333>\t验证码已发送，</font> <font color=#ff0000>" + seconds
				+ "</font><font color=#333333>后可重新发送</font>";
		activity.verifyCodeText.setText(Html.fromHtml(html));
	}

	// 忽略参数，总是重新允许发送验证码
	static void resetSendCode(RegisterActivity activity, boolean flag) {
		activity.canSendCode = true;
	}

	// 不做任何处理
	static void handleResult(RegisterActivity activity, String result) {}

	@Override
	public void onClick(View view) {
		// Any click that is not on the phone, password or code field hides the cursor in all three
		// fields.
		if(view.getId() !=R.id.editTextUserName&&view.getId() !=R.id.editTextPassword&&view.getId() !=R.id.editTextCode){
		phoneEdit.setCursorVisible(false);
		codeEdit.setCursorVisible(false);
		passwordEdit.setCursorVisible(false);
		}
		switch (view.getId()) {
		case R.id.tv_verify_code:
			if(canSendCode){
				if (phoneEdit.getText().toString().trim().isEmpty()) {
					ToastUtil.show(this, "请输入手机号", Toast.LENGTH_SHORT);
                    break;
				}
				// The empty check trims, but the length check uses the raw text, so only exactly
				// 11 characters starting with "1" pass. For example, "13800000000" passes and
				// "23800000000" is rejected.
				if(phoneEdit.getText().length() !=11||!phoneEdit.getText().toString().substring(0, 1).equals("1")){
                   ToastUtil.show(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
                   break;
				}
				// The flag is cleared and the hint shown before the thread starts, so the button
				// is already locked while the request runs.
				canSendCode=false;
				verifyCodeText.setVisibility(View.VISIBLE);
				verifyCodeText.setText("正在获取验证码。。。");
				sendCodeButton.setBackgroundColor(getResources().getColor(R.color.gray4));
				Thread sendCodeTask=new Thread(new SendCodeTask(this));
				sendCodeTask.start();
			}
			
			break;

		case R.id.btn_register:
			if(!agreed){
				ToastUtil.show(this, "请先同意使用条款", Toast.LENGTH_SHORT);
                break;
			}
			if(passwordEdit.getText().toString().trim().isEmpty()){
				ToastUtil.show(this, "请输入密码", Toast.LENGTH_SHORT);
                break;
			}
			// Read before the password checks, so it is set even when a check below rejects the
			// input.
			deviceId=AppUtils.getDeviceId(this);
			String pwd=passwordEdit.getText().toString().trim();
			
			// The trimmed length must be 6 to 16; "abc12", at 5 characters, fails.
			if(pwd.length()>16||pwd.length()<6){
				ToastUtil.show(this, "请输入6-16位数字加字符的密码", Toast.LENGTH_SHORT);
                break;
			}
			// Passwords made only of digits, or only of ASCII letters, are refused. "123456" and
			// "abcdef" fail and "abc123" passes; "abc!!!" also passes, because only these two
			// patterns are refused.
			if(pwd.matches("^\\d+$")){
				ToastUtil.show(this, "密码过于简单,请输入6-16位数字加字符的密码", Toast.LENGTH_SHORT);
                break;
			}
			if(pwd.matches("^[a-zA-Z]+$")){
				ToastUtil.show(this, "密码过于简单,请输入6-16位数字加字符的密码", Toast.LENGTH_SHORT);
                break;
			}
			Thread registerTask=new Thread(new RegisterTask(this));
			registerTask.start();
			break;
		case R.id.back_1:
			finish();
			break;
		case R.id.textView_agree:
			if(agreed){
				agreed=false;
				Drawable drawable2 = getResources().getDrawable(R.drawable.radio_not_select);
				// setCompoundDrawables draws using the drawable's own bounds, so they are set to
				// 40 by 40 first; without them the drawable has zero size.
				drawable2.setBounds(0, 0, 40, 40);
				agreeText.setCompoundDrawables(drawable2,null,null,null);
			}else{
				agreed=true;
				Drawable drawable2 =getResources().getDrawable(R.drawable.radio_block);
				drawable2.setBounds(0, 0, 40, 40);
				agreeText.setCompoundDrawables(drawable2,null,null,null);
			}
			
			break;
		}
		}
        
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		verifyCodeText = (TextView) findViewById(R.id.tv_voice_verify);
		sendCodeButton = (Button) findViewById(R.id.tv_verify_code);
		
		phoneEdit = (EditText) findViewById(R.id.editTextUserName);
		phoneEdit.setCursorVisible(false);
		phoneEdit.setOnClickListener(new PhoneFieldClickListener(this));
		backView = (ImageView) findViewById(R.id.back_1);
		
		verifyCodeText.setVisibility(View.INVISIBLE);
			passwordEdit = (EditText) findViewById(R.id.editTextPassword);
			passwordEdit.setCursorVisible(false);
			passwordEdit.setOnClickListener(new PasswordFieldClickListener(this));
			codeEdit = (EditText) findViewById(R.id.editTextCode);
			codeEdit.setCursorVisible(false);
			codeEdit.setOnClickListener(new CodeFieldClickListener(this));
			registerButton = (Button) findViewById(R.id.btn_register);
			registerButton.setOnClickListener(this);
			
		
		sendCodeButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		agreeText=(TextView) findViewById(R.id.textView_agree);
		agreeText.setOnClickListener(this);
	}
	/**
	 * Built during field initialization, before onCreate runs, with a reference to this activity.
	 */
	public Handler handler=new RegisterHandler(this);
}
