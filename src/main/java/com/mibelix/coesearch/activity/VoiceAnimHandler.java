/*
 * Animates VoiceActivity's microphone icon from volume band codes 0, 1 and 2, which stand for low,
 * middle and high volume. Each band picks one of two bitmaps by the parity of getAnimFrame. Code 4
 * cancels and destroys the recognizer and closes the activity, and any other code only goes to the
 * base handler.
 */
package com.mibelix.coesearch.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.mibelix.coelong.coesearchapp.MainActivity;
import com.mibelix.coelong.coesearchapp.R;

final class VoiceAnimHandler extends Handler {
	private VoiceActivity activity;
	VoiceAnimHandler(
			VoiceActivity voiceactivity2) {
		super();
		activity = voiceactivity2;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0:
			// The icon alternates between two images on even and odd frames. For example, frame 3
			// in band 0 shows voice_mic_2.
			if (VoiceActivity.getAnimFrame(activity) % 2 == 0)
				activity.micIcon.setImageBitmap(BitmapFactory
						.decodeResource(
								activity.getResources(),
								R.drawable.voice_mic_1));
			else
				activity.micIcon.setImageBitmap(BitmapFactory
						.decodeResource(
								activity.getResources(),
								R.drawable.voice_mic_2));
			break;

		case 1:
			if (VoiceActivity.getAnimFrame(activity) % 2 == 0)
				activity.micIcon.setImageBitmap(BitmapFactory
						.decodeResource(
								activity.getResources(),
								R.drawable.voice_mic_3));
			else
				activity.micIcon.setImageBitmap(BitmapFactory
						.decodeResource(
								activity.getResources(),
								R.drawable.voice_mic_4));
			break;

		case 2:
			if (VoiceActivity.getAnimFrame(activity) % 2 == 0)
				activity.micIcon.setImageBitmap(BitmapFactory
						.decodeResource(
								activity.getResources(),
								R.drawable.voice_mic_4));
			else
				activity.micIcon.setImageBitmap(BitmapFactory
						.decodeResource(
								activity.getResources(),
								R.drawable.voice_mic_5));
			break;

		case 4:
			// The recognizer is cancelled before it is destroyed. finish then closes the screen
			// without setting a result.
			activity.mIat.cancel();
			activity.mIat.destroy();
			Intent intent = new Intent(activity,
					MainActivity.class);
			intent.putExtra("search",
					activity.mResultBuffer.toString());
			activity.finish();
			break;
		}
		super.handleMessage(message);
	}
}
