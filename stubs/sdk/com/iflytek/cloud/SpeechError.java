/*
 * Stands in for the iFlytek speech SDK's SpeechError (com.iflytek.cloud), the error a recognizer
 * reports. The app only names the type.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;
}
