/*
 * Describes one environment-monitor sensor: its ids, name, sensor type, deletable status, the
 * latest EnvInfo reading, and upper and lower limits, each paired with a scene id and scene type.
 * Fields are set and read through plain accessors, and the static helper turns a type code into a
 * display name from an app string array.
 */
package com.socket.scs.model;

import android.content.Context;

import com.socket.scs.R;

public class EnvMonitorDevice extends BaseModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Status codes for whether the sensor may be deleted; new instances start as
	 * STATUS_ENABLE_TO_DEL.
	 */
	public static final int STATUS_ENABLE_TO_DEL = 0;
	public static final int STATUS_UNABLE_TO_DEL = 1;

	/**
	 * Bounds for the sensor id, temperature and humidity; no setter in this class checks them, so
	 * callers must apply them.
	 */
	public static final int MIN_MONITOR_DEV_ID = 0;
	public static final int MAX_MONITOR_DEV_ID = 255;
	public static final int MIN_MONITOR_DEV_TEMPERATURE = 0;
	public static final int MAX_MONITOR_DEV_TEMPERATURE = 100;
	public static final int MIN_MONITOR_DEV_HUMIDITY = 0;
	public static final int MAX_MONITOR_DEV_HUMIDITY = 100;

	/**
	 * Type codes run from 0 to 3 and double as indexes into the type-name array read by
	 * getEnvMonitorDevTypeName.
	 */
	public static final int MONITOR_DEV_TYPE_TEMPERATURE = 0;
	public static final int MONITOR_DEV_TYPE_HUMIDITY = 1;
	public static final int MONITOR_DEV_TYPE_VOC = 2;
	public static final int MONITOR_DEV_TYPE_PM25 = 3;

	/**
	 * The three ids start at -1, so an instance whose id was never set reads -1 rather than 0.
	 */
	private int id = -1;
	private int monitorID = -1;
	private int monitorDevID = -1;
	private String monitorDevName;
	private int monitorDevType = MONITOR_DEV_TYPE_TEMPERATURE;
	private int status = STATUS_ENABLE_TO_DEL;

	/**
	 * Stays null until setEnvInfo is called.
	 */
	private EnvInfo envInfo;
	/**
	 * The limit fields have no default and are never compared with each other, so nothing here
	 * keeps lowerLimit below upperLimit.
	 */
	private int upperLimit;
	private int upperLimitSceneId;
	private int lowerLimit;
	private int lowerLimitSceneId;
	private int upperLimitSceneType;
	private int lowerLimitSceneType;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getMonitorID()
	{
		return monitorID;
	}

	public void setMonitorID(int monitorID)
	{
		this.monitorID = monitorID;
	}

	public int getMonitorDevID()
	{
		return monitorDevID;
	}

	public void setMonitorDevID(int monitorDevID)
	{
		this.monitorDevID = monitorDevID;
	}

	public String getMonitorDevName()
	{
		return monitorDevName;
	}

	public void setMonitorDevName(String monitorDevName)
	{
		this.monitorDevName = monitorDevName;
	}

	public int getMonitorDevType()
	{
		return monitorDevType;
	}

	public void setMonitorDevType(int monitorDevType)
	{
		this.monitorDevType = monitorDevType;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public EnvInfo getEnvInfo()
	{
		return envInfo;
	}

	public void setEnvInfo(EnvInfo envInfo)
	{
		this.envInfo = envInfo;
	}

	public int getEnvUpperLimit()
	{
		return upperLimit;
	}

	public void setEnvUpperLimit(int upperLimit)
	{
		this.upperLimit = upperLimit;
	}

	public int getEnvUpperLimitSceneId()
	{
		return upperLimitSceneId;
	}

	public void setEnvUpperLimitSceneId(int upperLimitSceneId)
	{
		this.upperLimitSceneId = upperLimitSceneId;
	}

	public int getEnvLowerLimit()
	{
		return lowerLimit;
	}

	public void setEnvLowerLimit(int lowerLimit)
	{
		this.lowerLimit = lowerLimit;
	}

	public int getEnvLowerLimitSceneId()
	{
		return lowerLimitSceneId;
	}

	public void setEnvLowerLimitSceneId(int lowerLimitSceneId)
	{
		this.lowerLimitSceneId = lowerLimitSceneId;
	}

	public int getEnvUpperLimitSceneType()
	{
		return upperLimitSceneType;
	}

	public void setEnvUpperLimitSceneType(int upperLimitSceneType)
	{
		this.upperLimitSceneType = upperLimitSceneType;
	}

	public int getEnvLowerLimitSceneType()
	{
		return lowerLimitSceneType;
	}

	public void setEnvLowerLimitSceneType(int lowerLimitSceneType)
	{
		this.lowerLimitSceneType = lowerLimitSceneType;
	}
	/**
	 * Maps a type code to the array entry at the same index, e.g. MONITOR_DEV_TYPE_VOC (2) returns
	 * names[2]; any other code returns null, and the resource array needs at least four entries or
	 * the higher codes throw.
	 */
	public static String getEnvMonitorDevTypeName(Context context,int devType)
	{
		String[] names = context.getResources().getStringArray(R.array.env_monitor_device_types);
		String strName = null;
		switch (devType)
		{
		case EnvMonitorDevice.MONITOR_DEV_TYPE_TEMPERATURE:
			strName = names[0];
			break;
		case EnvMonitorDevice.MONITOR_DEV_TYPE_HUMIDITY:
			strName = names[1];
			break;
		case EnvMonitorDevice.MONITOR_DEV_TYPE_VOC:
			strName = names[2];
			break;
		case EnvMonitorDevice.MONITOR_DEV_TYPE_PM25:
			strName = names[3];
			break;
		default:
			break;
		}
		return strName;
	}
}
