/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility (not the vendor's code): written from the
 * project's calls, it only accepts the app id so that a recogniser can be created.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
