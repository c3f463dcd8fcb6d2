package com.socket.scs.service;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.socket.scs.R;
import com.socket.scs.common.GlobalUtil;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.ui.setting.WirelessSceneListActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

class SqlHelp {

	/**
	 * 打开IOS版数据库的帮助类，不创建也不升级表
	 */
	private static class DBIosOpenHelper extends SQLiteOpenHelper {
		DBIosOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static Context mContext;

	/*****************************************************************************************************
	 * ShortName: DB_SD_DIR Desc: sdcard存放数据库的目录 Range: DataType: java.lang.String
	 * Exception:
	 ******************************************************************************************************/
	public static final String DB_SD_DIR = "SCS";

	public static final String DB_DIR_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/" + DB_SD_DIR + "/";

	@SuppressLint("SdCardPath")
	public static final String OLD_DB_DIR_PATH = "/data/data/"
			+ GlobalUtil.getApplicationPackageName(null) + "/databases/";

	/*****************************************************************************************************
	 * ShortName: DB_NAME Desc:数据库名 Range: DataType: java.lang.String Exception:
	 ******************************************************************************************************/
	public static final String DB_NAME = "scs.db";

	private static final String LOG_TAG = "SqlHelp";

	public static final int DB_VERSION = 16;

	public static final String DBIOS_NAME = "SCS_DB.sqlite";

	/*****************************************************************************************************
	 * ShortName: DBIOS_VERSION Desc: IOS版数据库版本 Range: DataType: int Exception:
	 ******************************************************************************************************/
	public static final int DBIOS_VERSION = 1;

	public static final String AIRDIRECTION_INT = "airDirection";
	public static final String AIRMODEL_INT = "airModel";
	public static final String AIRSPEED_INT = "airSpeed";
	public static final String AIRTEMP_INT = "airTemp";

	private static SqlHelp sqlHelp = null;

	public static SqlHelp getInstance(Context context) {
		mContext = context;
		if (null == sqlHelp) {
			sqlHelp = new SqlHelp(context);
		}
		return sqlHelp;
	}

	/**
	 * 判断数据库实例是否已创建
	 */
	@Deprecated
	public static final boolean isInstanceReady(){
		return (sqlHelp != null);
	}
	private SQLiteDatabase db;
	private SQLiteDatabase db2;
	private boolean mIsDBFromOldData = true;

	final String[] openSatus = {"\u5f00", "\u5173", "\u6682\u505c"};

	/*****************************************************************************************************
	 * ShortName: RESULT_ADD_FAILED Desc: 添加失败 Range: DataType: int Exception:
	 *****************************************************************************************************/
	public static final int RESULT_ADD_FAILED = -1;

	/*****************************************************************************************************
	 * ShortName: RESULT_UPDATE_DELETE_FAILED Desc: 更改、删除失败 Range: DataType: int
	 * Exception:
	 *****************************************************************************************************/
	public static final int RESULT_UPDATE_DELETE_FAILED = 0;

	/*****************************************************************************************************
	 * ShortName: RESULT_ADD_SUCCESS Desc: 添加成功 Range: DataType: int Exception:
	 ******************************************************************************************************/
	public static final int RESULT_ADD_SUCCESS = 1;

	private SqlHelp(Context ctx) {
		if (null == db) {
			File dbFile = new File(DB_DIR_PATH + DB_NAME);
			if (!dbFile.exists()) {
				copyOldDB();
			}

			if (!dbFile.exists()) {
				mIsDBFromOldData = false;
			}
			DatabaseContext sdContext = new DatabaseContext(ctx);
			DBHelper dbHelper = new DBHelper(sdContext, DB_NAME, null,
					DB_VERSION);

			/** IOS版数据库路径 */
			DBIosOpenHelper dbIosOpenHelper = new DBIosOpenHelper(sdContext,
					DBIOS_NAME, null, DBIOS_VERSION);

			db = dbHelper.getWritableDatabase();

			db2 = dbIosOpenHelper.getWritableDatabase();
		}
	}

	public boolean isDBFromOldData() {
		return mIsDBFromOldData;
	}

