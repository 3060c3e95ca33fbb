/*
 * Receives speech recognition callbacks for VoiceActivity. Each result callback, whether or not
 * flag marks it as last, parses the text, ends the recognizer and returns the buffer with result
 * code 2. An error ends the recognizer without a result. Volume changes are mapped to bands and
 * sent to activity.handler.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.internal.AppUtils;
import android.util.Log;

import com.mibelix.coelong.coesearchapp.MainActivity;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class VoiceRecognizerListener implements
		RecognizerListener {
	private VoiceActivity activity;
	
	VoiceRecognizerListener(
			VoiceActivity voiceactivity) {
		activity = voiceactivity;
	}

	public final void onBeginOfSpeech() {
	}

	public final void onEndOfSpeech() {
	}

	public final void onError(SpeechError error) {
		Log.e("aaaaaaaaaaaa", "onError(SpeechError error()"+error);
		activity.mIat.cancel();
		activity.mIat.destroy();
		activity.finish();
	}

	public final void onEvent(int i, int j, int k,
			Bundle bundle) {
	}

	public final void onResult(
			RecognizerResult recognizerresult, boolean flag) {
		Log.e("aaaaaaaaaaaa", "onResult");
		String s = AppUtils.parseVoiceResult(recognizerresult.getResultString());
		// A null parse leaves the buffer unchanged but still ends the session with whatever the
		// buffer already held.
		if (s != null) {
			activity.mResultBuffer.append(s);
		}
		activity.mIat.cancel();
		activity.mIat.destroy();
		Intent intent = new Intent(activity,
				MainActivity.class);
		intent.putExtra("search", ""
				+ activity.mResultBuffer);
		activity.setResult(2, intent);
		activity.finish();
	}

	public final void onVolumeChanged(int i) {
		// Volumes below 8 send 0, 8 to 22 send 1, and 23 and above send 2; for example, a volume
		// of 15 sends 1.
		if (i < 8)
			activity.handler.sendEmptyMessage(0);
		else if (i < 23 && i > 7)
			activity.handler.sendEmptyMessage(1);
		else if (i > 22)
			activity.handler.sendEmptyMessage(2);
	}
}
