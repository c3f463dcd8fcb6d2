/*
 * Stands in for the iFlytek speech SDK's InitListener (com.iflytek.cloud): the callback that
 * reports the recognizer's start-up result, 0 meaning success.
 */
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
