/*
 * On cancel, this stops and destroys the speech recognizer before closing VoiceActivity, so no
 * result is set.
 */
package com.mibelix.coesearch.activity;

import android.view.View;

final class VoiceCancelClickListener implements
		View.OnClickListener {
	private VoiceActivity activity;
	VoiceCancelClickListener(
			VoiceActivity voiceactivity) {
		activity = voiceactivity;
	}

	public final void onClick(View view) {
		activity.mIat.cancel();
		activity.mIat.destroy();
		activity.finish();
	}
}
