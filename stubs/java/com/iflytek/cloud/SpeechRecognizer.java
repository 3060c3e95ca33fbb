/*
 * Stand-in for the iFlytek speech SDK's SpeechRecognizer, i.e. the microphone and the cloud
 * recogniser (not the vendor's code). A run or test queues the text "heard" with queueResult;
 * startListening then hands it to the listener on the main looper as one final dictation result
 * in the SDK's JSON shape ({"ws":[{"cw":[{"w":text}]}], ...}), or an error when nothing is queued.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechRecognizer {
	private static final LinkedList<String> queue = new LinkedList<String>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean cancelled;

	/** Queues the text the next startListening "hears". */
	public static synchronized void queueResult(String text) {
		queue.add(text);
	}

	private static synchronized String nextResult() {
		return queue.poll();
	}

	public static SpeechRecognizer createRecognizer(Context context,
			final InitListener listener) {
		final SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.handler.post(new Runnable() {
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		cancelled = false;
		final String text = nextResult();
		handler.post(new Runnable() {
			public void run() {
				if (cancelled) {
					return;
				}
				if (text == null) {
					listener.onError(new SpeechError(10118, "no speech"));
					return;
				}
				listener.onBeginOfSpeech();
				listener.onVolumeChanged(10);
				listener.onEndOfSpeech();
				listener.onResult(new RecognizerResult(toJson(text)), true);
			}
		});
		return 0;
	}

	private static String toJson(String text) {
		try {
			JSONObject word = new JSONObject().put("sc", 0).put("w", text);
			JSONObject ws = new JSONObject().put("bg", 0)
					.put("cw", new JSONArray().put(word));
			return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0)
					.put("ed", 0).put("ws", new JSONArray().put(ws)).toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public void destroy() {
		cancelled = true;
	}
}
