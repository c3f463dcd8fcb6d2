package com.socket.scs.model;

/**
 * One key of a wired device. deviceID is the WiredDevice row id. keyType 1 is a switch key
 * (keyValue 1 on, 2 off), keyType 2 a temperature key (keyValue in degrees).
 */
public class WiredDevKey extends NormalDevice {

	private static final long serialVersionUID = 1L;

	private int deviceID = -1;
	private String keyName;
	private int keyType;

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public int getKeyType() {
		return keyType;
	}

	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	@Override
	public String toString() {
		return keyName;
	}
}
