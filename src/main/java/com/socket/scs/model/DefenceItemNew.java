/*
 * Serializable record similar to DefenceItem that reuses DefenceItem's trigger and item-type
 * constants but carries its own fields, including a list position.
 */
package com.socket.scs.model;

public class DefenceItemNew extends BaseModel {

    /**
     * All int fields here start at 0, not -1 as in DefenceItem, so an ID of 0 cannot be told apart
     * from one never set.
     */
    private int defenceListPosition;
    private int defenceId;
    private int delay;
    private int deviceId;
    private String deviceName;
    private int timenum;

    /**
     * Both flags start false and are read with is-prefixed getters.
     */
    private boolean yaokongqi;
    private boolean xiechibaojing;

    /**
     * Starts as TRIGGER_TYPE_LOW, matching DefenceItem.
     */
    private int triggerType = DefenceItem.TRIGGER_TYPE_LOW;
    /**
     * 默认是有线
     */
    private int itemType = DefenceItem.ITEM_TYPE_WIRED;

    /**
     * The position is whatever the caller stores; nothing here ties it to a list or checks its
     * range.
     */
    public int getDefenceListPosition() {
        return defenceListPosition;
    }

    public void setDefenceListPosition(int defenceListPosition) {
        this.defenceListPosition = defenceListPosition;
    }

    public int getDefenceId() {
        return defenceId;
    }

    public void setDefenceId(int defenceId) {
        this.defenceId = defenceId;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTimenum() {
        return timenum;
    }

    public void setTimenum(int timenum) {
        this.timenum = timenum;
    }

    public boolean isYaokongqi() {
        return yaokongqi;
    }

    public void setYaokongqi(boolean yaokongqi) {
        this.yaokongqi = yaokongqi;
    }

    public boolean isXiechibaojing() {
        return xiechibaojing;
    }

    public void setXiechibaojing(boolean xiechibaojing) {
        this.xiechibaojing = xiechibaojing;
    }


}
