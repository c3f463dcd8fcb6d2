/*
 * Serializable record of one defence device, either wired or wireless.
 * DefenceArea.wrapDefenceAreasDetails groups these under the area whose getAreaID equals this
 * item's areaID. The class holds values only and checks none of them.
 */
package com.socket.scs.model;

public class DefenceItem extends BaseModel {
	public static final int ITEM_TYPE_WIRED = 0x0;
	public static final int ITEM_TYPE_WIRELESS = 0x1;

	public static final int TRIGGER_TYPE_LOW = 0x0;
	public static final int TRIGGER_TYPE_HIGH = 0x1;

	public static final int STATUS_UNABLE_TO_DEL = 1;
	public static final int STATUS_ENABLE_TO_DEL = 0;

	private static final long serialVersionUID = 1L;

	/**
	 * Links to DefenceArea's areaID, not its id, and stays -1 until set, so an unset item matches
	 * only an area whose areaID is also -1.
	 */
	private int areaID = -1;
	/**
	 * Starts as ITEM_TYPE_WIRED (0), so an item built without setItemType counts as wired.
	 */
	private int itemType = ITEM_TYPE_WIRED;
	private int deviceID = -1;
	private String deviceName;
	/**
	 * Starts as TRIGGER_TYPE_LOW (0); only LOW and HIGH are defined.
	 */
	private int triggerType = TRIGGER_TYPE_LOW;
	/**
	 * Both scene IDs start at -1 to mark that no scene is set.
	 */
	private int triggerWirelessSceneID = -1;
	private int releaseWirelessSceneID = -1;
	private String alarmContent;
	/**
	 * Uses the same 0 and 1 STATUS_ values as DefenceArea and starts at enable-to-delete.
	 */
	private int status = STATUS_ENABLE_TO_DEL;
	/**
	 * The four flags start false and delay starts at 0. Their getters use the get prefix, unlike
	 * the is prefix in DefenceItemNew.
	 */
	private boolean loudspeaker;
	private boolean sms;
	private int delay = 0;
	private boolean remoteControl;
	private boolean stressControl;

	public int getAreaID() {
		return areaID;
	}

	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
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

	public int getTriggerWirelessSceneID() {
		return triggerWirelessSceneID;
	}

	public void setTriggerWirelessSceneID(int triggerWirelessSceneID) {
		this.triggerWirelessSceneID = triggerWirelessSceneID;
	}

	public int getReleaseWirelessSceneID() {
		return releaseWirelessSceneID;
	}

	public void setReleaseWirelessSceneID(int releaseWirelessSceneID) {
		this.releaseWirelessSceneID = releaseWirelessSceneID;
	}

	public String getAlarmContent() {
		return alarmContent;
	}

	public void setAlarmContent(String alarmContent) {
		this.alarmContent = alarmContent;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean getLoudspeaker() {
		return loudspeaker;
	}

	public void setLoudspeaker(boolean loudspeaker) {
		this.loudspeaker = loudspeaker;
	}

	public boolean getSms() {
		return sms;
	}

	public void setSms(boolean sms) {
		this.sms = sms;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}


	public boolean getRemoteControl() {
		return remoteControl;
	}

	public void setRemoteControl(boolean remoteControl) {
		this.remoteControl = remoteControl;
	}

	public boolean getStressControl() {
		return stressControl;
	}

	public void setStressControl(boolean stressControl) {
		this.stressControl = stressControl;
	}
}
