/*
 * Stand-in for the zxing barcode scanner activity, i.e. the camera scanner (not the vendor's
 * code). A run or test queues the code "scanned" with queueCode; the activity then returns
 * RESULT_OK with the extra "result" holding it, or RESULT_CANCELED when nothing is queued.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;

public class CaptureActivity extends Activity {
	private static final LinkedList<String> queue = new LinkedList<String>();

	/** Queues the code the next scan "reads". */
	public static synchronized void queueCode(String code) {
		queue.add(code);
	}

	private static synchronized String nextCode() {
		return queue.poll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = nextCode();
		if (code != null) {
			setResult(RESULT_OK, new Intent().putExtra("result", code));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
