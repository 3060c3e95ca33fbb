/*
 * Stand-in for the iFlytek speech SDK's SpeechError (not the vendor's code).
 */
package com.iflytek.cloud;

public class SpeechError {
	private final int code;
	private final String description;

	public SpeechError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	@Override
	public String toString() {
		return description + " (" + code + ")";
	}
}
