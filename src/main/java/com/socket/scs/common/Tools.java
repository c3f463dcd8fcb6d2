/*
 * Static helpers for an Android app: byte-array edits and comparisons, range and format checks for
 * user-typed strings, text and scroll measurements through Paint and ScrollView, network status
 * checks, a shared network-settings dialog, a serialization-based deep copy, and lookup tables for
 * air-conditioner subtypes, fields, ranges and labels. Most methods are independent and keep no
 * state. The exception is the dialog pair, which shares the static netSettingDialog field so that
 * only one dialog is alive at a time. Several air-conditioner tables are kept in step by hand: the
 * prompt text, field counts, numeric ranges and range messages must agree per subtype.
 */
package com.socket.scs.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.ScrollView;

import com.socket.scs.ApplicationEx;
import com.socket.scs.R;
import com.socket.scs.model.Host;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 该类主要提供了一些工具方法
 */
public final class Tools {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private Tools() {
    }

    public static int getResourcesID(Resources res, String defType, String name) {
        // Looks the resource up by name and type under the package name from GlobalUtil;
        // Resources.getIdentifier returns 0 when nothing matches, so callers must treat 0 as not
        // found.
        return res.getIdentifier(name, defType, GlobalUtil.getApplicationPackageName(null));
    }

    /**
     * 去掉UTF-16数据开头的字节序标记（0xFE,0xFF）
     */
    public static byte[] removeUTF16Header(byte[] utf16Data) {
        byte[] result = utf16Data;
        // Stripping happens only when there are at least 4 bytes and the first two are 0xFE,0xFF.
        // Otherwise the same array instance is returned, including for null or a 2- or 3-byte
        // array that begins with the mark.
        if (utf16Data != null && utf16Data.length >= 4 && (utf16Data[0] == (byte) 0xFE && utf16Data[1] == (byte) 0xFF)) {
            result = new byte[utf16Data.length - 2];
            for (int i = 0; i < result.length; i++) {
                // Shifts every byte two places left. Example: {FE,FF,00,41} becomes {00,41}.
                result[i] = utf16Data[i + 2];
            }
        }

        return result;
    }

    /**
     * 字节数组反转
     */
    public static byte[] reverseByteArray(byte[] arr) {
        byte[] result = arr;
        // Null, empty and one-element arrays come back as the same reference; only longer arrays
        // get a new copy.
        if (arr == null || arr.length == 0 || arr.length == 1) {
            return result;
        }

        result = new byte[arr.length];
        for (int i = 0; i < result.length; i++) {
            // Index i takes the element mirrored from the end. Example: {1,2,3} gives
            // result[0]=arr[2]=3, so the output is {3,2,1}.
            result[i] = arr[arr.length - i - 1];
        }

        return result;
    }

