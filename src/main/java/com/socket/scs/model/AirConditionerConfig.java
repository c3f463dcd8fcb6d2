/*
 * Serializable settings record for one air conditioner, linked to a device by deviceID and
 * identified by configID. It holds values only and applies no rules when they are set.
 */
package com.socket.scs.model;

public class AirConditionerConfig extends BaseModel {
	/**
	 * OPEN is 0 and CLOSE is 1, and a new config starts closed at DEFAULT_TEMPERATURE.
	 */
	public static final int SWITCH_STATUS_OPEN = 0x0;
	public static final int SWITCH_STATUS_CLOSE = 0x1;
	
	/**
	 * setTemperature does not apply these bounds and stores any int as given.
	 */
	public static final int MIN_TEMPERATURE = 16;
	public static final int MAX_TEMPERATURE = 30;
	public static final int DEFAULT_TEMPERATURE = 22;

	private static final long serialVersionUID = 1L;
	/**
	 * Each -1 here, equal to BaseModel.INT_NULL, marks a value not yet set.
	 */
	private int configID = -1;
	private int switchStatus = SWITCH_STATUS_CLOSE;
	private int temperature = DEFAULT_TEMPERATURE;
	private int deviceID = -1;
	private int airDirect = -1;
	private int airSpeed = -1;
	private int airModel = -1;

	public int getConfigID() {
		return configID;
	}

	public void setConfigID(int configID) {
		this.configID = configID;
	}

	public int getSwitchStatus() {
		return switchStatus;
	}

	public void setSwitchStatus(int switchStatus) {
		this.switchStatus = switchStatus;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public void setAirSpeed(int airSpeed) {
		this.airSpeed = airSpeed;
	}

	public int getAirSpeed() {
		return airSpeed;
	}

	public void setAirDirect(int airDirect) {
		this.airDirect = airDirect;
	}

	public int getAirDirect() {
		return airDirect;
	}

	public void setAirModel(int airModel) {
		this.airModel = airModel;
	}

	public int getAirModel() {
		return airModel;
	}
}
