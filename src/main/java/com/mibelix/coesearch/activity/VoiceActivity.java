/*
 * Starts speech recognition as soon as the screen is created. It registers the speech utility with
 * an app id, builds a recognizer with an init listener, sets dictation parameters for Mandarin
 * Chinese and begins listening with VoiceRecognizerListener. The other voice classes reach the
 * activity through the handler and getAnimFrame.
 */
package com.mibelix.coesearch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.mibelix.coelong.coesearchapp.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

public class VoiceActivity extends Activity {
	ImageView micIcon;
	SpeechRecognizer mIat;
	String tag = "shitou";
	StringBuffer mResultBuffer = new StringBuffer("");
	private int animFrame = 0;
	public Handler handler = new VoiceAnimHandler(this);
	private InitListener initListener = new VoiceInitListener(this);
	private RecognizerListener recognizerListener = new VoiceRecognizerListener(this);

	/**
	 * Returns the frame count and advances it, so the mic images alternate on each call.
	 */
	static int getAnimFrame(VoiceActivity activity) {
		// Post-increment returns the count before the step, so successive calls give 0, 1, 2 and
		// so on.
		return activity.animFrame++;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice);
		findViewById(R.id.voice_cancel).setOnClickListener(new VoiceCancelClickListener(this));
		micIcon = ((ImageView) findViewById(R.id.mic_icon));
		Toast.makeText(this, "", 0);
		SpeechUtility.createUtility(this,
				"appid=YOUR_APP_ID");
		mIat = SpeechRecognizer.createRecognizer(this, initListener);
		Log.e("aaaaaaaaaaaa", "setParam()");
		// The parameters are set before startListening, so they apply to the session started
		// below.
		mIat.setParameter("domain", "iat");
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("asr_ptt", "0");
		mIat.setParameter("accent", "mandarin");
		Log.e("aaaaaaaaaaaa", "startVoice()");
		mIat.startListening(recognizerListener);
	}
}
