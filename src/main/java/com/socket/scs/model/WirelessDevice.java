/*
 * Describes one wireless device by its type code, name, room index and switch status. Static
 * helpers turn status and type codes into localized strings taken from Android string arrays, and
 * check whether a status code is allowed for a given device type. toString returns only the name,
 * while toString2 gives all four fields.
 */
package com.socket.scs.model;

import android.content.Context;

import com.socket.scs.R;

/**
 * 无线设备
 */
public class WirelessDevice extends NormalDevice {

    /**
     * 无线报警设备或无线门磁设备防区的开关状态 0 开启，1：关闭；2：该设备不存在
     */
    public static final int SWITCH_STATUS_OPEN = 0x00;
    public static final int SWITCH_STATUS_CLOSE = 0x01;
    public static final int SWITCH_STATUS_PAUSE = 0x02;

    /**
     * 设备类型:
     * 无线情景开关 0x00
     * 无线报警设备 0x01
     * 无线门磁设备 0x02
     * 无线开关设备 0x0D
     */
    private int deviceType = -1;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 所属房间ID索引
     */
    private int roomID = -1;
    /**
     * 无线设备的开关状态
     * 无线报警设备或无线门磁设备防区的开关状态
     * 0X00:开启
     * 0X01:关闭
     * 0X02:该设备不存在
     */
    private int switchStatus;

    private static final long serialVersionUID = 1L;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }


    @Override
    public WirelessDevice clone() {
        // Narrows the return type so callers get a WirelessDevice without a cast; the cast holds
        // as long as the superclass clone keeps the runtime class.
        return (WirelessDevice) super.clone();
    }


    public static String getSwitchStatusName(Context context, int switchStatus) {
        String desc = null;
        // The resource array is loaded on every call and must hold at least three entries, one for
        // each status, in code order.
        String[] switchStatuss = context.getResources().getStringArray(R.array.wirelessdev_switch_status);
        // Any status other than 0, 1 or 2 matches no case, so the method returns null.
        switch (switchStatus) {
            case WirelessDevice.SWITCH_STATUS_OPEN:
                desc = switchStatuss[0];
                break;
            case WirelessDevice.SWITCH_STATUS_CLOSE:
                desc = switchStatuss[1];
                break;
            case WirelessDevice.SWITCH_STATUS_PAUSE:
                desc = switchStatuss[2];
                break;
        }
        return desc;
    }

    public static String getWirelessDevTypeName(Context context, int devType) {
        String strName = null;
        // The resource array must hold at least four entries for the indices used below.
        String[] devTypes = context.getResources().getStringArray(R.array.wireless_device_types);
        // The array order differs from the code order: 0x00 maps to index 0, 0x0D to index 1, 0x01
        // to index 2 and 0x02 to index 3. A wireless switch (0x0D) therefore gets the second
        // string, and any other code returns null.
        switch (devType) {
            case 0x00:
                strName = devTypes[0];
                break;
            case 0x01:
                strName = devTypes[2];
                break;
            case 0x02:
                strName = devTypes[3];
                break;
            case 0x0D:
                strName = devTypes[1];
                break;
        }
        return strName;
    }


    /**
     * 根据不同的设备类型,当前状态是否合法
     * 无线情景开关 0x00
     * 无线报警设备 0x01
     * 无线门磁设备 0x02
     * 无线开关设备 0x0D
     */

    public static boolean checkSwitchStatus(int switchStatus, int deviceType) {
        // Scene switches (0x00) and switch devices (0x0D) accept only open (0) and close (1);
        // alarm (0x01) and door sensor (0x02) devices also accept 2. For example, (2, 0x0D) falls
        // through to false, (2, 0x01) returns true, and any unlisted device type returns false.
        switch (deviceType) {
            case 0x00:
                if (switchStatus == WirelessDevice.SWITCH_STATUS_CLOSE || switchStatus == WirelessDevice.SWITCH_STATUS_OPEN) {
                    return true;
                }
                break;
            case 0x01:
            case 0x02:
                if (switchStatus == WirelessDevice.SWITCH_STATUS_CLOSE || switchStatus == WirelessDevice.SWITCH_STATUS_OPEN
                        || switchStatus == WirelessDevice.SWITCH_STATUS_PAUSE) {
                    return true;
                }
                break;
            case 0x0D:
                if (switchStatus == WirelessDevice.SWITCH_STATUS_CLOSE || switchStatus == WirelessDevice.SWITCH_STATUS_OPEN) {
                    return true;
                }
                break;

        }
        return false;
    }

    @Override
    public String toString() {
        // Returns only the name, which may be null, so string conversion shows the device name
        // rather than its fields.
        return deviceName;
    }

    public String toString2() {
        // Gives the full field dump separately, because toString is kept for the name alone.
        return "WirelessDevice{" +
                "switchStatus=" + switchStatus +
                ", deviceType=" + deviceType +
                ", deviceName='" + deviceName + '\'' +
                ", roomID=" + roomID +
                '}';
    }
}
