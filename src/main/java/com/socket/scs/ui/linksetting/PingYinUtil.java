/*
 * Returns ETPyin.Pyin(input, 2) for the given string. If that call throws
 * UnsupportedEncodingException, the stack trace is printed and ETPyinEx.Pyin(input) is returned
 * instead.
 */
package com.socket.scs.ui.linksetting;

import et.song.jni.ETPyin;
import et.song.jni.ETPyinEx;

import java.io.UnsupportedEncodingException;

public class PingYinUtil {
    public static String getPingYin(String inputString) {
        String retString;
        try {
            retString = ETPyin.Pyin(inputString, 2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            retString = ETPyinEx.Pyin(inputString);
        }
        return retString;
    }
}
