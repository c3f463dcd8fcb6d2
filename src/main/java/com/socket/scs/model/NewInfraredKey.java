/*
 * Holds one infrared key in the form that InfraredDevice.key stores: an index, a name, an int
 * value, a string code, a device id and name, and brand and model positions. Each accessor reads
 * or writes its field unchanged, and toString returns only the key name.
 */
package com.socket.scs.model;

public class NewInfraredKey extends BaseModel {
    private static final long serialVersionUID = 1L;
    private int keyIndex;
    private String keyName;
    private int keyValue;
    /**
     * The code is kept as a String, separate from the int keyValue; this class neither parses nor
     * checks it.
     */
    private String keyCode;
    private int deviceID;
    private int brandPosition; //品牌的位置
    private int modelPosition;    //型号的位置
    private String deviceName;//设备名称


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getBrandPosition() {
        return brandPosition;
    }

    public void setBrandPosition(int brandPosition) {
        this.brandPosition = brandPosition;
    }

    public int getModelPosition() {
        return modelPosition;
    }

    public void setModelPosition(int modelPosition) {
        this.modelPosition = modelPosition;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyValue(int keyValue) {
        this.keyValue = keyValue;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getKeyValue() {
        return keyValue;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public int getDeviceID() {
        return deviceID;
    }

    /**
     * Returns null when no name was set, which is how the key prints inside
     * InfraredDevice.toString2.
     */
    @Override
    public String toString() {
        return this.keyName;
    }
}