	/**
	 * copy旧版本的数据库到新的数据库目录
	 * 
	 * @return true ,copy成功
	 */
	private boolean copyOldDB() {
		File oldDBFile = new File(OLD_DB_DIR_PATH + DB_NAME);
		boolean result = false;
		if (oldDBFile.exists()) {
			Log.i(LOG_TAG, "begin to copy old DB to new DB path!");
			File newDBDir = new File(DB_DIR_PATH);
			if (!newDBDir.exists())
				newDBDir.mkdirs();
			try {
				InputStream oldInputStream = new FileInputStream(oldDBFile);
				OutputStream oldOutputStream = new FileOutputStream(DB_DIR_PATH
						+ DB_NAME);
				byte[] buff = new byte[1024];
				int length = 0;
				while ((length = oldInputStream.read(buff)) > 0) {

					oldOutputStream.write(buff, 0, length);
				}
				oldOutputStream.flush();
				oldOutputStream.close();
				oldInputStream.close();
				result = true;
				Log.i(LOG_TAG, "end to copy old DB to new DB path!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	void beginTransactionNonExclusive() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			db.beginTransactionNonExclusive();
		else db.beginTransaction();
	}
	
	void beginTransaction(){
		db.beginTransaction();
	}

	/*****************************************************************************************************
	 * ShortName: endTransaction Desc: 结束事务 Input: Output: Returns:
	 ******************************************************************************************************/
	void endTransaction() {
		db.endTransaction();
	}

	/*****************************************************************************************************
	 * ShortName: setTransactionSuccessful Desc: 将事务设置为成功状态，执行完所有操作后需调用此方法，否则事务会回滚
	 * Input: Output: Returns:
	 ******************************************************************************************************/
	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	/*****************************************************************************************************
	 * ShortName: closeDB Desc: 关闭数据库 Input: Output: Returns:
	 ******************************************************************************************************/
	public void closeDB() {
		if (null != db) {
			db.close();
			db = null;
		}
		sqlHelp = null;
	}

	/**
	 * 以下方法是初始化数据库的一部分方法，对数据表进行初始化
	 * 
	 * @param db
	 */
	public static void initZ_METADATA(SQLiteDatabase db) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("Z_VERSION", 1);
		contentValues.put("Z_UUID", "2ECDEC61-C1F9-42F3-A516-79B027B4A008");
		contentValues.put("Z_PLIST", "");
		db.insert("Z_METADATA", null, contentValues);
		contentValues.clear();
	}

	public static void initZ_MODELCACHE(SQLiteDatabase db) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("Z_CONTENT", "");
		db.insert("Z_MODELCACHE", null, contentValues);
		contentValues.clear();
	}

	public static void initZ_PRIMARYKEY(SQLiteDatabase db) {
		String[] names = mContext.getResources().getStringArray(
				R.array.iosprimarykey);
		for (int i = 0; i < names.length; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("Z_ENT", i + 1);
			contentValues.put("Z_NAME", names[i]);
			contentValues.put("Z_SUPER", 0);
			contentValues.put("Z_MAX", 0);
			db.insert("Z_PRIMARYKEY", null, contentValues);
			contentValues.clear();
		}
	}

	/**
	 * 转环境监控信息表（->ZENVIRONMENT_AREA）
	 * 
	 * @param list_envMonitor
	 */
	private void copyEnvMonitorIOSData(List<EnvMonitor> list_envMonitor) {
		ContentValues contentValues;
		if (list_envMonitor.size() != 0) {
			for (int i = 0; i < list_envMonitor.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", i + 1);
				contentValues.put("Z_ENT", 1);
				contentValues.put("Z_OPT", 1);
				contentValues.put("ZE_1_INDEX", i + 1);
				contentValues.put("ZE_2_NAME", list_envMonitor.get(i)
						.getMonitorName());
				contentValues.put("ZE_3_HOST_INDEX", list_envMonitor.get(i)
						.getHostID());
				contentValues.put("ZE_4_TYPE", 0);
				if (list_envMonitor.get(i).getMonitorType() == 1) {
					contentValues.put("ZE_5_SENSOR_TYPE", "RS485");
				} else {
					contentValues.put("ZE_5_SENSOR_TYPE", "RF433");
				}
				db2.insert("ZENVIRONMENT_AREA", null, contentValues);
				contentValues.clear();
			}
		}

	}

	/**
	 * 转环境监控设备表(->ZENVIRONMENT_CONFIGURE)
	 * 
	 * @param list_envMonitorDevice
	 */
	private void copyEnvMonitorDeviceIOSData(
			List<EnvMonitorDevice> list_envMonitorDevice) {
		ContentValues contentValues;
		if (list_envMonitorDevice.size() != 0) {
			for (int i = 0; i < list_envMonitorDevice.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", i + 3);
				contentValues.put("Z_ENT", 2);
				contentValues.put("Z_OPT", 1);
				contentValues.put("ZC_1_INDEX", i + 1);
				if (list_envMonitorDevice.get(i).getMonitorDevType() == 0) {

					contentValues.put("ZC_2_NAME", "温度");
				} else if (list_envMonitorDevice.get(i).getMonitorDevType() == 1) {
					contentValues.put("ZC_2_NAME", "湿度");
				} else if (list_envMonitorDevice.get(i).getMonitorDevType() == 2) {
					contentValues.put("ZC_2_NAME", "VOC");
				} else if (list_envMonitorDevice.get(i).getMonitorDevType() == 3) {
					contentValues.put("ZC_2_NAME", "PM2.5");
				}
				contentValues.put("ZC_3_DEVICE_ID", list_envMonitorDevice.get(i).getMonitorDevID());
				contentValues.put("ZC_4_E_INDEX", list_envMonitorDevice.get(i)
						.getMonitorID());
				contentValues.put("ZC_5_VALUE", list_envMonitorDevice.get(i)
						.getStatus());
				db2.insert("ZENVIRONMENT_CONFIGURE", null, contentValues);
				contentValues.clear();
			}
		}
	}

	/**
	 * 主机表（->ZHOST）
	 * 
	 * @param list_host
	 */
	private void copyHostIOSData(List<Host> list_host) {
		ContentValues contentValues;
		if (list_host == null || list_host.size() == 0)
			return;
		if (list_host.size() != 0) {
			for (int i = 0; i < list_host.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", i + 1);
				contentValues.put("Z_ENT", 3);
				contentValues.put("Z_OPT", 1);
				contentValues.put("ZH_1_INDEX", list_host.get(i).getHostID());
				contentValues.put("ZH_2_NAME", list_host.get(i).getHostName());
				contentValues.put("ZH_3_IP", list_host.get(i).getIp());
				contentValues.put("ZH_4_DOMAIN", "www.smarthome.example");
				contentValues.put("ZH_5_PORT", list_host.get(i).getIpPort());
				contentValues.put("ZH_6_CONTROL_ID", list_host.get(i)
						.getControlID());
				contentValues
						.put("ZH_7_PASSWORD", list_host.get(i).getPassword());
				contentValues.put("ZH_8_UID", list_host.get(i).getUid());
				contentValues.put("ZH_9_SORT_INDEX", list_host.get(i)
						.getOrderID());
				db2.insert("ZHOST", null, contentValues);
				contentValues.clear();
			}
		}
	}

	/**
	 * 系统参数表（->ZSYSTEMCONFIG）
	 * 
	 * @param list_sysConfig
	 */
	private void copySystemConfigIOSData(List<SysConfig> list_sysConfig) {
		ContentValues contentValues;
		if (list_sysConfig.size() != 0) {
			for (int i = 0; i < list_sysConfig.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", i + 1);
				contentValues.put("Z_ENT", 13);
				contentValues.put("Z_OPT", 1);
				contentValues.put("ZTAG", "" + list_sysConfig.get(i).getConfigID());
				contentValues
						.put("ZTYPENAME", list_sysConfig.get(i).getTag());
				contentValues
						.put("ZTYPEVALUE", list_sysConfig.get(i).getValue());
				db2.insert("ZSYSTEMCONFIG", null, contentValues);
				contentValues.clear();
			}
		}
	}

	/**
	 * 楼层表（->ZR_1_FLOOR）
	 * 
	 * @param list_floor
	 */
	private void copyFloorIOSData(List<Floor> list_floor) {
		ContentValues contentValues;
		if (list_floor.size() != 0) {
			for (int i = 0; i < list_floor.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", list_floor.get(i).getFloorID());
				contentValues.put("Z_ENT", 7);
				contentValues.put("Z_OPT", 2);
				contentValues
						.put("ZF_1_INDEX", list_floor.get(i).getFloorID());
				contentValues.put("ZF_2_NAME", list_floor.get(i).getFloorName());
				contentValues.put("ZF_3_TYPE", list_floor.get(i).getStatus());
				db2.insert("ZR_1_FLOOR", null, contentValues);
				contentValues.clear();
			}
		}
	}

	/**
	 * 房间表（->ZR_2_ROOM）
	 * 
	 * @param list_room
	 */
	private void copyRoomIOSData(List<Room> list_room) {
		ContentValues contentValues;
		if (list_room.size() != 0) {
			for (int i = 0; i < list_room.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", list_room.get(i).getRoomID());
				contentValues.put("Z_ENT", 8);
				contentValues.put("Z_OPT", 2);
				contentValues.put("ZR_1_INDEX", list_room.get(i).getRoomID());
				contentValues.put("ZR_2_NAME", list_room.get(i).getRoomName());
				contentValues.put("ZR_3_FLOOR_INDEX", list_room.get(i)
						.getFloorID());
				if (list_room.get(i).getHostID() != -1) {
					contentValues.put("ZR_4_HOST_INDEX", list_room.get(i)
							.getHostID());
				}
				contentValues.put("ZR_5_TYPE", list_room.get(i).getStatus());
				db2.insert("ZR_2_ROOM", null, contentValues);
				contentValues.clear();
			}
		}
	}

	/**
	 * 线控区域（->ZSCENE_AREA）
	 * 
	 * @param list_SceneArea
	 */
	private void copySceneAreaIOSData(List<SceneArea> list_SceneArea) {
		ContentValues contentValues;
		if (list_SceneArea.size() != 0) {
			for (int i = 0; i < list_SceneArea.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", list_SceneArea.get(i).getAreaID());
				contentValues.put("Z_ENT", 10);
				contentValues.put("Z_OPT", 2);
				contentValues.put("ZA_1_INDEX", list_SceneArea.get(i)
						.getAreaID());
				contentValues
						.put("ZA_2_NAME", list_SceneArea.get(i).getAreaName());
				contentValues.put("ZA_3_TYPE", list_SceneArea.get(i).getStatus());
				db2.insert("ZSCENE_AREA", null, contentValues);
				contentValues.clear();
			}
		}

	}

	/**
	 * 无线情景设备（->ZWIRELESSSCENCEOREDER）
	 * 
	 * @param unionWirelessSceneDevData
	 */
	private void copyWiressSceneDeviceIOSData(
			List<WirelessSceneListActivity.UnionWirelessSceneDevData> unionWirelessSceneDevData) {
		ContentValues contentValues;
		if (unionWirelessSceneDevData.size() > 0) {
			for (int i = 0; i < unionWirelessSceneDevData.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", unionWirelessSceneDevData.get(i).wirelessSceneDevice.getId());
				contentValues.put("Z_ENT", 16);
				contentValues.put("Z_OPT", 0);
				contentValues.put("ZDEVICEINDEX", unionWirelessSceneDevData.get(i).wirelessSceneDevice.getDeviceID());
				contentValues.put("ZFLOORINDEX", unionWirelessSceneDevData.get(i).floor.getFloorID());
				contentValues.put("ZKEYINDEX", unionWirelessSceneDevData.get(i).wirelessSceneDevice.getSwitchStatus());
				contentValues.put("ZROOMINDEX", unionWirelessSceneDevData.get(i).room.getRoomID());
				contentValues.put("ZSCENCEINDEX", unionWirelessSceneDevData.get(i).wirelessSceneDevice.getId());
				contentValues.put("ZWIRELESSSCENCEINDEX", unionWirelessSceneDevData.get(i).wirelessSceneDevice.getSceneID());
				db2.insert("ZWIRELESSSCENCEOREDER", null, contentValues);
				contentValues.clear();
			}

		}
	}

	/**
	 * 红外设备按键表（->ZINFRAREDKEY）
	 * 
	 * @param list_infraredDevKey
	 */
	private void copyInfraredDevKeyIOSData(
			List<InfraredDevKey> list_infraredDevKey) {
		ContentValues contentValues;
		if (list_infraredDevKey.size() != 0) {
			for (int i = 0; i < list_infraredDevKey.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", list_infraredDevKey.get(i).getId());
				contentValues.put("Z_ENT", 5);
				contentValues.put("Z_OPT", 1);
				contentValues.put("ZK_1_INDEX", list_infraredDevKey.get(i)
						.getId());
				if ("↑".equals(list_infraredDevKey.get(i).getKeyName())) {
					contentValues.put("ZK_2_NAME", "上");
				} else if ("↓".equals(list_infraredDevKey.get(i).getKeyName())) {
					contentValues.put("ZK_2_NAME", "下");
				} else if ("←".equals(list_infraredDevKey.get(i).getKeyName())) {
					contentValues.put("ZK_2_NAME", "左");
				} else if ("→".equals(list_infraredDevKey.get(i).getKeyName())) {
					contentValues.put("ZK_2_NAME", "右");
				} else {
					contentValues.put("ZK_2_NAME", list_infraredDevKey.get(i)
							.getKeyName());
				}
				contentValues.put("ZK_3_KEY", list_infraredDevKey.get(i)
						.getKeyValue());
				contentValues.put("ZK_4_DEVICE_INDEX", list_infraredDevKey
						.get(i).getDeviceID());
				final InfraredDevice infraredDevice = selectIOSInfraredDevice(list_infraredDevKey
						.get(i).getDeviceID(), db);
				switch (infraredDevice.getDeviceType()) {
				case 3:
					contentValues.put("ZK_5_DEVICE_TYPE", "str-db-device-tv");
					break;
				case 4:
					contentValues.put("ZK_5_DEVICE_TYPE", "str-db-device-air");
					break;
				case 5:
					contentValues.put("ZK_5_DEVICE_TYPE", "str-db-device-fan");
					break;
				case 6:
					contentValues.put("ZK_5_DEVICE_TYPE",
							"str-db-device-projector");
					break;
				case 7:
					contentValues.put("ZK_5_DEVICE_TYPE", "str-db-device-dvd");
					break;
				case 8:
					contentValues.put("ZK_5_DEVICE_TYPE", "str-db-device-stb");
					break;
				case 9:
					contentValues.put("ZK_5_DEVICE_TYPE",
							"str-db-device-amplifier");
					break;
				case 10:
					contentValues.put("ZK_5_DEVICE_TYPE",
							"str-db-device-music");
					break;
				}
				if (list_infraredDevKey.get(i).getStatus() == 1) {
					contentValues.put("ZK_6_TYPE", 0);// enable，按键显示在列表上
				} else {
					contentValues.put("ZK_6_TYPE", 1);// unable 按键不显示在列表上
				}
				db2.insert("ZINFRAREDKEY", null, contentValues);
				contentValues.clear();
			}
		}
	}

	/**
	 * 无线设备表（->ZR_3_RADIOAID）
	 * 
	 * @param list_wirelessDevice
	 */
	private void copyWirelessDeviceIOSData(
			List<WirelessDevice> list_wirelessDevice) {
		ContentValues contentValues;
		if (list_wirelessDevice.size() != 0) {
			for (int i = 0; i < list_wirelessDevice.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", list_wirelessDevice.get(i).getId());
				contentValues.put("Z_ENT", 9);
				contentValues.put("Z_OPT", 1);
				contentValues.put("ZR_1_INDEX", list_wirelessDevice.get(i)
						.getId());
				contentValues.put("ZR_2_NAME", list_wirelessDevice.get(i)
						.getDeviceName());
				switch (list_wirelessDevice.get(i).getDeviceType()) {
				case 0:
					contentValues
							.put("ZR_3_DEVICE_TYPE", "str-db-device-light");
					break;
				case 1:
					contentValues.put("ZR_3_DEVICE_TYPE",
							"str-db-device-curtain");
					break;
				case 2:
					contentValues
							.put("ZR_3_DEVICE_TYPE", "str-db-device-window");
					break;
				case 13:
					contentValues.put("ZR_3_DEVICE_TYPE", "str-db-device-plug");
					break;
				}
				contentValues.put("ZR_4_KEY", list_wirelessDevice.get(i)
						.getKeyValue());
				contentValues.put("ZR_5_ROOM_INDEX", list_wirelessDevice.get(i)
						.getRoomID());
				contentValues.put("ZR_6_TYPE", list_wirelessDevice.get(i)
						.getStatus());
				db2.insert("ZR_3_RADIOAID", null, contentValues);
				contentValues.clear();
			}
		}
	}

	/**
	 * 情景表（->ZSCENE_CATEGORY）
	 * 
	 * @param list_scene
	 */
	private void copySceneIOSData(List<Scene> list_scene) {
		ContentValues contentValues;
		if (list_scene.size() != 0) {
			for (int i = 0; i < list_scene.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", list_scene.get(i).getSceneID());
				contentValues.put("Z_ENT", 11);
				contentValues.put("Z_OPT", 2);
				contentValues
						.put("ZC_1_INDEX", list_scene.get(i).getKeyvalue());
				contentValues.put("ZC_2_NAME", list_scene.get(i).getSceneName());
				contentValues
						.put("ZC_3_AREA_INDEX", list_scene.get(i).getAreaID());
				contentValues.put("ZC_4_TYPE", list_scene.get(i).getStatus());
				db2.insert("ZSCENE_CATEGORY", null, contentValues);
				contentValues.clear();
			}
		}
	}

	/**
	 * 有线,电力,集控按键设备表（->ZWIREDKEY）
	 * 
	 * @param list_wiredDevKey
	 */
	private void copyWiredDevKeyIOSData(List<WiredDevKey> list_wiredDevKey) {
		ContentValues contentValues;
		if (list_wiredDevKey.size() != 0) {
			for (int i = 0; i < list_wiredDevKey.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", list_wiredDevKey.get(i).getId());
				contentValues.put("Z_ENT", 15);
				contentValues.put("Z_OPT", 2);
				contentValues
						.put("ZK_1_INDEX", list_wiredDevKey.get(i).getId());
				contentValues.put("ZK_2_NAME", list_wiredDevKey.get(i)
						.getKeyName());
				contentValues.put("ZK_3_KEY", list_wiredDevKey.get(i)
						.getKeyValue());
				contentValues.put("ZK_4_DEVICE_INDEX", list_wiredDevKey.get(i)
						.getDeviceID());
				final WirelessDevice wirelessDevice = selectIOSWirelessDevice(
						db, list_wiredDevKey.get(i).getDeviceID());
				if (wirelessDevice != null) {
					switch (wirelessDevice.getDeviceType()) {
					case 11:
						contentValues.put("ZK_5_DEVICE_TYPE",
								"str-db-device-pert");
						break;
					case 12:
						contentValues.put("ZK_5_DEVICE_TYPE",
								"str-db-device-center");
						break;
					case 14:
						contentValues.put("ZK_5_DEVICE_TYPE",
								"str-db-device-lock");
						break;
					}
				}
				if (list_wiredDevKey.get(i).getStatus() == 1) {
					contentValues.put("ZK_6_TYPE", 0);// enable，按键显示在列表上
				} else {
					contentValues.put("ZK_6_TYPE", 1);// unable 按键不显示在列表上
				}
				db2.insert("ZWIREDKEY", null, contentValues);
				contentValues.clear();
			}
		}
	}

}
