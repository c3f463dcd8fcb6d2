/*
 * Stands in for the iFlytek speech SDK's RecognizerResult (com.iflytek.cloud): one recognition
 * result as the SDK's JSON text, e.g. {"ws":[{"cw":[{"w":"客厅"}]}]}.
 */
package com.iflytek.cloud;

public class RecognizerResult {

	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
