/*
 * Checked exception that records what overflowed as one of the CAUSEBY_ codes plus a device type,
 * both readable and replaceable. getCauseType and setCauseType work on the causeBy field.
 */
package com.socket.scs.exception;

public class KeyValueOverflowException extends Exception {
    public static final int CAUSEBY_UNKNOWN = 0x0;
    public static final int CAUSEBY_INFRARED_DEVICE_KEY = 0x1;
    public static final int CAUSEBY_WIRELESS_DEVICE = 0x2;
    private static final long serialVersionUID = 0x1l;
    private int causeBy = CAUSEBY_UNKNOWN;
    /**
     * Stays -1 unless the two-argument constructor or setDeviceType sets it, just as causeBy stays
     * CAUSEBY_UNKNOWN.
     */
    private int deviceType = -0x1;

    public KeyValueOverflowException() {
    }

    public KeyValueOverflowException(int causeBy, int deviceType) {
        super();
        this.causeBy = causeBy;
        this.deviceType = deviceType;
    }

    public KeyValueOverflowException(String detailMessage) {
        super(detailMessage);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getCauseType() {
        return causeBy;
    }

    public void setCauseType(int causeType) {
        causeBy = causeType;
    }
}
