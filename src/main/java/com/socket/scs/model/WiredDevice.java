/*
 * Wired device record holding a database id, a device code held as a String, a name, type, host,
 * deletion status, connect type and subtype. It also has a public list of WiredDevKey entries and
 * an optional WiredDeviceConfig. The static constants give type codes, subtype codes and the id
 * and temperature ranges for each type. Two static helpers turn a type into a display name from
 * the wired string array or into a default temperature.
 */
package com.socket.scs.model;

import android.content.Context;

import com.socket.scs.R;

import java.util.ArrayList;
import java.util.List;

public class WiredDevice extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Same numbers as the matching NormalDevice constants, so type codes from either class refer
	 * to the same types.
	 */
	public static final int DEVICETYPE_FLOORHEATING = 11;//地暖
	public  static final int DEVICETYPE_CENTRALAIRCONDITIONING=12;//中央空调
	public static final int DEVICETYPE_SMARTLOCK=14;//智能门锁
	public  static final int DEVICETYPE_CENTRALVOICE=15;//中央音箱
	
	public static final int STATUS_ENABLE_TO_DEL = 0;
	public static final int STATUS_UNABLE_TO_DEL = 1;
	
	public static final int CENTRALVOICE_TYPE1 = 1;
	
	public static final int FLOORHEATING_TYPE1 = 1;
	public static final int FLOORHEATING_TYPE2 = 2;
	public static final int FLOORHEATING_TYPE3 = 3;
	
	/**
	 * Range and default for floor heating temperatures; the default of 22 lies inside 5 to 35.
	 */
	public static final int MIN_FLOORHEATING_TEMPERATURE = 5;
	public static final int MAX_FLOORHEATING_TEMPERATURE = 35;
	public static final int DEFAULT_FLOORHEATING_TEMPERATURE = 22;
	
	public static final long MIN_FLOORHEATING_DEV_ID = 1;
	public static final long MAX_FLOORHEATING_DEV_ID= 65535;
	
	/**
	 * Subtype codes 4 to 9 for central air conditioning. They are numerically equal to the
	 * SUBTYPE_CENTERAIRDITION constants 4 to 9 below.
	 */
	public static final int CENTRALAIRCONDITIONING_TYPE4 = 4;
	public static final int CENTRALAIRCONDITIONING_TYPE5 = 5;
	public static final int CENTRALAIRCONDITIONING_TYPE6 = 6;
	public static final int CENTRALAIRCONDITIONING_TYPE7 = 7;
	public static final int CENTRALAIRCONDITIONING_TYPE8 = 8;
	public static final int CENTRALAIRCONDITIONING_TYPE9 = 9;
	
	
	
	public static final int SUBTYPE_CENTERAIRDITION_VENUS = 4;    	//维纳斯
	public static final int SUBTYPE_CENTERAIRDITION_HAIER = 5;		//海尔
	public static final int SUBTYPE_CENTERAIRDITION_PANASONIC = 6;	//松下
	public static final int SUBTYPE_CENTERAIRDITION_HITACHI = 7;	//日立
	public static final int SUBTYPE_CENTERAIRDITION_DAIKIN = 8;	//大金
	public static final int SUBTYPE_CENTERAIRDITION_MITSUBISHI_ELECTRIC = 9;//三菱
	public static final int SUBTYPE_CENTERAIRDITION_GREE = 10;//格力
	
	/**
	 * Both equal 4, the same as SUBTYPE_CENTERAIRDITION_VENUS, so a stored subType cannot tell
	 * these three apart.
	 */
	public static final int SUBTYPE_CENTERAIRDITION_VENUS1 = 4;
	public static final int SUBTYPE_CENTERAIRDITION_VENUS2 = 4;
	
	
	public static final long MIN_CENTRALAIRCONDITIONING_DEV_ID = 1;
	public static final long MAX_CENTRALAIRCONDITIONING_DEV_ID = 254;
	public static final int MIN_CENTRALAIRCONDITIONING_TEMPERATURE = 16;
	public static final int MAX_CENTRALAIRCONDITIONING_TEMPERATURE = 30;
	public static final int DEFAULT_CENTRALAIRCONDITIONING_TEMPERATURE = 22;
	
	public static final long MIN_SMARTLOCK_DEV_ID = 1;
	/**
	 * The upper bound 0xffffffff exceeds Integer.MAX_VALUE, so these limits are declared long.
	 */
	public static final long MAX_SMARTLOCK_DEV_ID = 0xffffffffL;
	
	
	
	public static final int SMARTLOCK_TYPE1 = 1;
	public static final int SMARTLOCK_TYPE2 = 2;
	public static final int SMARTLOCK_TYPE3 = 3;
	public static final int SMARTLOCK_TYPE4 = 4;
	public static final int SMARTLOCK_TYPE5 = 5;
	public static final int SMARTLOCK_TYPE6 = 6;
	public static final int SMARTLOCK_TYPE7 = 7;
	public static final int SMARTLOCK_TYPE8 = 8;
	public static final int SMARTLOCK_TYPE9 = 9;
	
	private int id = -1; // 数据库编号
	/**
	 * Held as a String with default "-1". A smart lock id up to 0xffffffff would not fit in a
	 * signed int.
	 */
	private String deviceID="-1";	//设备码
	private String deviceName;
	private int deviceType=-1;	//设备类型
	private int hostID=-1;    //主机id
	private int status = STATUS_ENABLE_TO_DEL;
	private int connectType=1;
	
	private int subType = -1;
	
	/**
	 * Public and initialised empty, so callers add keys directly.
	 */
	public List<WiredDevKey> subKeys = new ArrayList<WiredDevKey>();
	private WiredDeviceConfig wiredDeviceConfig;
	
	public int getConnectType() {
		return connectType;
	}

	public void setConnectType(int connectType) {
		this.connectType = connectType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	
	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getHostID() {
		return hostID;
	}

	public void setHostID(int hostID) {
		this.hostID = hostID;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public WiredDeviceConfig getWiredDeviceConfig() {
		return wiredDeviceConfig;
	}

	public void setWiredDeviceConfig(WiredDeviceConfig wiredDeviceConfig) {
		this.wiredDeviceConfig = wiredDeviceConfig;
	}


	/**
	 * 获取有线设备类型的名称
	 * @param devType
	 * @return
	 */
	public static String getWiredDevTypeName(Context ctx, int devType) {
		// Maps types 11, 12, 14 and 15 to wired array positions 0 to 3; for example,
		// DEVICETYPE_SMARTLOCK (14) returns names[2]. Other codes return null, and the array needs
		// at least four entries.
		String strName = null;
		
		String[] names = ctx.getResources().getStringArray(
				R.array.wired_device_types);

		switch (devType) {

		case DEVICETYPE_FLOORHEATING:
			strName = names[0];
			break;

		case DEVICETYPE_CENTRALAIRCONDITIONING:
			strName = names[1];
			break;

		case DEVICETYPE_SMARTLOCK:
			strName = names[2];
			break;
			
		case DEVICETYPE_CENTRALVOICE:
			strName = names[3];
			break;

		default:

			break;
		}

		return strName;
	}

	public static int getDefaultTemperatureByDevType(int devType) {
		// Both temperature-controlled types default to 22. Every other type, including smart lock
		// and central voice, returns -1.
		int temperature = -1;

		switch (devType) {

		case DEVICETYPE_FLOORHEATING:
			temperature = DEFAULT_FLOORHEATING_TEMPERATURE;
			break;

		case DEVICETYPE_CENTRALAIRCONDITIONING:
			temperature = DEFAULT_CENTRALAIRCONDITIONING_TEMPERATURE;
			break;
			
		default:

			break;
		}

		return temperature;
	}

	/**
	 * Returns only deviceName, which is null until setDeviceName is called.
	 */
	public String toString(){
		return deviceName;
	}

	/**
	 * subKeys prints through List.toString and each WiredDevKey's own toString, and a null
	 * wiredDeviceConfig prints as "null".
	 */
	public String toString2() {
		return "WiredDevice{" +
				"id=" + id +
				", deviceID='" + deviceID + '\'' +
				", deviceName='" + deviceName + '\'' +
				", deviceType=" + deviceType +
				", hostID=" + hostID +
				", status=" + status +
				", connectType=" + connectType +
				", subType=" + subType +
				", subKeys=" + subKeys +
				", wiredDeviceConfig=" + wiredDeviceConfig +
				'}';
	}
}
