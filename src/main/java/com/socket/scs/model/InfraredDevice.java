/*
 * Describes one infrared-controlled appliance: its id, type code, name, host, connection and
 * set-top-box options, and two key lists, one of InfraredDevKey and one of NewInfraredKey.
 * toString returns the name alone, toString2 prints every field including both lists, and the
 * static helper turns a type code into a display name from a string array.
 */
package com.socket.scs.model;

import android.content.Context;

import com.socket.scs.R;

import java.util.ArrayList;
import java.util.List;

public class InfraredDevice extends BaseModel
{
	public static final int STATUS_ENABLE_TO_DEL = 0;
	public static final int STATUS_UNABLE_TO_DEL = 1;

	/**
	 * Device type codes run from 3 to 10 with no gaps; getInfraredDevTypeName and
	 * InfraredDevKey.getDefaultInfraredDevKeys both switch on these values.
	 */
	public static final int DEVICETYPE_TV = 3;
	public static final int DEVICETYPE_AIR_CONDITIONER = 4;
	public static final int DEVICETYPE_FAN = 5;
	public static final int DEVICETYPE_PROJECTOR = 6;
	public static final int DEVICETYPE_DVD = 7;
	public static final int DEVICETYPE_SETTOP_BOX = 8;
	public static final int DEVICETYPE_VOICE_BOX = 9; // sound box
	public static final int DEVICETYPE_BG_MUSIC = 10;// music in the background

	public static final int TYPE_IPTV = 2;
	public static final int TYPE_STB = 1;

	private static final long	serialVersionUID	= 1L;

	//此类为判断学习键还是删除键的字段
	public static final int LEARN_STATUS_OPEN = 0;
	public static final int LEARN_STATUS_CLOSE= 1;
	public static final int LEARN_STATUS_DELETE = 2;

	/**
	 * The ids and the type start at -1, which matches no type code, so an unset device gets a null
	 * type name.
	 */
	private int					deviceID			= -1;
	private int					deviceType			= -1;
	private String				deviceName;
	private int					forwardID			= -1;
	private int					airAlias			= -1;
	private int					hostID				= -1;
	private int					status				= STATUS_ENABLE_TO_DEL;
	/**
	 * Both lists are public, mutable and start empty, so callers add keys to them directly;
	 * toString2 prints each element through its toString, which is its key name.
	 */
	public List<InfraredDevKey> keys				= new ArrayList<InfraredDevKey>();
	public List<NewInfraredKey> key = new ArrayList<NewInfraredKey>();
	/**
	 * Defaults to TYPE_BRAND (1); several constant groups below reuse the values 1, 2 and 3, so
	 * the int alone does not show which group it came from.
	 */
	private int					connectType			= TYPE_BRAND;
	private int					musicHost			= -1;
	private int stbType=-1;
	public final static int TYPE_BRAND = 1;
	public final static int TYPE_MODEL = 2;
	public final static int TYPE_WIRELESS_TO_CONNNECT=1;	//无线连接 1
	public final static int TYPE_WIRED_TO_CONNNECT=2;  		//有线连接 2
	public final static int TYPE_CODE_TO_CONNNECT=3;		//编码对频 3


	public final static int TYPE_BIG = 1;
	public final static int TYPE_SMALL = 2;

	public int getAirAlias() {
		return airAlias;
	}

	public void setAirAlias(int airAlias) {
		this.airAlias = airAlias;
	}

	public void setStbType(int stbType) {
		this.stbType = stbType;
	}
	public int getStbType() {
		return stbType;
	}
	public int getConnectType()
	{
		return connectType;
	}

	public void setConnectType(int connectType)
	{
		this.connectType = connectType;
	}

	public int getMusicHost()
	{
		return musicHost;
	}

	public void setMusicHost(int musicHost)
	{
		this.musicHost = musicHost;
	}

	public int getDeviceID()
	{
		return deviceID;
	}

	public void setDeviceID(int deviceID)
	{
		this.deviceID = deviceID;
	}

	public int getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType(int deviceType)
	{
		this.deviceType = deviceType;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}

	public int getForwordID()
	{
		return forwardID;
	}

	public void setForwardID(int forwardID)
	{
		this.forwardID = forwardID;
	}

	public int getHostID()
	{
		return hostID;
	}

	public void setHostID(int hostID)
	{
		this.hostID = hostID;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	@Override
	public String toString()
	{
		return deviceName;
	}
	/**
	 * Full debug dump; deviceName is quoted, so a null name prints as 'null'.
	 */
	public String toString2()
	{
		return "InfraredDevice{" +
				"deviceID=" + deviceID +
				", deviceType=" + deviceType +
				", deviceName='" + deviceName + '\'' +
				", forwardID=" + forwardID +
				", airAlias=" + airAlias +
				", hostID=" + hostID +
				", status=" + status +
				", keys=" + keys +
				", key=" + key +
				", connectType=" + connectType +
				", musicHost=" + musicHost +
				", stbType=" + stbType +
				'}';
	}

	/**
	 * Maps a type code to index devType - 3 in the resource array, e.g. DEVICETYPE_DVD (7) returns
	 * names[4]; codes outside 3 to 10 return null, and the array needs at least eight entries.
	 */
	public static String getInfraredDevTypeName(Context context, int devType)
	{
		String[] names = context.getResources().getStringArray(R.array.infrared_device_types);
		String strName = null;
		switch (devType)
		{
		case InfraredDevice.DEVICETYPE_TV:
			strName = names[0];
			break;
		case InfraredDevice.DEVICETYPE_AIR_CONDITIONER:
			strName = names[1];
			break;
		case InfraredDevice.DEVICETYPE_FAN:
			strName = names[2];
			break;
		case InfraredDevice.DEVICETYPE_PROJECTOR:
			strName = names[3];
			break;
		case InfraredDevice.DEVICETYPE_DVD:
			strName = names[4];
			break;
		case InfraredDevice.DEVICETYPE_SETTOP_BOX:
			strName = names[5];
			break;
		case InfraredDevice.DEVICETYPE_VOICE_BOX:
			strName = names[6];
			break;
		case InfraredDevice.DEVICETYPE_BG_MUSIC:
			strName = names[7];
			break;
		default:
			break;
		}
		return strName;
	}
}
