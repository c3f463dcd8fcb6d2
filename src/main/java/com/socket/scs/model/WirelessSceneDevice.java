package com.socket.scs.model;

/**
 * One wireless device in a wireless scene with the switch status it is set to.
 */
public class WirelessSceneDevice extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int id = -1;
	private int sceneID = -1;
	private int deviceID = -1;
	private int deviceType = -1;
	private int switchStatus; // 0:开 1:关 2:暂停

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSceneID() {
		return sceneID;
	}

	public void setSceneID(int sceneID) {
		this.sceneID = sceneID;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getSwitchStatus() {
		return switchStatus;
	}

	public void setSwitchStatus(int switchStatus) {
		this.switchStatus = switchStatus;
	}
}