    /**
     * 整型数组是否包含某一数
     */
    public static boolean isContained(int[] container, int value) {
        boolean result = false;
        // A null or empty container can hold nothing, so the result is false without scanning.
        if (container == null || container.length <= 0) {
            return result;
        }

        // Linear scan that stops at the first match; duplicates in the container make no
        // difference.
        for (int i = 0; i < container.length; i++) {
            if (container[i] == value) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 比较两个字节数组是否相同
     */
    public static boolean isMathed(byte[] array1, byte[] array2) {
        boolean result = true;
        // The same reference, including both arrays being null, counts as a match.
        if (array1 == array2) {
            return result;
        }

        // If exactly one array is null or the lengths differ, the arrays are unequal; otherwise
        // the first differing byte ends the loop with false.
        if (array1 != null && array2 != null && array1.length == array2.length) {
            for (int i = 0; i < array1.length; i++) {
                if (array1[i] != array2[i]) {
                    result = false;
                    break;
                }
            }
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * 根据字体大小，获取字体高度
     */
    public static int getFontHeight(float fontSize) {
        // Uses a fresh default Paint, so only the size affects the result, not any typeface set
        // elsewhere.
        Paint paint = new Paint();

        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative above the baseline, so descent minus ascent is the full line height,
        // rounded up. Example: ascent -11.2 and descent 2.9 give 14.1, which returns 15.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 获取ScrollView的最大值向下滚动
     */
    public static int getMaxScrollY(ScrollView scrollView) {
        int maxY = 0;
        int tmpY = scrollView.getScrollY();
        // Asks for an offset far past the end; ScrollView clamps scrollTo to its scroll range, so
        // the value read back is the true maximum, capped at 10000 for very tall content.
        scrollView.scrollTo(scrollView.getScrollX(), 10000);
        maxY = scrollView.getScrollY();

        // Restores the earlier offset so measuring does not move what the user sees.
        scrollView.scrollTo(scrollView.getScrollX(), tmpY);
        return maxY;
    }

    /**
     * 控件ID随机生成
     */
    public static int generateControlID() {
        Random random = new Random();
        // nextInt(10000) yields 0..9999. The next line replaces 0 with 1, so results fall in
        // 1..9999, the same range validateControlID accepts. Values can repeat between calls.
        int randomNum = random.nextInt(10000);

        return (randomNum == 0 ? 1 : randomNum);
    }

    /**
     * 是否符合输入范围
     */
    public static boolean validateNumber(String strNum, long min, long max, boolean isNull) {
        boolean result = false;
        // A null or whitespace-only string returns isNull, so the caller decides whether a blank
        // field is allowed.
        if (strNum == null || "".equals(strNum.trim())) {
            result = isNull;
            return result;
        }

        try {
            // Parsing uses the untrimmed string, so " 5 " fails and returns false even though it
            // was not blank. Example with min 1, max 10: "5" is true, "11" is false, "abc" is
            // false.
            long num = Long.parseLong(strNum);
            result = (num >= min && num <= max);
        }
        catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * 校验电话长度和格式
     */
    public static boolean validatePhoneNum(String strNum, int limitLen, boolean isNull) {
        boolean result = true;
        // Blank input returns isNull; the length limit is checked before the characters.
        if (strNum == null || "".equals(strNum.trim())) {
            result = isNull;
            return result;
        }

        if (strNum.length() > limitLen) {
            result = false;
            return result;
        }

        char byteChar;
        for (int i = 0; i < strNum.length(); i++) {
            byteChar = strNum.charAt(i);
            // Only ASCII digits pass, so "+", "-", spaces or other characters reject the whole
            // string. Example: "138a" returns false at index 3.
            if (!(byteChar >= '0' && byteChar <= '9')) {
                return false;
            }
        }
        return result;
    }

    /**
     * 是否是可用的控制ID
     */
    public static boolean validateControlID(String strControlID) {
        boolean result = false;
        // Unlike the neighbouring validators, null or empty input is rejected here, and there is
        // no trim, so " " reaches parseInt and fails.
        if (strControlID == null || "".equals(strControlID)) {
            return result;
        }

        try {
            int controlID = Integer.parseInt(strControlID);
            // Accepts 1..9999, which matches the range produced by generateControlID.
            result = (controlID > 0 && controlID < 10000);
        }
        catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * 是否是可用音乐ID
     */
    public static boolean validateMusicID(String strDeveiceID) {
        boolean result = true;
        // Null or empty input counts as valid (left unset); only non-empty text must parse into
        // 1..65535.
        if (strDeveiceID == null || "".equals(strDeveiceID)) {
            return result;
        }

        try {
            int forwardID = Integer.parseInt(strDeveiceID);
            result = (forwardID >= 1 && forwardID <= 65535);
        }
        catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * 是否在合适时间
     */
    public static boolean validPoliceTime(String newAirNameID) {
        boolean result = true;
        // Empty is valid; any other value must parse into 0..127.
        if (newAirNameID == null || "".equals(newAirNameID)) {
            return result;
        }

        try {
            int forwardID = Integer.parseInt(newAirNameID);
            result = (forwardID >= 0 && forwardID <= 127);
        }
        catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * 新风地址校验
     */
    public static boolean valiDateNewAirNameID(String newAirNameID) {
        boolean result = true;
        // Empty is valid; any other value must parse into 1..255.
        if (newAirNameID == null || "".equals(newAirNameID)) {
            return result;
        }

        try {
            int forwardID = Integer.parseInt(newAirNameID);
            result = (forwardID >= 1 && forwardID <= 255);
        }
        catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * 是否符合音乐设置范围
     */
    public static boolean validateMusic(String musicNum) {
        boolean result = true;
        // Empty is valid; any other value must parse into 1..65535.
        if (musicNum == null || "".equals(musicNum)) {
            return result;
        }

        try {
            int muisc = Integer.parseInt(musicNum);
            result = (muisc >= 1 && muisc <= 65535);
        }
        catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * 是否符合音量范围
     */
    public static boolean validateVoice(String voiceName) {
        boolean result = true;
        // Empty is valid; any other value must parse into 0..30.
        if (voiceName == null || "".equals(voiceName)) {
            return result;
        }

        try {
            int voice = Integer.parseInt(voiceName);
            result = (voice >= 0 && voice <= 30);
        }
        catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * 是否是可用的转发ID
     */
    public static boolean validateForwardID(String strForwardID) {
        boolean result = true;
        // Empty is valid; a value must parse into 1..999999, and text beyond int range fails
        // parsing and returns false.
        if (strForwardID == null || "".equals(strForwardID)) {
            return result;
        }

        try {
            int forwardID = Integer.parseInt(strForwardID);
            result = (forwardID > 0 && forwardID < 1000000);
        }
        catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * 是否是可用的转发ID
     */
    public static boolean validateForwardID(int forwardID) {

        // Same bounds as the String overload, for callers that already hold a number.
        return (forwardID > 0 && forwardID < 1000000);
    }

    /**
     * 校验GBK编码字符串长度
     * 
     * @param name 字符串
     * @param limitBytes GBK编码下的字符串的字字节数上限
     */
    public static boolean validateStringLen_GBK(String name, int limitBytes) {

        boolean result = false;
        try {
            // Null or empty input is invalid here; there is no isNull switch as in
            // validateStringLen.
            if (name != null && !"".equals(name)) {
                // Counts GBK bytes, not characters: ASCII takes one byte and a Chinese character
                // two. Example: two Chinese characters plus "ab" is 6 bytes, so a limit of 5
                // rejects it.
                if (name.getBytes("GBK").length <= limitBytes) {
                    result = true;
                }
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 校验指定编码字符串长度
     */
    public static boolean validateStringLen(String str, String charsetName, int limitBytes, boolean isNull) {
        boolean result = true;
        // Whitespace-only input counts as blank and returns isNull, without checking length.
        if (str == null || "".equals(str.trim())) {
            return isNull;
        }

        try {
            if (str.getBytes(charsetName).length > limitBytes) {
                return false;
            }
        }
        catch (UnsupportedEncodingException e) {
            // An unknown charset name is treated as invalid input rather than passed on to the
            // caller.
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 校验域名是否有效
     */
    public static boolean validateDomain(String domain) {
        // matches() must cover the whole string: an optional scheme prefix, then dot-separated
        // labels that start with a letter or digit and run up to 63 characters, at least one dot,
        // and an optional trailing dot. "example.com" passes; a single label with no dot fails.
        String regEX = "([a-zA-z]+://[^\\s])?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?";
        boolean result = true;
        // Empty or null input is accepted, so the field is optional here, unlike validateIP.
        if (domain == null || "".equals(domain)) {
            return result;
        }

        // Strings of 50 or more characters are rejected before the regex runs.
        if (domain.length() >= 50) {
            result = false;
            return result;
        }

        Pattern p = Pattern.compile(regEX, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(domain);
        result = matcher.matches();

        return result;
    }

    /**
     * 检验IP是否有效
     */
    public static boolean validateIP(String ip) {
        String regEX = "((25[0-5])|(2[0-4]\\d)|(1\\d\\d)|([1-9]\\d)|\\d)(\\.((25[0-5])|(2[0-4]\\d)|(1\\d\\d)|([1-9]\\d)|\\d)){3}";
        boolean result = false;
        // Unlike validateDomain, empty or null input is invalid.
        if (ip == null || "".equals(ip)) {
            return result;
        }

        Pattern p = Pattern.compile(regEX, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(ip);
        result = matcher.matches();

        return result;
    }

    public static boolean validateDelayTime(String strDelay) {
        boolean result = true;
        // Empty is valid; any other value must parse into 0..65535.
        if (strDelay == null || "".equals(strDelay)) {
            return result;
        }

        try {
            int delay = Integer.parseInt(strDelay);
            result = (delay >= 0 && delay <= 65535);
        }
        catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * 检测当前的网络状态
     */
    public static boolean checkNetWorkStatus(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no default network exists, which the null check
        // below turns into false.
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnected()) {
            result = true;
        }

        return result;

    }

    /**
     * 检测Wifi设置状态
     */
    public static boolean checkWifiStatus() {
        boolean result = false;

        // Uses the application instance rather than a caller context, so it can be called without
        // one.
        ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationEx.getInstance().getSystemService(
            Context.CONNECTIVITY_SERVICE);

        // Checks only the Wi-Fi network; a connected mobile network still gives false.
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            result = true;
        }

        return result;
    }

    /**
     * The one network-settings dialog currently alive, or null. It is shared by
     * showNetSettingDialog and cancelNetSettingDialog and is set back to null on every dismissal
     * path.
     */
    private static AlertDialog netSettingDialog;

    /**
     * 显示网络连接模式
     */
    public static void showNetSettingDialog(final Context context) {
        try {
            // Returns early when a dialog is already on screen, so repeated calls do not stack
            // dialogs.
            if (netSettingDialog != null && netSettingDialog.isShowing()) {
                return;
            }

            // Dismisses a dialog that exists but is no longer showing before the field is
            // overwritten.
            cancelNetSettingDialog();
            netSettingDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.net_setting)
                .setMessage(R.string.net_error_msg)
                .setPositiveButton(R.string.net_setting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clears the shared field first, so a later call builds a new dialog
                        // instead of finding a dismissed one.
                        cancelNetSettingDialog();
                        // Opens the system wireless settings screen using the context captured
                        // when the dialog was built.
                        context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        cancelNetSettingDialog();
                    }
                })
                .create();
            // Handles the back key itself so dismissal also goes through cancelNetSettingDialog
            // and clears the field.
            netSettingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean result = false;
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        cancelNetSettingDialog();
                        // Returning true consumes the back key; other keys return false and keep
                        // their default handling.
                        result = true;
                        break;
                    default:
                        break;
                    }
                    return result;
                }
            });

            netSettingDialog.show();
        }
        catch (Exception ce) {
            // Any failure while building or showing the dialog is printed and swallowed; the
            // caller gets no signal.
            ce.printStackTrace();
        }
    }

    /**
     * Dismisses and forgets the shared dialog; safe to call when nothing is showing. It is used by
     * both buttons, the back key and before a replacement is built.
     */
    private static void cancelNetSettingDialog() {
        if (netSettingDialog != null) {
            netSettingDialog.dismiss();
            netSettingDialog = null;
        }
    }

    /**
     * Copies obj by writing it with Java serialization to a byte array and reading it back, so obj
     * and every object it reaches must be Serializable. Any failure is printed and null is
     * returned, the same result a null obj gives.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepClone(T obj) {
        T dc = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Closing flushes the stream's buffered data; reading toByteArray before this could
            // see an incomplete stream.
            oos.close();
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream bis = new ObjectInputStream(bais);
            dc = (T) bis.readObject();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return dc;
    }

    /**
     * 获取能放入给定宽高内的最大字体大小，宽或高为0时不限制该方向
     */
    public static int getAdapterTextSize(float getWidth, float getHeight, String str) {
        // Finds the largest integer text size at which str fits. A width or height of 0 means that
        // side has no limit, and both being 0 returns 0. str must not be null.
        int textSize = 0;
        double localHeight, localWidth;
        if (getWidth == 0 && getHeight == 0) {
            return textSize;
        }
        do {
            // Grows the size one step at a time from 1 and measures a fresh Paint at each size.
            textSize++;
            Paint paint = new Paint();

            paint.setTextSize(textSize);
            paint.measureText(str, 0, str.length());
            Paint.FontMetrics fm = paint.getFontMetrics();
            localHeight = Math.ceil(fm.descent - fm.ascent);
            localWidth = paint.measureText(str, 0, str.length());
            // Once the line height passes a non-zero height limit, the step back gives the last
            // size that fit.
            if (getHeight != 0 && getHeight < localHeight) {
                textSize--;
                return textSize;
            }
        } while ((!(getWidth != 0) || (!(getWidth < localWidth))));
        textSize--;

        return textSize;
    }

    /**
     * Linear search returning the first host whose id matches; a null list or no match gives null.
     */
    public static Host getHost(List<Host> hosts, int hostID) {
        if (hosts != null) {
            for (Host host : hosts) {
                if (host.getHostID() == hostID) {
                    return host;
                }
            }
        }
        return null;
    }

    public static String toTimeString(int hour, int minute) {
        String timestr = "";
        // Either part negative gives an empty string; there is no upper bound check, so 100 hours
        // gives "100:".
        if (hour < 0 || minute < 0) {
            return timestr;
        }

        if (hour < 10) {
            // 0 + "" joins the digit 0 as text, not as a sum. Example: hour 9, minute 5 gives
            // "09:05"; hour 14, minute 30 gives "14:30".
            timestr += 0 + "" + hour + ":";
        }
        else {
            timestr += hour + ":";
        }
        if (minute < 10) {
            timestr += 0 + "" + minute;
        }
        else {
            timestr += minute;
        }
        return timestr;
    }

    /**
     * 数字转字符
     * 
     * @param num 数字
     * @param digitNum 数字的位数
     */
    public static String numToString(int num, int digitNum) {
        String str = null;
        // num % 10^digitNum equals num only when num < 10^digitNum, so zero, negatives and numbers
        // with too many digits return null. Example: 1234 with 3 digits gives null.
        if (num > 0 && (num % ((int) Math.pow(10, digitNum)) == num)) {
            str = num + "";
        }
        else {
            return str;
        }

        // Left-pads with zeros up to digitNum characters. Example: 7 with 3 digits gives "007".
        while (digitNum > str.length()) {
            str = 0 + str;
        }

        return str;
    }

    /**
     * 校验密码
     */
    public static boolean validatePwd(String pwd, int minLength, int maxLength) {
        // The bounds go straight into the quantifier, so minLength must not exceed maxLength or
        // the pattern is invalid. Example with 6 and 16: "abc123" passes, "abc12" fails.
        String reg = "^[0-9A-Za-z]{" + minLength + "," + maxLength + "}$";
        if (pwd == null) {
            return false;
        }

        return pwd.matches(reg);
    }

    /**
     * 校验临时密码
     */
    public static boolean validateNumPwd(String pwd, int minLength, int maxLength) {
        // Same length rule as validatePwd, but digits only.
        String reg = "^[0-9]{" + minLength + "," + maxLength + "}$";
        if (pwd == null) {
            return false;
        }

        return pwd.matches(reg);
    }

    /**
     * 校验主机密码
     */
    public static boolean validateHostPwd(String pwd, int minLength, int maxLength) {
        // Same length rule, with letters, digits and the punctuation listed in the class. Java
        // string escaping turns \\[, \\] and \\\\ into regex escapes for brackets and backslash.
        String reg = "^[0-9A-Za-z-`=~!@#$%^&*_+(){}\\[\\]\\\\\\|'\";:<>,./?]{" + minLength + "," + maxLength + "}$";
        if (pwd == null) {
            return false;
        }

        return pwd.matches(reg);
    }

   
    /**
     * 统计 str 中 字符 '.' 出现了几次
     */
    public static int getCount(String str) {
        // Counts dots in str, so "1.2.3" gives 2; a null str throws.
        final char c = '.';
        final char[] chars = str.toCharArray();

        int count = 0;
        for (char a : chars) {
            if (c == a) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取空调ID输入格式提示
     */
    public static String getTipNewCenterAirConditioner(int subType) {
        String str = "请输入ID号";
        // Picks the input hint by subtype: 7 expects three dot-separated fields, 8, 10, 13 and 16
        // expect two, and the rest a single id. These field counts match isTrueDeviceID.
        switch (subType) {
        case 4:
        case 5:
        case 6:
        case 9:
        case 11:
        case 12:
        case 14:
        case 15:
            str = "请输入ID号";
            break;
        case 7:
            str = "请按照此格式输入：网关地址.系统组号.内机地址";
            break;
        case 8:
            str = "请按照此格式输入：从机地址.内机地址";
            break;
        case 10:
            str = "请按照此格式输入：网关地址.室内机地址";
            break;
        case 13:
            str = "请按照此格式输入：从机地址.室内机地址";
            break;
        case 16:
            str = "请按照此格式输入：从机地址.室内机地址";
            break;
        default:
            str = "请输入ID号";
            break;
        }
        return str;
    }

    /**
     * 获取空调品牌名字
     */
    public static String getAirConditionName(int subtype) {
        final String[] name = {
            "维纳斯", "海尔", "松下", "日立", "大金", "三菱电机", "格力", "海林水冷", "海林", "江森", "三菱重工海尔", "青岛海信日立", "东芝"
        };
        // The array holds 13 names indexed by subtype - 4, so only subtypes 4..16 are valid;
        // anything else throws ArrayIndexOutOfBoundsException.
        return name[subtype - 4];
    }

    /**
     * 获取空调风速 名字
     */
    public static String getAirCondtionSpeed(int speed) {
        String speedsting = "    ";
        // Codes 1..7 map to labels; unknown codes return four spaces, not an empty string.
        switch (speed) {
        case 1:
            speedsting = "自动";
            break;
        case 2:
            speedsting = "低速";
            break;
        case 3:
            speedsting = "中速";
            break;
        case 4:
            speedsting = "高速";
            break;
        case 5:
            speedsting = "强劲";
            break;
        case 6:
            speedsting = "静音";
            break;
        case 7:
            speedsting = "微弱";
            break;
        default:
            break;
        }
        return speedsting;
    }

    /**
     * 获取空调风向 名字
     */
    public static String getAirCondtionDirection(int direction) {
        String directionsting = "    ";
        // Codes 1..6 map to labels; unknown codes return four spaces.
        switch (direction) {
        case 1:
            directionsting = "自动";
            break;
        case 2:
            directionsting = "上";
            break;
        case 3:
            directionsting = "中";
            break;
        case 4:
            directionsting = "下";
            break;
        case 5:
            directionsting = "中上";
            break;
        case 6:
            directionsting = "中下";
            break;
        default:
            break;
        }
        return directionsting;
    }

    /**
     * 获取空调 模式名字
     */
    public static String getAirCondtionModel(int model) {
        String modelsting = "";
        // Codes 1..5 map to labels; unknown codes return an empty string, unlike the speed and
        // direction lookups.
        switch (model) {
        case 1:
            modelsting = "自动";
            break;
        case 2:
            modelsting = "制冷";
            break;
        case 3:
            modelsting = "除湿";
            break;
        case 4:
            modelsting = "通风";
            break;
        case 5:
            modelsting = "制暖";
            break;
        default:
            break;
        }
        return modelsting;
    }

    /**
     * 获取空调id范围
     * 
     * @param subtype 空调类型
     * @param position 组号，内机地址，网关地址，室内地址
     */
    public static int[] getAirCondtionIdMaxMin(int subtype, int position) {
        // Returns {min, max} for one dot-separated field, where position is the field index. An
        // unknown subtype, or a position not listed for a multi-field subtype, keeps the default
        // 1..255. Example: subtype 8, position 1 gives {1, 64}. Each listed pair matches the text
        // in getWorseTipString, so a change here needs a change there.
        int[] array = new int[2];

        int min = 1;
        int max = 255;

        switch (subtype) {
        case 4:
            min = 1;
            max = 255;
            break;
        case 5:
            min = 1;
            max = 128;
            break;
        case 6:
            min = 1;
            max = 15;
            break;
        case 7:
            switch (position) {
            case 0:
                min = 0;
                max = 15;
                break;
            case 1:
                min = 0;
                max = 255;
                break;
            case 2:
                min = 0;
                max = 255;
                break;
            default:
                break;
            }
            break;
        case 8:
            switch (position) {
            case 0:
                min = 0;
                max = 255;
                break;
            case 1:
                min = 1;
                max = 64;
                break;
            default:
                break;
            }
            break;
        case 9:
            min = 0;
            max = 255;
            break;
        case 10:
            switch (position) {
            case 0:
                min = 1;
                max = 255;
                break;
            case 1:
                min = 1;
                max = 128;
                break;
            default:
                break;
            }
            break;
        case 11:
            min = 1;
            max = 255;
            break;
        case 12:
            min = 1;
            max = 247;
            break;
        case 13:
            switch (position) {
            case 0:
                min = 0;
                max = 255;
                break;
            case 1:
                min = 1;
                max = 64;
                break;
            default:
                break;
            }
            break;
        case 14:
            min = 0;
            max = 255;
            break;
        case 15:
            min = 1;
            max = 16;
            break;
        case 16:
            switch (position) {
            case 0:
                min = 0;
                max = 255;
                break;
            case 1:
                min = 1;
                max = 64;
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
        array[0] = min;
        array[1] = max;

        return array;
    }

    /**
     * 检测空调编号字段位置与长度是否符合标准
     * 
     * @param subtype 空调类型
     * @param position 组号，内机地址，网关地址，室内地址
     * @param length 当前空调编号字段长度
     */
    public static boolean isTrueDeviceID(int subtype, int position, int length) {
        // True only when position is the last field index and length is the field count for the
        // subtype: single-field subtypes need (0, 1), subtype 7 needs (2, 3), and 8, 10, 13 and 16
        // need (1, 2). Example: "a.b.c" for subtype 7 checked at position 2 with length 3 gives
        // true.
        boolean flag = false;

        switch (subtype) {
        case 4:
        case 5:
        case 6:
        case 9:
        case 11:
        case 12:
        case 14:
        case 15:
            if (position == 0 && length == 1) {
                flag = true;
            }
            else {
                flag = false;
            }
            break;
        case 7:
            if (position == 2 && length == 3) {
                flag = true;
            }
            else {
                flag = false;
            }
            break;

        case 8:
        case 10:
        case 13:
        case 16:
            if (position == 1 && length == 2) {
                flag = true;
            }
            else {
                flag = false;
            }
            break;
        default:
            // Unknown subtypes are treated as single-field ids.
            if (position == 0 && length == 1) {
                flag = true;
            }
            else {
                flag = false;
            }
            break;
        }

        return flag;
    }

    /**
     * 提示用语，比如 室内机地址范围是1-64
     * 
     * @param subtype 空调类型
     * @param position 组号，内机地址，网关地址，室内地址
     */
    public static String getWorseTipString(int subtype, int position) {
        // Message for an out-of-range field, worded to match the bounds in getAirCondtionIdMaxMin;
        // an unlisted position in a multi-field subtype returns an empty string.
        String worseString = "";
        switch (subtype) {
        case 4:
            worseString = "地址范围是1-255";
            break;
        case 5:
            worseString = "地址范围是1-128";
            break;
        case 6:
            worseString = "地址范围是1-15";
            break;
        case 7:
            switch (position) {
            case 0:
                worseString = "网关地址范围是0-15";
                break;
            case 1:
                worseString = "系统组号范围是0-255";
                break;
            case 2:
                worseString = "内机地址范围是0-255";
                break;
            default:
                break;
            }
            break;
        case 8:
            switch (position) {
            case 0:
                worseString = "从机地址范围是0-255";
                break;
            case 1:
                worseString = "室内机地址范围是1-64";
                break;
            default:
                break;
            }
            break;
        case 9:
            worseString = "地址范围是0-255";
            break;
        case 10:
            switch (position) {
            case 0:
                worseString = "网关地址范围是1-255";
                break;
            case 1:
                worseString = "室内机地址范围是1-128";
                break;
            default:
                break;
            }
            break;
        case 11:
            worseString = "地址范围是1-255";
            break;
        case 12:
            worseString = "地址范围是1-247";
            break;
        case 13:
            switch (position) {
            case 0:
                worseString = "从机地址范围是0-255";
                break;
            case 1:
                worseString = "室内机地址范围是1-64";
                break;
            default:
                break;
            }
            break;
        case 14:
            worseString = "地址范围是0-255";
            break;
        case 15:
            worseString = "室内机地址范围是1-16";
            break;
        case 16:
            switch (position) {
            case 0:
                worseString = "从机地址范围是0-255";
                break;
            case 1:
                worseString = "室内机地址范围是1-64";
                break;
            default:
                break;
            }
            break;
        default:
            worseString = "地址范围是1-255";
            break;
        }
        return worseString;
    }

    /**
     * 转实际各种类型的空调
     */
    public static int getRealSubtype(int subType) {
        int realSubType = 0;

        // Maps subtypes 4..16 through an offset of 4 to codes 4,7,8,9,5,6,13,3,2,12,11,1,10 in
        // order; any other input gives 0.
        switch (subType - 4) {
        case 0:
            realSubType = 4;
            break;
        case 1:
            realSubType = 7;
            break;
        case 2:
            realSubType = 8;
            break;
        case 3:
            realSubType = 9;
            break;
        case 4:
            realSubType = 5;
            break;
        case 5:
            realSubType = 6;
            break;
        case 6:
            realSubType = 13;
            break;
        case 7:
            realSubType = 3;
            break;
        case 8:
            realSubType = 2;
            break;
        case 9:
            realSubType = 12;
            break;
        case 10:
            realSubType = 11;
            break;
        case 11:
            realSubType = 1;
            break;
        case 12:
            realSubType = 10;
            break;
        default:
            break;
        }
        return realSubType;
    }

    /**
     * 外设空调编号下标对应
     */
    public static int getFakeSubtype(int subType) {
        int fakeSubtype = 0;

        // For codes 1..12 this returns the zero-based index k such that getRealSubtype(k + 4)
        // gives the code back. Example: 7 gives 1, and getRealSubtype(5) is 7. Other inputs give
        // 0.
        switch (subType) {
        case 1:
            fakeSubtype = 11;
            break;
        case 2:
            fakeSubtype = 8;
            break;
        case 3:
            fakeSubtype = 7;
            break;
        case 4:
            fakeSubtype = 0;
            break;
        case 5:
            fakeSubtype = 4;
            break;
        case 6:
            fakeSubtype = 5;
            break;
        case 7:
            fakeSubtype = 1;
            break;
        case 8:
            fakeSubtype = 2;
            break;
        case 9:
            fakeSubtype = 3;
            break;
        case 10:
            fakeSubtype = 12;
            break;
        case 11:
            fakeSubtype = 10;
            break;
        case 12:
            fakeSubtype = 9;
            break;
        default:
            break;
        }
        return fakeSubtype;
    }

    /**
     * 按设备类型获取设备类型名称的资源键
     */
    public static String getDeviceTypeName(final int deviceTypeId) {
        // Returns a resource-name key by direct index; there are 15 keys, so ids 0..14 are valid.
        final String[] deviceTypeNames = {
            "str-db-device-light", "str-db-device-curtain", "str-db-device-window", "str-db-device-tv",
            "str-db-device-air", "str-db-device-fan", "str-db-device-projector", "str-db-device-dvd",
            "str-db-device-stb", "str-db-device-amplifier", "str-db-device-music", "str-db-device-pert",
            "str-db-device-center", "str-db-device-plug", "str-db-device-lock"
        };
        // An id outside 0..14 throws ArrayIndexOutOfBoundsException.
        return deviceTypeNames[deviceTypeId];
    }
    
    public static String getMusicKeyName(int musicKeyId) {
        // Index 0 is an empty label and 1..15 are key names, so ids 0..15 are valid. Indices 9 and
        // 15 hold the same label.
        final String[] musicKeyNames = {"", "关闭", "开启", "播放", "暂停", "音量-", "音量＋", "上一曲", "下一曲", "本地音源", "Line In1",
                "AUX", "3.5MM", "HDMI开", "HDMI关", "本地音源",};
        return musicKeyNames[musicKeyId];
    }
}
