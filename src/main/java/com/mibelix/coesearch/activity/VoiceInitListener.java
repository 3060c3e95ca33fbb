/*
 * Logs the speech recognizer's init code under the activity's tag and takes no other action,
 * whatever the code is.
 */
package com.mibelix.coesearch.activity;

import android.util.Log;

import com.iflytek.cloud.InitListener;

final class VoiceInitListener implements InitListener {
	private VoiceActivity activity;
	VoiceInitListener(VoiceActivity voiceactivity) {
		activity = voiceactivity;
	}

	public final void onInit(int i) {
		Log.e(activity.tag,
				"SpeechRecognizer init() code = " + i);
	}
}
