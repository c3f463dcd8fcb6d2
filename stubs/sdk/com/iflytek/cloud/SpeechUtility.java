/*
 * Stands in for the iFlytek speech SDK's SpeechUtility (com.iflytek.cloud), which no package
 * registry serves. Only the member the app calls. There is no speech service here: creating the
 * utility starts nothing.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private static SpeechUtility utility;

	private SpeechUtility() {
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}
}
