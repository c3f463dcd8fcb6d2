/*
 * Checked exception that classifies a refused operation by three ints: a CAUSEBY_ code for the
 * kind of device or key, a device type, and an ACTION_TYPE_ code for add, delete or update. Each
 * is set by the matching constructor or setter, and the cause code is read and written through
 * getCauseType and setCauseType.
 */
package com.socket.scs.exception;

public class PermissionException extends Exception{
	
	public static final int CAUSEBY_UNKNOWN = 0x0;
	public static final int CAUSEBY_INFRARED_DEVICE_KEY = 0x1;
	public static final int CAUSEBY_WIRELESS_DEVICE = 0x2;
	public static final int CAUSEBY_INFRARED_DEVICE = 0x3;
	public static final int CAUSEBY_WIRED_DEVICE = 0x4;
	public static final int CAUSEBY_WIRED_DEVICE_KEY = 0x5;
	
	public static final int ACTION_TYPE_UNKNOWN = 0x0;
	public static final int ACTION_TYPE_ADD = 0x1;
	public static final int ACTION_TYPE_DELETE = 0x2;
	public static final int ACTION_TYPE_UPDATE = 0x3;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These defaults hold for any value a constructor does not take. The message constructors
	 * leave all three unknown, and the one-int constructor sets only the action.
	 */
	private int causeBy = CAUSEBY_UNKNOWN;
	private int deviceType = -1;
	private int actionType = ACTION_TYPE_UNKNOWN;
	
	public PermissionException() {
		super();
	}
	
	public PermissionException(int actionType) {
		super();
		this.actionType = actionType;
	}
	
	public PermissionException(int causeBy, int deviceType, int actionType) {
		super();
		this.causeBy = causeBy;
		this.deviceType = deviceType;
		this.actionType = actionType;
	}

	public PermissionException(String detailMessage) {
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
		this.causeBy = causeType;
	}
	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
}
