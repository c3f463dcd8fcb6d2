/*
 * Names one key of an infrared device, linked to it by deviceID, and supplies the default key-name
 * list for each infrared device type from string array resources. toString returns the key name
 * alone.
 */
package com.socket.scs.model;

import android.content.Context;

import com.socket.scs.R;

public class InfraredDevKey extends NormalDevice
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Starts at -1 until setDeviceID stores a real id.
	 */
	private int					deviceID			= -1;
	private String				keyName;

	public int getDeviceID()
	{
		return deviceID;
	}

	public void setDeviceID(int deviceID)
	{
		this.deviceID = deviceID;
	}

	public String getKeyName()
	{
		return keyName;
	}

	public void setKeyName(String keyName)
	{
		this.keyName = keyName;
	}

	/**
	 * Prints only the key name, which is null until setKeyName is called.
	 */
	@Override
	public String toString()
	{
		return keyName;
	}

	/**
	 * Covers the eight type codes defined in InfraredDevice, 3 through 10, each with its own
	 * resource array; any other code, including the unset deviceType -1, returns null.
	 */
	public static String[] getDefaultInfraredDevKeys(Context context, int devType)
	{
		String[] keys = null;
		switch (devType)
		{
		case InfraredDevice.DEVICETYPE_AIR_CONDITIONER:
			keys = context.getResources().getStringArray(R.array.default_air_conditioners_keys);
			break;
		case InfraredDevice.DEVICETYPE_BG_MUSIC:
			keys = context.getResources().getStringArray(R.array.default_bg_music_keys);
			break;
		case InfraredDevice.DEVICETYPE_DVD:
			keys = context.getResources().getStringArray(R.array.default_dvd_keys);
			break;
		case InfraredDevice.DEVICETYPE_FAN:
			keys = context.getResources().getStringArray(R.array.default_fan_keys);
			break;
		case InfraredDevice.DEVICETYPE_PROJECTOR:
			keys = context.getResources().getStringArray(R.array.default_projector_keys);
			break;
		case InfraredDevice.DEVICETYPE_SETTOP_BOX:
			keys = context.getResources().getStringArray(R.array.default_settop_box_keys);
			break;
		case InfraredDevice.DEVICETYPE_TV:
			keys = context.getResources().getStringArray(R.array.default_tv_keys);
			break;
		case InfraredDevice.DEVICETYPE_VOICE_BOX:
			keys = context.getResources().getStringArray(R.array.default_voice_box_keys);
			break;
		default:
			break;
		}
		return keys;
	}

}
