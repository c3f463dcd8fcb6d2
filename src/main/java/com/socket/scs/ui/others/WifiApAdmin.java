/*
 * Reaches WifiManager's access-point methods by name through reflection. Any failure, such as a
 * missing method, is printed and swallowed, leaving the query false and the close a no-op.
 */
package com.socket.scs.ui.others;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * 热点管理：通过反射调用WifiManager的隐藏方法
 */
public class WifiApAdmin {

    /**
     * 热点是否已开启，无法判断时返回false
     */
    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭热点，失败时不做处理
     */
    public static void closeWifiAp(WifiManager wifiManager) {
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            // A null configuration with false asks the hidden method to switch the hotspot off.
            method.invoke(wifiManager, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
