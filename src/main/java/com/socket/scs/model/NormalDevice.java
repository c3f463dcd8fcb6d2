/*
 * Abstract base for devices that carry a database id, a key value and a deletion status, plus two
 * static lookups that turn a device type code into a display name and an image. Both lookups use
 * the type codes 0 to 15. getDeviceTypeName picks an entry from one of three string-array
 * resources, and getImgResIdByDevType picks a drawable id. For a code they do not list, they
 * return null or 0.
 */
package com.socket.scs.model;

import android.content.Context;

import com.socket.scs.R;

public abstract class NormalDevice extends BaseModel {

	private static final long serialVersionUID = 1L;

	public static final int DEVICETYPE_LAMP = 0;
	public static final int DEVICETYPE_CURTAIN = 1;
	public static final int DEVICETYPE_WINDOW = 2;
	public static final int DEVICETYPE_TV = 3;
	public static final int DEVICETYPE_AIR_CONDITIONER = 4;
	public static final int DEVICETYPE_FAN = 5;
	public static final int DEVICETYPE_PROJECTOR = 6;
	public static final int DEVICETYPE_DVD = 7;
	public static final int DEVICETYPE_SETTOP_BOX = 8;
	public static final int DEVICETYPE_VOICE_BOX = 9;
	public static final int DEVICETYPE_BG_MUSIC = 10;
	public static final int DEVICETYPE_FLOORHEATING = 11;
	public static final int DEVICETYPE_CENTRALAIRCONDITIONING = 12;
	public static final int DEVICETYPE_SOCKET = 13;
	public static final int DEVICETYPE_SMARTLOCK = 14;
	public static final int DEVICETYPE_CENTRALVOICE = 15;
	/**
	 * Bounds for keyValue. setKeyValue does not check them, so callers must keep values within 1
	 * to 255 themselves.
	 */
	public static final int MIN_KEYVALUE = 1;
	public static final int MAX_KEYVALUE = 255;
	/**
	 * Values for status. A new device starts at STATUS_ENABLE_TO_DEL, and id and keyValue start at
	 * -1.
	 */
	public static final int STATUS_ENABLE_TO_DEL = 0;
	public static final int STATUS_UNABLE_TO_DEL = 1;

	private int id = -1; // 数据库编号
	private int keyValue = -1; // 键值
	private int status = STATUS_ENABLE_TO_DEL;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(int keyValue) {
		this.keyValue = keyValue;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Loads all three resource arrays on every call, then indexes one of them by type. Types 0, 1,
	 * 2 and 13 use the wireless array at positions 0, 2, 3 and 1. Types 3 to 10 use the infrared
	 * array at position type minus 3. Types 11, 12, 14 and 15 use the wired array at 0 to 3. For
	 * example, DEVICETYPE_FAN (5) returns infrared entry 2. Unknown codes return null, and each
	 * array needs enough entries for the highest position used or indexing throws.
	 */
	public static String getDeviceTypeName(Context ctx, int devType) {
		String strName = null;
		
		String[] wirelesnames = ctx.getResources().getStringArray(
				R.array.wireless_device_types);
		String[] infrarednames = ctx.getResources().getStringArray(
				R.array.infrared_device_types);
		String[] wirednames = ctx.getResources().getStringArray(
				R.array.wired_device_types);

		switch (devType) {
		case DEVICETYPE_LAMP:
			strName = wirelesnames[0];
			break;

		case DEVICETYPE_CURTAIN:
			strName = wirelesnames[2];
			break;

		case DEVICETYPE_WINDOW:
			strName = wirelesnames[3];
			break;

		case DEVICETYPE_TV:
			strName = infrarednames[0];
			break;

		case DEVICETYPE_AIR_CONDITIONER:
			strName = infrarednames[1];
			break;

		case DEVICETYPE_FAN:
			strName = infrarednames[2];
			break;

		case DEVICETYPE_PROJECTOR:
			strName = infrarednames[3];
			break;

		case DEVICETYPE_DVD:
			strName = infrarednames[4];
			break;

		case DEVICETYPE_SETTOP_BOX:
			strName = infrarednames[5];
			break;

		case DEVICETYPE_VOICE_BOX:
			strName = infrarednames[6];
			break;

		case DEVICETYPE_BG_MUSIC:
			strName = infrarednames[7];
			break;

		case DEVICETYPE_FLOORHEATING:
			strName = wirednames[0];
			break;

		case DEVICETYPE_CENTRALAIRCONDITIONING:
			strName = wirednames[1];
			break;

		case DEVICETYPE_SMARTLOCK:
			strName = wirednames[2];
			break;
		case DEVICETYPE_CENTRALVOICE:
			strName = wirednames[3];
			break;

		// The socket type is out of numeric order and takes wireless position 1, between lamp at 0
		// and curtain at 2.
		case DEVICETYPE_SOCKET:
			strName = wirelesnames[1];
			break;

		default:

			break;
		}

		return strName;
	}

	/**
	 * Returns 0 for any code without a case. DEVICETYPE_CENTRALVOICE and DEVICETYPE_VOICE_BOX both
	 * map to the same drawable.
	 */
	public static int getImgResIdByDevType(
			int devType) {
		int resId = 0;
		switch (devType) {

		case DEVICETYPE_LAMP:
			resId = R.drawable.dengguang;
			break;

		case DEVICETYPE_CURTAIN:
			resId = R.drawable.chuanglian;
			break;

		case DEVICETYPE_WINDOW:
			resId = R.drawable.men;
			break;

		case DEVICETYPE_TV:
			resId = R.drawable.dianshiji;
			break;

		case DEVICETYPE_AIR_CONDITIONER:
			resId = R.drawable.kongtiao;
			break;

		case DEVICETYPE_FAN:
			resId = R.drawable.fengshan;
			break;

		case DEVICETYPE_PROJECTOR:
			resId = R.drawable.touying;
			break;

		case DEVICETYPE_DVD:
			resId = R.drawable.dvd;
			break;

		case DEVICETYPE_SETTOP_BOX:
			resId = R.drawable.jidinghe;
			break;

		case DEVICETYPE_VOICE_BOX:
			resId = R.drawable.yinxiang;
			break;

		case DEVICETYPE_BG_MUSIC:
			resId = R.drawable.yinyue;
			break;

		case DEVICETYPE_SOCKET:
			resId = R.drawable.chazuo;
			break;

		case DEVICETYPE_SMARTLOCK:
			resId = R.drawable.zhinengsuo;
			break;

		case DEVICETYPE_CENTRALAIRCONDITIONING:
			resId = R.drawable.zykongtiao;
			break;

		case DEVICETYPE_FLOORHEATING:
			resId = R.drawable.dinuan;
			break;
		case DEVICETYPE_CENTRALVOICE:
			resId = R.drawable.yinxiang;
			break;

		default:
			break;
		}

		return resId;
	}

}
