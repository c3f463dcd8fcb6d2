/*
 * Carries the state of one wired climate device (id, device ID, on/off status, temperature, fan
 * speed, fan direction and mode) as plain int fields behind getters and setters. It also holds the
 * allowed and default temperatures for central air conditioning (16 to 30, default 22) and for
 * floor heating (5 to 35, default 22). Nothing in the class enforces those ranges; they are
 * constants for callers to check values against.
 */
package com.socket.scs.model;

/**
 * 有线设备配置信息
 */
public class WiredDeviceConfig extends BaseModel {

    /**
     * 中央空调温度上限
     */
    public static final int MAX_CENTRALAIRCONDITIONING_TEMPERATURE = 30;
    /**
     * 中央空调温度下限
     */
    public static final int MIN_CENTRALAIRCONDITIONING_TEMPERATURE = 16;
    /**
     * 中央空调默认温度值
     */
    public static final int DEFAULT_CENTRALAIRCONDITIONING_TEMPERATURE = 22;

    /**
     * 地热温度下限
     */
    public static final int MIN_FLOORHEATING_TEMPERATURE = 5;
    /**
     * 地热温度上限
     */
    public static final int MAX_FLOORHEATING_TEMPERATURE = 35;
    /**
     * 地热默认温度值
     */
    public static final int DEFAULT_FLOORHEATING_TEMPERATURE = 22;

    /**
     * Serialization version tag; if the fields change and this value does not, objects serialized
     * earlier may no longer read back correctly.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 设备标记
     */
    private int id = -1;
    /**
     * 设备当前开关状态
     */
    private int switchStatus = 2;

    /**
     * 温度值
     */
    private int temperature = -1;
    /// <summary>
    /// 设备ID
    /// </summary>
    private int deviceID = -1;

    /**
     * 风速
     */
    private int airSpeed = -1;

    /**
     * 风向
     */
    private int airDirect = -1;

    /**
     * 模式
     */
    private int airModel = -1;

    /**
     * 模式
     */
    public int getAirModel() {
        return airModel;
    }

    /**
     * 模式
     */
    public void setAirModel(int val) {
        airModel = val;
    }

    /**
     * 风向
     */
    public int getAirDirect() {
        return airDirect;
    }

    /**
     * 风向
     */
    public void setAirDirect(int val) {
        airDirect = val;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Starts at 2, not -1 like the other fields, so a new object reports status 2 until it is set.
     */
    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Stores any value as given and does not clamp it to the MIN_/MAX_ constants of either device
     * kind; for example 40 is kept even though both ranges end at 35 or lower.
     */
    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    /**
     * deviceID is a separate field from id, and both start at -1.
     */
    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    /// <summary>
    /// 风速
    /// </summary>
    public int getAirSpeed() {
        return airSpeed;
    }

    public void setAirSpeed(int airSpeed) {
        this.airSpeed = airSpeed;
    }

    @Override
    public String toString() {
        // Lists every field, so a new object prints airDirect=-1, id=-1, switchStatus=2,
        // temperature=-1, deviceID=-1, airSpeed=-1, airModel=-1.
        return "WiredDeviceConfig{" +
                "airDirect=" + airDirect +
                ", id=" + id +
                ", switchStatus=" + switchStatus +
                ", temperature=" + temperature +
                ", deviceID=" + deviceID +
                ", airSpeed=" + airSpeed +
                ", airModel=" + airModel +
                '}';
    }
}
