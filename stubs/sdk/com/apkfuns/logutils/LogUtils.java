/*
 * Stands in for the LogUtils logging library (com.apkfuns.logutils), which no package registry
 * serves. Only the member the app calls; it writes to Android's log.
 */
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

	private static final String TAG = "LogUtils";

	private LogUtils() {
	}

	public static void e(Object msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
