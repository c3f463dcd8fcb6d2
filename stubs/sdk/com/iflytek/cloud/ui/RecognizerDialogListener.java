/*
 * Stands in for the iFlytek speech SDK's RecognizerDialogListener (com.iflytek.cloud.ui): receives
 * the results and errors of a RecognizerDialog.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {

	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);
}
