/*
 * Keeps one shared SqlHelp over two SQLite files in the SCS folder on external storage: scs.db,
 * opened as db, and SCS_DB.sqlite, opened as db2. Most methods read or write a single scs.db
 * table, copying cursor columns into model objects or model fields into ContentValues. The static
 * overloads take the database as a parameter, so DBHelper's upgrade steps and the export can work
 * on the handle they hold. SCStoIOS rebuilds the Z-prefixed tables in db2, copies each source
 * table into them through the copy*IOSData methods, and then sets the Z_MAX counters in
 * Z_PRIMARYKEY. getInstance must run first, because it fills the static mContext that the
 * resource-reading helpers use.
 */
package com.socket.scs.service;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.socket.scs.R;
import com.socket.scs.common.GlobalUtil;
import com.socket.scs.common.Tools;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.AppInfo;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WiredDeviceConfig;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.model.WirelessSceneDevice;
import com.socket.scs.ui.setting.WirelessSceneListActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Wraps database access.
 *
 * Copies rows read from db into db2 tables that use the Z_PK, Z_ENT and Z_OPT column layout. Each
 * table's Z_ENT must match the entity number used for it in copyPrimaryKeyIOSData.
 *
 * Reads go through db, which every selectIos* lookup receives, and the only write goes to db2, so
 * rows are copied from one database into the other.
 *
 * Instance methods run against the db field, while the static overloads take the database from the
 * caller. mContext is static and shared by all instances.
 *
 * Reads and writes scene, wireless scene, scene device and environment monitor rows through the db
 * field. The two static methods use the database passed to them instead.
 */
public class SqlHelp {

	/**
	 * 打开IOS版数据库的帮助类，不创建也不升级表
	 *
	 * Both callbacks are empty, so opening through this helper never creates tables or migrates
	 * them.
	 */
	private static class DBIosOpenHelper extends SQLiteOpenHelper {
		/**
		 * Hands name, factory and version straight to SQLiteOpenHelper. The SqlHelp constructor
		 * passes in the same DatabaseContext wrapper that DBHelper receives, not the caller's raw
		 * context.
		 */
		DBIosOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Left empty because SCStoIOS creates the Z-prefixed tables through the DBUtil create
		 * calls each time it runs. Opening db2 on a new file therefore gives a database with no
		 * tables until the first export.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/**
		 * Left empty. With DBIOS_VERSION at 1 this only runs if that constant is raised, and
		 * SCStoIOS drops and recreates every table it writes, so the db2 schema never needs a
		 * stepwise migration.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Shared by all instances and replaced on every getInstance call, so the context of the most
	 * recent caller wins. initZ_PRIMARYKEY, initMusicKey, addDefaultSockets, the default
	 * wired-device and smart-lock helpers, getDefaultWiredDevKeys and upgradeDB8To9 all load
	 * string arrays through it. They therefore need getInstance to have run at least once.
	 */
	private static Context mContext;

	/*****************************************************************************************************
	 * ShortName: DB_SD_DIR Desc: sdcard存放数据库的目录 Range: DataType: java.lang.String
	 * Exception:
	 ******************************************************************************************************/
	public static final String DB_SD_DIR = "SCS";

	/**
	 * Evaluated once when the class loads. It ends with a slash, so file names can be appended
	 * directly: DB_DIR_PATH + DB_NAME gives <external root>/SCS/scs.db. The constructor checks
	 * that path before opening, and SCStoIOS checks DB_DIR_PATH + DBIOS_NAME before dropping
	 * tables.
	 */
	public static final String DB_DIR_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/" + DB_SD_DIR + "/";

	/**
	 * The app-private databases directory. copyOldDB reads scs.db from here only when the external
	 * copy is missing, and it leaves the file here in place after copying.
	 */
	@SuppressLint("SdCardPath")
	public static final String OLD_DB_DIR_PATH = "/data/data/"
			+ GlobalUtil.getApplicationPackageName(null) + "/databases/";

	/*****************************************************************************************************
	 * ShortName: DB_NAME Desc:数据库名 Range: DataType: java.lang.String Exception:
	 ******************************************************************************************************/
	public static final String DB_NAME = "scs.db";

	private static final String LOG_TAG = "SqlHelp";

	/**
	 * Passed to DBHelper. A missing file runs onCreate; a file with a lower stored version runs
	 * onUpgrade, which walks one step at a time from the stored version up to 16.
	 */
	public static final int DB_VERSION = 16;

	/**
	 * File name of the second database. It is opened as db2 in the same SCS folder as scs.db and
	 * is the target of every Z-table write.
	 */
	public static final String DBIOS_NAME = "SCS_DB.sqlite";

	/*****************************************************************************************************
	 * ShortName: DBIOS_VERSION Desc: IOS版数据库版本 Range: DataType: int Exception:
	 ******************************************************************************************************/
	public static final int DBIOS_VERSION = 1;

	/**
	 * These strings match column names in the SceneDevice table, which stores airTemp, airModel,
	 * airSpeed and airDirection for each scene action. AirConditionerConfig uses the same
	 * airDirection and airModel names but stores speed under airRate.
	 */
	public static final String AIRDIRECTION_INT = "airDirection";
	public static final String AIRMODEL_INT = "airModel";
	public static final String AIRSPEED_INT = "airSpeed";
	public static final String AIRTEMP_INT = "airTemp";

	/**
	 * The single instance handed out by getInstance. closeDB sets it back to null, so the next
	 * getInstance runs the constructor again and reopens both files.
	 */
	private static SqlHelp sqlHelp = null;

	/**
	 * Stores the context on every call, even when the instance already exists. The instance is
	 * built only on the first call or after closeDB, so only that call does the file copying and
	 * schema work in the constructor.
	 */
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
		// Lets a caller test for the singleton without creating it. It returns false again after
		// closeDB has cleared the instance.
		return (sqlHelp != null);
	}
	/**
	 * In SCStoIOS, db is the source that is read and db2 is the target whose tables are rebuilt
	 * and filled.
	 *
	 * Instance methods use this handle. The static variants take the database as a parameter so
	 * callers holding another handle can use them.
	 *
	 * Every instance method runs against this handle. The static methods take the database as an
	 * argument instead and never read it.
	 */
	private SQLiteDatabase db;
	/**
	 * Handle to SCS_DB.sqlite. Only SCStoIOS, the init helpers it calls, the copy*IOSData methods
	 * and copyPrimaryKeyIOSData write to it. closeDB closes it together with db.
	 */
	private SQLiteDatabase db2;
	/**
	 * Starts true. The constructor clears it when scs.db is still absent from DB_DIR_PATH after
	 * copyOldDB, which means DBHelper is about to build a new database rather than open existing
	 * data.
	 */
	private boolean mIsDBFromOldData = true;

	/**
	 * Three labels indexed by a wireless switch status of 0, 1 or 2. BYYYcopySceneDeviceIOSData
	 * checks that range before indexing and writes the chosen label to ZO_13_RADIOAID_KEYNAME.
	 */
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

	/**
	 * The file check and copyOldDB run before either helper opens anything. This puts an existing
	 * database from the private directory in place before DBHelper decides between onCreate and
	 * onUpgrade.
	 */
	private SqlHelp(Context ctx) {
		if (null == db) {
			// A missing external file triggers copyOldDB. It copies only when scs.db exists in
			// OLD_DB_DIR_PATH, and it deletes any partial copy if the copy fails.
			File dbFile = new File(DB_DIR_PATH + DB_NAME);
			if (!dbFile.exists()) {
				copyOldDB();
			}

			// Checked again after the copy attempt. The file is still absent only when neither
			// location held a database, so this run starts with new data.
			if (!dbFile.exists()) {
				mIsDBFromOldData = false;
			}
			// Both helpers receive this wrapper rather than ctx, so both database files are opened
			// through the same context object.
			DatabaseContext sdContext = new DatabaseContext(ctx);
			DBHelper dbHelper = new DBHelper(sdContext, DB_NAME, null,
					DB_VERSION);

			/** IOS版数据库路径 */
			DBIosOpenHelper dbIosOpenHelper = new DBIosOpenHelper(sdContext,
					DBIOS_NAME, null, DBIOS_VERSION);

			// Opening db runs DBHelper.onCreate for a new file, or onUpgrade for an older stored
			// version, before it returns. Every scs.db table the other methods query therefore
			// exists once the constructor finishes.
			db = dbHelper.getWritableDatabase();

			// db2 is opened through the helper with empty callbacks. On first use its file exists
			// but holds none of the Z tables until SCStoIOS creates them.
			db2 = dbIosOpenHelper.getWritableDatabase();
		}
	}

	/**
	 * Returns the flag set in the constructor: true when scs.db was already in the SCS folder or
	 * was copied there, false when this run created a new database.
	 */
	public boolean isDBFromOldData() {
		return mIsDBFromOldData;
	}

	/**
	 * copy旧版本的数据库到新的数据库目录
	 * 
	 * @return true ,copy成功
	 */
	private boolean copyOldDB() {
		// Copies OLD_DB_DIR_PATH + scs.db byte for byte to DB_DIR_PATH + scs.db. It returns true
		// only when the whole copy finished. When the old file is absent, nothing on disk is
		// touched and the result stays false.
		File oldDBFile = new File(OLD_DB_DIR_PATH + DB_NAME);
		boolean result = false;
		if (oldDBFile.exists()) {
			Log.i(LOG_TAG, "begin to copy old DB to new DB path!");
			File newDBDir = new File(DB_DIR_PATH);
			// The SCS directory chain is created first, because FileOutputStream cannot create a
			// file inside a directory that does not exist.
			if (!newDBDir.exists())
				newDBDir.mkdirs();
			InputStream oldInputStream = null;
			OutputStream oldOutputStream = null;
			try {
				oldInputStream = new FileInputStream(oldDBFile);
				oldOutputStream = new FileOutputStream(DB_DIR_PATH
						+ DB_NAME);
				// Copies in 1024-byte chunks and writes only the bytes actually read. A 2500-byte
				// file is written as 1024, 1024 and 452 bytes. When read returns -1 at the end of
				// the file, the loop stops.
				byte[] buff = new byte[1024];
				int length = 0;
				while ((length = oldInputStream.read(buff)) > 0) {

					oldOutputStream.write(buff, 0, length);
				}
				// On success the streams are closed here and again by closeQuietly in the finally
				// block. Closing an already closed file stream has no further effect.
				oldOutputStream.flush();
				oldOutputStream.close();
				oldInputStream.close();
				result = true;
				Log.i(LOG_TAG, "end to copy old DB to new DB path!");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(oldOutputStream);
				closeQuietly(oldInputStream);
				// On failure the partly written target is deleted. The constructor's second
				// exists() check then sees no file, and DBHelper builds a fresh database instead
				// of opening a truncated copy.
				if (!result) {
					new File(DB_DIR_PATH + DB_NAME).delete();
				}
			}
		}
		return result;
	}

	/**
	 * A null-safe close for finally blocks. An IOException is only printed, so closing cannot
	 * replace the outcome already decided in the try block.
	 */
	private static void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * From API 11 on, the transaction starts in non-exclusive (immediate) mode, which lets other
	 * connections keep reading. Older releases fall back to an exclusive transaction. Either way,
	 * each call must be paired with endTransaction.
	 */
	void beginTransactionNonExclusive() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			db.beginTransactionNonExclusive();
		else db.beginTransaction();
	}
	
	/**
	 * Starts an exclusive transaction on db. The caller must call setTransactionSuccessful before
	 * endTransaction, or every change made since this call is rolled back.
	 */
	void beginTransaction(){
		db.beginTransaction();
	}

	/*****************************************************************************************************
	 * ShortName: endTransaction Desc: 结束事务 Input: Output: Returns:
	 ******************************************************************************************************/
	void endTransaction() {
		// Commits if setTransactionSuccessful was called since the matching begin, and rolls back
		// otherwise. Each begin call needs exactly one endTransaction.
		db.endTransaction();
	}

	/*****************************************************************************************************
	 * ShortName: setTransactionSuccessful Desc: 将事务设置为成功状态，执行完所有操作后需调用此方法，否则事务会回滚
	 * Input: Output: Returns:
	 ******************************************************************************************************/
	public void setTransactionSuccessful() {
		// Only marks db's current transaction as successful; the commit itself happens in
		// endTransaction.
		db.setTransactionSuccessful();
	}

	/*****************************************************************************************************
	 * ShortName: closeDB Desc: 关闭数据库 Input: Output: Returns:
	 ******************************************************************************************************/
	public void closeDB() {
		// Closes both handles and clears the singleton, so the next getInstance reopens both files
		// through a new SqlHelp. Any instance still held elsewhere is left with null handles.
		if (null != db) {
			db.close();
			db = null;
		}
		if (null != db2) {
			db2.close();
			db2 = null;
		}
		sqlHelp = null;
	}

	/**
	 * 以下方法是初始化数据库的一部分方法，对数据表进行初始化
	 * 
	 * @param db
	 */
	public static void initZ_METADATA(SQLiteDatabase db) {
		// Fills the single Z_METADATA row with Z_VERSION 1, the fixed Z_UUID literal and an empty
		// Z_PLIST. SCStoIOS calls this right after recreating the table, so each export leaves
		// exactly one row. Clearing the values afterwards only empties the local object.
		ContentValues contentValues = new ContentValues();
		contentValues.put("Z_VERSION", 1);
		contentValues.put("Z_UUID", "2ECDEC61-C1F9-42F3-A516-79B027B4A008");
		contentValues.put("Z_PLIST", "");
		db.insert("Z_METADATA", null, contentValues);
		contentValues.clear();
	}

	/**
	 * Inserts one Z_MODELCACHE row with an empty Z_CONTENT, once per export, after the table has
	 * been recreated.
	 */
	public static void initZ_MODELCACHE(SQLiteDatabase db) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("Z_CONTENT", "");
		db.insert("Z_MODELCACHE", null, contentValues);
		contentValues.clear();
	}

	/**
	 * Writes one Z_PRIMARYKEY row per name in R.array.iosprimarykey, numbering Z_ENT from 1 in
	 * array order, with Z_SUPER and Z_MAX both 0. The copy methods hard-code their Z_ENT values
	 * (copyHostIOSData writes 3, for example), and copyPrimaryKeyIOSData updates Z_MAX by Z_ENT.
	 * The array order therefore decides which name each of those numbers belongs to.
	 */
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
		// Writes each environment monitor to ZENVIRONMENT_AREA as entity 1. Z_PK and ZE_1_INDEX
		// are the 1-based list position, not monitorID: monitors with IDs 4 and 9 become rows 1
		// and 2. That is why copyPrimaryKeyIOSData sets this entity's Z_MAX to the list size.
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
				// ZE_3_HOST_INDEX keeps the source hostID, which matches ZH_1_INDEX in the host
				// rows.
				contentValues.put("ZE_3_HOST_INDEX", list_envMonitor.get(i)
						.getHostID());
				// ZE_4_TYPE is always 0; among the type columns, only the sensor type varies
				// between rows.
				contentValues.put("ZE_4_TYPE", 0);
				// Monitor type 1 is exported as RS485, and every other value, 0 included, as
				// RF433. Monitors from before the 7 to 8 upgrade were set to type 1.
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
		// Writes environment monitor devices to ZENVIRONMENT_CONFIGURE as entity 2. Z_PK starts at
		// 3 rather than 1, so four devices get keys 3 to 6. copyPrimaryKeyIOSData sets Z_MAX to
		// size + 2 (6 in this case) to match the last key. ZC_1_INDEX counts from 1.
		ContentValues contentValues;
		if (list_envMonitorDevice.size() != 0) {
			for (int i = 0; i < list_envMonitorDevice.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", i + 3);
				contentValues.put("Z_ENT", 2);
				contentValues.put("Z_OPT", 1);
				contentValues.put("ZC_1_INDEX", i + 1);
				// Device types 0 to 3 get the fixed names for temperature, humidity, VOC and
				// PM2.5. Any other type leaves ZC_2_NAME unset, so it stays NULL.
				if (list_envMonitorDevice.get(i).getMonitorDevType() == 0) {

					contentValues.put("ZC_2_NAME", "温度");
				} else if (list_envMonitorDevice.get(i).getMonitorDevType() == 1) {
					contentValues.put("ZC_2_NAME", "湿度");
				} else if (list_envMonitorDevice.get(i).getMonitorDevType() == 2) {
					contentValues.put("ZC_2_NAME", "VOC");
				} else if (list_envMonitorDevice.get(i).getMonitorDevType() == 3) {
					contentValues.put("ZC_2_NAME", "PM2.5");
				}
				// ZC_3_DEVICE_ID keeps monitorDevID, the device's own number, not the _id row key.
				contentValues.put("ZC_3_DEVICE_ID", list_envMonitorDevice.get(i).getMonitorDevID());
				contentValues.put("ZC_4_E_INDEX", list_envMonitorDevice.get(i)
						.getMonitorID());
				// ZC_5_VALUE carries the source status column.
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
		// Writes hosts to ZHOST as entity 3. Z_PK is the list position, while ZH_1_INDEX keeps the
		// original hostID. A null or empty list returns at once.
		ContentValues contentValues;
		if (list_host == null || list_host.size() == 0)
			return;
		if (list_host.size() != 0) {
			for (int i = 0; i < list_host.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", i + 1);
				contentValues.put("Z_ENT", 3);
				contentValues.put("Z_OPT", 1);
				// ZH_1_INDEX keeps the source hostID. Other exported rows, such as ZR_4_HOST_INDEX
				// and ZE_3_HOST_INDEX, refer to this value.
				contentValues.put("ZH_1_INDEX", list_host.get(i).getHostID());
				contentValues.put("ZH_2_NAME", list_host.get(i).getHostName());
				contentValues.put("ZH_3_IP", list_host.get(i).getIp());
				// Every host gets the same fixed domain string instead of its own domain column.
				// Only the IP port is exported, not domain_port.
				contentValues.put("ZH_4_DOMAIN", "www.smarthome.example");
				contentValues.put("ZH_5_PORT", list_host.get(i).getIpPort());
				contentValues.put("ZH_6_CONTROL_ID", list_host.get(i)
						.getControlID());
				// The password and uid are copied exactly as stored. ZH_9_SORT_INDEX carries
				// orderID, the same order selectAllHosts sorts by.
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
		// Writes system settings to ZSYSTEMCONFIG as entity 13, keyed by 1-based position. The
		// configID goes out as text in ZTAG, the tag string in ZTYPENAME and the value in
		// ZTYPEVALUE. The type and state columns are not exported.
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
		// Writes floors to ZR_1_FLOOR as entity 7, with Z_PK equal to floorID so room rows can
		// point at a floor through ZR_3_FLOOR_INDEX. copyPrimaryKeyIOSData takes Z_MAX from the
		// floorID of the last floor in the list as read.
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
				// ZF_3_TYPE carries the floor's status column.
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
		// Writes rooms to ZR_2_ROOM as entity 8, with Z_PK equal to roomID. That is the key
		// wireless devices reference through ZR_5_ROOM_INDEX.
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
				// A hostID of -1 marks a room with no host. In that case the column is left out
				// and stays NULL instead of holding -1.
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
		// Writes scene areas to ZSCENE_AREA as entity 10. Z_PK and ZA_1_INDEX both equal areaID,
		// so ZC_3_AREA_INDEX in scene rows can point at them.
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
		// Writes each joined wireless scene entry to ZWIRELESSSCENCEOREDER as entity 16, with
		// Z_OPT 0. Z_PK and ZSCENCEINDEX both carry the WSDID row ID, ZKEYINDEX the switch status,
		// and ZWIRELESSSCENCEINDEX the wireless scene ID. Floor and room IDs come from the join in
		// selectAllWirelessSceneDevices. copyPrimaryKeyIOSData updates only entities 1 to 15, so
		// this entity keeps the Z_MAX that initZ_PRIMARYKEY wrote.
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
		// Writes old-style infrared keys to ZINFRAREDKEY as entity 5, with Z_PK equal to keyID.
		// For each key the owning device is read again from db to fill ZK_5_DEVICE_TYPE, which
		// costs one extra query per key.
		ContentValues contentValues;
		if (list_infraredDevKey.size() != 0) {
			for (int i = 0; i < list_infraredDevKey.size(); i++) {
				contentValues = new ContentValues();
				contentValues.put("Z_PK", list_infraredDevKey.get(i).getId());
				contentValues.put("Z_ENT", 5);
				contentValues.put("Z_OPT", 1);
				contentValues.put("ZK_1_INDEX", list_infraredDevKey.get(i)
						.getId());
				// The four arrow symbols are replaced by the characters for up, down, left and
				// right. Any other key name is copied unchanged.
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
				// The key row does not store a device type, so it is taken from the InfraredDevice
				// row named by the key's deviceID.
				final InfraredDevice infraredDevice = selectIOSInfraredDevice(list_infraredDevKey
						.get(i).getDeviceID(), db);
				// Types 3 to 10 map to fixed str-db-device resource keys. Any other type leaves
				// ZK_5_DEVICE_TYPE NULL.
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
		// Writes wireless devices to ZR_3_RADIOAID as entity 9, with Z_PK equal to deviceID.
		// ZR_5_ROOM_INDEX points at the room rows written by copyRoomIOSData.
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
				// Only types 0, 1, 2 and 13 have a type string. Every other type leaves
				// ZR_3_DEVICE_TYPE NULL.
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
				// ZR_4_KEY carries the device's keyValue, and ZR_6_TYPE its status.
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
		// Writes scenes to ZSCENE_CATEGORY as entity 11. Z_PK is the row's sceneID, while
		// ZC_1_INDEX is keyvalue, the number from 1 to 254 that addScene picks. selectAllScenes
		// reads both columns separately, so the two values can differ.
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
				// ZC_3_AREA_INDEX links the scene to the area row whose Z_PK is the same areaID.
				// ZC_4_TYPE carries status.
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
		// Writes wired, power-line and central-control keys to ZWIREDKEY as entity 15, with Z_PK
		// equal to keyID. ZK_4_DEVICE_INDEX holds the wired device's _id.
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
				// The key's deviceID is the wired device's _id, which selectIosWiredDevice looks
				// up. When no such device exists, the type column is skipped but the key is still
				// written.
				final WiredDevice wiredDevice = selectIosWiredDevice(
						db, list_wiredDevKey.get(i).getDeviceID());
				if (wiredDevice != null) {
					// Types 11, 12 and 14 have type strings. Other types leave ZK_5_DEVICE_TYPE
					// NULL.
					switch (wiredDevice.getDeviceType()) {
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

    /**
     * Writes newInfraredKeys rows to ZNEWINFRAREDKEY as entity 6, keyed by 1-based position, so
     * copyPrimaryKeyIOSData sets this entity's Z_MAX to the list size. ZDEVINDEX and ZKEYINDEX
     * keep the source deviceID and keyIndex.
     */
    private void copyNewInfraredKeyIOSData(List<NewInfraredKey> list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Z_PK", i + 1);
                contentValues.put("Z_ENT", 6);
                contentValues.put("Z_OPT", 2);
                contentValues.put("ZDEVINDEX", list.get(i).getDeviceID());
                // The owning InfraredDevice row supplies the type, mapped the same way as in
                // copyInfraredDevKeyIOSData: only types 3 to 10 produce a ZDEVTYPE value.
                InfraredDevice ir = selectIOSInfraredDevice(list.get(i).getDeviceID(), db);
                switch (ir.getDeviceType()) {
                    case 3:
                        contentValues.put("ZDEVTYPE", "str-db-device-tv");
                        break;
                    case 4:
                        contentValues.put("ZDEVTYPE", "str-db-device-air");
                        break;
                    case 5:
                        contentValues.put("ZDEVTYPE", "str-db-device-fan");
                        break;
                    case 6:
                        contentValues.put("ZDEVTYPE", "str-db-device-projector");
                        break;
                    case 7:
                        contentValues.put("ZDEVTYPE", "str-db-device-dvd");
                        break;
                    case 8:
                        contentValues.put("ZDEVTYPE", "str-db-device-stb");
                        break;
                    case 9:
                        contentValues.put("ZDEVTYPE", "str-db-device-amplifier");
                        break;
                    case 10:
                        contentValues.put("ZDEVTYPE", "str-db-device-music");
                        break;
                }
                contentValues.put("ZKEYINDEX", list.get(i).getKeyIndex());
                // Arrow key names are stored as their word form
                if ("↑".equals(list.get(i).getKeyName())) {
                    contentValues.put("ZKEYNAME", "上");
                } else if ("↓".equals(list.get(i).getKeyName())) {
                    contentValues.put("ZKEYNAME", "下");
                } else if ("←".equals(list.get(i).getKeyName())) {
                    contentValues.put("ZKEYNAME", "左");
                } else if ("→".equals(list.get(i).getKeyName())) {
                    contentValues.put("ZKEYNAME", "右");
                } else {
                    contentValues.put("ZKEYNAME", list.get(i).getKeyName());
                }
                // ZKEYVALUE carries the stored keyValue. The keyCode column is not exported.
                contentValues.put("ZKEYVALUE", list.get(i).getKeyValue());
                db2.insert("ZNEWINFRAREDKEY", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Writes infrared devices to ZINFRAREDDEVICE as entity 4, with Z_PK equal to deviceID. When
     * the device has an AirConditionerConfig row, its settings are merged in.
     */
    private void copyInfraredDeviceIOSData(List<InfraredDevice> list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Z_PK", list.get(i).getDeviceID());
                contentValues.put("Z_ENT", 4);
                contentValues.put("Z_OPT", 2);
                contentValues.put("ZD_1_INDEX", list.get(i).getDeviceID());
                contentValues.put("ZD_2_NAME", list.get(i).getDeviceName());
                // The type comes from a fresh lookup of the same deviceID and is mapped for types
                // 3 to 10. Other types leave ZD_3_DEVICE_TYPE NULL.
                InfraredDevice ir = selectIOSInfraredDevice(list.get(i).getDeviceID(), db);
                switch (ir.getDeviceType()) {
                    case 3:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-tv");
                        break;
                    case 4:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-air");
                        break;
                    case 5:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-fan");
                        break;
                    case 6:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-projector");
                        break;
                    case 7:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-dvd");
                        break;
                    case 8:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-stb");
                        break;
                    case 9:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-amplifier");
                        break;
                    case 10:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-music");
                        break;
                }
                // A forwordID of -1 means none and leaves ZD_4_KEY NULL.
                if (list.get(i).getForwordID() != -1) {
                    contentValues.put("ZD_4_KEY", list.get(i).getForwordID());
                }
                contentValues.put("ZD_5_HOST_INDEX", list.get(i).getHostID());
                contentValues.put("ZD_6_TYPE", list.get(i).getStatus());
                // Only the first AirConditionerConfig row for the device is read. Without one,
                // ZD_7_TEMP defaults to 22, and the air direction, rate and model columns stay
                // NULL.
                AirConditionerConfig airConditioner = selectAirConditionerConfigByDevID(db, list.get(i).getDeviceID());
                if (airConditioner != null) {
                    contentValues.put("ZD_7_TEMP", airConditioner.getTemperature());
                } else {
                    contentValues.put("ZD_7_TEMP", 22);
                }
                // ZD_8_CONNECT_TYPE carries the device's connectType; a musicHost of -1 is left
                // out below.
                contentValues.put("ZD_8_CONNECT_TYPE", list.get(i).getConnectType());
                if (list.get(i).getMusicHost() != -1) {
                    contentValues.put("ZD_9_MUSIC_HOST_TYPE", list.get(i).getMusicHost());
                }
                // Each air setting is exported only when it is not -1, so a config holding -1 in
                // one field leaves just that column NULL.
                if (airConditioner != null) {
                    if (airConditioner.getAirDirect() != -1) {
                        contentValues.put("ZD_10_AIR_DIRECT", airConditioner.getAirDirect());
                    }
                    if (airConditioner.getAirSpeed() != -1) {
                        contentValues.put("ZD_11_AIR_RATE", airConditioner.getAirSpeed());
                    }
                    if (airConditioner.getAirModel() != -1) {
                        contentValues.put("ZD_12_AIR_MODEL", airConditioner.getAirModel());
                    }
                }
                // ZD_13_LISA_ID carries the airAlias column.
                contentValues.put("ZD_13_LISA_ID", list.get(i).getAirAlias());
                db2.insert("ZINFRAREDDEVICE", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Writes wired devices to ZWIREDDEVICE as entity 14, with Z_PK equal to the row _id. The same
     * _id is what WiredDeviceConfig and WiredDevKey rows store as deviceID, which is why it is
     * used to fetch the config.
     */
    private void copyWiredDeviceIOSData(List<WiredDevice> list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Z_PK", list.get(i).getId());
                contentValues.put("Z_ENT", 14);
                contentValues.put("Z_OPT", 2);
                contentValues.put("ZD_1_INDEX", list.get(i).getId());
                contentValues.put("ZD_2_NAME", list.get(i).getDeviceName());
                int id = list.get(i).getId();
                WiredDeviceConfig wiredDeviceConfig = selectAllWiredDeviceConfigByDevID(db, id);
                // Types 11 and 12 export the configured temperature (22 when there is no config
                // row) and a subtype. Type 14 uses ZD_7_TEMP for a zero-prefixed subtype string
                // instead, so subtype 1 becomes 01. Other types set none of these three columns.
                switch (list.get(i).getDeviceType()) {
                    case 11:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-pert");
                        if (wiredDeviceConfig != null) {
                            contentValues.put("ZD_7_TEMP", wiredDeviceConfig.getTemperature());
                        } else {
                            contentValues.put("ZD_7_TEMP", 22);
                        }
                        contentValues.put("ZD_8_AIR_TYPE", list.get(i).getSubType());
                        break;
                    case 12:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-center");
                        if (wiredDeviceConfig != null) {
                            contentValues.put("ZD_7_TEMP", wiredDeviceConfig.getTemperature());
                        } else {
                            contentValues.put("ZD_7_TEMP", 22);
                        }
                        // For type 12 with connectType 2, the subtype goes through
                        // Tools.getRealSubtype first. Every other connectType exports it
                        // unchanged.
                        if (list.get(i).getConnectType() == 2) {
                            contentValues.put("ZD_8_AIR_TYPE", Tools.getRealSubtype(list.get(i).getSubType()));
                        } else {
                            contentValues.put("ZD_8_AIR_TYPE", list.get(i).getSubType());
                        }
                        break;
                    case 14:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-lock");
                        contentValues.put("ZD_7_TEMP", "0" + list.get(i).getSubType());
                        break;
                }
                // deviceID is a text column on this table. The text -1 marks none and leaves
                // ZD_4_KEY NULL.
                String deviceID = list.get(i).getDeviceID();
                if (!"-1".equals(deviceID)) {
                    contentValues.put("ZD_4_KEY", deviceID);
                }
                contentValues.put("ZD_5_HOST_INDEX", list.get(i).getHostID());
                contentValues.put("ZD_6_TYPE", list.get(i).getStatus());
                // ZD_9_CONNECT_TYPE carries connectType. Rows that existed before the 12 to 13
                // upgrade received that column's default of 1.
                contentValues.put("ZD_9_CONNECT_TYPE", list.get(i).getConnectType());
                db2.insert("ZWIREDDEVICE", null, contentValues);
                contentValues.clear();
            }
        }
    }

    // Updates the Z_MAX counter of each entity in the primary key table
    private void copyPrimaryKeyIOSData(List<Host> listHost, List<EnvMonitor> listEnv, List<EnvMonitorDevice> listEnvDev, List<InfraredDevice> listIR, List<InfraredDevKey> listIRKey, List<NewInfraredKey> listNewIR, List<Floor> listFloor, List<Room> listRoom, List<WirelessDevice> listWireless, List<SceneArea> listSceneArea, List<Scene> listScene, List<SceneDevice> listSceneDev, List<WiredDevice> listWired, List<WiredDevKey> listWiredKey, List<SysConfig> listSysConfig) {
        // Sets Z_MAX for entities 1 to 15 so each equals the highest Z_PK the matching copy method
        // wrote. Count-keyed entities use the list size, plus the offset where their keys start
        // later. ID-keyed entities use the ID of the last list element, and 0 when the list is
        // empty. One ContentValues is reused: each put replaces Z_MAX, and each update touches
        // only the row with that Z_ENT.
        ContentValues contentValues = new ContentValues();
        contentValues.put("Z_MAX", listEnv.size());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(1)});
        // Environment devices are keyed from 3, so n devices end at n + 2. For example, three
        // devices give Z_MAX 5.
        contentValues.put("Z_MAX", listEnvDev.size() + 2);
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(2)});
        contentValues.put("Z_MAX", listHost.size());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(3)});
        // Infrared devices use deviceID as Z_PK, so the last device's ID stands for the highest
        // key. An empty list gives 0.
        if (listIR.size() != 0) {
            contentValues.put("Z_MAX", listIR.get(listIR.size() - 1).getDeviceID());
        } else {
            contentValues.put("Z_MAX", 0);
        }
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(4)});
        if (listIRKey.size() != 0) {
            contentValues.put("Z_MAX", listIRKey.get(listIRKey.size() - 1).getId());
        } else {
            contentValues.put("Z_MAX", 0);
        }
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(5)});
        // New-style infrared keys were keyed by position, so the count is the highest key.
        contentValues.put("Z_MAX", listNewIR.size());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(6)});
        // Entities 7 to 11 take the ID of the last element, or 0 when the list is empty.
        contentValues.put("Z_MAX", listFloor.size() != 0 ? listFloor.get(listFloor.size() - 1).getFloorID() : 0);
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(7)});
        contentValues.put("Z_MAX", listRoom.size() != 0 ? listRoom.get(listRoom.size() - 1).getRoomID() : 0);
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(8)});
        contentValues.put("Z_MAX", listWireless.size() != 0 ? listWireless.get(listWireless.size() - 1).getId() : 0);
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(9)});
        contentValues.put("Z_MAX", listSceneArea.size() != 0 ? listSceneArea.get(listSceneArea.size() - 1).getAreaID() : 0);
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(10)});
        contentValues.put("Z_MAX", listScene.size() != 0 ? listScene.get(listScene.size() - 1).getSceneID() : 0);
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(11)});
        // Scene order rows start at Z_PK 39, so n rows end at n + 38; five scene devices give
        // Z_MAX 43. This list is used only for its size.
        contentValues.put("Z_MAX", listSceneDev.size() + 38);
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(12)});
        contentValues.put("Z_MAX", listSysConfig.size());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(13)});
        // Wired devices and wired keys follow the same last-ID rule as entities 4 and 5, with 0
        // for an empty list.
        if (listWired.size() != 0) {
            contentValues.put("Z_MAX", listWired.get(listWired.size() - 1).getId());
        } else {
            contentValues.put("Z_MAX", 0);
        }
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(14)});
        if (listWiredKey.size() != 0) {
            contentValues.put("Z_MAX", listWiredKey.get(listWiredKey.size() - 1).getId());
        } else {
            contentValues.put("Z_MAX", 0);
        }
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(15)});
    }

    /**
     * Builds one ZSCENE_ORDER row per scene device, then writes the Z_MAX counters itself. Each
     * row branches on sceneType: 0 wireless, 1 programmed wireless device, 2 infrared (music type
     * 10 handled separately, connectType 3 meaning new-style keys), 3 wired, 4 security area.
     * Delay, scene, order, music and air columns are filled after the branch. deviceID means
     * something different in each branch: a wireless device, an infrared key, a wired key or a
     * defence area ID.
     */
    private void copySceneDeviceIOSData(List<SceneDevice> sceneeviceList_IOS, List<WiredDevKey> wiredDevKeyList_IOS, List<Room> roomList_IOS, List<WirelessDevice> radioaidList_IOS, List<Scene> sceneList_IOS, List<SceneArea> areaList_IOS, List<WiredDevice> wiredDeviceList_IOS, List<SysConfig> systemOptionList_IOS, List<EnvMonitorDevice> envMonitorDeviceList_IOS, List<Host> hostList_IOS, List<InfraredDevKey> infraredDevKeyList_IOS,List<NewInfraredKey> newInfraredKeyList_IOS,List<Floor> floorList_IOS,List<InfraredDevice> infraredDeviceList_IOS,List<EnvMonitor> envMonitorList_IOS){
        int Index;
        if (sceneeviceList_IOS.size()!=0){
            for (Index =0;Index<sceneeviceList_IOS.size(); Index++){
                ContentValues values = new ContentValues();
                // Z_PK counts from 39 in list order, matching the +38 used for entity 12's Z_MAX
                // at the end.
                values.put("Z_PK", Index+39);
                values.put("Z_ENT", 12);
                values.put("Z_OPT", 3);
                values.put("ZO_01_INDEX", sceneeviceList_IOS.get(Index).getId());//ZO_01_INDEX:动作本身的ID =sceneeviceList.getId
                // A stored hostID is written first. The programmed, infrared and wired branches
                // then overwrite ZO_03_HOST_INDEX with the host they derive, since a later put
                // replaces the earlier value.
                if (-1 != sceneeviceList_IOS.get(Index).getHostID()) values.put("ZO_03_HOST_INDEX",sceneeviceList_IOS.get(Index).getHostID());//ZO_03_HOST_INDEX:执行设备的主机主键
                if (sceneeviceList_IOS.get(Index).getSceneType() == 0) {//无线
                    values.put("ZO_02_ORDER_TYPE", "无线");
                    // For example, deviceID 5 is written as wireless index 4.
                    values.put("ZO_04_WIRELESS_INDEX", sceneeviceList_IOS.get(Index).getDeviceID()-1);//无线，需-1
                } else if(1 == sceneeviceList_IOS.get(Index).getSceneType()){//编程
                    values.put("ZO_02_ORDER_TYPE", "编程");
                    // For programmed actions deviceID names a WirelessDevice. Its room supplies
                    // the host, the floor and both names.
                    WirelessDevice wireless = selectIOSWirelessDevice(db, sceneeviceList_IOS.get(Index).getDeviceID());
                    Room roomList = selectIosRoom(db, wireless.getRoomID());
                    values.put("ZO_03_HOST_INDEX", roomList.getHostID());//主机主键
                    values.put("ZO_04_WIRELESS_INDEX", 0);//无线时有，编程不需要。
                    switch (sceneeviceList_IOS.get(Index).getDeviceType()){
                        case 0: values.put("ZO_05_DEVICE_TYPE", "str-db-device-light");break;//灯
                        case 1: values.put("ZO_05_DEVICE_TYPE", "str-db-device-curtain");break;//窗帘
                        case 2: values.put("ZO_05_DEVICE_TYPE", "str-db-device-window");break;//窗户
                        case 13: values.put("ZO_05_DEVICE_TYPE", "str-db-device-plug");break;//插座
                    }//ZO_05_DEVICE_TYPE:设备类型 str-db-device-light
                    values.put("ZO_06_FLOOR_INDEX", roomList.getFloorID());//楼层主键
                    values.put("ZO_07_FLOOR_NAME", selectIosFloor(db, roomList.getFloorID()).getFloorName());//楼层名
                    values.put("ZO_08_ROOM_INDEX", wireless.getRoomID());//房间主键
                    values.put("ZO_09_ROOM_NAME", roomList.getRoomName());//房间名
                    values.put("ZO_10_RADIOAID_INDEX",sceneeviceList_IOS.get(Index).getDeviceID());//设备主键
                    values.put("ZO_11_RADIOAID_NAME", wireless.getDeviceName());//设备名称
                    values.put("ZO_12_RADIOAID_KEYINDEX",  sceneeviceList_IOS.get(Index).getSwitchStatus());//动作主键
                    // Switch statuses 0, 1 and 2 get a label. Other values leave
                    // ZO_13_RADIOAID_KEYNAME NULL.
                    switch ( sceneeviceList_IOS.get(Index).getSwitchStatus()){
                        case 0: values.put("ZO_13_RADIOAID_KEYNAME", "开");break;
                        case 1: values.put("ZO_13_RADIOAID_KEYNAME", "关");break;
                        case 2: values.put("ZO_13_RADIOAID_KEYNAME", "暂停");break;
                    }//ZO_13_RADIOAID_KEYNAME:动作
                } else if(2 == sceneeviceList_IOS.get(Index).getSceneType()){//红外
                    values.put("ZO_02_ORDER_TYPE", "编程");
                    //红外  音乐
                    if (10 == sceneeviceList_IOS.get(Index).getDeviceType()){
                        values.put("ZO_28_MUSIC_CONNECT_TYPE",sceneeviceList_IOS.get(Index).getConnectType());//连接类型
                        //音乐的新红外
                        if (sceneeviceList_IOS.get(Index).getMusicHost()!=-1 && sceneeviceList_IOS.get(Index).getConnectType()!=1){
                            InfraredDevice iDevice = selectIOSInfraredDevice(sceneeviceList_IOS.get(Index).getDeviceID(), db);
                            values.put("ZO_03_HOST_INDEX", iDevice.getHostID());//主机主键
                            values.put("ZO_14_IDEVICE_INDEX", sceneeviceList_IOS.get(Index).getDeviceID());//ZO_14_IDEVICE_INDEX:红外设备
                            values.put("ZO_15_IDEVICE_NAME", iDevice.getDeviceName());//红外设备名
                            if ( sceneeviceList_IOS.get(Index).getMusicID()!=-1){
                                MusicKey iKey = selectIosMusicKey(db, sceneeviceList_IOS.get(Index).getMusicID());
                                // The local SD-card source name is shortened to the plain
                                // local-source label. Other key names pass through unchanged.
                                if ("本地音源SD卡".equals(iKey.getKeyName())) {
                                    values.put("ZO_17_IKEY_NAME", "本地音源");
                                } else {
                                    values.put("ZO_17_IKEY_NAME", iKey.getKeyName());//红外设备动作
                                }
                            }
                        }else {//旧红外
                            // Otherwise deviceID names an InfraredDevKey, and the device is found
                            // through the key's deviceID, which also supplies the key value.
                            InfraredDevKey iKey = selectIosInfraredDevKey(db, sceneeviceList_IOS.get(Index).getDeviceID());
                            InfraredDevice iDevice = selectIOSInfraredDevice( iKey.getDeviceID(),db);
                            values.put("ZO_03_HOST_INDEX", iDevice.getHostID());//主机主键
                            values.put("ZO_14_IDEVICE_INDEX", iKey.getDeviceID());//ZO_14_IDEVICE_INDEX:红外设备
                            values.put("ZO_15_IDEVICE_NAME", iDevice.getDeviceName());//红外设备名
                            values.put("ZO_17_IKEY_NAME", iKey.getKeyName());//红外设备动作
                            values.put("ZO_18_IKEY_VALUE", iKey.getKeyValue());//红外设备键值
                        }
                        values.put("ZO_05_DEVICE_TYPE",  "str-db-device-music");//音乐
                    }else{//不是红外+音乐
                        // For non-music infrared actions, connectType 3 means musicID holds a
                        // keyIndex in newInfraredKeys. Any other connectType means deviceID is an
                        // InfraredDevKey keyID.
                        if (3==sceneeviceList_IOS.get(Index).getConnectType()){
                            //新红外
                            NewInfraredKey iKey = selectIosNewInfraredKey(db, sceneeviceList_IOS.get(Index).getMusicID());
                            InfraredDevice iDevice = selectIOSInfraredDevice( iKey.getDeviceID(),db);
                            //执行设备的主机主键
                            values.put("ZO_03_HOST_INDEX", iDevice.getHostID());//主机主键
                            values.put("ZO_14_IDEVICE_INDEX", iDevice.getDeviceID());//ZO_14_IDEVICE_INDEX:红外设备
                            values.put("ZO_15_IDEVICE_NAME", iDevice.getDeviceName());//红外设备名
                            values.put("ZO_28_MUSIC_CONNECT_TYPE",sceneeviceList_IOS.get(Index).getConnectType());
                            values.put("ZO_17_IKEY_NAME", iKey.getKeyName());//红外设备动作
                            values.put("ZO_18_IKEY_VALUE", iKey.getKeyValue());//红外设备键值
                        }else{
                            //旧红外
                            InfraredDevKey iKey = selectIosInfraredDevKey(db, sceneeviceList_IOS.get(Index).getDeviceID());
                            InfraredDevice iDevice = selectIOSInfraredDevice( iKey.getDeviceID(),db);
                            values.put("ZO_03_HOST_INDEX", iDevice.getHostID());//主机主键
                            values.put("ZO_14_IDEVICE_INDEX", iKey.getDeviceID());//ZO_14_IDEVICE_INDEX:红外设备
                            values.put("ZO_15_IDEVICE_NAME", iDevice.getDeviceName());//红外设备名
                            values.put("ZO_28_MUSIC_CONNECT_TYPE",sceneeviceList_IOS.get(Index).getConnectType());
                            values.put("ZO_17_IKEY_NAME", iKey.getKeyName());//红外设备动作
                            values.put("ZO_18_IKEY_VALUE", iKey.getKeyValue());//红外设备键值
                            //ZO_30_MUSIC_ID:控制音乐ID
                            if (iDevice.getForwordID()!=-1){
                                values.put("ZO_30_MUSIC_ID", iDevice.getForwordID());
                            }
                        }
                        // Infrared types 3 to 9 get a type string here; type 10 already took the
                        // music path above.
                        switch ( sceneeviceList_IOS.get(Index).getDeviceType()){
                            case 3:values.put("ZO_05_DEVICE_TYPE", "str-db-device-tv");break;//电视
                            case 4:values.put("ZO_05_DEVICE_TYPE", "str-db-device-air");break;//空调
                            case 5:values.put("ZO_05_DEVICE_TYPE", "str-db-device-fan");break;//风扇
                            case 6:values.put("ZO_05_DEVICE_TYPE", "str-db-device-projector");break;//投影仪
                            case 7:values.put("ZO_05_DEVICE_TYPE", "str-db-device-dvd");break;//DVD
                            case 8:values.put("ZO_05_DEVICE_TYPE", "str-db-device-stb");break;//机顶盒
                            case 9:values.put("ZO_05_DEVICE_TYPE", "str-db-device-amplifier");break;//功放
                        }
                    }
                    values.put("ZO_04_WIRELESS_INDEX", 0);//无线时有，编程不需要。
                }else if (3 ==sceneeviceList_IOS.get(Index).getSceneType()) {//有线
                    values.put("ZO_02_ORDER_TYPE", "编程");
                    // For wired actions deviceID is a WiredDevKey keyID, and the key's deviceID is
                    // the wired device's _id.
                    WiredDevKey wKey = selectIosWiredDevKey(db, sceneeviceList_IOS.get(Index).getDeviceID());
                    WiredDevice wDevice = selectIosWiredDevice( db,wKey.getDeviceID());
                    values.put("ZO_03_HOST_INDEX", wDevice.getHostID());//主机主键
                    values.put("ZO_04_WIRELESS_INDEX", 0);//无线时有，编程不需要。
                    switch (sceneeviceList_IOS.get(Index).getDeviceType()){
                        case 11: values.put("ZO_05_DEVICE_TYPE", "str-db-device-pert");break;//PERT
                        case 12: values.put("ZO_05_DEVICE_TYPE", "str-db-device-center");break;//主机
                        case 14: values.put("ZO_05_DEVICE_TYPE", "str-db-device-lock");break;//门锁
                    }//ZO_05_DEVICE_TYPE:设备类型 str-db-device-light
                    values.put("ZO_14_IDEVICE_INDEX",wKey.getDeviceID());
                    values.put("ZO_15_IDEVICE_NAME",wDevice.getDeviceName());//有线设备名
                    // In this branch ZO_28_MUSIC_CONNECT_TYPE holds the wired device's
                    // connectType, not the scene row's.
                    values.put("ZO_28_MUSIC_CONNECT_TYPE",wDevice.getConnectType());
                    values.put("ZO_17_IKEY_NAME", wKey.getKeyName());//有线设备按键名
                    values.put("ZO_18_IKEY_VALUE", wKey.getKeyValue());//有线设备键值
                }else if(4 ==sceneeviceList_IOS.get(Index).getSceneType()){//安防
                    values.put("ZO_02_ORDER_TYPE", "安防");
                    values.put("ZO_04_WIRELESS_INDEX", 0);//无线时有，编程不需要。
                    // Switch status 1 gives the on label and, below, the armed state. Every other
                    // value gives off and disarmed.
                    if ( sceneeviceList_IOS.get(Index).getSwitchStatus()==1){
                        values.put("ZO_17_IKEY_NAME", "开启");
                    }else{
                        values.put("ZO_17_IKEY_NAME", "关闭");
                    }//ZO_17_IKEY_NAME:动作
                    // For security actions deviceID is a SecurityArea areaID, looked up so the
                    // area's name can be exported.
                    values.put("ZO_22_DEFENCE_AREA", selectIosDefenceAreaByAreaID( db, sceneeviceList_IOS.get(Index).getDeviceID()).getAreaName());//防区
                    if ( sceneeviceList_IOS.get(Index).getSwitchStatus()==1){
                        values.put("ZO_23_DEFENCE_STATE", "布防");
                    }else{
                        values.put("ZO_23_DEFENCE_STATE", "撤防");
                    }
                    values.put("ZO_24_DEFENCE_INDEX", sceneeviceList_IOS.get(Index).getDeviceID());//防区位置
                }
                //连接类型为2时，取红外设备名
                if (sceneeviceList_IOS.get(Index).getDeviceType()!=-1 && sceneeviceList_IOS.get(Index).getConnectType()==2){
                    InfraredDevice infraredDevice = selectIOSInfraredDevice( sceneeviceList_IOS.get(Index).getDeviceID(),db);
                    values.put("ZO_15_IDEVICE_NAME",infraredDevice.getDeviceName());
                }
                // connectType 3 rows point at a new-style key through musicID, so that value
                // becomes the key index. All other rows use deviceID.
                if (sceneeviceList_IOS.get(Index).getConnectType()==3){
                  values.put("ZO_16_IKEY_INDEX", sceneeviceList_IOS.get(Index).getMusicID());
                }else {
                    values.put("ZO_16_IKEY_INDEX", sceneeviceList_IOS.get(Index).getDeviceID());//设备索引
                }
                values.put("ZO_19_DELAY_TIME", sceneeviceList_IOS.get(Index).getDelay());//延时
                values.put("ZO_20_SCENE_INDEX", sceneeviceList_IOS.get(Index).getSceneID());//场景主键
                values.put("ZO_21_SORT_INDEX", sceneeviceList_IOS.get(Index).getOrderID());//顺序
                // Voice and music index are optional and skipped when -1. The pattern is written
                // only for music devices (type 10).
                if (sceneeviceList_IOS.get(Index).getVoice()!=-1){
                    values.put("ZO_25_MUSIC_VOICE_VALUE",sceneeviceList_IOS.get(Index).getVoice());
                }//ZO_25_MUSIC_VOICE_VALUE:音乐音量
                if (sceneeviceList_IOS.get(Index).getMusic()!=-1){
                values.put("ZO_26_MUSIC_INDEX",sceneeviceList_IOS.get(Index).getMusic());
                }//ZO_26_MUSIC_INDEX:音乐编号
                if (sceneeviceList_IOS.get(Index).getDeviceType()==10){
                    values.put("ZO_27_MUSIC_TYPE",sceneeviceList_IOS.get(Index).getPattern());
                }

                if (sceneeviceList_IOS.get(Index).getMusicHost()!=-1){
                    values.put("ZO_29_MUSIC_HOST_TYPE",sceneeviceList_IOS.get(Index).getMusicHost());
                }
                // musicID values 1 to 15 map to fixed music command labels, with 9 and 15 sharing
                // the local-source label. Other values leave ZO_31_MUSIC_KEY NULL.
                switch ( sceneeviceList_IOS.get(Index).getMusicID()){
                    case 1:values.put("ZO_31_MUSIC_KEY", "关闭");break;
                    case 2:values.put("ZO_31_MUSIC_KEY", "开启");break;
                    case 3:values.put("ZO_31_MUSIC_KEY", "播放");break;
                    case 4:values.put("ZO_31_MUSIC_KEY", "暂停");break;
                    case 5:values.put("ZO_31_MUSIC_KEY", "音量-");break;
                    case 6:values.put("ZO_31_MUSIC_KEY", "音量＋");break;
                    case 7:values.put("ZO_31_MUSIC_KEY", "上一曲");break;
                    case 8:values.put("ZO_31_MUSIC_KEY", "下一曲");break;
                    case 9:values.put("ZO_31_MUSIC_KEY", "本地音源");break;
                    case 10:values.put("ZO_31_MUSIC_KEY", "Line In1");break;
                    case 11:values.put("ZO_31_MUSIC_KEY", "AUX");break;
                    case 12:values.put("ZO_31_MUSIC_KEY", "3.5MM");break;
                    case 13:values.put("ZO_31_MUSIC_KEY", "HDMI开");break;
                    case 14:values.put("ZO_31_MUSIC_KEY", "HDMI关");break;
                    case 15:values.put("ZO_31_MUSIC_KEY", "本地音源");break;
                }
                // For set-top boxes (type 8), deviceID is read as an InfraredDevKey keyID. The
                // owning device's musicHost, when not -1, is exported as ZO_32_STB_TYPE.
                if (sceneeviceList_IOS.get(Index).getDeviceType()==8){
                    InfraredDevKey iKey = selectIosInfraredDevKey(db, sceneeviceList_IOS.get(Index).getDeviceID());
                    InfraredDevice iDevice = selectIOSInfraredDevice( iKey.getDeviceID(), db);
                    if (iDevice.getMusicHost()!=-1){
                        values.put("ZO_32_STB_TYPE",iDevice.getMusicHost());
                    }
                }
                // Temperature is skipped only when it is -1, while rate, direction and model are
                // also skipped when 0.
                if (sceneeviceList_IOS.get(Index).getAirTemp() !=-1){//空调时
                    values.put("ZO_33_AIR_TEMP",sceneeviceList_IOS.get(Index).getAirTemp());//温度
                }
                Log.d("空调空调", "copySceneDeviceIOSData: ");
                if (sceneeviceList_IOS.get(Index).getAirSpeed()!=-1 && sceneeviceList_IOS.get(Index).getAirSpeed()!=0 ){
                    values.put("ZO_34_AIR_RATE",sceneeviceList_IOS.get(Index).getAirSpeed());//速率
                }
                if (sceneeviceList_IOS.get(Index).getAirDirection()!=-1 && sceneeviceList_IOS.get(Index).getAirDirection()!=0){
                    values.put("ZO_35_AIR_DIRECT",sceneeviceList_IOS.get(Index).getAirDirection());//方向
                }
                if (sceneeviceList_IOS.get(Index).getAirModel() !=-1 &&sceneeviceList_IOS.get(Index).getAirModel() !=0){
                    values.put("ZO_36_AIR_MODEL",sceneeviceList_IOS.get(Index).getAirModel());//模式
                }
                // The row goes to db2; clearing afterwards only empties the local object.
                db2.insert("ZSCENE_ORDER", null, values);
                values.clear();
            }
        }
        //更新各实体表在Z_PRIMARYKEY中的最大主键值（Z_ENT 1~15）
        ContentValues values = new ContentValues();
        // From here the Z_MAX counters are written the same way as in copyPrimaryKeyIOSData, with
        // entity 12 again set to the row count plus 38.
        values.put("Z_MAX",envMonitorList_IOS.size());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"1"});
        values.put("Z_MAX",envMonitorDeviceList_IOS.size()+2);
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"2"});
        values.put("Z_MAX",hostList_IOS.size());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"3"});
        //没有红外设备就改为0，有的话就取最后那个的ID作为最大
        if(infraredDeviceList_IOS.size()!=0){
            values.put("Z_MAX",infraredDeviceList_IOS.get(infraredDeviceList_IOS.size()-1).getDeviceID());
        }else{
            values.put("Z_MAX",0);
        }
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"4"});
        if(infraredDevKeyList_IOS.size()!=0){
            values.put("Z_MAX",infraredDevKeyList_IOS.get(infraredDevKeyList_IOS.size()-1).getId());
        }else{
            values.put("Z_MAX",0);
        }
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"5"});
        values.put("Z_MAX",newInfraredKeyList_IOS.size());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"6"});
        values.put("Z_MAX",floorList_IOS.get(floorList_IOS.size()-1).getFloorID());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"7"});
        values.put("Z_MAX",roomList_IOS.get(roomList_IOS.size()-1).getRoomID());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"8"});
        values.put("Z_MAX",radioaidList_IOS.get(radioaidList_IOS.size()-1).getId());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"9"});
        values.put("Z_MAX",areaList_IOS.get(areaList_IOS.size()-1).getAreaID());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"10"});
        values.put("Z_MAX",sceneList_IOS.get(sceneList_IOS.size()-1).getSceneID());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"11"});
        values.put("Z_MAX",sceneeviceList_IOS.size()+38);
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"12"});
        values.put("Z_MAX",systemOptionList_IOS.size());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"13"});
        //没有有线设备就改为0
        if(wiredDeviceList_IOS.size()!=0){
            values.put("Z_MAX",wiredDeviceList_IOS.get(wiredDeviceList_IOS.size()-1).getId());
        }else{
            values.put("Z_MAX",0);
        }
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"14"});
        //没有有线设备键就改为0
        if(wiredDevKeyList_IOS.size()!=0){
            values.put("Z_MAX",wiredDevKeyList_IOS.get(wiredDevKeyList_IOS.size()-1).getId());
        }else{
            values.put("Z_MAX",0);//没有则改为0
        }
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"15"});
    }

    // Writes scene device rows into the iOS ZSCENE_ORDER table.
    private void BYYYcopySceneDeviceIOSData(final List<SceneDevice> arr) {
        // Returns without writing for a null or empty list. SCStoIOS also skips the call when the
        // list is empty.
        if (arr == null || arr.size() == 0) {
            return;
        }
        // Primary key offset, entity id and version written into the iOS table's bookkeeping columns
        final int baseIndex = 39;
        final int zent = 12;
        final int zopt = 3;
        for (int j = 0; j < arr.size(); ++j) {
            final SceneDevice device = arr.get(j);
            final ContentValues values = new ContentValues();
            values.put("Z_PK", j + baseIndex);
            values.put("Z_ENT", zent);
            values.put("Z_OPT", zopt);
            values.put("ZO_01_INDEX", device.getId());
            // Scene types 1 to 3 all export as programmed, 0 as wireless and 4 as security. A type
            // outside 0 to 4 leaves ZO_02_ORDER_TYPE NULL.
            switch (arr.get(j).getSceneType()) {
                case 0: {
                    values.put("ZO_02_ORDER_TYPE", "无线");
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    values.put("ZO_02_ORDER_TYPE", "编程");
                    break;
                }
                case 4: {
                    values.put("ZO_02_ORDER_TYPE", "安防");
                    break;
                }
            }
            values.put("ZO_19_DELAY_TIME", device.getDelay());
            values.put("ZO_20_SCENE_INDEX", device.getSceneID());
            values.put("ZO_21_SORT_INDEX", device.getOrderID());
            // -1 means the action has no device type. Otherwise Tools.getDeviceTypeName supplies
            // the type string.
            if (device.getDeviceType() != -1) {
                values.put("ZO_05_DEVICE_TYPE", Tools.getDeviceTypeName(device.getDeviceType()));
            }
            // A stored hostID takes precedence. Only when it is -1 is the host derived from the
            // device, using the same lookups the detail blocks below use.
            if (-1 != device.getHostID()) {
                values.put("ZO_03_HOST_INDEX", device.getHostID());
            }
            else if (device.getDeviceType() != -1) {
                switch (device.getDeviceType()) {
                    // Wireless types resolve the host through the device's room.
                    case 13:
                    case 0:
                    case 1:
                    case 2: {
                        final WirelessDevice wireless_device = selectIOSWirelessDevice(this.db, device.getDeviceID());
                        final Room room = selectIosRoom(this.db, wireless_device.getRoomID());
                        values.put("ZO_03_HOST_INDEX", room.getHostID());
                        break;
                    }
                    // Wired types read deviceID as a WiredDevKey keyID; the key's wired device
                    // holds the host.
                    case 14:
                    case 11:
                    case 12: {
                        final WiredDevKey key = selectIosWiredDevKey(this.db, device.getDeviceID());
                        final WiredDevice mwd = selectIosWiredDevice(this.db, key.getDeviceID());
                        values.put("ZO_03_HOST_INDEX", mwd.getHostID());
                        break;
                    }
                    case 10: {
                        // A music device with a musicHost and a connectType other than 1 has
                        // deviceID pointing straight at the InfraredDevice. Otherwise deviceID
                        // points at an InfraredDevKey, handled after the if.
                        if (arr.get(j).getMusicHost() != -1 && arr.get(j).getConnectType() != 1) {
                            Log.d("背景音乐", "BYYYcopySceneDeviceIOSData: " + device.getDeviceID());
                            selectIosNewInfraredKey(this.db, arr.get(j).getMusicID());
                            final InfraredDevice infraredDevice = selectIOSInfraredDevice(device.getDeviceID(), this.db);
                            values.put("ZO_03_HOST_INDEX", infraredDevice.getHostID());
                            break;
                        }
                        final InfraredDevKey imuseday = selectIosInfraredDevKey(this.db, device.getDeviceID());
                        final InfraredDevice infraredDevice = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                        values.put("ZO_03_HOST_INDEX", infraredDevice.getHostID());
                        break;
                    }
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: {
                        // connectType 3 first tries deviceID as an InfraredDevice ID. When that
                        // lookup returns null, it falls back to the device of the new-style key
                        // found by musicID.
                        if (3 == device.getConnectType()) {
                            final NewInfraredKey nimuseday = selectIosNewInfraredKey(this.db, arr.get(j).getMusicID());
                            InfraredDevice infraredDevice2 = selectIOSInfraredDevice(device.getDeviceID(), this.db);
                            if (infraredDevice2 == null) {
                                infraredDevice2 = selectIOSInfraredDevice(nimuseday.getDeviceID(), this.db);
                            }
                            values.put("ZO_03_HOST_INDEX", infraredDevice2.getHostID());
                            break;
                        }
                        // Other connect types read deviceID as an InfraredDevKey keyID and take
                        // the host from that key's device.
                        final InfraredDevKey imuseday = selectIosInfraredDevKey(this.db, device.getDeviceID());
                        final InfraredDevice infraredDevice2 = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                        values.put("ZO_03_HOST_INDEX", infraredDevice2.getHostID());
                        break;
                    }
                }
            }
            // Wireless actions store deviceID minus one, so device 7 becomes 6. Every other type
            // stores 0.
            if (arr.get(j).getSceneType() == 0) {
                values.put("ZO_04_WIRELESS_INDEX", arr.get(j).getDeviceID() - 1);
            }
            else {
                values.put("ZO_04_WIRELESS_INDEX", 0);
            }
            // Only programmed actions (sceneType 1) on wireless device types 0, 1, 2 and 13 get
            // the floor, room, device and key columns.
            if (device.getDeviceType() != -1) {
                switch (device.getSceneType()) {
                    case 1: {
                        switch (device.getDeviceType()) {
                            case 13:
                            case 0:
                            case 1:
                            case 2: {
                                final WirelessDevice wireless_device = selectIOSWirelessDevice(this.db, device.getDeviceID());
                                final Room room = selectIosRoom(this.db, wireless_device.getRoomID());
                                final Floor floor = selectIosFloor(this.db, room.getFloorID());
                                values.put("ZO_06_FLOOR_INDEX", room.getFloorID());
                                values.put("ZO_07_FLOOR_NAME", floor.getFloorName());
                                values.put("ZO_08_ROOM_INDEX", wireless_device.getRoomID());
                                values.put("ZO_09_ROOM_NAME", room.getRoomName());
                                values.put("ZO_10_RADIOAID_INDEX", device.getDeviceID());
                                values.put("ZO_11_RADIOAID_NAME", wireless_device.getDeviceName());
                                values.put("ZO_12_RADIOAID_KEYINDEX", device.getSwitchStatus());
                                // The status is also an index into openSatus, so only 0, 1 and 2
                                // produce a key name: status 2 picks the third label, while 3 or
                                // -1 leaves the column NULL.
                                final int v = device.getSwitchStatus();
                                if (v < 3 && v >= 0) {
                                    values.put("ZO_13_RADIOAID_KEYNAME", this.openSatus[v]);
                                    break;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // Looked up for every row, whatever its type, by reading deviceID as an InfraredDevKey
            // keyID. It is null when no such key exists. The infrared, set-top box, music and
            // forward-ID steps below all reuse it.
            final InfraredDevKey imuseday = selectIosInfraredDevKey(this.db, device.getDeviceID());
            if (device.getDeviceType() != -1) {
                switch (device.getSceneType()) {
                    case 2: {
                        switch (device.getDeviceType()) {
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9: {
                                // For infrared types 3 to 9 the row's own connectType is exported.
                                values.put("ZO_28_MUSIC_CONNECT_TYPE", arr.get(j).getConnectType());
                                // connectType 3 takes the name, index and value from the new-style
                                // key found by musicID, with the same device fallback used for the
                                // host.
                                if (3 == device.getConnectType()) {
                                    final NewInfraredKey nimuseday2 = selectIosNewInfraredKey(this.db, device.getMusicID());
                                    InfraredDevice infraredDevice3 = selectIOSInfraredDevice(device.getDeviceID(), this.db);
                                    if (infraredDevice3 == null) {
                                        infraredDevice3 = selectIOSInfraredDevice(nimuseday2.getDeviceID(), this.db);
                                    }
                                    values.put("ZO_14_IDEVICE_INDEX", infraredDevice3.getDeviceID());
                                    values.put("ZO_15_IDEVICE_NAME", infraredDevice3.getDeviceName());
                                    values.put("ZO_16_IKEY_INDEX", nimuseday2.getKeyIndex());
                                    values.put("ZO_17_IKEY_NAME", nimuseday2.getKeyName());
                                    values.put("ZO_18_IKEY_VALUE", nimuseday2.getKeyValue());
                                    break;
                                }
                                // Other connect types take the device from the old key looked up
                                // above, and use deviceID as the key index.
                                final InfraredDevice infraredDevice3 = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                                values.put("ZO_14_IDEVICE_INDEX", imuseday.getDeviceID());
                                values.put("ZO_15_IDEVICE_NAME", infraredDevice3.getDeviceName());
                                values.put("ZO_16_IKEY_INDEX", arr.get(j).getDeviceID());
                                values.put("ZO_17_IKEY_NAME", imuseday.getKeyName());
                                values.put("ZO_18_IKEY_VALUE", imuseday.getKeyValue());
                                break;
                            }
                        }
                        // Set-top boxes try deviceID as a device ID first and fall back to the old
                        // key's device.
                        if (8 == device.getDeviceType()) {
                            InfraredDevice infraredDevice4 = selectIOSInfraredDevice(arr.get(j).getDeviceID(), this.db);
                            if (infraredDevice4 == null) {
                                infraredDevice4 = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                            }
                            if (infraredDevice4.getMusicHost() != -1) {
                                values.put("ZO_32_STB_TYPE", infraredDevice4.getMusicHost());
                            }
                        }
                        if (arr.get(j).getAirTemp() != -1) {
                            values.put("ZO_33_AIR_TEMP", arr.get(j).getAirTemp());
                        }
                        // Air settings are stored as numbers from 1 and exported as labels at
                        // index value - 1. Speed 3 gives the third speed label, and model 2 the
                        // second mode label. Values 0 and -1 are skipped, so no index below 0 is
                        // used.
                        if (arr.get(j).getAirSpeed() != -1) {
                            final String[] condition = { "自动", "低", "中", "高" };
                            if (arr.get(j).getAirSpeed() != 0) {
                                values.put("ZO_34_AIR_RATE", condition[arr.get(j).getAirSpeed() - 1]);
                            }
                        }
                        if (arr.get(j).getAirDirection() != -1) {
                            final String[] condition = { "自动", "上", "中", "下" };
                            if (arr.get(j).getAirDirection() != 0) {
                                values.put("ZO_35_AIR_DIRECT", condition[arr.get(j).getAirDirection() - 1]);
                            }
                        }
                        if (arr.get(j).getAirModel() != -1) {
                            final String[] condition = { "自动", "制冷", "抽湿", "送风", "制热" };
                            if (arr.get(j).getAirModel() != 0) {
                                values.put("ZO_36_AIR_MODEL", condition[arr.get(j).getAirModel() - 1]);
                            }
                        }
                        // With connectType 2, deviceID names the InfraredDevice directly, and its
                        // name replaces the one set above.
                        if (arr.get(j).getDeviceType() != -1 && arr.get(j).getConnectType() == 2) {
                            final InfraredDevice infraredDevice4 = selectIOSInfraredDevice(arr.get(j).getDeviceID(), this.db);
                            values.put("ZO_15_IDEVICE_NAME", infraredDevice4.getDeviceName());
                            break;
                        }
                        break;
                    }
                }
            }
            // Music actions in infrared scenes pick their device the same way as the host lookup:
            // directly by deviceID on the new path, through the old key otherwise.
            if (10 == device.getDeviceType() && 2 == device.getSceneType()) {
                InfraredDevice infraredDevice;
                if (arr.get(j).getMusicHost() != -1 && device.getConnectType() != 1) {
                    final InfraredDevice infraredDevice5 = selectIOSInfraredDevice(device.getDeviceID(), this.db);
                    infraredDevice = infraredDevice5;
                    values.put("ZO_14_IDEVICE_INDEX", device.getDeviceID());
                    values.put("ZO_15_IDEVICE_NAME", infraredDevice5.getDeviceName());
                    // A musicID of -1 means no music key, which leaves ZO_17_IKEY_NAME NULL on the
                    // new path.
                    if (arr.get(j).getMusicID() != -1) {
                        final MusicKey key2 = selectIosMusicKey(this.db, arr.get(j).getMusicID());
                        if ("本地音源SD卡".equals(key2.getKeyName())) {
                            values.put("ZO_17_IKEY_NAME", "本地音源");
                        }
                        else {
                            values.put("ZO_17_IKEY_NAME", key2.getKeyName());
                        }
                    }
                }
                else {
                    infraredDevice = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                    values.put("ZO_14_IDEVICE_INDEX", imuseday.getDeviceID());
                    values.put("ZO_15_IDEVICE_NAME", infraredDevice.getDeviceName());
                    values.put("ZO_17_IKEY_NAME", imuseday.getKeyName());
                    values.put("ZO_18_IKEY_VALUE", imuseday.getKeyValue());
                }
                if (arr.get(j).getVoice() != -1) {
                    values.put("ZO_25_MUSIC_VOICE_VALUE", device.getVoice());
                }
                if (arr.get(j).getMusic() != -1) {
                    values.put("ZO_26_MUSIC_INDEX", device.getMusic());
                }
                // Pattern and connect type are written for every music action; voice, music index
                // and music host only when they are not -1.
                values.put("ZO_27_MUSIC_TYPE", device.getPattern());
                values.put("ZO_28_MUSIC_CONNECT_TYPE", device.getConnectType());
                if (arr.get(j).getMusicHost() != -1) {
                    values.put("ZO_29_MUSIC_HOST_TYPE", device.getMusicHost());
                }
                // The forward ID comes from the device chosen in the branch above.
                if (infraredDevice.getForwordID() != -1) {
                    values.put("ZO_30_MUSIC_ID", infraredDevice.getForwordID());
                }
                // musicID values 1 to 15 map to fixed music command labels, with 9 and 15 sharing
                // one. Other values leave ZO_31_MUSIC_KEY NULL.
                switch (arr.get(j).getMusicID()) {
                    case 1: {
                        values.put("ZO_31_MUSIC_KEY", "关闭");
                        break;
                    }
                    case 2: {
                        values.put("ZO_31_MUSIC_KEY", "开启");
                        break;
                    }
                    case 3: {
                        values.put("ZO_31_MUSIC_KEY", "播放");
                        break;
                    }
                    case 4: {
                        values.put("ZO_31_MUSIC_KEY", "暂停");
                        break;
                    }
                    case 5: {
                        values.put("ZO_31_MUSIC_KEY", "音量-");
                        break;
                    }
                    case 6: {
                        values.put("ZO_31_MUSIC_KEY", "音量＋");
                        break;
                    }
                    case 7: {
                        values.put("ZO_31_MUSIC_KEY", "上一曲");
                        break;
                    }
                    case 8: {
                        values.put("ZO_31_MUSIC_KEY", "下一曲");
                        break;
                    }
                    case 9:
                    case 15: {
                        values.put("ZO_31_MUSIC_KEY", "本地音源");
                        break;
                    }
                    case 10: {
                        values.put("ZO_31_MUSIC_KEY", "Line In1");
                        break;
                    }
                    case 11: {
                        values.put("ZO_31_MUSIC_KEY", "AUX");
                        break;
                    }
                    case 12: {
                        values.put("ZO_31_MUSIC_KEY", "3.5MM");
                        break;
                    }
                    case 13: {
                        values.put("ZO_31_MUSIC_KEY", "HDMI开");
                        break;
                    }
                    case 14: {
                        values.put("ZO_31_MUSIC_KEY", "HDMI关");
                        break;
                    }
                }
            }
            // Wired actions of types 11, 12 and 14 take their names and values from the
            // WiredDevKey named by deviceID and from its wired device.
            if (-1 != device.getDeviceType()) {
                switch (device.getSceneType()) {
                    case 3: {
                        switch (device.getDeviceType()) {
                            case 14:
                            case 11:
                            case 12: {
                                final WiredDevKey key = selectIosWiredDevKey(this.db, arr.get(j).getDeviceID());
                                final WiredDevice mwd = selectIosWiredDevice(this.db, key.getDeviceID());
                                values.put("ZO_14_IDEVICE_INDEX", key.getDeviceID());
                                values.put("ZO_15_IDEVICE_NAME", mwd.getDeviceName());
                                values.put("ZO_17_IKEY_NAME", key.getKeyName());
                                values.put("ZO_18_IKEY_VALUE", key.getKeyValue());
                                values.put("ZO_28_MUSIC_CONNECT_TYPE", mwd.getConnectType());
                                break;
                            }
                        }
                        // Unlike the infrared block, wired air settings are exported as raw
                        // numbers. Direction is written even when 0, while speed and model skip 0.
                        if (device.getAirTemp() != -1) {
                            values.put("ZO_33_AIR_TEMP", arr.get(j).getAirTemp());
                        }
                        if (device.getAirSpeed() != -1 && device.getAirSpeed() != 0) {
                            values.put("ZO_34_AIR_RATE", device.getAirSpeed());
                        }
                        if (device.getAirDirection() != -1) {
                            values.put("ZO_35_AIR_DIRECT", device.getAirDirection());
                        }
                        if (device.getAirModel() != -1 && device.getAirModel() != 0) {
                            values.put("ZO_36_AIR_MODEL", device.getAirModel());
                            break;
                        }
                        break;
                    }
                }
            }
            // Security actions read deviceID as a SecurityArea areaID. Status 1 gives the on label
            // and the armed state; anything else gives off and disarmed.
            if (4 == arr.get(j).getSceneType()) {
                final DefenceArea area = selectIosDefenceAreaByAreaID(this.db, arr.get(j).getDeviceID());
                if (arr.get(j).getSwitchStatus() == 1) {
                    values.put("ZO_17_IKEY_NAME", "开启");
                }
                else {
                    values.put("ZO_17_IKEY_NAME", "关闭");
                }
                values.put("ZO_22_DEFENCE_AREA", area.getAreaName());
                if (arr.get(j).getSwitchStatus() == 1) {
                    values.put("ZO_23_DEFENCE_STATE", "布防");
                }
                else {
                    values.put("ZO_23_DEFENCE_STATE", "撤防");
                }
                values.put("ZO_24_DEFENCE_INDEX", arr.get(j).getDeviceID());
            }
            // musicHost is written for any scene type when it is not -1, repeating what the music
            // block may already have set.
            if (arr.get(j).getMusicHost() != -1) {
                values.put("ZO_29_MUSIC_HOST_TYPE", arr.get(j).getMusicHost());
            }
            // A null key skips the forward-ID lookup, so rows without an infrared key get no
            // ZO_30_MUSIC_ID.
            // Music rows in programming scenes already set it in the music block above.
            if (imuseday != null && !(10 == device.getDeviceType() && 2 == device.getSceneType())) {
                final InfraredDevice infraredDevice6 = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                if (infraredDevice6.getForwordID() != -1) {
                    values.put("ZO_30_MUSIC_ID", infraredDevice6.getForwordID());
                }
            }
            // connectType 3 rows use musicID as the key index and all other rows use deviceID,
            // replacing any value the infrared block wrote.
            if (arr.get(j).getConnectType() == 3) {
                values.put("ZO_16_IKEY_INDEX", arr.get(j).getMusicID());
            }
            else {
                values.put("ZO_16_IKEY_INDEX", arr.get(j).getDeviceID());
            }
            this.db2.insert("ZSCENE_ORDER", null, values);
            values.clear();
        }
    }

    /**
     * Names of every Z table SCStoIOS drops before recreating them. The create and insert code
     * spells the same names as literals.
     */
    private static final String ZHOST = "ZHOST";
    private static final String ZENVIRONMENT_AREA = "ZENVIRONMENT_AREA";
    private static final String ZENVIRONMENT_CONFIGURE = "ZENVIRONMENT_CONFIGURE";
    private static final String ZINFRAREDDEVICE = "ZINFRAREDDEVICE";
    private static final String ZINFRAREDKEY = "ZINFRAREDKEY";
    private static final String ZNEWINFRAREDKEY = "ZNEWINFRAREDKEY";
    private static final String ZWIREDKEY = "ZWIREDKEY";
    private static final String ZR_1_FLOOR = "ZR_1_FLOOR";
    private static final String ZR_2_ROOM = "ZR_2_ROOM";
    private static final String ZR_3_RADIOAID = "ZR_3_RADIOAID";
    private static final String ZSCENE_AREA = "ZSCENE_AREA";
    private static final String ZSCENE_CATEGORY = "ZSCENE_CATEGORY";
    private static final String ZSCENE_ORDER = "ZSCENE_ORDER";
    private static final String ZSYSTEMCONFIG = "ZSYSTEMCONFIG";
    private static final String ZWIREDDEVICE = "ZWIREDDEVICE";
    private static final String ZWIRELESSSCENCEOREDER = "ZWIRELESSSCENCEOREDER";
    private static final String Z_METADATA="Z_METADATA";
    private static final String Z_MODELCACHE="Z_MODELCACHE";
    private static final String Z_PRIMARYKEY="Z_PRIMARYKEY";

    /**
     * Rebuilds the whole export in db2 from the current contents of db. It drops the Z tables when
     * SCS_DB.sqlite exists, recreates them, seeds Z_METADATA, Z_MODELCACHE and Z_PRIMARYKEY, reads
     * every source list, copies each list into its table, and finally sets the Z_MAX counters. No
     * earlier export row survives, since every table is dropped first.
     */
    public void SCStoIOS() {
        File file = new File(DB_DIR_PATH + DBIOS_NAME);
        // DROP TABLE IF EXISTS tolerates tables that were never created, so this also runs without
        // error on a file that holds none of them.
        if(file.exists()){
            db2.execSQL("DROP TABLE IF EXISTS " + Z_METADATA);
            db2.execSQL("DROP TABLE IF EXISTS " + Z_MODELCACHE);
            db2.execSQL("DROP TABLE IF EXISTS " + Z_PRIMARYKEY);
            db2.execSQL("DROP TABLE IF EXISTS " + ZENVIRONMENT_AREA);
            db2.execSQL("DROP TABLE IF EXISTS " + ZENVIRONMENT_CONFIGURE);
            db2.execSQL("DROP TABLE IF EXISTS " + ZHOST);
            db2.execSQL("DROP TABLE IF EXISTS " + ZINFRAREDDEVICE);
            db2.execSQL("DROP TABLE IF EXISTS " + ZINFRAREDKEY);
            db2.execSQL("DROP TABLE IF EXISTS " + ZNEWINFRAREDKEY);
            db2.execSQL("DROP TABLE IF EXISTS " + ZR_1_FLOOR);
            db2.execSQL("DROP TABLE IF EXISTS " + ZR_2_ROOM);
            db2.execSQL("DROP TABLE IF EXISTS " + ZR_3_RADIOAID);
            db2.execSQL("DROP TABLE IF EXISTS " + ZSCENE_AREA);
            db2.execSQL("DROP TABLE IF EXISTS " + ZSCENE_CATEGORY);
            db2.execSQL("DROP TABLE IF EXISTS " + ZSCENE_ORDER);
            db2.execSQL("DROP TABLE IF EXISTS " + ZWIREDDEVICE);
            db2.execSQL("DROP TABLE IF EXISTS " + ZWIREDKEY);
            db2.execSQL("DROP TABLE IF EXISTS " + ZSYSTEMCONFIG);
            db2.execSQL("DROP TABLE IF EXISTS " + ZWIRELESSSCENCEOREDER);
        }
        // The tables are recreated right after the drops, so every insert below has a target.
        DBUtil.createZ_METADATA(db2);
        DBUtil.createZ_MODELCACHE(db2);
        DBUtil.createZ_PRIMARYKEY(db2);
        DBUtil.createZENVIRONMENT_AREA(db2);
        DBUtil.createZENVIRONMENT_CONFIGURE(db2);
        DBUtil.createZHOST(db2);
        DBUtil.createZINFRAREDDEVICE(db2);
        DBUtil.createZINFRAREDKEY(db2);
        DBUtil.createZNEWINFRAREDKEY(db2);
        DBUtil.createZR_1_FLOOR(db2);
        DBUtil.createZR_2_ROOM(db2);
        DBUtil.createZR_3_RADIOAID(db2);
        DBUtil.createZSCENE_AREA(db2);
        DBUtil.createZSCENE_CATEGORY(db2);
        DBUtil.createZSCENE_ORDER(db2);
        DBUtil.createZWIREDDEVICE(db2);
        DBUtil.createZWIREDKEY(db2);
        DBUtil.createSYSTEMCONFIG(db2);
        DBUtil.createZWIRELESSSCENCEOREDER(db2);
        // Seeding must follow creation. initZ_PRIMARYKEY inserts the rows that
        // copyPrimaryKeyIOSData later updates; an update with no matching Z_ENT row would change
        // nothing.
        initZ_METADATA(db2);
        initZ_MODELCACHE(db2);
        initZ_PRIMARYKEY(db2);
        // Every list is read from db, the scs.db handle. The system settings come through the
        // instance method selectSysConfigs, which also reads db.
        List<EnvMonitor> envMonitorList = selectAllEnvMonitors(db);
        List<EnvMonitorDevice> envMonitorDeviceList= selectAllEnvMonitorDevices(db);
        List<Host> hostList = selectAllHosts(db);
        List<SysConfig> SysConfigList = selectSysConfigs();
        List<Floor> floorList = selectAllFloors(db);
        List<Room> roomList = selectAllRooms(db);
        List<SceneArea> sceneAreaList = selectAllSceneAreas(db);
        // This joined list includes only wireless scene entries whose device, room and floor still
        // exist.
        List<WirelessSceneListActivity.UnionWirelessSceneDevData> wirelessSceneDevDataList = selectAllWirelessSceneDevices(db);
        List<InfraredDevKey> infraredDevKeyList = selectAllInfraredDevKeys(db);
        List<WirelessDevice> wirelessDeviceList = selectAllWirelessDevices(db);
        List<Scene> sceneList = selectAllScenes(db);
        List<WiredDevKey> wiredDevKeyList = selectAllWiredDevKeys(db);
        List<NewInfraredKey> newInfraredKeyList =selectAllNewInfraredDevKey(db);
        List<InfraredDevice> infraredDeviceList = selectAllInfraredDevices(db);
        List<WiredDevice> wiredDeviceList = selectAllWiredDevices(db);
        List<SceneDevice> sceneDeviceList =selectAllSceneDevices(db);

        // Each copy call writes a different table, so their order does not matter. Only the
        // seeding before them and the primary-key update after them depend on order.
        copyEnvMonitorIOSData(envMonitorList);
        copyEnvMonitorDeviceIOSData( envMonitorDeviceList);
        copyHostIOSData(hostList);
        copySystemConfigIOSData( SysConfigList);
        copyFloorIOSData(floorList);
        copyRoomIOSData(roomList);
        copySceneAreaIOSData(sceneAreaList);
        copyWiressSceneDeviceIOSData( wirelessSceneDevDataList);
        copyInfraredDevKeyIOSData(infraredDevKeyList);
        copyWirelessDeviceIOSData(wirelessDeviceList);
        copySceneIOSData(sceneList);
        copyWiredDevKeyIOSData(wiredDevKeyList);
        copyNewInfraredKeyIOSData(newInfraredKeyList);
        copyInfraredDeviceIOSData(infraredDeviceList);
        copyWiredDeviceIOSData(wiredDeviceList);
        // With no scene devices, the scene-device copy is skipped, but the primary-key copy still
        // runs so Z_PRIMARYKEY matches the rows copied above.
        if(sceneDeviceList.size() !=0){
            BYYYcopySceneDeviceIOSData(sceneDeviceList);
        }
            copyPrimaryKeyIOSData( hostList,  envMonitorList, envMonitorDeviceList, infraredDeviceList, infraredDevKeyList, newInfraredKeyList, floorList,
                    roomList, wirelessDeviceList,  sceneAreaList, sceneList,sceneDeviceList,wiredDeviceList,wiredDevKeyList, SysConfigList);

    }

    /**
     * Inserts one musicKey row per string in R.array.music_keys, with keyValue equal to position +
     * 1, so the third string gets keyValue 3. Nothing checks for existing rows, so a second call
     * adds the same names again. Resources are read through mContext.
     */
    static void initMusicKey(SQLiteDatabase db) {
        String[] musicKeyStrings = mContext.getResources().getStringArray(R.array.music_keys);
        for (int i = 0; i < musicKeyStrings.length; i++) {
            ContentValues values = new ContentValues();
            values.put("keyName", musicKeyStrings[i]);
            values.put("keyValue", i + 1);
            db.insert("musicKey", null, values);
            values.clear();
        }
    }

    /**
     * Runs initMusicKey against db, for callers outside the upgrade path.
     */
    void getInitMusicKey(){
        initMusicKey(db);
    }

    /**
     * 主机Host操作表的增删改查
     */
    int addHost(Host host) {
        // Returns -1 for a null host, the same value SQLiteDatabase.insert returns on failure;
        // otherwise the new row ID cast to int. hostID is not written, so the database assigns it.
        if (host == null)
            return -1;

        ContentValues values = new ContentValues();
        values.put("hostName", host.getHostName());
        values.put("ip", host.getIp());
        values.put("domain", host.getDomain());
        values.put("controlID", host.getControlID());
        values.put("ip_port", host.getIpPort());
        values.put("domain_port", host.getDomainPort());
        values.put("pwd", host.getPassword());
        values.put("uid", host.getUid());
        values.put("orderID", host.getOrderID());
        return  (int) db.insert("Host", null, values);
    }

    /**
     * Inserts each host with a raw INSERT. Unlike addHost, a failure raises SQLException instead
     * of returning -1, and hosts inserted before the failure stay in the table. No IDs are
     * returned.
     */
    public void addHosts(List<Host> hostList) {
        for(Host host:hostList) {
            db.execSQL("INSERT INTO Host(hostName,ip,domain,controlID,ip_port,domain_port,uid,orderID,pwd) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {host.getHostName(), host.getIp(), host.getDomain(),host.getControlID(),host.getIpPort(),host.getDomainPort(),host.getUid(),host.getOrderID(),host.getPassword()});
        }
    }

    /**
     * Deletes by the host's hostID and returns the number of rows removed, or 0 for null. Rooms,
     * devices and monitors that name this host are left untouched.
     */
    public int deleteHost(Host host) {
        if (null != host)
            return db.delete("Host", "hostID = ?", new String[] {"" + host.getHostID()});
        return 0;
    }


    /**
     * The same delete by ID, for callers that hold only the ID.
     */
    int deleteHost(int hostID) {
        return db.delete("Host", "hostID = ?", new String[] {"" + hostID});
    }

    /**
     * 更新主机
     */
    int updateHost(Host host, int updateOrderID) {
        // Rewrites every host column except hostID, which selects the row. orderID changes only
        // when updateOrderID is 1, so an edit that should keep the host's position passes any
        // other value. Returns the rows changed, or 0 for null.
        if (host == null)
            return 0;

        ContentValues values = new ContentValues();
        values.put("hostName", host.getHostName());
        values.put("ip", host.getIp());
        values.put("domain", host.getDomain());
        values.put("controlID", host.getControlID());
        values.put("ip_port", host.getIpPort());
        values.put("domain_port", host.getDomainPort());
        values.put("pwd", host.getPassword());
        values.put("uid", host.getUid());
        if (updateOrderID == 1)
            values.put("orderID", host.getOrderID());

        return db.update("Host", values, "hostID=?", new String[] {"" + host.getHostID()});
    }

    /**
     * 查询所有主机
     */
    static List<Host> selectAllHosts(SQLiteDatabase db) {
        // Static form used by the export. Hosts come back sorted by orderID, so the first element
        // has the lowest order value.
        List<Host> tmpList = new ArrayList<Host>();
        Cursor c = db.rawQuery("select * from Host order by orderID", null);
        while (c.moveToNext()) {
            Host host = new Host();
            host.setHostID(c.getInt(c.getColumnIndex("hostID")));
            host.setControlID(c.getInt(c.getColumnIndex("controlID")));
            host.setDomain(c.getString(c.getColumnIndex("domain")));
            host.setHostName(c.getString(c.getColumnIndex("hostName")));
            host.setIp(c.getString(c.getColumnIndex("ip")));
            host.setIpPort(c.getInt(c.getColumnIndex("ip_port")));
            host.setDomainPort(c.getInt(c.getColumnIndex("domain_port")));
            host.setPassword(c.getString(c.getColumnIndex("pwd")));
            host.setUid(c.getString(c.getColumnIndex("uid")));
            host.setOrderID(c.getInt(c.getColumnIndex("orderID")));
            tmpList.add(host);
        }
        c.close();
        return tmpList;
    }


    /**
     * 查询所有主机
     */
    public List<Host> selectHosts() {
        // The same orderID-sorted query on db, for callers holding the instance.
        List<Host> tmpList = new ArrayList<Host>();
        Cursor c = db.rawQuery("select * from Host order by orderID", null);
        while (c.moveToNext()) {
            Host host = new Host();
            host.setHostID(c.getInt(c.getColumnIndex("hostID")));
            host.setControlID(c.getInt(c.getColumnIndex("controlID")));
            host.setDomain(c.getString(c.getColumnIndex("domain")));
            host.setHostName(c.getString(c.getColumnIndex("hostName")));
            host.setIp(c.getString(c.getColumnIndex("ip")));
            host.setIpPort(c.getInt(c.getColumnIndex("ip_port")));
            host.setDomainPort(c.getInt(c.getColumnIndex("domain_port")));
            host.setPassword(c.getString(c.getColumnIndex("pwd")));
            host.setUid(c.getString(c.getColumnIndex("uid")));
            host.setOrderID(c.getInt(c.getColumnIndex("orderID")));
            tmpList.add(host);
        }
        c.close();
        return tmpList;
    }

    /**
     * 查询某一主机
     */
    public Host selectHost(int hostID) {
        // Returns null when no host has this ID; otherwise hostID comes from the argument and the
        // other fields from the row.
        Host host = null;
        Cursor c = db.rawQuery("select * from Host where hostID=?", new String[] {"" + hostID});
        if (c.moveToNext()) {
            host = new Host();
            host.setHostID(hostID);
            host.setControlID(c.getInt(c.getColumnIndex("controlID")));
            host.setDomain(c.getString(c.getColumnIndex("domain")));
            host.setHostName(c.getString(c.getColumnIndex("hostName")));
            host.setIp(c.getString(c.getColumnIndex("ip")));
            host.setIpPort(c.getInt(c.getColumnIndex("ip_port")));
            host.setDomainPort(c.getInt(c.getColumnIndex("domain_port")));
            host.setPassword(c.getString(c.getColumnIndex("pwd")));
            host.setUid(c.getString(c.getColumnIndex("uid")));
            host.setOrderID(c.getInt(c.getColumnIndex("orderID")));
        }
        c.close();
        return host;
    }

    /**
     * 查询所有主机个数
     */
    public int selectHostsCount() {
        // count(*) always returns one row, so an empty table gives 0.
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from Host", null);
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    /**
     * 查询第一条记录
     */
    private static int selectFirstHost(SQLiteDatabase db) {
        // Returns the hostID of a host with orderID 0, or -1 when none has it. LIMIT 1 picks one
        // when several share 0. The default-device helpers use the result as the host for new
        // wired devices.
        int hostID = -1;
        Cursor c = db.rawQuery("select hostID from Host where orderID=0 limit 1", null);
        if (c.moveToNext()) {
            hostID = c.getInt(c.getColumnIndex("hostID"));
        }
        c.close();
        return hostID;
    }
    /**
     * Instance form reading db.
     */
    public int selectFirstHost() {
       return selectFirstHost(db);
    }

    /**
     * 判断主机是否已经存在
     */
    public boolean isHostNameExist(String hostname) {
        // True when at least one host has exactly this name.
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from Host where hostName=?",
                new String[] {hostname});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();

        return count > 0;
    }


    /**
     * 楼层Floor操作表的增删改查
     */
    public int addFloor(Floor floor) {
        // Inserts name and status only; floorID is assigned by the database. Returns -1 for null,
        // otherwise the row ID cast to int.
        if (floor == null)
            return -1;

        ContentValues values = new ContentValues();
        values.put("floorName", floor.getFloorName());
        values.put("status", floor.getStatus());
        return (int) db.insert("Floor", null, values);
    }

    /**
     * A raw INSERT per floor. A failure raises SQLException, and floors inserted before it remain.
     */
    public void addFloors(List<Floor> floorList) {
        for(Floor floor:floorList){
            db.execSQL("INSERT INTO Floor(floorName,status) VALUES(?, ?)",
                    new Object[] {floor.getFloorName(),floor.getStatus()});
        }
    }

    /**
     * Removes the floor row only. Rooms on the floor are removed separately through
     * deleteRoomByFloorID.
     */
    public int deleteFloor(int floorID) {
        return db.delete("Floor", "floorID = ?", new String[] {"" + floorID});
    }

    /**
     * 楼层
     */
    public int updateFloor(Floor floor) {
        // Only floorName changes; status keeps its stored value.
        if (floor == null)
            return 0;

        ContentValues values = new ContentValues();
        values.put("floorName", floor.getFloorName());
        return db.update("Floor", values, "floorID=?", new String[] {"" + floor.getFloorID()});
    }

    /**
     * Static lookup used by the export. Returns null when the floor does not exist.
     */
    public static  Floor selectIosFloor(SQLiteDatabase db, int floorID) {
        Floor floor = null;
        Cursor c = db.rawQuery("select * from Floor where floorID=?", new String[] {"" + floorID});
        if (c.moveToNext()) {
            floor = new Floor();
            floor.setFloorID(floorID);
            floor.setFloorName(c.getString(c.getColumnIndex("floorName")));
            floor.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return floor;
    }

    /**
     * The same lookup on db, returning null when absent. The ID is an int, so concatenating it
     * into the SQL yields a plain number.
     */
    public Floor selectFloor(int floorID) {
        Floor floor = null;
        String sql = "select * from Floor " + "where floorID = " + floorID;
        Cursor c = db.rawQuery(sql,null);
        if (c.moveToFirst()) {
            floor = new Floor();
            floor.setFloorID(floorID);
            floor.setFloorName(c.getString(c.getColumnIndex("floorName")));
            floor.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return floor;
    }

    /**
     * 查询所有楼层
     */
    private static List<Floor> selectAllFloors(SQLiteDatabase db) {
        // No ORDER BY is used, so floors come back in whatever order SQLite returns them.
        // copyPrimaryKeyIOSData treats the last floor's ID as the highest floor key.
        List<Floor> floors = new ArrayList<Floor>();
        Cursor c = db.rawQuery("select * from Floor", null);
        while (c.moveToNext()) {
            Floor floor = new Floor();
            floor.setFloorID(c.getInt(c.getColumnIndex("floorID")));
            floor.setFloorName(c.getString(c.getColumnIndex("floorName")));
            floor.setStatus(c.getInt(c.getColumnIndex("status")));
            floors.add(floor);
        }
        c.close();
        return floors;
    }

    /**
     * The same unordered listing on db.
     */
    public List<Floor> selectFloors() {
        List<Floor> floors = new ArrayList<Floor>();
        Cursor c = db.rawQuery("select * from Floor", null);
        while (c.moveToNext()) {
            Floor floor = new Floor();
            floor.setFloorID(c.getInt(c.getColumnIndex("floorID")));
            floor.setFloorName(c.getString(c.getColumnIndex("floorName")));
            floor.setStatus(c.getInt(c.getColumnIndex("status")));
            floors.add(floor);
        }
        c.close();
        return floors;
    }

    /**
     * the floorName is exist
     */
    public boolean isFloorNameExist(String floorName) {
        // True when any floor already uses this name. Names are compared across all floors.
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from Floor where floorName=?",
                new String[] {floorName});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();

        return count > 0;
    }

    /**
     * Number of floor rows, 0 for an empty table.
     */
    public int selectFloorsCount() {
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from Floor", null);
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    /**
     * 添加房间
     */
    public int addRoom(Room room) {
        // Writes name, floor, host and status; roomID is assigned by the database. Returns -1 for
        // null, else the row ID.
        if (room == null)
            return -1;

        ContentValues values = new ContentValues();
        values.put("roomName", room.getRoomName());
        values.put("floorID", room.getFloorID());
        values.put("hostID", room.getHostID());
        values.put("status", room.getStatus());
        return (int) db.insert("Room", null, values);
    }

    /**
     * A raw INSERT per room. A failure raises SQLException and leaves earlier rooms in place.
     */
    @Deprecated
    public void addRooms(List<Room> roomList) {
        for(Room room:roomList){
            db.execSQL("INSERT INTO Room(roomName,floorID,hostID,status) VALUES(?, ?, ?, ?)",
                    new Object[] {room.getRoomName(),room.getFloorID(),room.getHostID(),room.getStatus()});
        }
    }


    /**
     * delete room
     * @return The number of deleted :0-1
     */
    public int deleteRoom(int roomID) {
        // Deletes by roomID only. The room's wireless devices go through
        // deleteWirelessDeviceByRoomID.
        return db.delete("Room", "roomID = ?", new String[] {"" + roomID});
    }

    /**
     * Removes every room on the floor and returns how many were removed.
     */
    @Deprecated
    public int deleteRoomByFloorID(int floorID) {
        return db.delete("Room", "floorID = ?", new String[] {"" + floorID});
    }
    /**
     * Points every room at one host. With no WHERE clause, every row is updated, and the number of
     * rows is returned.
     */
    @Deprecated
    public int updateAllRoomHost(int hostID)
    {
        ContentValues values = new ContentValues();
        values.put("hostID", hostID);
        return db.update("Room", values, null, null);
    }
    /**
     * 功能：修改房间信息
     * @param room 更新后的房间信息
     * @return The number of updated: 0-1
     */
    public int updateRoom(Room room) {
        // Changes name and host only; the room stays on its floor and keeps its status.
        if (room == null)
            return 0;

        ContentValues values = new ContentValues();
        values.put("roomName", room.getRoomName());
        values.put("hostID", room.getHostID());
        return db.update("Room", values, "roomID=?", new String[] {"" + room.getRoomID()});
    }

    /**
     * Static lookup for the export. Returns null when the room is absent.
     */
    public static Room selectIosRoom(SQLiteDatabase db, int roomID) {
        Room room = null;
        Cursor c = db.rawQuery("select * from Room where roomID=?", new String[] {"" + roomID});
        if (c.moveToNext()) {
            room = new Room();
            room.setRoomID(roomID);
            room.setRoomName(c.getString(c.getColumnIndex("roomName")));
            room.setFloorID(c.getInt(c.getColumnIndex("floorID")));
            room.setHostID(c.getInt(c.getColumnIndex("hostID")));
            room.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return room;
    }

    /**
     * The same lookup on db; null when absent.
     */
    public Room selectRoom(int roomID) {
        Room room = null;
        Cursor c = db.rawQuery("select * from Room where roomID=?", new String[] {"" + roomID});
        if (c.moveToNext()) {
            room = new Room();
            room.setRoomID(roomID);
            room.setRoomName(c.getString(c.getColumnIndex("roomName")));
            room.setFloorID(c.getInt(c.getColumnIndex("floorID")));
            room.setHostID(c.getInt(c.getColumnIndex("hostID")));
            room.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return room;
    }

    /**
     * the room name is exist ?
     */
    public boolean isRoomNameExist(int floorID, String roomName) {
        // Room names are unique per floor: the same name on two different floors counts as free.
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from Room where floorID=? and roomName=?",
                new String[] {"" + floorID, roomName});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();

        return count > 0;
    }


    /**
     * Delegates to the static listing on db.
     */
    @Deprecated
    public List<Room> selectRooms() {
        return selectRooms(db);
    }
    /**
     * Unfiltered, unordered list used by SCStoIOS. copyPrimaryKeyIOSData takes the last room's ID
     * as the highest room key.
     */
    private static List<Room> selectAllRooms(SQLiteDatabase db) {
        List<Room> rooms = new ArrayList<Room>();
        Cursor c = db.rawQuery("select * from Room", null);
        while (c.moveToNext()) {
            Room room = new Room();
            room.setRoomID(c.getInt(c.getColumnIndex("roomID")));
            room.setRoomName(c.getString(c.getColumnIndex("roomName")));
            room.setFloorID(c.getInt(c.getColumnIndex("floorID")));
            room.setHostID(c.getInt(c.getColumnIndex("hostID")));
            room.setStatus(c.getInt(c.getColumnIndex("status")));
            rooms.add(room);
        }
        c.close();
        return rooms;
    }
    /**
     * The same listing as selectAllRooms. addDefaultSockets uses it during the 3 to 4 upgrade.
     */
    private static List<Room> selectRooms(SQLiteDatabase db) {
        List<Room> rooms = new ArrayList<Room>();
        Cursor c = db.rawQuery("select * from Room", null);
        while (c.moveToNext()) {
            Room room = new Room();
            room.setRoomID(c.getInt(c.getColumnIndex("roomID")));
            room.setRoomName(c.getString(c.getColumnIndex("roomName")));
            room.setFloorID(c.getInt(c.getColumnIndex("floorID")));
            room.setHostID(c.getInt(c.getColumnIndex("hostID")));
            room.setStatus(c.getInt(c.getColumnIndex("status")));
            rooms.add(room);
        }
        c.close();
        return rooms;
    }

    /**
     * Select the rooms of one floor
     */

    public List<Room> selectRooms(int floorID) {
        // Rooms of one floor. floorID is filled from the argument instead of being read back.
        List<Room> rooms = new ArrayList<Room>();
        Cursor c = db.rawQuery("select * from Room where floorID=?", new String[] {"" + floorID});
        while (c.moveToNext()) {
            Room room = new Room();
            room.setRoomID(c.getInt(c.getColumnIndex("roomID")));
            room.setRoomName(c.getString(c.getColumnIndex("roomName")));
            room.setFloorID(floorID);
            room.setHostID(c.getInt(c.getColumnIndex("hostID")));
            room.setStatus(c.getInt(c.getColumnIndex("status")));
            rooms.add(room);
        }
        c.close();
        return rooms;
    }

    /**
     * Rooms matching both floor and host, with floorID filled from the argument.
     */
    public List<Room> selectRooms(int floorID, int hostID) {
        List<Room> rooms = new ArrayList<Room>();
        Cursor c = db.rawQuery("select * from Room where floorID=? and hostID=? ",
                new String[] {"" + floorID, "" + hostID});
        while (c.moveToNext()) {
            Room room = new Room();
            room.setRoomID(c.getInt(c.getColumnIndex("roomID")));
            room.setRoomName(c.getString(c.getColumnIndex("roomName")));
            room.setFloorID(floorID);
            room.setHostID(c.getInt(c.getColumnIndex("hostID")));
            room.setStatus(c.getInt(c.getColumnIndex("status")));
            rooms.add(room);
        }
        c.close();
        return rooms;
    }

	/*-------------- WirelessDevice表操作方法  -------------*/

	/** 添加一条wireless device记录。如有错误，返回-1；否则返回ID */
	public int addWirelessDevice(WirelessDevice dev){
		// Delegates to the static insert, which addDefaultSockets also uses on the database being
		// upgraded.
		return addWirelessDevice(db,dev);
	}

	/**
	 * Writes name, type, room, keyValue and status; deviceID is assigned by the database. Returns
	 * -1 for null, else the row ID.
	 */
	private static int addWirelessDevice(SQLiteDatabase db, WirelessDevice dev) {
		if(dev==null){
			return -1;
		}
		ContentValues cv = new ContentValues();
		cv.put("deviceName", dev.getDeviceName());
		cv.put("deviceType", dev.getDeviceType());
		cv.put("roomID", dev.getRoomID());
		cv.put("keyValue", dev.getKeyValue());
		cv.put("status", dev.getStatus());
		return (int) db.insert("WirelessDevice", null, cv);
	}

	/** 为每个房间添加默认插座 */
	private static void addDefaultSockets(SQLiteDatabase db){
		// Adds one type-13 device per name in R.array.default_sockets to every room, each with
		// keyValue 0 and status 1. Three rooms and two names give six rows. It is called from the
		// 3 to 4 upgrade; the export labels type 13 as str-db-device-plug.
		String[] defaultDevs= mContext.getResources().getStringArray(R.array.default_sockets);
		int maxCount=defaultDevs.length;
		List<Room> roomList=selectRooms(db);
		WirelessDevice d;
		for(Room r:roomList){
			for(int i=0;i<maxCount;i++){
				d=new WirelessDevice();
				d.setDeviceType(13);
				d.setRoomID(r.getRoomID());
				d.setDeviceName(defaultDevs[i]);
				d.setKeyValue(0);
				d.setStatus(1);
				addWirelessDevice(db,d);
			}
		}
	}

	/**
	 * A raw INSERT per device. A failure raises SQLException after the earlier devices were
	 * inserted.
	 */
	@Deprecated
	/** 添加多条wireless device记录 */
	public void addWirelessDevices(List<WirelessDevice> devList) {
		for (WirelessDevice dev : devList) {
			db.execSQL(
					"INSERT INTO WirelessDevice(deviceName,deviceType,roomID,keyValue,status) VALUES(?, ?, ?, ?, ?)",
					new Object[] { dev.getDeviceName(), dev.getDeviceType(),
									dev.getRoomID(), dev.getKeyValue(), dev.getStatus() });
		}
	}

	/** 删除一条wireless device记录 */
	public int deleteWirelessDevice(int deviceID) {
		// Returns the number of rows deleted. Scene entries that name the device are removed by
		// their own delete methods.
		return db.delete("WirelessDevice", "deviceID = ?", new String[] {deviceID + ""});
	}

	/** 删除wireless device记录 */
	public void deleteWirelessDeviceByRoomID(int roomID) {
		// Removes every wireless device in the room; the deleted count is discarded.
		db.delete("WirelessDevice", "roomID = ?", new String[] {roomID+ ""});
	}

	/** 根据ID，更新device的名字和编号 */
	public int updateWirelessDevice(WirelessDevice dev) {
		// Changes only name and keyValue of the device with this ID; room, type and status stay.
		// Returns the rows changed, or 0 for null.
		if (dev == null) {
			return 0;
		}
		ContentValues cv = new ContentValues();
		cv.put("deviceName", dev.getDeviceName());
		cv.put("keyValue", dev.getKeyValue());
		return db.update("WirelessDevice", cv, "deviceID=?",new String[] {dev.getId() + ""});
	}

	/*---------------给添加或编辑wireless按键 提供键值
		deviceID 存在性的判断方法-----------------------*/

	/** 判断deviceType和keyValue 的组合 是否已存在
	 * @param deviceType   设备类型
	 * @param keyValue  键值 */
	public boolean isExistWirelessDeviceKeyValue(int deviceType ,int keyValue){
		// True when any device of this type already uses keyValue, in any room. A key value is
		// therefore unique per type across all rooms.
		boolean rslt=false;
		String sql = "select deviceID from WirelessDevice where deviceType=? and keyValue=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceType+""), (keyValue+"") });
		if(cursor.moveToNext()){
			rslt=true;
		}
		cursor.close();
		return rslt;
	}

	/** 判断该设备名称是否已存在（判断同一房间,同一类型） */
	public boolean isWirelessDevNameExist(int roomID ,int deviceType ,String deviceName){
		// Duplicate names are checked within one room and one type. The same name in another room,
		// or for another type, is allowed.
		int count=0;
		String sql = "select count(*) xcount from WirelessDevice where roomID=? and deviceType=? and deviceName=?";
		Cursor cursor = db.rawQuery(sql, new String[] {roomID+"",deviceType+"",deviceName});
		if(cursor.moveToNext()){
			count=cursor.getInt(0);
		}
		cursor.close();
		return (count>0);
	}
	/*------------------------------------------------------*/


	/** 通过deviceID 查找一条无线设备记录 */
	public static WirelessDevice selectIOSWirelessDevice(SQLiteDatabase db,int deviceID) {
		// Static lookup for the export. Returns null when no device has this ID.
		WirelessDevice dev=null;
		String sql = "select * from WirelessDevice where deviceID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceID+"") });
		if (cursor.moveToNext()) {
			dev = new WirelessDevice();
			dev.setId(deviceID);
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			dev.setRoomID(cursor.getInt(cursor.getColumnIndex("roomID")));
			dev.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		}
		cursor.close();
		return dev;
	}

	/** 通过deviceID 查找一条无线设备记录 */
	public WirelessDevice selectWirelessDevice(int deviceID) {
		// The same lookup on db; null when absent.
		WirelessDevice dev=null;
		String sql = "select * from WirelessDevice where deviceID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceID+"") });
		if (cursor.moveToNext()) {
			dev = new WirelessDevice();
			dev.setId(deviceID);
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			dev.setRoomID(cursor.getInt(cursor.getColumnIndex("roomID")));
			dev.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		}
		cursor.close();
		return dev;
	}

	/** 查找所有的无线设备记录 */
	public static List<WirelessDevice> selectAllWirelessDevices(SQLiteDatabase db) {
		// Unordered list of all wireless devices. copyPrimaryKeyIOSData uses the last element's ID
		// as the highest key.
		List<WirelessDevice> devList = new ArrayList<>();
		String sql = "select * from WirelessDevice";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			WirelessDevice dev = new WirelessDevice();
			dev.setId(cursor.getInt(cursor.getColumnIndex("deviceID")));
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			dev.setRoomID(cursor.getInt(cursor.getColumnIndex("roomID")));
			dev.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			devList.add(dev);
		}
		cursor.close();
		return devList;
	}

	/**
	 * The same listing on db.
	 */
	@Deprecated
	/** 查找所有的无线设备记录*/
	public List<WirelessDevice> selectWirelessDevices() {
		List<WirelessDevice> devList = new ArrayList<>();
		String sql = "select * from WirelessDevice";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			WirelessDevice dev = new WirelessDevice();
			dev.setId(cursor.getInt(cursor.getColumnIndex("deviceID")));
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			dev.setRoomID(cursor.getInt(cursor.getColumnIndex("roomID")));
			dev.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			devList.add(dev);
		}
		cursor.close();
		return devList;
	}

	/** 查找某房间的所有的无线设备记录
	 * 	建议:客户端根据不同的设备类型进行分组  */
	public List<WirelessDevice> selectWirelessDevices(int roomID) {
		// Devices of one room, with roomID filled from the argument.
		List<WirelessDevice> devList = new ArrayList<>();
		String sql = "select * from WirelessDevice where roomID=? ";
		Cursor cursor = db.rawQuery(sql, new String[] { (roomID+"") });
		while (cursor.moveToNext()) {
			WirelessDevice dev = new WirelessDevice();
			dev.setId(cursor.getInt(cursor.getColumnIndex("deviceID")));
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			dev.setRoomID(roomID);
			dev.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			devList.add(dev);
		}
		cursor.close();
		return devList;
	}

	 /** 按deviceType 查询 WirelessDevice 记录数 */
	public int selectWirelessDevicesCountByType(int deviceType) {
		// Count of devices of one type; 0 when none.
		int count=0;
		String sql = "select count(*) xcount from WirelessDevice where deviceType=? ";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceType+"") });
		if(cursor.moveToNext()){
			count=cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/** 按 deviceType 查询 WirelessDevice 所有记录。*/
	public List<WirelessDevice> selectWirelessDevicesByType(int deviceType) {
		// Devices of one type, with deviceType filled from the argument.
		List<WirelessDevice> devList = new ArrayList<>();
		String sql = "select * from WirelessDevice where deviceType=? ";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceType+"") });
		while (cursor.moveToNext()) {
			WirelessDevice dev = new WirelessDevice();
			dev.setId(cursor.getInt(cursor.getColumnIndex("deviceID")));
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(deviceType);
			dev.setRoomID(cursor.getInt(cursor.getColumnIndex("roomID")));
			dev.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			devList.add(dev);
		}
		cursor.close();
		return devList;
	}

	/** 按roomID 和  deviceType 查询 WirelessDevice 所有记录。*/
	public List<WirelessDevice> selectWirelessDevices(int roomID,int deviceType) {
		// Devices matching both room and type, with both fields filled from the arguments.
		List<WirelessDevice> devList = new ArrayList<>();
		String sql = "select * from WirelessDevice where roomID=? and deviceType=? ";
		Cursor cursor = db.rawQuery(sql, new String[] { (roomID+""),(deviceType+"") });
		while (cursor.moveToNext()) {
			WirelessDevice dev = new WirelessDevice();
			dev.setId(cursor.getInt(cursor.getColumnIndex("deviceID")));
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(deviceType);
			dev.setRoomID(roomID);
			dev.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			devList.add(dev);
		}
		cursor.close();
		return devList;
	}


	/**---------------AirConditionerConfig表操作方法-------------*/

	/** 添加一条AirConditioner Config记录。如有错误，返回-1；否则返回ID */
	public int addAirConditionerConfig(AirConditionerConfig config) {
		// Maps model fields to columns with different names: switch status goes to status, air
		// direct to airDirection and air speed to airRate. Returns -1 for null, else the row ID.
		if(config==null){
			return -1;
		}
		ContentValues cv = new ContentValues();
		cv.put("deviceID", config.getDeviceID());
		cv.put("status", config.getSwitchStatus());
		cv.put("temperature", config.getTemperature());
		cv.put("airDirection", config.getAirDirect());
		cv.put("airModel", config.getAirModel());
		cv.put("airRate", config.getAirSpeed());
		return (int) db.insert("AirConditionerConfig", null, cv);
	}

	/** 删除一条AirConditioner Config记录，返回删除个数 */
	public int deleteAirConditionerConfig(int confID) {
		// Deletes by configID and returns the count.
		return db.delete("AirConditionerConfig", "configID = ?", new String[] {confID + ""});
	}

	/** 根据deviceID  删除一条AirConditioner Config记录，返回删除个数 */
	public int deleteAirConditionerConfigByDevID(int deviceID) {
		// Deletes every config of the device and returns the count.
		return db.delete("AirConditionerConfig", "deviceID = ?", new String[] { deviceID + "" });
	}

	/** 根据deviceID，更新当前AC 的状态、温度、风速等等 */
	public int updateAirConditionerConfigByDevID(AirConditionerConfig config) {
		// Updates every config row of the device, because the WHERE clause uses deviceID rather
		// than configID. Returns the rows changed, or 0 for null.
		if (config == null) {
			return 0;
		}
		ContentValues cv = new ContentValues();
		cv.put("status", config.getSwitchStatus());
		cv.put("temperature", config.getTemperature());
		cv.put("airDirection", config.getAirDirect());
		cv.put("airModel", config.getAirModel());
		cv.put("airRate", config.getAirSpeed());
		return db.update("AirConditionerConfig", cv, "deviceID=?", new String[] {config.getDeviceID()+""});
	}

	/** 根据AC的deviceID 查找记录 */
	public static AirConditionerConfig selectAirConditionerConfigByDevID(SQLiteDatabase db, int deviceID) {
		// Static lookup used by copyInfraredDeviceIOSData. Only the first matching row is read,
		// and null means the device has no config.
		AirConditionerConfig config=null;
		String sql = "select * from AirConditionerConfig where deviceID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceID+"") });
		if (cursor.moveToNext()) {
			config = new AirConditionerConfig();
			config.setConfigID(cursor.getInt(cursor.getColumnIndex("configID")));
			config.setDeviceID(deviceID);
			config.setSwitchStatus(cursor.getInt(cursor.getColumnIndex("status")));
			config.setTemperature(cursor.getInt(cursor.getColumnIndex("temperature")));
			config.setAirDirect(cursor.getInt(cursor.getColumnIndex("airDirection")));
			config.setAirModel(cursor.getInt(cursor.getColumnIndex("airModel")));
			config.setAirSpeed(cursor.getInt(cursor.getColumnIndex("airRate")));
		}
		cursor.close();
		return config;
	}

	/** 根据AC的deviceID 查找记录 */
	public AirConditionerConfig selectAirConditionerConfigByDevID(int deviceID) {
		// The same single-row lookup on db.
		AirConditionerConfig config=null;
		String sql = "select * from AirConditionerConfig where deviceID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceID+"") });
		if (cursor.moveToNext()) {
			config = new AirConditionerConfig();
			config.setConfigID(cursor.getInt(cursor.getColumnIndex("configID")));
			config.setDeviceID(deviceID);
			config.setSwitchStatus(cursor.getInt(cursor.getColumnIndex("status")));
			config.setTemperature(cursor.getInt(cursor.getColumnIndex("temperature")));
			config.setAirDirect(cursor.getInt(cursor.getColumnIndex("airDirection")));
			config.setAirModel(cursor.getInt(cursor.getColumnIndex("airModel")));
			config.setAirSpeed(cursor.getInt(cursor.getColumnIndex("airRate")));
		}
		cursor.close();
		return config;
	}

	/** 查询 AirConditionerConfig 所有记录。*/
	public List<AirConditionerConfig> selectAirConditionerConfigs() {
		// Reads only ID, device, status and temperature. The direction, model and speed fields
		// keep the model object's defaults.
		List<AirConditionerConfig> dbAirConByDevList = new ArrayList<>();
		String sql = "select * from AirConditionerConfig";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AirConditionerConfig config = new AirConditionerConfig();
			config.setConfigID(cursor.getInt(cursor.getColumnIndex("configID")));
			config.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
			config.setSwitchStatus(cursor.getInt(cursor.getColumnIndex("status")));
			config.setTemperature(cursor.getInt(cursor.getColumnIndex("temperature")));
			dbAirConByDevList.add(config);
		}
		cursor.close();
		return dbAirConByDevList;
	}

	/** 根据config ID 查找记录 */
	public AirConditionerConfig selectAirConditionerConfig(int configID) {
		// Lookup by configID that reads the same four fields; null when absent.
		AirConditionerConfig config=null;
		String sql = "select * from AirConditionerConfig where configID=?";
		Cursor cursor = db.rawQuery(sql, new String[] {(configID+"")});
		if (cursor.moveToNext()) {
			config = new AirConditionerConfig();
			config.setConfigID(configID);
			config.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
			config.setSwitchStatus(cursor.getInt(cursor.getColumnIndex("status")));
			config.setTemperature(cursor.getInt(cursor.getColumnIndex("temperature")));
		}
		cursor.close();
		return config;
	}


	/**-------------InfraredDevice表操作方法-------------*/

	/** 添加一条InfraredDevice记录。如有错误，返回-1；否则返回ID */
	public int addInfraredDevice(InfraredDevice dev) {
		// Writes every device column except deviceID, which the database assigns. Returns -1 for
		// null, else the row ID.
		if(dev==null){
			return -1;
		}
		ContentValues cv = new ContentValues();
		cv.put("deviceName", dev.getDeviceName());
		cv.put("deviceType", dev.getDeviceType());
		cv.put("forwordID", dev.getForwordID());
		cv.put("hostID", dev.getHostID());
		cv.put("status", dev.getStatus());
		cv.put("connectType", dev.getConnectType());
		cv.put("musicHost", dev.getMusicHost());
		cv.put("airAlias", dev.getAirAlias());
		return (int) db.insert("InfraredDevice", null, cv);
	}

	/**
	 * A raw INSERT per device. airAlias is not listed, so its column default applies.
	 */
	@Deprecated
	/** 添加多条InfraredDevice记录 */
	public void addInfraredDevices(List<InfraredDevice> devList) {
		for (InfraredDevice dev : devList) {
			db.execSQL("INSERT INTO InfraredDevice(deviceName,deviceType,forwordID,hostID,connectType,musicHost,status)" +
							" VALUES(?, ?, ?, ?, ?,?,?)",
					new Object[] { dev.getDeviceName(),
									dev.getDeviceType(),
									dev.getForwordID(),
									dev.getHostID(),
									dev.getConnectType(),
									dev.getMusicHost(),
									dev.getStatus()});
		}
	}

	/** 根据deviceID 删除一条InfraredDevice记录 */
	public int deleteInfraredDevice(InfraredDevice dev) {
		// Deletes by deviceID; null gives 0. The device's keys are removed separately by
		// deleteInfraredDevKeysByDevID or deleteInfraredKeys.
		return (dev!=null) ? db.delete("InfraredDevice", "deviceID = ?", new String[] { dev.getDeviceID() + "" }):0;
	}

	/** 更新所有的InfraredDevice的host*/
	public void updateAllInfraredDevHost(int host) {
		// Points every infrared device at one host; there is no WHERE clause, so all rows change.
		ContentValues cv = new ContentValues();
		cv.put("hostID", host);
		db.update("InfraredDevice",cv,null,null);
	}
	/** 根据deviceID，更新device的名字、forwordID、hostID、connectType、musicHost、airAlias */
	public int updateInfraredDevice(InfraredDevice dev) {
		// Updates name, forwordID, host, connect type, musicHost and airAlias. deviceType and
		// status keep their stored values.
		if (dev == null) {
			return 0;
		}
		ContentValues cv = new ContentValues();
		cv.put("deviceName", dev.getDeviceName());
		cv.put("forwordID", dev.getForwordID());
		cv.put("hostID", dev.getHostID());
		cv.put("connectType", dev.getConnectType());
		cv.put("musicHost", dev.getMusicHost());
		cv.put("airAlias", dev.getAirAlias());
		return db.update("InfraredDevice", cv, "deviceID=?",new String[] {String.valueOf(dev.getDeviceID())});
	}

	/** 根据DeviceID 查询InfraredDevice记录 */
	public static InfraredDevice selectIOSInfraredDevice(int deviceID, SQLiteDatabase db) {
		// Static lookup by deviceID. Returns null when no device has the ID, and the export code
		// relies on that null to choose its fallbacks. The cursor is closed on both paths.
		InfraredDevice dev = null;
		String sql = "select * from InfraredDevice where deviceID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceID+"") });
		if (cursor.moveToNext()) {
			dev = new InfraredDevice();
			dev.setDeviceID(deviceID);
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			dev.setForwardID(cursor.getInt(cursor.getColumnIndex("forwordID")));
			dev.setHostID(cursor.getInt(cursor.getColumnIndex("hostID")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			dev.setConnectType(cursor.getInt(cursor.getColumnIndex("connectType")));
			dev.setMusicHost(cursor.getInt(cursor.getColumnIndex("musicHost")));
			dev.setAirAlias(cursor.getInt(cursor.getColumnIndex("airAlias")));
			cursor.close();
			return dev;
		}
		cursor.close();
		return null;
	}

	/** 根据DeviceID 查询InfraredDevice记录 */
	public InfraredDevice selectInfraredDevice(int deviceID) {
		// The same lookup on db; null when absent.
		InfraredDevice dev=null;
		String sql = "select * from InfraredDevice where deviceID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceID+"") });
		if (cursor.moveToNext()) {
			dev = new InfraredDevice();
			dev.setDeviceID(deviceID);
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			dev.setForwardID(cursor.getInt(cursor.getColumnIndex("forwordID")));
			dev.setHostID(cursor.getInt(cursor.getColumnIndex("hostID")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			dev.setConnectType(cursor.getInt(cursor.getColumnIndex("connectType")));
			dev.setMusicHost(cursor.getInt(cursor.getColumnIndex("musicHost")));
			dev.setAirAlias(cursor.getInt(cursor.getColumnIndex("airAlias")));
		}
		cursor.close();
		return dev;
	}
	/** 根据设备類型 查询第一個可用的InfraredDevice記錄*/
	public InfraredDevice selectInfraredDeviceByType(int deviceType) {
		// The first device of the type in SQLite's return order, or null when there is none.
		InfraredDevice dev=null;
		String sql = "select * from InfraredDevice where deviceType=? limit 1";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceType+"") });
		if (cursor.moveToNext()) {
			dev = new InfraredDevice();
			dev.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(deviceType);
			dev.setForwardID(cursor.getInt(cursor.getColumnIndex("forwordID")));
			dev.setHostID(cursor.getInt(cursor.getColumnIndex("hostID")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			dev.setConnectType(cursor.getInt(cursor.getColumnIndex("connectType")));
			dev.setMusicHost(cursor.getInt(cursor.getColumnIndex("musicHost")));
			dev.setAirAlias(cursor.getInt(cursor.getColumnIndex("airAlias")));
		}
		cursor.close();
		return dev;
	}


	/** 按 deviceType 查询 InfraredDevice 所有记录。*/
	public List<InfraredDevice> selectInfraredDevicesByType(int deviceType) {
		// Delegates to the static listing on db.
		return selectInfraredDevicesByType(db,deviceType);
	}


	/**
	 * All devices of one type. selectInfraredDevKeys also uses it during the 2 to 3 upgrade.
	 */
	private static List<InfraredDevice>  selectInfraredDevicesByType(SQLiteDatabase db,int deviceType) {
		List<InfraredDevice> devList = new ArrayList<>();
		String sql = "select * from InfraredDevice where deviceType=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceType + "") });
		while (cursor.moveToNext()) {
			InfraredDevice dev = new InfraredDevice();
			dev.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(deviceType);
			dev.setForwardID(cursor.getInt(cursor.getColumnIndex("forwordID")));
			dev.setHostID(cursor.getInt(cursor.getColumnIndex("hostID")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			dev.setConnectType(cursor.getInt(cursor.getColumnIndex("connectType")));
			dev.setMusicHost(cursor.getInt(cursor.getColumnIndex("musicHost")));
			dev.setAirAlias(cursor.getInt(cursor.getColumnIndex("airAlias")));
			devList.add(dev);
		}
		cursor.close();
		return devList;
	}


	/** 判斷该 按键名称是否已存在（判断红外同一類型） */
	public boolean isInfraredDevNameExist(int deviceType ,String deviceName){
		// Duplicate names are checked within one device type only.
		int count=0;
		String sql = "select count(*) xcount from InfraredDevice where deviceType=? and deviceName=?";
		Cursor cursor = db.rawQuery(sql, new String[] {deviceType+"",deviceName});
		if(cursor.moveToNext()){
			count=cursor.getInt(0);
		}
		cursor.close();
		return (count>0);
	}


	/**
	 * Counts all infrared devices, whatever their type.
	 */
	@Deprecated
	/** 获取 按键个数  */
	public int selectInfraredDevicesCount() {
		int cnt=0;
		String sql = "select count(*) xcount from InfraredDevice";
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToNext()){
			cnt=cursor.getInt(0);
		}
		cursor.close();
		return cnt;
	}


	/** 查询所有的InfraredDevice记录*/
	public static List<InfraredDevice>  selectAllInfraredDevices(SQLiteDatabase db) {
		// Unordered full list for the export. copyPrimaryKeyIOSData uses the last element's
		// deviceID as entity 4's Z_MAX.
		List<InfraredDevice> devList = new ArrayList<InfraredDevice>();
		String sql = "select * from InfraredDevice";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			InfraredDevice dev = new InfraredDevice();
			dev.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			dev.setForwardID(cursor.getInt(cursor.getColumnIndex("forwordID")));
			dev.setHostID(cursor.getInt(cursor.getColumnIndex("hostID")));
			dev.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			dev.setMusicHost(cursor.getInt(cursor.getColumnIndex("musicHost")));
			dev.setConnectType(cursor.getInt(cursor.getColumnIndex("connectType")));
			dev.setAirAlias(cursor.getInt(cursor.getColumnIndex("airAlias")));
			devList.add(dev);
		}
		cursor.close();
		return devList;
	}

	 /**
	  * The same listing on db.
	  */
	 public List<InfraredDevice> selectInfraredDevices() {
        List<InfraredDevice> infraredDevices = new ArrayList<InfraredDevice>();
        Cursor cursor = db.rawQuery("select * from InfraredDevice", null);
        while (cursor.moveToNext()) {
        	InfraredDevice infraredDevice = new InfraredDevice();
        	infraredDevice.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
        	infraredDevice.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        	infraredDevice.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
        	infraredDevice.setForwardID(cursor.getInt(cursor.getColumnIndex("forwordID")));
        	infraredDevice.setHostID(cursor.getInt(cursor.getColumnIndex("hostID")));
            infraredDevice.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            infraredDevice.setMusicHost(cursor.getInt(cursor.getColumnIndex("musicHost")));
            infraredDevice.setConnectType(cursor.getInt(cursor.getColumnIndex("connectType")));
            infraredDevice.setAirAlias(cursor.getInt(cursor.getColumnIndex("airAlias")));
            infraredDevices.add(infraredDevice);
        }
        cursor.close();
        return infraredDevices;
    }

	/**
	 * Checks whether keyValue is already used by a key on any device of deviceType, in two steps.
	 * First it collects the deviceIDs of all InfraredDevKey rows with this value, then checks each
	 * for a device of that type, stopping at the first hit. For example, value 7 on keys of
	 * devices 2 and 5, where device 5 is type 4, gives true for type 4.
	 */
	public boolean isExistInfraredDevKeyValue(int deviceType, int keyValue) {
		boolean isExist = false;
        
        Cursor cursor = db.rawQuery("select deviceID from InfraredDevKey where keyValue=?", new String[]{""+keyValue});
        List<Integer> devIDs = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
        	int deviceID = cursor.getInt(cursor.getColumnIndex("deviceID"));
        	devIDs.add(deviceID);
        }
        cursor.close();
        
        // When no key uses the value, no device query is needed and the result is false.
        if (devIDs.size()==0) return isExist;
        
    	for(int i=0; i < devIDs.size(); i++) {
    		cursor=db.rawQuery("select deviceID from InfraredDevice where deviceType=? and deviceID=?", new String[]{""+deviceType,""+String.valueOf(devIDs.get(i))});
    		if(cursor.moveToNext()) {
    			isExist=true;
    			cursor.close();
    			break;
    		}
    		cursor.close();
    	}
    	
		return isExist;
	}
	
	/**
	 * Writes name, device, value and status; keyID is assigned. Returns -1 for null, else the row
	 * ID.
	 */
	public int addInfraredDevKey(InfraredDevKey infraredDevKey) {
		if (infraredDevKey == null) return -1;

		ContentValues values = new ContentValues();
		values.put("keyName", infraredDevKey.getKeyName());
		values.put("deviceID", infraredDevKey.getDeviceID());
		values.put("keyValue", infraredDevKey.getKeyValue());
		values.put("status", infraredDevKey.getStatus());

		int id = (int) db.insert("InfraredDevKey", null, values);
		return id;
	}
	
	/**
	 * A raw INSERT per key. A failure raises SQLException after the earlier keys were inserted.
	 */
	@Deprecated
	public void addInfraredDevKeys(List<InfraredDevKey> infraredDevKeys) {
    	for (InfraredDevKey infraredDevKey : infraredDevKeys) {
    		db.execSQL("INSERT INTO InfraredDevKey(keyName,deviceID,keyValue,status) VALUES(?, ?, ?, ?)", 
    				new Object[]{infraredDevKey.getKeyName(), infraredDevKey.getDeviceID(),
    				infraredDevKey.getKeyValue(), infraredDevKey.getStatus()});
    	}
    }

	/**
	 * Deletes by the key's keyID; null gives 0.
	 */
	int deleteInfraredDevKey(InfraredDevKey infraredDevKey) {
		if (infraredDevKey == null) return 0;
		int rows = db.delete("InfraredDevKey", "keyID = ?", new String[]{String.valueOf(infraredDevKey.getId())});
		return rows;
	}
	
	/**
	 * Deletes by keyID and returns the count.
	 */
	public int deleteInfraredDevKey(int keyID) {
		int rows = db.delete("InfraredDevKey", "keyID = ?", new String[]{""+keyID});
		return rows;
	}
	
	/**
	 * Removes every old-style key of the device.
	 */
	public void deleteInfraredDevKeysByDevID(int deviceID) {
		db.delete("InfraredDevKey", "deviceID = ?", new String[]{""+deviceID});
	}
	
	/**
	 * Delegates to the static update on db.
	 */
	public int updateInfraredDevKey(InfraredDevKey infraredDevKey) {
		return updateInfraredDevKey(db, infraredDevKey);
	}
	 
	/**
	 * Changes only name and value of the key with the object's keyID; the 2 to 3 upgrade also uses
	 * it. Returns the rows changed, or 0 for null.
	 */
	private static int updateInfraredDevKey(SQLiteDatabase db, InfraredDevKey infraredDevKey) {
		if (infraredDevKey == null) return 0;
		ContentValues values = new ContentValues();
		values.put("keyName", infraredDevKey.getKeyName());
		values.put("keyValue", infraredDevKey.getKeyValue());
		int rows = db.update("InfraredDevKey", values, "keyID=?", new String[]{""+infraredDevKey.getId()});
		return rows;
	}
	
	/**
	 * Counts the device's keys. The int argument is concatenated, so the SQL holds a plain number.
	 */
	public int selectInfraredDevKeyCount(int deviceID) {
		int recordCount = 0;
        Cursor cursor = db.rawQuery("select count(*) xcount from InfraredDevKey where deviceID  = "+deviceID, null);
        if (cursor.moveToNext()) {
        	recordCount = cursor.getInt(0);
        }
    	cursor.close();
		return recordCount;
	}

	/**
	 * Static lookup by keyID for the export. Returns null when no key has it.
	 */
	public static InfraredDevKey selectIosInfraredDevKey(SQLiteDatabase db, int keyID) {
		InfraredDevKey infraredDevKey = null;
        Cursor cursor = db.rawQuery("select * from InfraredDevKey where keyID=?", new String[]{""+keyID});
        if(cursor.moveToNext()) {
        	infraredDevKey = new InfraredDevKey();
        	infraredDevKey.setId(keyID);
        	infraredDevKey.setKeyName(cursor.getString(cursor.getColumnIndex("keyName")));
        	infraredDevKey.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
        	infraredDevKey.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
        	infraredDevKey.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        }
    	cursor.close();
		return infraredDevKey;
	}
	
	/**
	 * The same lookup on db; null when absent.
	 */
	public InfraredDevKey selectInfraredDevKey(int keyID) {
		InfraredDevKey infraredDevKey = null;
        Cursor cursor = db.rawQuery("select * from InfraredDevKey where keyID=?", new String[]{""+keyID});
        if(cursor.moveToNext()) {
        	infraredDevKey = new InfraredDevKey();
        	infraredDevKey.setId(keyID);
        	infraredDevKey.setKeyName(cursor.getString(cursor.getColumnIndex("keyName")));
        	infraredDevKey.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
        	infraredDevKey.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
        	infraredDevKey.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        }
    	cursor.close();
		return infraredDevKey;
	}
	
	/**
	 * Inner join of WirelessSceneDevice with WirelessDevice, Room and Floor, so entries whose
	 * device, room or floor is gone are left out. The room and floor objects carry only their IDs,
	 * which copyWiressSceneDeviceIOSData exports as ZROOMINDEX and ZFLOORINDEX.
	 */
	private List<WirelessSceneListActivity.UnionWirelessSceneDevData> selectAllWirelessSceneDevices(SQLiteDatabase database) {
        List<WirelessSceneListActivity.UnionWirelessSceneDevData> wirelessSceneDevices = new ArrayList<WirelessSceneListActivity.UnionWirelessSceneDevData>();
        Cursor cursor = database.rawQuery("select WirelessSceneDevice.*, Room.roomID, Floor.floorID "
        		+ " from WirelessSceneDevice,floor,room,WirelessDevice"
        		+ " where Room.floorID = Floor.floorID and  WirelessDevice.roomID = Room.roomID"
        		+ " and  WirelessSceneDevice.deviceID = WirelessDevice.deviceID", null);
        while (cursor.moveToNext()) {
        	WirelessSceneListActivity.UnionWirelessSceneDevData wirelessSceneDevice = new WirelessSceneListActivity.UnionWirelessSceneDevData();
        	wirelessSceneDevice.wirelessSceneDevice = new WirelessSceneDevice();
        	wirelessSceneDevice.floor = new Floor();
        	wirelessSceneDevice.room = new Room();

        	int sceneID = cursor.getInt(cursor.getColumnIndex("sceneID"));
        	int deviceID = cursor.getInt(cursor.getColumnIndex("deviceId"));
        	int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        	int switchStatus = cursor.getInt(cursor.getColumnIndex("switchStatus"));
        	int floorID = cursor.getInt(cursor.getColumnIndex("floorID"));
        	int roomID = cursor.getInt(cursor.getColumnIndex("roomID"));
        	
        	// Each row is logged with its scene, device, type, status, floor, room and WSDID
        	// before it is copied into the objects.
        	int id = cursor.getInt(cursor.getColumnIndex("WSDID"));
        	Log.d("selectAllWirelessS", "selectAllWirelessSceneDevices: "+ sceneID+ ", "+ deviceID+", "+ deviceType
        			+ ", "+ switchStatus+ ", "+ floorID +", "+ roomID+", "+ id);
        	
        	wirelessSceneDevice.wirelessSceneDevice.setId(cursor.getInt(cursor.getColumnIndex("WSDID")));
        	wirelessSceneDevice.wirelessSceneDevice.setSceneID(cursor.getInt(cursor.getColumnIndex("sceneID")));
        	wirelessSceneDevice.wirelessSceneDevice.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceId")));
        	wirelessSceneDevice.wirelessSceneDevice.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
        	wirelessSceneDevice.wirelessSceneDevice.setSwitchStatus(cursor.getInt(cursor.getColumnIndex("switchStatus")));
        	wirelessSceneDevice.floor.setFloorID(cursor.getInt(cursor.getColumnIndex("floorID")));
        	wirelessSceneDevice.room.setRoomID(cursor.getInt(cursor.getColumnIndex("roomID")));
        	wirelessSceneDevices.add(wirelessSceneDevice);
        }
        cursor.close();
        return wirelessSceneDevices;
    }
	
	/**
	 * Unordered full list for the export. The last element's keyID becomes entity 5's Z_MAX.
	 */
	public static List<InfraredDevKey> selectAllInfraredDevKeys(SQLiteDatabase db) {
        List<InfraredDevKey> infraredDevKeys = new ArrayList<InfraredDevKey>();
        Cursor cursor = db.rawQuery("select * from InfraredDevKey", null);
        while(cursor.moveToNext()) {
        	InfraredDevKey infraredDevKey = new InfraredDevKey();
        	infraredDevKey.setId(cursor.getInt(cursor.getColumnIndex("keyID")));
        	infraredDevKey.setKeyName(cursor.getString(cursor.getColumnIndex("keyName")));
        	infraredDevKey.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
        	infraredDevKey.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
        	infraredDevKey.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	infraredDevKeys.add(infraredDevKey);
        }
    	cursor.close();
		return infraredDevKeys;
	}
	
	/**
	 * The same listing on db.
	 */
	public List<InfraredDevKey> selectInfraredDevKeys() {
        List<InfraredDevKey> infraredDevKeys = new ArrayList<InfraredDevKey>();
        Cursor cursor = db.rawQuery("select * from InfraredDevKey", null);
        while(cursor.moveToNext()) {
        	InfraredDevKey infraredDevKey = new InfraredDevKey();
        	infraredDevKey.setId(cursor.getInt(cursor.getColumnIndex("keyID")));
        	infraredDevKey.setKeyName(cursor.getString(cursor.getColumnIndex("keyName")));
        	infraredDevKey.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceID")));
        	infraredDevKey.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
        	infraredDevKey.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	infraredDevKeys.add(infraredDevKey);
        }
    	cursor.close();
		return infraredDevKeys;
	}
	/**
	 * Keys of one device, with deviceID filled from the argument.
	 */
	private static List<InfraredDevKey> selectInfraredDevKeysByDevID(SQLiteDatabase db, int deviceID) {
		List<InfraredDevKey> infraredDevKeys = new ArrayList<InfraredDevKey>();
        Cursor cursor = db.rawQuery("select * from InfraredDevKey where deviceID=?", new String[]{""+deviceID});
        while(cursor.moveToNext()) {
        	InfraredDevKey infraredDevKey = new InfraredDevKey();
        	infraredDevKey.setId(cursor.getInt(cursor.getColumnIndex("keyID")));
        	infraredDevKey.setKeyName(cursor.getString(cursor.getColumnIndex("keyName")));
        	infraredDevKey.setDeviceID(deviceID);
        	infraredDevKey.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
        	infraredDevKey.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	infraredDevKeys.add(infraredDevKey);
        }
    	cursor.close();
		return infraredDevKeys;
	}
	/**
	 * Keys of one device with exactly this name.
	 */
	private static List<InfraredDevKey> selectInfraredDevKeysByDevID(SQLiteDatabase db, int deviceID, String keyName) {
		List<InfraredDevKey> infraredDevKeys = new ArrayList<InfraredDevKey>();
        Cursor cursor = db.rawQuery("select * from InfraredDevKey where deviceID=? and keyName=?", new String[]{""+deviceID, keyName});
        while(cursor.moveToNext()) {
        	InfraredDevKey infraredDevKey = new InfraredDevKey();
        	infraredDevKey.setId(cursor.getInt(cursor.getColumnIndex("keyID")));
        	infraredDevKey.setKeyName(keyName);
        	infraredDevKey.setDeviceID(deviceID);
        	infraredDevKey.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
        	infraredDevKey.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	infraredDevKeys.add(infraredDevKey);
        }
    	cursor.close();
		return infraredDevKeys;
	}
	
	/**
	 * Collects the keys named keyName from every device of the type, device by device, so each
	 * device's keys stay together. With two type-4 devices holding two such keys each, the result
	 * is d1k1, d1k2, d2k1, d2k2, and the 2 to 3 upgrade renames positions 1 and 3.
	 */
	private static List<InfraredDevKey> selectInfraredDevKeys(SQLiteDatabase db, int deviceType, String keyName) {
		List<InfraredDevice> infraredDevices = selectInfraredDevicesByType(db, deviceType);
		List<InfraredDevKey> infraredDevKeys = new ArrayList<InfraredDevKey>();
		List<InfraredDevKey> infraredDevKeysTemp = null;
		for(int i=0; i < infraredDevices.size(); i++) {
			infraredDevKeysTemp = selectInfraredDevKeysByDevID(db, infraredDevices.get(i).getDeviceID(), keyName);
			for(int j=0; j<  infraredDevKeysTemp.size(); j++) {
				infraredDevKeys.add(infraredDevKeysTemp.get(j));
			}
		}
		return infraredDevKeys;
	}
	
	/**
	 * Name check within one device's keys.
	 */
	public boolean isInfraredDevKeyNameExist(int devID, String keyName) {
		boolean isExist = false;
        int recordCount = 0;
        Cursor cursor = db.rawQuery("select count(*) xcount from InfraredDevKey where deviceID=? and keyName=?", new String[]{""+devID, keyName});
        if (cursor.moveToNext()) {
        	recordCount = cursor.getInt(0);
        	if(recordCount>0) isExist = true;
        }
    	cursor.close();
		return isExist;
	}
	
	/**
	 * Only the device's keys with status 1; status is set to 1 without being read back.
	 */
	public List<InfraredDevKey> selectInfraredDevDefaultKeys(int devID) {
		List<InfraredDevKey> infraredDevKeys=new ArrayList<InfraredDevKey>();
		Cursor cursor = db.rawQuery("select * from InfraredDevKey where deviceID=? and status=?", new String[]{""+devID, "1"});
		while(cursor.moveToNext()) {
        	InfraredDevKey infraredDevKey = new InfraredDevKey();
        	infraredDevKey.setId(cursor.getInt(cursor.getColumnIndex("keyID")));
        	infraredDevKey.setKeyName(cursor.getString(cursor.getColumnIndex("keyName")));
        	infraredDevKey.setDeviceID(devID);
        	infraredDevKey.setKeyValue(cursor.getInt(cursor.getColumnIndex("keyValue")));
        	infraredDevKey.setStatus(1);
        	infraredDevKeys.add(infraredDevKey);
        }
    	cursor.close();
		return infraredDevKeys;
	}
	
	/**
	 * Delegates to the static per-device listing on db.
	 */
	public List<InfraredDevKey> selectInfraredDevKeysByDevID(int deviceID) {
		return selectInfraredDevKeysByDevID(db, deviceID);
	}
	
	/**
	 * Stores the app label as appName and the package as packageName. Returns -1 for null, else
	 * the row ID.
	 */
	public int addMyApplication(AppInfo myApplication) {
		if (myApplication == null) return -1;

		ContentValues values = new ContentValues();
		values.put("appName", myApplication.getAppLabel());
		values.put("packageName", myApplication.getPkgName());

		int id = (int) db.insert("myApplication", null, values);
		return id;
	}
	
	/**
	 * Deletes by appID and returns the count.
	 */
	public int deleteMyApplication(int appID) {
		int rows = db.delete("myApplication", "appID = ?", new String[]{""+appID});
		return rows;
	}

	/**
	 * All stored apps in SQLite's return order.
	 */
	public List<AppInfo> selectMyApplications() {
		List<AppInfo> myApplications = new ArrayList<AppInfo>();
        Cursor cursor = db.rawQuery("select * from myApplication", null);
        while (cursor.moveToNext()) {
        	AppInfo myApplication = new AppInfo();
        	myApplication.setAppID(cursor.getInt(cursor.getColumnIndex("appID")));
        	myApplication.setAppLabel(cursor.getString(cursor.getColumnIndex("appName")));
        	myApplication.setPkgName(cursor.getString(cursor.getColumnIndex("packageName")));
        	myApplications.add(myApplication);
        }
        cursor.close();
        return myApplications;
    }
	
	/**
	 * True when a row with this package name exists.
	 */
	public boolean isAppPkgNameExist(String packageName) {
		boolean isExist = false;
        int recordCount = 0;
        Cursor cursor = db.rawQuery("select count(*) xcount from myApplication where packageName=?", new String[]{packageName});
        if (cursor.moveToNext()) {
        	recordCount = cursor.getInt(0);
        	if(recordCount>0) isExist = true;
        }
    	cursor.close();
		return isExist;
	}
	
	/**
	 * Writes name and status; areaID is assigned. Returns -1 for null.
	 */
	public int addSceneArea(SceneArea sceneArea) {
		if (sceneArea == null) return -1;

		ContentValues values = new ContentValues();
		values.put("areaName", sceneArea.getAreaName());
		values.put("status", sceneArea.getStatus());

		int id = (int) db.insert("SceneArea", null, values);
		return id;
	}
	
	/**
	 * Removes the area only. Its scenes go through deleteScenesByAreaID.
	 */
	public int deleteSceneArea(int areaID) {
		int rows = db.delete("SceneArea", "areaID = ?", new String[]{""+areaID});
		return rows;
	}
	
	/**
	 * Changes only the area name.
	 */
	public int updateSceneArea(SceneArea sceneArea) {
		if (sceneArea == null) return 0;
		ContentValues values = new ContentValues();
		values.put("areaName", sceneArea.getAreaName());
		int rows = db.update("SceneArea", values, "areaID=?", new String[]{""+sceneArea.getAreaID()});
		return rows;
	}

	/**
	 * Static lookup; null when absent.
	 */
	public static SceneArea selectIosSceneArea(SQLiteDatabase db, int areaID) {
		SceneArea sceneArea=null;
        Cursor cursor = db.rawQuery("select * from SceneArea where areaID=?", new String[]{""+areaID});
        if (cursor.moveToNext()) {
        	sceneArea = new SceneArea();
        	sceneArea.setAreaID(areaID);
        	sceneArea.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
        	sceneArea.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        }
        cursor.close();
        return sceneArea;
    }
	
	/**
	 * The same lookup on db.
	 */
	public SceneArea selectSceneArea(int areaID) {
		SceneArea sceneArea=null;
        Cursor cursor = db.rawQuery("select * from SceneArea where areaID=?", new String[]{""+areaID});
        if (cursor.moveToNext()) {
        	sceneArea = new SceneArea();
        	sceneArea.setAreaID(areaID);
        	sceneArea.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
        	sceneArea.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        }
        cursor.close();
        return sceneArea;
    }
	
	/**
	 * Unordered full list for the export. The last element's areaID becomes entity 10's Z_MAX.
	 */
	public static List<SceneArea> selectAllSceneAreas(SQLiteDatabase db) {
		List<SceneArea> sceneAreas = new ArrayList<SceneArea>();
        Cursor cursor = db.rawQuery("select * from SceneArea", null);
        while (cursor.moveToNext()) {
        	SceneArea sceneArea = new SceneArea();
        	sceneArea.setAreaID(cursor.getInt(cursor.getColumnIndex("areaID")));
        	sceneArea.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
        	sceneArea.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	sceneAreas.add(sceneArea);
        }
        cursor.close();
        return sceneAreas;
    }
	
	/**
	 * The same listing on db.
	 */
	public List<SceneArea> selectSceneAreas() {
		List<SceneArea> sceneAreas = new ArrayList<SceneArea>();
        Cursor cursor = db.rawQuery("select * from SceneArea", null);
        while (cursor.moveToNext()) {
        	SceneArea sceneArea = new SceneArea();
        	sceneArea.setAreaID(cursor.getInt(cursor.getColumnIndex("areaID")));
        	sceneArea.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
        	sceneArea.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	sceneAreas.add(sceneArea);
        }
        cursor.close();
        return sceneAreas;
    }
	
	/**
	 * True when any area already has this name.
	 */
	public boolean isSceneAreaNameExist(String areaName) {
		boolean isExist = false;
        int recordCount = 0;
        Cursor cursor = db.rawQuery("select count(*) xcount from SceneArea where areaName=?", new String[]{areaName});
        if (cursor.moveToNext()) {
        	recordCount = cursor.getInt(0);
        	if(recordCount>0) isExist = true;
        }
    	cursor.close();
		return isExist;
	}
	
	/**
	 * Assigns the scene a keyvalue, stores it, and returns that keyvalue rather than the row ID.
	 * If values 1, 2 and 4 are in use, it picks 3. When all of 1 to 254 are taken, the scene keeps
	 * the sceneID it came with, and that value is written as keyvalue and returned. A null scene
	 * returns -1.
	 */
	public int addScene(Scene scene) {
		int keyValue=-1;
		if (scene == null) return keyValue;
		// Take the lowest scene ID in 1..254 that is not in use yet
		for(int i=1 ;i < 255; i++) {
			if(!isSceneIDExist(i)) {
				keyValue=i;
				scene.setSceneID(keyValue);
				break;
			}
		}
		// From here on the scene's sceneID holds the keyvalue, the meaning the instance methods
		// give sceneID.
		ContentValues values = new ContentValues();
		values.put("areaID", scene.getAreaID());
		values.put("sceneName", scene.getSceneName());
		values.put("tag", scene.getTag());
		values.put("status", scene.getStatus());
		values.put("keyvalue", scene.getSceneID());

		db.insert("Scene", null, values);
		return scene.getSceneID();
	}
	
	/**
	 * A raw INSERT that writes each scene's sceneID as its keyvalue, without the free-number
	 * search that addScene does.
	 */
	@Deprecated
	public void addScenes(List<Scene> scenes) {
    	for (Scene scene : scenes) {
    		db.execSQL("INSERT INTO Scene(areaID,sceneName,tag,status,keyvalue) VALUES(?, ?, ?, ?, ?)", 
    				new Object[]{scene.getAreaID(), scene.getSceneName(), scene.getTag(), scene.getStatus(),
    				scene.getSceneID()});
    	}
    }

	/**
	 * Removes all scenes of the area; their scene devices are not removed here.
	 */
	public int deleteScenesByAreaID(int areaID) {
		int rows = db.delete("Scene", "areaID = ?", new String[]{""+areaID});
		return rows;
	}
	
	/**
	 * The argument is a keyvalue, not the row ID.
	 */
	public int deleteScene(int keyvalue) {
		int rows = db.delete("Scene", "keyvalue = ?", new String[]{""+keyvalue});
		return rows;
	}
	
	/**
	 * Renames the scene whose keyvalue equals the object's sceneID.
	 */
	public int updateScene(Scene scene) {
		if (scene == null) return 0;
		ContentValues values = new ContentValues();
		values.put("sceneName", scene.getSceneName());
		int rows = db.update("Scene", values, "keyvalue=?", new String[]{String.valueOf(scene.getSceneID())});
		return rows;
	}
	
	/**
	 * Looks up by keyvalue and sets sceneID to it, so the returned sceneID is the keyvalue, not
	 * the row ID.
	 */
	public Scene selectScene(int sceneID) {
		Scene scene=null;
        Cursor cursor = db.rawQuery("select * from Scene where keyvalue=?", new String[]{String.valueOf(sceneID)});
        if (cursor.moveToNext()) {
        	scene = new Scene();
        	scene.setSceneID(sceneID);
        	scene.setAreaID(cursor.getInt(cursor.getColumnIndex("areaID")));
        	scene.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
        	scene.setTag(cursor.getString(cursor.getColumnIndex("tag")));
        	scene.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        }
        cursor.close();
        return scene;
    }
	
	/**
	 * Unlike the instance listings, this fills sceneID from the row ID and keyvalue separately,
	 * because copySceneIOSData exports both. The last element's sceneID becomes entity 11's Z_MAX.
	 */
	public static List<Scene> selectAllScenes(SQLiteDatabase db) {
		List<Scene> scenes = new ArrayList<Scene>();
        Cursor cursor = db.rawQuery("select * from Scene", null);
        while (cursor.moveToNext()) {
        	Scene scene = new Scene();
        	scene.setSceneID(cursor.getInt(cursor.getColumnIndex("sceneID")));
        	scene.setAreaID(cursor.getInt(cursor.getColumnIndex("areaID")));
        	scene.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
        	scene.setTag(cursor.getString(cursor.getColumnIndex("tag")));
        	scene.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            scene.setKeyvalue(cursor.getInt(cursor.getColumnIndex("keyvalue")));
        	scenes.add(scene);
        }
        cursor.close();
        return scenes;
    }
	
	/**
	 * sceneID is filled from keyvalue, consistent with addScene and selectScene.
	 */
	public List<Scene> selectScenes() {
		List<Scene> scenes = new ArrayList<Scene>();
        Cursor cursor = db.rawQuery("select * from Scene", null);
        while (cursor.moveToNext()) {
        	Scene scene = new Scene();
        	scene.setSceneID(cursor.getInt(cursor.getColumnIndex("keyvalue")));
        	scene.setAreaID(cursor.getInt(cursor.getColumnIndex("areaID")));
        	scene.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
        	scene.setTag(cursor.getString(cursor.getColumnIndex("tag")));
        	scene.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	scenes.add(scene);
        }
        cursor.close();
        return scenes;
    }
	
	/**
	 * Scenes of one area, with sceneID holding keyvalue.
	 */
	public List<Scene> selectScenesByAreaID(int areaID) {
		List<Scene> scenes = new ArrayList<Scene>();
        Cursor cursor = db.rawQuery("select * from Scene where areaID=?", new String[]{""+areaID});
        while (cursor.moveToNext()) {
        	Scene scene = new Scene();
        	scene.setSceneID(cursor.getInt(cursor.getColumnIndex("keyvalue")));
        	scene.setAreaID(areaID);
        	scene.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
        	scene.setTag(cursor.getString(cursor.getColumnIndex("tag")));
        	scene.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	scenes.add(scene);
        }
        cursor.close();
        return scenes;
    }

    /**
     * Scene names are unique per area: the same name in another area counts as free.
     */
    public boolean isSceneNameExist(int areaID, String name) {
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from Scene where areaID=? and sceneName=?", new String[]{ areaID + "", name });
        if(c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return (count > 0);
    }

    /**
     * 检查场景ID是否已经存在
     * @return 场景ID是否已经存在
     */
    public boolean isSceneIDExist(int keyValue) {
        // Checks the keyvalue column. addScene calls it once per candidate, counting up from 1.
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from Scene where keyvalue=?",
                new String[]{ keyValue + "" });
        if(c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return (count > 0);
    }

    /**
     * Writes name, keyValue and status; WSID is assigned. Returns -1 for null, else the row ID.
     */
    public int addWirelessScene(WirelessScene scene) {
        if(scene == null) {
            return -1;
        }
        else {
            ContentValues cv = new ContentValues();
            cv.put("WSName", scene.getSceneName());
            cv.put("keyValue", scene.getKeyValue());
            cv.put("status", scene.getStatus());
            return (int) (db.insert("WirelessScene", null, cv));
        }
    }

    /**
     * A raw INSERT per scene. A failure raises SQLException after the earlier scenes were
     * inserted.
     */
    public void addWirelessScenes(List<WirelessScene> sceneList) {
        for (WirelessScene scene : sceneList) {
            db.execSQL("INSERT INTO WirelessScene(WSName,keyValue,status) VALUES(?, ?, ?)",
                    new Object[] {
                            scene.getSceneName(), scene.getKeyValue(), scene.getStatus(),
                    });
        }
    }

    /**
     * Deletes by WSID. The scene's device entries are removed separately by deleteWirelessScenn.
     */
    public int deleteWirelessScene(WirelessScene scene) {
        if(scene != null) {
            return db.delete("WirelessScene", "WSID = ?", new String[]{ scene.getSceneID() + "" });
        }
        else {
            return 0;
        }
    }

    /**
     * Changes name and keyValue of the scene with this WSID; returns 0 for null.
     */
    public int updateWirelessScene(WirelessScene scene) {
        if(scene != null) {
            ContentValues cv = new ContentValues();
            cv.put("WSName", scene.getSceneName());
            cv.put("keyValue", scene.getKeyValue());
            return db.update("WirelessScene", cv, "WSID=?", new String[]{ scene.getSceneID() + "" });
        }
        else {
            return 0;
        }
    }

    // 读取（查询）无线场景
    public WirelessScene selectWirelessScene(int sceneID) {
        // Returns null when no scene has this WSID.
        WirelessScene scene = null;
        Cursor c = db.rawQuery("select * from WirelessScene where WSID=?", new String[]{ sceneID + "" });
        if(c.moveToNext()) {
            scene = new WirelessScene();
            scene.setSceneID(sceneID);
            scene.setSceneName(c.getString(c.getColumnIndex("WSName")));
            scene.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            scene.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return scene;
    }

    /**
     * 查询无线场景列表
     * @return 无线场景列表
     */
    public List<WirelessScene> selectWirelessScenes() {
        // All wireless scenes, with WSID as sceneID.
        List<WirelessScene> scenes = new ArrayList<WirelessScene>();
        Cursor c = db.rawQuery("select * from WirelessScene", null);
        while(c.moveToNext()) {
            WirelessScene scene = new WirelessScene();
            scene.setSceneID(c.getInt(c.getColumnIndex("WSID")));
            scene.setSceneName(c.getString(c.getColumnIndex("WSName")));
            scene.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            scene.setStatus(c.getInt(c.getColumnIndex("status")));
            scenes.add(scene);
        }
        c.close();
        return scenes;
    }

    /**
     * Writes every scene device column; SDID is assigned. Returns -1 for null, else the row ID.
     */
    public int addSceneDevice(SceneDevice device) {
        if(device == null) {
            return -1;
        }
        else {
            ContentValues cv = new ContentValues();
            cv.put("sceneID", device.getSceneID());
            cv.put("sceneType", device.getSceneType());
            cv.put("deviceType", device.getDeviceType());
            cv.put("deviceID", device.getDeviceID());
            cv.put("switchStatus", device.getSwitchStatus());
            cv.put("delay", device.getDelay());
            cv.put("hostID", device.getHostID());
            cv.put("orderID", device.getOrderID());
            cv.put("music", device.getMusic());
            cv.put("voice", device.getVoice());
            cv.put("pattern", device.getPattern());
            cv.put("musicID", device.getMusicID());
            cv.put("connectType", device.getConnectType());
            cv.put("musicHost", device.getMusicHost());
            cv.put("airTemp", device.getAirTemp());
            cv.put("airModel", device.getAirModel());
            cv.put("airSpeed", device.getAirSpeed());
            cv.put("airDirection", device.getAirDirection());
            return (int) (db.insert("SceneDevice", null, cv));
        }
    }

    // 添加场景设备
    public void addSceneDevices(List<SceneDevice> sceneDevList, int SceneID, int addOrderId) {
        // Inserts each device under SceneID, ignoring the device's own sceneID, and numbers
        // orderID from addOrderId upward. For example, addOrderId 5 with three devices gives 5, 6
        // and 7. The counter is a parameter, so the caller's variable does not advance.
        for (SceneDevice sceneDevice : sceneDevList) {
            db.execSQL("INSERT INTO SceneDevice(sceneID,sceneType,deviceType,deviceID," +
                            "switchStatus,delay,hostID,music,voice,pattern,musicID," +
                            "connectType,musicHost,orderID,airTemp,airModel,airSpeed," +
                            "airDirection) VALUES(?, ?, ?, ?, ?, " +
                            "?, ?, ?, ?, ?, " +
                            "?, ?, ?, ?, ?, " +
                            "?, ?, ?)",
                    new Object[]{
                            SceneID, sceneDevice.getSceneType(), sceneDevice.getDeviceType(),
                            sceneDevice.getDeviceID(), sceneDevice.getSwitchStatus(), sceneDevice.getDelay(),
                            sceneDevice.getHostID(), sceneDevice.getMusic(), sceneDevice.getVoice(),
                            sceneDevice.getPattern(), sceneDevice.getMusicID(), sceneDevice.getConnectType(),
                            sceneDevice.getMusicHost(), addOrderId++, sceneDevice.getAirTemp(),
                            sceneDevice.getAirModel(), sceneDevice.getAirSpeed(), sceneDevice.getAirDirection(),
                    });
        }
    }
    // 根据SceneID删除所有该场景设备
    public int deleteSceneDeviceBySceneID(int sceneID) {
        // Removes every action of the scene and returns the count.
        return db.delete("SceneDevice", "sceneID = ?", new String[] { sceneID + "" });
    }


    /**
     * Deletes one action by SDID.
     */
    public int deleteSceneDevice(int sdid) {
        return db.delete("SceneDevice", "SDID = ?", new String[] { sdid + "" });
    }

    /**
     * Deletes infrared actions (sceneType 2) with connectType 3 whose deviceID matches.
     */
    public void deleteSceneDeviceByNewInfraredKeyID(int deviceID, int keyID) {
        db.execSQL("delete  from  SceneDevice where connectType = 3 and sceneType = 2 " +
                "and deviceID = " + deviceID);
    }

    /**
     * Deletes infrared actions with connectType 1 whose deviceID equals keyID, the old-style key
     * ID.
     */
    public void deleteSceneDeviceByInfraredKeyID(int keyID) {
        db.execSQL("delete  from  SceneDevice where connectType = 1 and sceneType = 2 " +
                "and deviceID =" + keyID);
    }

    /**
     * Deletes actions of one scene type that point at devID.
     */
    public int deleteSceneDevice(int sceneType, int devID) {
        return db.delete("SceneDevice", "sceneType = ? and deviceID=?", new String[] { sceneType + "", devID+"" });
    }

    /**
     * 删除指定 音乐 设备关联的场景
     * @param deviceID 音箱 设备
     */
    public void deleteSceneDeviceByMusic(int deviceID) {
        // Matches the music column, not deviceID, among sceneType 3 actions.
        db.execSQL("delete  from  SceneDevice where sceneType = 3 and music  = " + deviceID);
    }

    /**
     * Removes every config of the wired device.
     */
    public void deteleWiredDeviceConfig(int deviceID){
        db.execSQL("delete  from  WiredDeviceConfig where deviceID = " + deviceID);
    }

    /**
     * 通过无线设备ID删除所有无线场景设备
     * @param deviceId 无线设备ID
     */
    public void deleteWirelessSceneDeviceByDeviceID(int deviceId) {
        // Removes the device's entries from every wireless scene.
        db.execSQL("delete from wirelessSceneDevice where deviceID = " + deviceId);
    }

    /**
     * Updates every column except sceneID, selecting the row by SDID; returns 0 for null.
     */
    public int updateSceneDevice(SceneDevice device) {
        if(device != null) {
            ContentValues cv = new ContentValues();
            cv.put("sceneType", device.getSceneType());
            cv.put("deviceType", device.getDeviceType());
            cv.put("deviceID", device.getDeviceID());
            cv.put("switchStatus", device.getSwitchStatus());
            cv.put("delay", device.getDelay());
            cv.put("hostID", device.getHostID());
            cv.put("orderID", device.getOrderID());
            cv.put("music", device.getMusic());
            cv.put("voice", device.getVoice());
            cv.put("pattern", device.getPattern());
            cv.put("musicID", device.getMusicID());
            cv.put("connectType", device.getConnectType());
            cv.put("musicHost", device.getMusicHost());
            cv.put("airTemp", device.getAirTemp());
            cv.put("airModel", device.getAirModel());
            cv.put("airSpeed", device.getAirSpeed());
            cv.put("airDirection", device.getAirDirection());
            return db.update("SceneDevice", cv, "SDID=?", new String[]{ device.getId() + "" });
        }
        else {
            return 0;
        }
    }
    // 几个参数过少
    @Deprecated
    public SceneDevice selectSceneDevice(int sdID) {
        // Reads the action without the four air columns, which keep the model defaults; null when
        // absent.
        SceneDevice device = null;
        Cursor c = db.rawQuery("select * from SceneDevice where SDID=?", new String[]{ sdID + "" });
        if(c.moveToNext()) {
            device = new SceneDevice();
            device.setId(sdID);
            device.setSceneID(c.getInt(c.getColumnIndex("sceneID")));
            device.setSceneType(c.getInt(c.getColumnIndex("sceneType")));
            device.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            device.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            device.setSwitchStatus(c.getInt(c.getColumnIndex("switchStatus")));
            device.setDelay(c.getInt(c.getColumnIndex("delay")));
            device.setHostID(c.getInt(c.getColumnIndex("hostID")));
            device.setOrderID(c.getInt(c.getColumnIndex("orderID")));
            device.setPattern(c.getInt(c.getColumnIndex("pattern")));
            device.setMusic(c.getInt(c.getColumnIndex("music")));
            device.setVoice(c.getInt(c.getColumnIndex("voice")));
            device.setMusicID(c.getInt(c.getColumnIndex("musicID")));
            device.setConnectType(c.getInt(c.getColumnIndex("connectType")));
            device.setMusicHost(c.getInt(c.getColumnIndex("musicHost")));
        }
        c.close();
        return device;
    }

    /**
     * 查询所有场景设备列表
     * @param db SQLiteDatabase
     * @return 所有场景设备列表
     */
    public static List<SceneDevice> selectAllSceneDevices(SQLiteDatabase db) {
        // Full list, including the air columns, used by SCStoIOS to build the ZSCENE_ORDER rows.
        List<SceneDevice> scenes = new ArrayList<SceneDevice>();
        Cursor c = db.rawQuery("select * from SceneDevice", null);
        while(c.moveToNext()) {
            SceneDevice device = new SceneDevice();
            device.setId(c.getInt(c.getColumnIndex("SDID")));
            device.setSceneID(c.getInt(c.getColumnIndex("sceneID")));
            device.setSceneType(c.getInt(c.getColumnIndex("sceneType")));
            device.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            device.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            device.setSwitchStatus(c.getInt(c.getColumnIndex("switchStatus")));
            device.setDelay(c.getInt(c.getColumnIndex("delay")));
            device.setHostID(c.getInt(c.getColumnIndex("hostID")));
            device.setOrderID(c.getInt(c.getColumnIndex("orderID")));
            device.setPattern(c.getInt(c.getColumnIndex("pattern")));
            device.setMusic(c.getInt(c.getColumnIndex("music")));
            device.setVoice(c.getInt(c.getColumnIndex("voice")));
            device.setMusicID(c.getInt(c.getColumnIndex("musicID")));
            device.setConnectType(c.getInt(c.getColumnIndex("connectType")));
            device.setMusicHost(c.getInt(c.getColumnIndex("musicHost")));
            device.setAirTemp(c.getInt(c.getColumnIndex("airTemp")));
            device.setAirModel(c.getInt(c.getColumnIndex("airModel")));
            device.setAirSpeed(c.getInt(c.getColumnIndex("airSpeed")));
            device.setAirDirection(c.getInt(c.getColumnIndex("airDirection")));
            scenes.add(device);
        }
        c.close();
        return scenes;
    }

    /**
     * 查询场景设备列表
     * @return 场景设备列表
     */
    public List<SceneDevice> selectSceneDevices() {
        // Full list without the air columns.
        List<SceneDevice> scenes = new ArrayList<SceneDevice>();
        Cursor c = db.rawQuery("select * from SceneDevice", null);
        while(c.moveToNext()) {
            SceneDevice device = new SceneDevice();
            device.setId(c.getInt(c.getColumnIndex("SDID")));
            device.setSceneID(c.getInt(c.getColumnIndex("sceneID")));
            device.setSceneType(c.getInt(c.getColumnIndex("sceneType")));
            device.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            device.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            device.setSwitchStatus(c.getInt(c.getColumnIndex("switchStatus")));
            device.setDelay(c.getInt(c.getColumnIndex("delay")));
            device.setHostID(c.getInt(c.getColumnIndex("hostID")));
            device.setOrderID(c.getInt(c.getColumnIndex("orderID")));
            device.setPattern(c.getInt(c.getColumnIndex("pattern")));
            device.setMusic(c.getInt(c.getColumnIndex("music")));
            device.setVoice(c.getInt(c.getColumnIndex("voice")));
            device.setMusicID(c.getInt(c.getColumnIndex("musicID")));
            device.setConnectType(c.getInt(c.getColumnIndex("connectType")));
            device.setMusicHost(c.getInt(c.getColumnIndex("musicHost")));
            scenes.add(device);
        }
        c.close();
        return scenes;
    }

    /**
     * 查询某场景的场景设备列表
     * @param sceneID 场景ID
     * @return 场景设备列表
     */
    public List<SceneDevice> selectSceneDevices(int sceneID) {
        // Actions of one scene in ascending orderID, with every column including the air settings.
        List<SceneDevice> scenes = new ArrayList<SceneDevice>();
        Cursor c = db.rawQuery("select * from SceneDevice where sceneID=? order by orderID asc",
                new String[]{ sceneID + "" });
        while(c.moveToNext()) {
            SceneDevice device = new SceneDevice();
            device.setId(c.getInt(c.getColumnIndex("SDID")));
            device.setSceneID(sceneID);
            device.setSceneType(c.getInt(c.getColumnIndex("sceneType")));
            device.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            device.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            device.setSwitchStatus(c.getInt(c.getColumnIndex("switchStatus")));
            device.setDelay(c.getInt(c.getColumnIndex("delay")));
            device.setHostID(c.getInt(c.getColumnIndex("hostID")));
            device.setOrderID(c.getInt(c.getColumnIndex("orderID")));
            device.setPattern(c.getInt(c.getColumnIndex("pattern")));
            device.setMusic(c.getInt(c.getColumnIndex("music")));
            device.setVoice(c.getInt(c.getColumnIndex("voice")));
            device.setMusicID(c.getInt(c.getColumnIndex("musicID")));
            device.setConnectType(c.getInt(c.getColumnIndex("connectType")));
            device.setMusicHost(c.getInt(c.getColumnIndex("musicHost")));
            device.setAirTemp(c.getInt(c.getColumnIndex("airTemp")));
            device.setAirModel(c.getInt(c.getColumnIndex("airModel")));
            device.setAirSpeed(c.getInt(c.getColumnIndex("airSpeed")));
            device.setAirDirection(c.getInt(c.getColumnIndex("airDirection")));
            scenes.add(device);
        }
        c.close();
        return scenes;
    }

    /**
     * 添加环境监测
     * @param envMonitor 环境监测
     * @return 插入返回ID
     */
    public int addEnvMonitor(EnvMonitor envMonitor) {
        // Writes name, host, status and type; monitorID is assigned. Returns -1 for null.
        if(envMonitor == null) {
            return -1;
        }
        else {
            ContentValues cv = new ContentValues();
            cv.put("monitorName", envMonitor.getMonitorName());
            cv.put("hostID", envMonitor.getHostID());
            cv.put("status", envMonitor.getStatus());
            cv.put("type", envMonitor.getMonitorType());
            return (int) (db.insert("EnvMonitor", null, cv));
        }
    }

    /**
     * 通过环境监测ID删除该环境监测
     * @param envMonitorID 环境监测ID
     * @return 删除的行数
     */
    public int deleteEnvMonitor(int envMonitorID) {
        // Removes the monitor only. Its devices go through deleteEnvMonitorDeviceByMonitorID.
        return db.delete("EnvMonitor", "monitorID = ?", new String[]{ envMonitorID + "" });
    }

    /**
     * 更新环境监测
     * @param envMonitor 环境监测
     * @return 更新的行数
     */
    public int updateEnvMonitor(EnvMonitor envMonitor) {
        // Changes name, host and type; status stays. Returns 0 for null.
        if(envMonitor != null) {
            ContentValues cv = new ContentValues();
            cv.put("monitorName", envMonitor.getMonitorName());
            cv.put("hostID", envMonitor.getHostID());
            cv.put("type", envMonitor.getMonitorType());
            return db.update("EnvMonitor", cv, "monitorID=?",
                    new String[]{ envMonitor.getMonitorID() + "" });
        }
        else {
            return 0;
        }
    }

    /**
     * 更新环境监测器的主机ID
     * @return 更新的行数
     */
    public int updateAllMonitorHost(int hostID) {
        // Points every monitor at one host; there is no WHERE clause.
        ContentValues cv = new ContentValues();
        cv.put("hostID", hostID);
        return db.update("EnvMonitor", cv, null, null);
    }
    /**
     * 查询环境监测
     * @param envMonitorID 环境监测ID
     * @return 环境监测
     */
    public EnvMonitor selectEnvMonitor(int envMonitorID) {
        // Returns null when absent.
        EnvMonitor envMonitor = null;
        Cursor c = db.rawQuery("select * from EnvMonitor where monitorID=?",
                new String[]{ envMonitorID + "" });
        if(c.moveToNext()) {
            envMonitor = new EnvMonitor();
            envMonitor.setMonitorID(envMonitorID);
            envMonitor.setHostID(c.getInt(c.getColumnIndex("hostID")));
            envMonitor.setMonitorName(c.getString(c.getColumnIndex("monitorName")));
            envMonitor.setStatus(c.getInt(c.getColumnIndex("status")));
            envMonitor.setMonitorType(c.getInt(c.getColumnIndex("type")));
        }
        c.close();
        return envMonitor;
    }

    /**
     * 查询所有环境监测器列表
     * @param db SQLiteDatabase
     * @return 所有环境监测器列表
     */
    public static List<EnvMonitor> selectAllEnvMonitors(SQLiteDatabase db) {
        // Full list for the export. Monitors are keyed by position there, so the list size becomes
        // entity 1's Z_MAX.
        List<EnvMonitor> envMonitors = new ArrayList<EnvMonitor>();
        Cursor c = db.rawQuery("select * from EnvMonitor", null);
        while(c.moveToNext()) {
            EnvMonitor envMonitor = new EnvMonitor();
            envMonitor.setMonitorID(c.getInt(c.getColumnIndex("monitorID")));
            envMonitor.setHostID(c.getInt(c.getColumnIndex("hostID")));
            envMonitor.setMonitorName(c.getString(c.getColumnIndex("monitorName")));
            envMonitor.setStatus(c.getInt(c.getColumnIndex("status")));
            envMonitor.setMonitorType(c.getInt(c.getColumnIndex("type")));
            envMonitors.add(envMonitor);
        }
        c.close();
        return envMonitors;
    }

    /**
     * 查询环境监测列表
     * @return 环境监测列表
     */
    public List<EnvMonitor> selectEnvMonitors() {
        // The same listing on db.
        List<EnvMonitor> envMonitors = new ArrayList<EnvMonitor>();
        Cursor c = db.rawQuery("select * from EnvMonitor", null);
        while(c.moveToNext()) {
            EnvMonitor envMonitor = new EnvMonitor();
            envMonitor.setMonitorID(c.getInt(c.getColumnIndex("monitorID")));
            envMonitor.setHostID(c.getInt(c.getColumnIndex("hostID")));
            envMonitor.setMonitorName(c.getString(c.getColumnIndex("monitorName")));
            envMonitor.setStatus(c.getInt(c.getColumnIndex("status")));
            envMonitor.setMonitorType(c.getInt(c.getColumnIndex("type")));
            envMonitors.add(envMonitor);
        }
        c.close();
        return envMonitors;
    }

    /**
     * 检查环境监测名称是否已经存在
     * @return 环境监测名称是否已经存在
     */
    public boolean isEnvMonitorNameExist(String name) {
        // True when any monitor uses this name.
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from EnvMonitor where monitorName=?",
                new String[]{ name });
        if(c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return (count > 0);
    }

    /**
     * 添加环境监测设备
     * @param envMonitorDevice 环境监测设备
     * @return 环境监测设备ID
     */
    public int addEnvMonitorDevice(EnvMonitorDevice envMonitorDevice) {
        // Stores monitorDevID, the parent monitorID, name, type and status; _id is assigned.
        // Returns -1 for null.
        if(envMonitorDevice == null) {
            return -1;
        }
        else {
            ContentValues cv = new ContentValues();
            cv.put("monitorDevID", envMonitorDevice.getMonitorDevID());
            cv.put("monitorID", envMonitorDevice.getMonitorID());
            cv.put("monitorDevName", envMonitorDevice.getMonitorDevName());
            cv.put("monitorDevType", envMonitorDevice.getMonitorDevType());
            cv.put("status", envMonitorDevice.getStatus());
            return (int) (db.insert("EnvMonitorDev", null, cv));
        }
    }

    /**
     * 根据环境设备列表ID删除环境设备
     * @param id 环境设备列表ID
     * @return 删除的行数
     */
    public int deleteEnvMonitorDevice(int id) {
        // Deletes by _id, the row ID, not by monitorDevID.
        return db.delete("EnvMonitorDev", "_id = ?", new String[]{ id + "" });
    }

    /**
     * 通过环境监测器ID删除所有该环境监测器下的环境设备
     * @param envMonitorID 环境监测器ID
     * @return 删除的行数
     */
    public int deleteEnvMonitorDeviceByMonitorID(int envMonitorID) {
        // Removes all devices of one monitor.
        return db.delete("EnvMonitorDev", "monitorID = ?", new String[]{ envMonitorID + "" });
    }

    /**
     * 更新环境监测设备
     * @param envMonitorDevice 环境监测设备
     * @return 更新的行数
     */
    public int updateEnvMonitorDevice(EnvMonitorDevice envMonitorDevice) {
        // Changes every stored field except status, selecting the row by _id.
        if(envMonitorDevice != null) {
            ContentValues cv = new ContentValues();
            cv.put("monitorDevID", envMonitorDevice.getMonitorDevID());
            cv.put("monitorID", envMonitorDevice.getMonitorID());
            cv.put("monitorDevName", envMonitorDevice.getMonitorDevName());
            cv.put("monitorDevType", envMonitorDevice.getMonitorDevType());
            return db.update("EnvMonitorDev", cv, "_id=?",
                    new String[]{ envMonitorDevice.getId() + "" });
        }
        else {
            return 0;
        }
    }

    /**
     * 查询环境监测设备
     * @param id 环境设备列表ID
     * @return 环境监测设备
     */
    public EnvMonitorDevice selectEnvMonitorDevice(int id) {
        // Lookup by _id; null when absent.
        EnvMonitorDevice envMonitorDev = null;
        Cursor c = db.rawQuery("select * from EnvMonitorDev where _id=?",
                new String[]{ id + "" });
        if(c.moveToNext()) {
            envMonitorDev = new EnvMonitorDevice();
            envMonitorDev.setId(id);
            envMonitorDev.setMonitorDevID(c.getInt(c.getColumnIndex("monitorDevID")));
            envMonitorDev.setMonitorID(c.getInt(c.getColumnIndex("monitorID")));
            envMonitorDev.setMonitorDevName(c.getString(c.getColumnIndex("monitorDevName")));
            envMonitorDev.setMonitorDevType(c.getInt(c.getColumnIndex("monitorDevType")));
            envMonitorDev.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return envMonitorDev;
    }

    /**
     * Full list for the export. Its size plus 2 becomes entity 2's Z_MAX.
     */
    public static List<EnvMonitorDevice> selectAllEnvMonitorDevices(SQLiteDatabase db) {
        List<EnvMonitorDevice> envMonitorDevices = new ArrayList<>();
        EnvMonitorDevice envMonitorDev = null;
        Cursor c = db.rawQuery("select * from EnvMonitorDev", null);
        while (c.moveToNext()) {
            envMonitorDev = new EnvMonitorDevice();
            envMonitorDev.setId(c.getInt(c.getColumnIndex("_id")));
            envMonitorDev.setMonitorDevID(c.getInt(c.getColumnIndex("monitorDevID")));
            envMonitorDev.setMonitorID(c.getInt(c.getColumnIndex("monitorID")));
            envMonitorDev.setMonitorDevName(c.getString(c.getColumnIndex("monitorDevName")));
            envMonitorDev.setMonitorDevType(c.getInt(c.getColumnIndex("monitorDevType")));
            envMonitorDev.setStatus(c.getInt(c.getColumnIndex("status")));
            envMonitorDevices.add(envMonitorDev);
        }
        c.close();
        return envMonitorDevices;
    }

    /**
     * Devices of one monitor, with monitorID filled from the argument.
     */
    public List<EnvMonitorDevice> selectEnvMonitorDevices(int envMonitorID) {
        List<EnvMonitorDevice> envMonitorDevices = new ArrayList<>();
        EnvMonitorDevice envMonitorDev = null;
        Cursor c = db.rawQuery("select * from EnvMonitorDev where monitorID=?", new String[]{"" + envMonitorID});
        while (c.moveToNext()) {
            envMonitorDev = new EnvMonitorDevice();
            envMonitorDev.setId(c.getInt(c.getColumnIndex("_id")));
            envMonitorDev.setMonitorDevID(c.getInt(c.getColumnIndex("monitorDevID")));
            envMonitorDev.setMonitorID(envMonitorID);
            envMonitorDev.setMonitorDevName(c.getString(c.getColumnIndex("monitorDevName")));
            envMonitorDev.setMonitorDevType(c.getInt(c.getColumnIndex("monitorDevType")));
            envMonitorDev.setStatus(c.getInt(c.getColumnIndex("status")));
            envMonitorDevices.add(envMonitorDev);
        }
        c.close();
        return envMonitorDevices;
    }

    /**
     * True when any security area has this name.
     */
    public boolean isDefenceAreaNameExist(String name) {
        int count = 0;

        Cursor c = db.rawQuery("select count(*) xcount from SecurityArea where areaName=?", new String[]{name});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count<=0?false:true;
    }

    /**
     * True when the areaID is taken. areaID is separate from the _id row key.
     */
    public boolean isDefenceAreaIDExist(int areaID) {
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from SecurityArea where areaID=?", new String[]{"" + areaID});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count <= 0 ? false : true;
    }

    /**
     * Static insert used by the 8 to 9 upgrade. Returns -1 for null, else the row ID.
     */
    private static int addDefenceArea(SQLiteDatabase db, DefenceArea defenceArea) {
        int id = -1;
        if (defenceArea != null) {
            ContentValues values = new ContentValues();
            values.put("areaID", defenceArea.getAreaID());
            values.put("areaName", defenceArea.getAreaName());
            values.put("areaStatus", defenceArea.getAreaStatus());
            values.put("status", defenceArea.getStatus());
            id = (int) db.insert("SecurityArea", null, values);
        }
        return id;
    }

    /**
     * The same insert on db.
     */
    public int addDefenceArea(DefenceArea defenceArea) {
        int id = -1;
        if (defenceArea != null) {
            ContentValues values = new ContentValues();
            values.put("areaID", defenceArea.getAreaID());
            values.put("areaName", defenceArea.getAreaName());
            values.put("areaStatus", defenceArea.getAreaStatus());
            values.put("status", defenceArea.getStatus());
            id = (int) db.insert("SecurityArea", null, values);
        }
        return id;
    }

    /**
     * Deletes by _id.
     */
    public int deleteDefenceArea(int id) {
        return db.delete("SecurityArea", "_id = ?", new String[]{"" + id});
    }

    /**
     * Deletes by areaID.
     */
    public int deleteDefenceAreaByAreaID(int areaID) {
        return db.delete("SecurityArea", "areaID = ?", new String[]{"" + areaID});
    }


    /**
     * Lookup by _id; null when absent.
     */
    public DefenceArea selectDefenceArea(int id) {
        DefenceArea defenceArea = null;
        Cursor c = db.rawQuery("select * from SecurityArea where _id=?", new String[]{"" + id});
        if (c.moveToNext()) {
            defenceArea = new DefenceArea();
            defenceArea.setId(id);
            defenceArea.setAreaID(c.getInt(c.getColumnIndex("areaID")));
            defenceArea.setAreaName(c.getString(c.getColumnIndex("areaName")));
            defenceArea.setAreaStatus(c.getInt(c.getColumnIndex("areaStatus")));
            defenceArea.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return defenceArea;
    }

    /**
     * Static lookup by areaID for the export; null when absent.
     */
    public static DefenceArea selectIosDefenceAreaByAreaID(SQLiteDatabase db, int areaID) {
        DefenceArea defenceArea = null;
        Cursor c = db.rawQuery("select * from SecurityArea where areaID=?", new String[]{"" + areaID});
        if (c.moveToNext()) {
            defenceArea = new DefenceArea();
            defenceArea.setId(c.getInt(c.getColumnIndex("_id")));
            defenceArea.setAreaID(areaID);
            defenceArea.setAreaName(c.getString(c.getColumnIndex("areaName")));
            defenceArea.setAreaStatus(c.getInt(c.getColumnIndex("areaStatus")));
            defenceArea.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return defenceArea;
    }

    /**
     * The same lookup by areaID on db.
     */
    public DefenceArea selectDefenceAreaByAreaID(int areaID) {
        DefenceArea defenceArea = null;
        Cursor c = db.rawQuery("select * from SecurityArea where areaID=?", new String[]{"" + areaID});
        if (c.moveToNext()) {
            defenceArea = new DefenceArea();
            defenceArea.setId(c.getInt(c.getColumnIndex("_id")));
            defenceArea.setAreaID(areaID);
            defenceArea.setAreaName(c.getString(c.getColumnIndex("areaName")));
            defenceArea.setAreaStatus(c.getInt(c.getColumnIndex("areaStatus")));
            defenceArea.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return defenceArea;
    }

    /**
     * Changes name and areaStatus of the row with the object's _id; status and areaID stay.
     * Returns 0 for null.
     */
    public int updateDefenceArea(DefenceArea defenceArea) {
        int id = 0;
        if (defenceArea != null) {
            ContentValues values = new ContentValues();
            values.put("areaName", defenceArea.getAreaName());
            values.put("areaStatus", defenceArea.getAreaStatus());
            id = db.update("SecurityArea", values, "_id=?", new String[]{String.valueOf(defenceArea.getId())});
        }
        return id;
    }

    /**
     * All security areas in SQLite's return order.
     */
    public List<DefenceArea> selectDefenceAreas() {
        List<DefenceArea> defenceAreas = new ArrayList<>();
        DefenceArea defenceArea;
        Cursor c = db.rawQuery("select * from SecurityArea", null);
        while (c.moveToNext()) {
            defenceArea = new DefenceArea();
            defenceArea.setId(c.getInt(c.getColumnIndex("_id")));
            defenceArea.setAreaID(c.getInt(c.getColumnIndex("areaID")));
            defenceArea.setAreaName(c.getString(c.getColumnIndex("areaName")));
            defenceArea.setAreaStatus(c.getInt(c.getColumnIndex("areaStatus")));
            defenceArea.setStatus(c.getInt(c.getColumnIndex("status")));
            defenceAreas.add(defenceArea);
        }
        c.close();
        return defenceAreas;
    }

    /**
     * Static insert used by the default-device helpers, and it writes connectType too. Returns -1
     * for null, else the _id.
     */
    private static int addWiredDevice(SQLiteDatabase db, WiredDevice device) {
        int id = -1;
        if (device != null) {
            ContentValues values = new ContentValues();
            values.put("deviceID", device.getDeviceID());
            values.put("deviceName", device.getDeviceName());
            values.put("deviceType", device.getDeviceType());
            values.put("hostID", device.getHostID());
            values.put("status", device.getStatus());
            values.put("subtype", device.getSubType());
            values.put("connectType", device.getConnectType());
            id = (int) db.insert("WiredDevice", null, values);
        }
        return id;
    }

    /**
     * Delegates to the static insert on db.
     */
    public int addWiredDevice(WiredDevice device) {
        return addWiredDevice(db, device);
    }

    /**
     * A raw INSERT per device without connectType, so that column's default applies.
     */
    public void addWiredDevices(List<WiredDevice> deviceList) {
        for (WiredDevice device : deviceList) {
            db.execSQL("INSERT INTO WiredDevice(deviceID,deviceName,deviceType,hostID,status,subtype) VALUES(?, ?, ?, ?, ?, ?)",
                    new Object[]{device.getDeviceID(), device.getDeviceName(), device.getDeviceType(),
                            device.getHostID(), device.getStatus(), device.getSubType()});
        }
    }

    /**
     * 删除设备
     */
    @Deprecated
    public int deleteWiredDevice(WiredDevice device) {
        // Deletes by the object's _id; 0 for null.
        int id = 0;
        if (device != null) {
            id = db.delete("WiredDevice", "_id = ?", new String[]{"" + device.getId()});
        }
        return id;
    }

    /**
     * Deletes by _id. The device's keys and configs are cleaned up afterwards by
     * deleteWiredDeviceKeys.
     */
    public int deleteWiredDevice(int id) {
        return db.delete("WiredDevice", "_id = ?", new String[]{"" + id});
    }

    /**
     * 设置所有设备的主机ID
     */
    int updateAllWiredDevHost(int hostID) {
        // Points every wired device at one host.
        ContentValues values = new ContentValues();
        values.put("hostID", hostID);
        return db.update("WiredDevice", values, null, null);
    }

    /**
     * 更新设备
     */
    int updateWiredDevice(WiredDevice device) {
        // Changes name, deviceID code, host, subtype and connectType of the row with this _id;
        // type and status stay.
        int id = 0;
        if (device != null) {
            ContentValues values = new ContentValues();
            values.put("deviceName", device.getDeviceName());
            values.put("deviceID", device.getDeviceID());
            values.put("hostID", device.getHostID());
            values.put("subtype", device.getSubType());
            values.put("connectType", device.getConnectType());
            id = db.update("WiredDevice", values, "_id=?", new String[]{"" + device.getId()});
        }
        return id;
    }


    /**
     * 根据记录ID得到设备
     *
     * @param id 记录ID
     */
    static WiredDevice selectIosWiredDevice(SQLiteDatabase db, int id) {
        // Static lookup by _id, which the export uses to resolve a key's device; null when absent.
        WiredDevice dev = null;
        Cursor c = db.rawQuery("select * from WiredDevice where _id=?", new String[]{"" + id});
        if (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setId(id);
            dev.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
            dev.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            dev.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            dev.setHostID(c.getInt(c.getColumnIndex("hostID")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
            dev.setSubType(c.getInt(c.getColumnIndex("subtype")));
            dev.setConnectType(c.getInt(c.getColumnIndex("connectType")));
        }
        c.close();
        return dev;
    }

    /**
     * 按设备类型得到一个设备记录
     */
    WiredDevice selectWiredDeviceByDeviceType(int devicetype) {
        // The first device of the type in SQLite's return order, or null.
        WiredDevice dev = null;
        Cursor c = db.rawQuery("select * from WiredDevice where deviceType=? limit 1", new String[]{"" + devicetype});
        if (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
            dev.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            dev.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            dev.setHostID(c.getInt(c.getColumnIndex("hostID")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
            dev.setSubType(c.getInt(c.getColumnIndex("subtype")));
            dev.setConnectType(c.getInt(c.getColumnIndex("connectType")));

        }
        c.close();
        return dev;
    }

    /**
     * @param id 记录ID
     */
    WiredDevice selectWiredDevice(int id) {
        // The int overload looks up by _id.
        WiredDevice dev = null;
        Cursor c = db.rawQuery("select * from WiredDevice where _id=?", new String[]{"" + id});
        if (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setId(id);
            dev.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
            dev.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            dev.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            dev.setHostID(c.getInt(c.getColumnIndex("hostID")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
            dev.setSubType(c.getInt(c.getColumnIndex("subtype")));
            dev.setConnectType(c.getInt(c.getColumnIndex("connectType")));
        }
        c.close();
        return dev;
    }

    /**
     * 根据设备ID 得到设备
     *
     * @param strDeviceId 设备ID
     */
    WiredDevice selectWiredDevice(String strDeviceId) {
        // The String overload looks up by the deviceID code column rather than _id.
        WiredDevice dev = null;
        Cursor c = db.rawQuery("select * from WiredDevice where deviceID=?", new String[]{strDeviceId});
        if (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setId(c.getInt(c.getColumnIndex("_id")));
            dev.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
            dev.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            dev.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            dev.setHostID(c.getInt(c.getColumnIndex("hostID")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
            dev.setSubType(c.getInt(c.getColumnIndex("subtype")));
            dev.setConnectType(c.getInt(c.getColumnIndex("connectType")));
        }
        c.close();
        return dev;
    }

    /**
     * Static listing by type.
     */
    public static List<WiredDevice> selectIosWiredDevicesByType(SQLiteDatabase db, int deviceType) {
        List<WiredDevice> devList = new ArrayList<>();
        WiredDevice dev;
        Cursor c = db.rawQuery("select * from WiredDevice where deviceType=?", new String[]{"" + deviceType});
        while (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setId(c.getInt(c.getColumnIndex("_id")));
            dev.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
            dev.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            dev.setDeviceType(deviceType);
            dev.setHostID(c.getInt(c.getColumnIndex("hostID")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
            dev.setSubType(c.getInt(c.getColumnIndex("subtype")));
            dev.setConnectType(c.getInt(c.getColumnIndex("connectType")));
            devList.add(dev);
        }
        c.close();
        return devList;
    }

    /**
     * 按类型得到多个设备
     */
    List<WiredDevice> selectWiredDevicesByType(int deviceType) {
        // Listing by type on db.
        List<WiredDevice> devList = new ArrayList<>();
        WiredDevice dev;
        Cursor c = db.rawQuery("select * from WiredDevice where deviceType=?", new String[]{"" + deviceType});
        while (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setId(c.getInt(c.getColumnIndex("_id")));
            dev.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
            dev.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            dev.setDeviceType(deviceType);
            dev.setHostID(c.getInt(c.getColumnIndex("hostID")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
            dev.setSubType(c.getInt(c.getColumnIndex("subtype")));
            dev.setConnectType(c.getInt(c.getColumnIndex("connectType")));
            devList.add(dev);
        }
        c.close();
        return devList;
    }

    /**
     * 判断设备名称是否重复
     *
     * @param name 设备名称
     */
    public boolean isWiredDevNameExist(int devType, String name) {
        // Duplicate names are checked within one device type.
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from WiredDevice where deviceType=? and deviceName=?", new String[]{""+devType, name});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count<=0?false:true;
    }

    /**
     * Unordered full list for the export. The last element's _id becomes entity 14's Z_MAX.
     */
    public static List<WiredDevice> selectAllWiredDevices(SQLiteDatabase db) {
        List<WiredDevice> devList = new ArrayList<>();
        WiredDevice dev;
        Cursor c = db.rawQuery("select * from WiredDevice", null);
        while (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setId(c.getInt(c.getColumnIndex("_id")));
            dev.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
            dev.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            dev.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            dev.setHostID(c.getInt(c.getColumnIndex("hostID")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
            dev.setSubType(c.getInt(c.getColumnIndex("subtype")));
            dev.setConnectType(c.getInt(c.getColumnIndex("connectType")));
            devList.add(dev);
        }
        c.close();
        return devList;
    }

    /**
     * 得到所有设备
     */
    public List<WiredDevice> selectWiredDevices() {
        // The same listing on db.
        List<WiredDevice> devList = new ArrayList<>();
        WiredDevice dev;
        Cursor c = db.rawQuery("select * from WiredDevice", null);
        while (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setId(c.getInt(c.getColumnIndex("_id")));
            dev.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
            dev.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            dev.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            dev.setHostID(c.getInt(c.getColumnIndex("hostID")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
            dev.setSubType(c.getInt(c.getColumnIndex("subtype")));
            dev.setConnectType(c.getInt(c.getColumnIndex("connectType")));
            devList.add(dev);
        }
        c.close();
        return devList;
    }

    /**
     * Static insert used by addDefaultWiredDeviceWithSubitems; deviceID holds the wired device's
     * _id. Returns -1 for null.
     */
    private static int addWiredDevKey(SQLiteDatabase db, WiredDevKey devKey) {
        int id = -1;
        if (devKey != null) {
            ContentValues values = new ContentValues();
            values.put("keyType", devKey.getKeyType());
            values.put("keyName", devKey.getKeyName());
            values.put("deviceID", devKey.getDeviceID());
            values.put("keyValue", devKey.getKeyValue());
            values.put("status", devKey.getStatus());
            id = (int) db.insert("WiredDevKey", null, values);
        }
        return id;
    }


    /**
     * Delegates to the static insert on db.
     */
    public int addWiredDevKey(WiredDevKey devKey) {
        return addWiredDevKey(db, devKey);
    }

    /**
     * A raw INSERT per key.
     */
    public void addWiredDevKeys(List<WiredDevKey> devKeyList) {
        for (WiredDevKey devKey : devKeyList) {
            db.execSQL("INSERT INTO WiredDevKey(keyType,keyName,deviceID,keyValue,status) VALUES(?, ?, ?, ?, ?)",
                    new Object[]{devKey.getKeyType(), devKey.getKeyName(), devKey.getDeviceID(),
                            devKey.getKeyValue(), devKey.getStatus()});
        }
    }

    /**
     * 删除按钮
     */
    public int deleteWiredDevKey(int id) {
        // Deletes by keyID.
        return db.delete("WiredDevKey", "keyID = ?", new String[]{"" + id});
    }

    /**
     * 删除某个设备的所有按钮
     */
    public void deleteWiredDevKeysByDevID(int devID) {
        // Removes every key of the wired device.
        db.execSQL("delete  from  WiredDevKey where deviceID = " + devID);
    }

    /**
     * 更新按钮
     */
    public int updateWiredDevKey(WiredDevKey devKey) {
        // Changes name and value only.
        int id = 0;
        if (devKey != null) {
            ContentValues values = new ContentValues();
            values.put("keyName", devKey.getKeyName());
            values.put("keyValue", devKey.getKeyValue());
            id = db.update("WiredDevKey", values, "keyID=?", new String[]{"" + devKey.getId()});
        }
        return id;
    }


    /**
     * 根据按钮ID，得到一个按钮记录
     *
     * @param id 按钮ID
     */
    public static WiredDevKey selectIosWiredDevKey(SQLiteDatabase db, int id) {
        // Static lookup by keyID for the export; null when absent.
        WiredDevKey dev = null;
        Cursor c = db.rawQuery("select * from WiredDevKey where keyID=?", new String[]{"" + id});
        if (c.moveToNext()) {
            dev = new WiredDevKey();
            dev.setId(id);
            dev.setKeyType(c.getInt(c.getColumnIndex("keyType")));
            dev.setKeyName(c.getString(c.getColumnIndex("keyName")));
            dev.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            dev.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return dev;
    }

    /**
     * @param id 按钮ID
     */
    public WiredDevKey selectWiredDevKey(int id) {
        // The same lookup on db.
        WiredDevKey dev = null;
        Cursor c = db.rawQuery("select * from WiredDevKey where keyID=?", new String[]{"" + id});
        if (c.moveToNext()) {
            dev = new WiredDevKey();
            dev.setId(id);
            dev.setKeyType(c.getInt(c.getColumnIndex("keyType")));
            dev.setKeyName(c.getString(c.getColumnIndex("keyName")));
            dev.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            dev.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            dev.setStatus(c.getInt(c.getColumnIndex("status")));
        }
        c.close();
        return dev;
    }


    /**
     * 按设备ID得到所有按钮
     */
    List<WiredDevKey> selectWiredDevKeyByDevID(int deviceId) {
        // Keys of one device, including keyType.
        List<WiredDevKey> devList = new ArrayList<>();
        WiredDevKey devKey;
        Cursor c = db.rawQuery("select * from WiredDevKey where deviceID=?", new String[]{"" + deviceId});
        while (c.moveToNext()) {
            devKey = new WiredDevKey();
            devKey.setId(c.getInt(c.getColumnIndex("keyID")));
            devKey.setKeyType(c.getInt(c.getColumnIndex("keyType")));
            devKey.setKeyName(c.getString(c.getColumnIndex("keyName")));
            devKey.setDeviceID(deviceId);
            devKey.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            devKey.setStatus(c.getInt(c.getColumnIndex("status")));
            devList.add(devKey);
        }
        c.close();
        return devList;
    }

    /**
     * Full list for the export, without keyType. The last element's keyID becomes entity 15's
     * Z_MAX.
     */
    public static List<WiredDevKey> selectAllWiredDevKeys(SQLiteDatabase db) {
        List<WiredDevKey> devList = new ArrayList<>();
        WiredDevKey devKey;
        Cursor c = db.rawQuery("select * from WiredDevKey", null);
        while (c.moveToNext()) {
            devKey = new WiredDevKey();
            devKey.setId(c.getInt(c.getColumnIndex("keyID")));
            devKey.setKeyName(c.getString(c.getColumnIndex("keyName")));
            devKey.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            devKey.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            devKey.setStatus(c.getInt(c.getColumnIndex("status")));
            devList.add(devKey);
        }
        c.close();
        return devList;
    }

    /**
     * The same listing on db, also without keyType.
     */
    public List<WiredDevKey> selectWiredDevKeys() {
        List<WiredDevKey> keys = new ArrayList<WiredDevKey>();
        Cursor c = db.rawQuery("select * from WiredDevKey", null);
        while (c.moveToNext()) {
            WiredDevKey key = new WiredDevKey();
            key.setId(c.getInt(c.getColumnIndex("keyID")));
            key.setKeyName(c.getString(c.getColumnIndex("keyName")));
            key.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            key.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            key.setStatus(c.getInt(c.getColumnIndex("status")));
            keys.add(key);
        }
        c.close();
        return keys;
    }

    /**
     * Name check within one device's keys.
     */
    public boolean isWiredDevKeyNameExist(int devID, String name) {
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from WiredDevKey where deviceID=? and keyName=?",
                new String[]{devID + "", name});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count <= 0 ? false : true;
    }

    /**
     * Column names differ from the model: air speed goes to windspeed, air direct to winddirection
     * and air model to airmodel. Returns -1 for null.
     */
    public int addWiredDeviceConfig(WiredDeviceConfig config) {
        if (config == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("deviceID", config.getDeviceID());
        values.put("switchStatus", config.getSwitchStatus());
        values.put("temperature", config.getTemperature());
        values.put("windspeed", config.getAirSpeed());
        values.put("winddirection", config.getAirDirect());
        values.put("airmodel", config.getAirModel());
        int result = (int) db.insert("WiredDeviceConfig", null, values);
        return result;
    }

    /**
     * Deletes by configID.
     */
    public int deleteWiredDeviceConfig(int configID) {
        int result = db.delete("WiredDeviceConfig", "configID = ?", new String[]{configID + ""});
        return result;
    }

    /**
     * Deletes every config of the device.
     */
    public int deleteWiredDeviceConfigByDevID(int deviceID) {
        int result = db.delete("WiredDeviceConfig", "deviceID = ?", new String[]{deviceID + ""});
        return result;
    }

    /**
     * Updates all configs of the device, because the WHERE clause uses deviceID.
     */
    public int updateWiredDeviceConfigByDevID(WiredDeviceConfig config) {
        int updateCount = 0;
        if (config != null) {
            ContentValues values = new ContentValues();
            values.put("switchStatus", config.getSwitchStatus());
            values.put("temperature", config.getTemperature());
            values.put("windspeed", config.getAirSpeed());
            values.put("winddirection", config.getAirDirect());
            values.put("airmodel", config.getAirModel());
            updateCount =
                    db.update("WiredDeviceConfig", values, "deviceID=?",
                            new String[]{config.getDeviceID() + ""});
        }
        return updateCount;
    }

    /**
     * Static single-row lookup by the device's _id. copyWiredDeviceIOSData uses it for the
     * temperature; null when absent.
     */
    public static WiredDeviceConfig selectAllWiredDeviceConfigByDevID(SQLiteDatabase db, int deviceID) {
        WiredDeviceConfig config = null;
        Cursor c = db.rawQuery("select * from WiredDeviceConfig where deviceID=?",
                new String[]{deviceID + ""});
        if (c.moveToNext()) {
            config = new WiredDeviceConfig();
            config.setId(c.getInt(c.getColumnIndex("configID")));
            config.setDeviceID(deviceID);
            config.setSwitchStatus(c.getInt(c.getColumnIndex("switchStatus")));
            config.setTemperature(c.getInt(c.getColumnIndex("temperature")));
            config.setAirSpeed(c.getInt(c.getColumnIndex("windspeed")));
            config.setAirDirect(c.getInt(c.getColumnIndex("winddirection")));
            config.setAirModel(c.getInt(c.getColumnIndex("airmodel")));
        }
        c.close();
        return config;
    }

    /**
     * The same lookup on db.
     */
    public WiredDeviceConfig selectWiredDeviceConfigByDevID(int deviceID) {
        WiredDeviceConfig config = null;
        Cursor c = db.rawQuery("select * from WiredDeviceConfig where deviceID=?",
                new String[]{deviceID + ""});
        if (c.moveToNext()) {
            config = new WiredDeviceConfig();
            config.setId(c.getInt(c.getColumnIndex("configID")));
            config.setDeviceID(deviceID);
            config.setSwitchStatus(c.getInt(c.getColumnIndex("switchStatus")));
            config.setTemperature(c.getInt(c.getColumnIndex("temperature")));
            config.setAirSpeed(c.getInt(c.getColumnIndex("windspeed")));
            config.setAirDirect(c.getInt(c.getColumnIndex("winddirection")));
            config.setAirModel(c.getInt(c.getColumnIndex("airmodel")));
        }
        c.close();
        return config;
    }

    /**
     * All configs.
     */
    public List<WiredDeviceConfig> selectWiredDeviceConfigs() {
        List<WiredDeviceConfig> configs = new ArrayList<WiredDeviceConfig>();
        Cursor c = db.rawQuery("select * from WiredDeviceConfig", null);
        while (c.moveToNext()) {
            WiredDeviceConfig config = new WiredDeviceConfig();
            config.setId(c.getInt(c.getColumnIndex("configID")));
            config.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            config.setSwitchStatus(c.getInt(c.getColumnIndex("switchStatus")));
            config.setTemperature(c.getInt(c.getColumnIndex("temperature")));
            config.setAirSpeed(c.getInt(c.getColumnIndex("windspeed")));
            config.setAirDirect(c.getInt(c.getColumnIndex("winddirection")));
            config.setAirModel(c.getInt(c.getColumnIndex("airmodel")));
            configs.add(config);
        }
        c.close();
        return configs;
    }

    /**
     * Lookup by configID.
     */
    public WiredDeviceConfig selectWiredDeviceConfig(int configID) {
        WiredDeviceConfig config = null;
        Cursor c = db.rawQuery("select * from WiredDeviceConfig where configID=?",
                new String[]{configID + ""});
        if (c.moveToNext()) {
            config = new WiredDeviceConfig();
            config.setId(configID);
            config.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            config.setSwitchStatus(c.getInt(c.getColumnIndex("switchStatus")));
            config.setTemperature(c.getInt(c.getColumnIndex("temperature")));
            config.setAirSpeed(c.getInt(c.getColumnIndex("windspeed")));
            config.setAirDirect(c.getInt(c.getColumnIndex("winddirection")));
            config.setAirModel(c.getInt(c.getColumnIndex("airmodel")));
        }
        c.close();
        return config;
    }

    /******************************
     * 带有键的有线设备信息表start
     **********************/

    private static void initDefaultWiredDevData(SQLiteDatabase db) {
        // Adds one type-11 device per name in R.array.default_floor_heatings and one type-12
        // device per name in R.array.default_central_airconditionings, each with its default keys.
        // All get status 1 and the host from selectFirstHost, which is -1 when there is none. It
        // is called during the 2 to 3 upgrade, after the wired tables exist.
        int firstHostID = selectFirstHost(db);
        String[] floorHeatingNames = mContext.getResources().getStringArray(
                R.array.default_floor_heatings);
        for (int i = 0; i < floorHeatingNames.length; i++) {
            WiredDevice wiredDevice = new WiredDevice();
            wiredDevice.setDeviceType(11);
            wiredDevice.setDeviceName(floorHeatingNames[i]);
            wiredDevice.setStatus(1);
            wiredDevice.setHostID(firstHostID);
            addDefaultWiredDeviceWithSubitems(db, wiredDevice);
        }

        String[] centralAirconditiongNames =
                mContext.getResources().getStringArray(R.array.default_central_airconditionings);
        for (int i = 0; i < centralAirconditiongNames.length; i++) {
            WiredDevice wiredDevice = new WiredDevice();
            wiredDevice.setDeviceType(12);
            wiredDevice.setDeviceName(centralAirconditiongNames[i]);
            wiredDevice.setStatus(1);
            wiredDevice.setHostID(firstHostID);
            addDefaultWiredDeviceWithSubitems(db, wiredDevice);
        }
    }

    /**
     * Sets subtype 3 on every type-11 device and 4 on every type-12 device. It runs in the 4 to 5
     * upgrade after the subtype column is added, and leaves the type-14 locks, which carry subtype
     * 1, untouched.
     */
    private static void addDefaultWiredDevSubType_toV5(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("subtype", 3);
        db.update("WiredDevice",
                values,
                "deviceType=?",
                new String[]{11 + ""});

        ContentValues values_a = new ContentValues();
        values_a.put("subtype", 4);
        db.update("WiredDevice",
                values_a,
                "deviceType=?",
                new String[]{12 + ""});
    }

    /**
     * Adds one type-14 device per name in R.array.default_smartlocks, with status 0, subtype 1 and
     * the host from selectFirstHost, each with its default keys.
     */
    private static void initDefaultSmartLockData(SQLiteDatabase db) {
        int firstHostID = selectFirstHost(db);
        String[] smartLockNames =
                mContext.getResources().getStringArray(R.array.default_smartlocks);

        for (int i = 0; i < smartLockNames.length; i++) {
            WiredDevice wiredDevice = new WiredDevice();
            wiredDevice.setDeviceType(14);
            wiredDevice.setDeviceName(smartLockNames[i]);
            wiredDevice.setStatus(0);
            wiredDevice.setHostID(firstHostID);
            wiredDevice.setSubType(1);
            addDefaultWiredDeviceWithSubitems(db, wiredDevice);
        }
    }

    /**
     * Key names for types 11, 12 and 14, read from resources; any other type gets null.
     */
    private static String[] getDefaultWiredDevKeys(int devType) {
        String[] keys = null;
        switch (devType) {
            case 11:
                keys = mContext.getResources().getStringArray(
                        R.array.default_floor_heating_keys);
                break;
            case 12:
                keys = mContext.getResources().getStringArray(
                        R.array.default_central_airconditioning_keys);
                break;
            case 14:
                keys = mContext.getResources().getStringArray(
                        R.array.default_smartlock_keys);
                break;

        }
        return keys;
    }

    /**
     * Inserts the device, stores the returned row ID (or -1) as its id, and adds keys only when
     * the insert succeeded. Locks (type 14) get type-1 keys valued 1 for the first and 2 for the
     * rest, so three names give 1, 2, 2. Returns the same device object.
     */
    private static WiredDevice addDefaultWiredDeviceWithSubitems(SQLiteDatabase db, WiredDevice device) {

        int result = SqlHelp.addWiredDevice(db, device);
        device.setId(result);
        if (result != -1) {
            int devType = device.getDeviceType();
            String[] subKeys = getDefaultWiredDevKeys(devType);
            if (devType == 14) {
                for (int i = 0; i < subKeys.length; i++) {
                    int keyType = 1;
                    int keyValue = i == 0 ? 1 : 2;
                    WiredDevKey key = new WiredDevKey();
                    key.setDeviceID(result);
                    key.setKeyName(subKeys[i]);
                    key.setKeyValue(keyValue);
                    key.setKeyType(keyType);
                    key.setStatus(1);
                    SqlHelp.addWiredDevKey(db, key);
                }
            } else {
                int temperatureIncrement = 0;
                for (int i = 0; i < subKeys.length; i++) {
                    int keyValue = -1;
                    int keyType = 2;
                    // The first two keys are type 1 with values 1 and 2; the rest count up from a per-type base
                    if (i < 2) {
                        keyType = 1;
                        keyValue = i == 0 ? 1 : 2;
                    } else {
                        // After the first two keys, values count up from 5 for type 11 and from 16
                        // for type 12. Five floor-heating names give values 1, 2, 5, 6 and 7.
                        switch (devType) {
                            case 11:
                                keyValue = 5 + (temperatureIncrement++);
                                break;
                            case 12:
                                keyValue = 16 + (temperatureIncrement++);
                                break;
                        }
                    }
                    WiredDevKey key = new WiredDevKey();
                    key.setDeviceID(result);
                    key.setKeyName(subKeys[i]);
                    key.setKeyValue(keyValue);
                    key.setKeyType(keyType);
                    key.setStatus(1);
                    SqlHelp.addWiredDevKey(db, key);
                }
            }
        }
        return device;
    }

    /******************************
     * 带有键的有线设备信息表end
     **********************/

    public int addSysConfig(SysConfig sysConfig) {
        // Delegates to the static insert on db.
        return addSysConfig(db, sysConfig);
    }

    /**
     * Writes type, value, state and tag; configID is assigned. Returns -1 for null.
     */
    private static int addSysConfig(SQLiteDatabase db,
                                    SysConfig sysConfig) {
        if (sysConfig == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("type", sysConfig.getType());
        values.put("value", sysConfig.getValue());
        values.put("state", sysConfig.getState());
        values.put("tag", sysConfig.getTag());
        int result = (int) db.insert("SysConfig", null, values);
        return result;
    }

    /**
     * Deletes by the object's configID; null gives 0.
     */
    public int deleteSysConfig(SysConfig sysConfig) {
        if (sysConfig == null) {
            return 0;
        }
        return deleteSysConfig(sysConfig.getConfigID());
    }

    /**
     * Deletes by configID.
     */
    public int deleteSysConfig(int configID) {
        int result = db.delete("SysConfig", "configID = ?", new String[]{configID + ""});
        return result;
    }

    /**
     * Changes value, state and tag; type stays.
     */
    public int updateSysConfig(SysConfig sysConfig) {
        int updateCount = 0;
        if (sysConfig != null) {
            ContentValues values = new ContentValues();
            values.put("value", sysConfig.getValue());
            values.put("state", sysConfig.getState());
            values.put("tag", sysConfig.getTag());
            updateCount = db.update("SysConfig", values, "configID=?",
                    new String[]{sysConfig.getConfigID() + ""});
        }
        return updateCount;
    }

    /**
     * All settings. SCStoIOS exports them keyed by position, so the list size becomes entity 13's
     * Z_MAX.
     */
    public List<SysConfig> selectSysConfigs() {
        List<SysConfig> sysConfigs = new ArrayList<SysConfig>();
        Cursor c = db.rawQuery("select * from SysConfig", null);
        while (c.moveToNext()) {
            SysConfig config = new SysConfig();
            config.setConfigID(c.getInt(c.getColumnIndex("configID")));
            config.setType(c.getInt(c.getColumnIndex("type")));
            config.setValue(c.getString(c.getColumnIndex("value")));
            config.setState(c.getInt(c.getColumnIndex("state")));
            config.setTag(c.getString(c.getColumnIndex("tag")));
            sysConfigs.add(config);
        }
        c.close();
        return sysConfigs;
    }

    /**
     * The first setting of the type, or null.
     */
    public SysConfig selectSysConfigByType(int type) {
        SysConfig config = null;
        Cursor cu = db.rawQuery("select * from SysConfig where type=?",
                new String[]{type + ""});
        if (cu.moveToNext()) {
            config = new SysConfig();
            config.setConfigID(cu.getInt(cu.getColumnIndex("configID")));
            config.setType(cu.getInt(cu.getColumnIndex("type")));
            config.setValue(cu.getString(cu.getColumnIndex("value")));
            config.setState(cu.getInt(cu.getColumnIndex("state")));
            config.setTag(cu.getString(cu.getColumnIndex("tag")));
        }
        cu.close();
        return config;
    }

    /**
     * A new database gets both the version 4 and version 5 defaults at once, matching what the 3
     * to 4 and 4 to 5 upgrades add one at a time.
     */
    private static void addDefaultSysConfigs(SQLiteDatabase db) {
        addDB_V4_SysConfigs(db);
        addDB_V5_SysConfigs(db);
    }


    /**
     * Adds one type-3 setting with a fixed value and state 1; the tag comes from
     * SysConfig.getDefaultTagByType.
     */
    private static void addDB_V5_SysConfigs(SQLiteDatabase db) {
        /**智能锁的操作密码**/
        SysConfig smartlockUIPwd = new SysConfig();
        smartlockUIPwd.setTag(SysConfig.getDefaultTagByType(3));
        smartlockUIPwd.setType(3);
        smartlockUIPwd.setValue("888888");
        smartlockUIPwd.setState(1);
        addSysConfig(db, smartlockUIPwd);
    }

    /**
     * Adds the type-1 setting with a fixed value and the type-2 setting with value 0, both with
     * state 1.
     */
    private static void addDB_V4_SysConfigs(SQLiteDatabase db) {
        SysConfig settingPwd = new SysConfig();
        settingPwd.setTag(SysConfig.getDefaultTagByType(1));
        settingPwd.setType(1);
        settingPwd.setValue("888888");
        settingPwd.setState(1);
        addSysConfig(db, settingPwd);

        /**是否锁定**/
        SysConfig funLock = new SysConfig();
        funLock.setTag(SysConfig.getDefaultTagByType(2));
        funLock.setType(2);
        funLock.setValue("0");
        funLock.setState(1);
        addSysConfig(db, funLock);
    }

    /**
     * Never returns null. With no match, the fresh MusicKey keeps its defaults; with several
     * matches, the loop leaves the last row's fields.
     */
    public static MusicKey selectIosMusicKey(SQLiteDatabase db, int musicID) {
        MusicKey musicKey = new MusicKey();
        Cursor c = db.rawQuery("select * from musicKey where musicID=?", new String[]{musicID + ""});
        while (c.moveToNext()) {
            musicKey.setMusicID(c.getInt(c.getColumnIndex("musicID")));
            musicKey.setKyeValue(c.getInt(c.getColumnIndex("keyValue")));
            musicKey.setKeyName(c.getString(c.getColumnIndex("keyName")));
        }
        c.close();
        return musicKey;
    }

    /**
     * All music keys.
     */
    public List<MusicKey> selectMusicKey() {
        List<MusicKey> musicKeys = new ArrayList<MusicKey>();
        Cursor c = db.rawQuery("select * from musicKey", null);
        while (c.moveToNext()) {
            MusicKey key = new MusicKey();
            key.setMusicID(c.getInt(c.getColumnIndex("musicID")));
            key.setKyeValue(c.getInt(c.getColumnIndex("keyValue")));
            key.setKeyName(c.getString(c.getColumnIndex("keyName")));
            musicKeys.add(key);
        }
        c.close();
        return musicKeys;
    }

    /**
     * The same non-null lookup on db.
     */
    public MusicKey selectMusicKey(int musicID) {
        MusicKey musicKey = new MusicKey();
        Cursor c = db.rawQuery("select * from musicKey where musicID=?", new String[]{musicID + ""});
        while (c.moveToNext()) {
            musicKey.setMusicID(c.getInt(c.getColumnIndex("musicID")));
            musicKey.setKyeValue(c.getInt(c.getColumnIndex("keyValue")));
            musicKey.setKeyName(c.getString(c.getColumnIndex("keyName")));
        }
        c.close();
        return musicKey;
    }

    /**
     * Matches musicID against keyIndex. Like selectIosMusicKey, it always returns an object,
     * filled from the last match or left at defaults when none matches.
     */
    public static NewInfraredKey selectIosNewInfraredKey(SQLiteDatabase db, int musicID) {
        NewInfraredKey newInfraredKey = new NewInfraredKey();
        Cursor c = db.rawQuery("select * from newInfraredKeys where keyIndex=?", new String[]{String.valueOf(musicID)});
        while (c.moveToNext()) {
            newInfraredKey.setKeyIndex(c.getInt(c.getColumnIndex("keyIndex")));
            newInfraredKey.setKeyName(c.getString(c.getColumnIndex("keyName")));
            newInfraredKey.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            newInfraredKey.setKeyCode(c.getString(c.getColumnIndex("keyCode")));
            newInfraredKey.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            newInfraredKey.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            newInfraredKey.setModelPosition(c.getInt(c.getColumnIndex("modelPosition")));

        }
        c.close();
        return newInfraredKey;
    }

    /**
     * The same lookup on db.
     */
    public NewInfraredKey selectNewInfraredKey(int musicID) {
        NewInfraredKey newInfraredKey = new NewInfraredKey();
        Cursor c = db.rawQuery("select * from newInfraredKeys where keyIndex=?", new String[]{musicID + ""});
        while (c.moveToNext()) {
            newInfraredKey.setKeyIndex(c.getInt(c.getColumnIndex("keyIndex")));
            newInfraredKey.setKeyName(c.getString(c.getColumnIndex("keyName")));
            newInfraredKey.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            newInfraredKey.setKeyCode(c.getString(c.getColumnIndex("keyCode")));
            newInfraredKey.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            newInfraredKey.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            newInfraredKey.setModelPosition(c.getInt(c.getColumnIndex("modelPosition")));

        }
        c.close();
        return newInfraredKey;
    }

    /**
     * Delegates to the static per-device listing.
     */
    public List<NewInfraredKey> selectNewInfraredDevKeysByDevID(int deviceID) {
        return selectNewInfraredDevKeyByDevID(db, deviceID);
    }

    /**
     * Full list for the export; deviceName and modelPosition are not read. Its size becomes entity
     * 6's Z_MAX.
     */
    public static List<NewInfraredKey> selectAllNewInfraredDevKey(SQLiteDatabase db) {
        List<NewInfraredKey> Keys = new ArrayList<NewInfraredKey>();
        Cursor c = db.rawQuery("select *from newInfraredKeys", null);
        while (c.moveToNext()) {
            NewInfraredKey key = new NewInfraredKey();
            key.setKeyIndex(c.getInt(c.getColumnIndex("keyIndex")));
            key.setKeyName(c.getString(c.getColumnIndex("keyName")));
            key.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            key.setKeyCode(c.getString(c.getColumnIndex("keyCode")));
            key.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            Keys.add(key);
        }
        c.close();
        return Keys;
    }

    /**
     * The same listing on db.
     */
    public List<NewInfraredKey> selectNewInfraredDevKey() {
        List<NewInfraredKey> Keys = new ArrayList<NewInfraredKey>();
        Cursor c = db.rawQuery("select *from newInfraredKeys", null);
        while (c.moveToNext()) {
            NewInfraredKey key = new NewInfraredKey();
            key.setKeyIndex(c.getInt(c.getColumnIndex("keyIndex")));
            key.setKeyName(c.getString(c.getColumnIndex("keyName")));
            key.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            key.setKeyCode(c.getString(c.getColumnIndex("keyCode")));
            key.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            Keys.add(key);
        }
        c.close();
        return Keys;
    }

    /**
     * Keys of one device, with every column read.
     */
    private static List<NewInfraredKey> selectNewInfraredDevKeyByDevID(SQLiteDatabase db, int deviceID) {
        List<NewInfraredKey> keys = new ArrayList<NewInfraredKey>();
        Cursor cu = db.rawQuery("select *from newInfraredKeys where deviceID=?", new String[]{deviceID + ""});
        while (cu.moveToNext()) {
            NewInfraredKey key = new NewInfraredKey();
            key.setKeyIndex(cu.getInt(cu.getColumnIndex("keyIndex")));
            key.setKeyName(cu.getString(cu.getColumnIndex("keyName")));
            key.setKeyValue(cu.getInt(cu.getColumnIndex("keyValue")));
            key.setKeyCode(cu.getString(cu.getColumnIndex("keyCode")));
            key.setDeviceID(cu.getInt(cu.getColumnIndex("deviceID")));
            key.setDeviceName(cu.getString(cu.getColumnIndex("deviceName")));
            key.setModelPosition(cu.getInt(cu.getColumnIndex("modelPosition")));
            keys.add(key);
        }
        cu.close();
        return keys;
    }

    /**
     * Writes every column except keyIndex, which is assigned. Returns -1 for null.
     */
    public int addNewInfraredDevKeys(NewInfraredKey key) {
        if (key == null) {
            return -1;
        }
        ContentValues val = new ContentValues();
        val.put("keyName", key.getKeyName());
        val.put("keyValue", key.getKeyValue());
        val.put("keyCode", key.getKeyCode());
        val.put("deviceID", key.getDeviceID());
        val.put("deviceName", key.getDeviceName());
        val.put("modelPosition", key.getModelPosition());
        int result = (int) db.insert("newInfraredKeys", null, val);
        return result;
    }

    /**
     * Delegates to the static update.
     */
    public int updateNewInfraredDevKey(NewInfraredKey newInfraredKey) {
        return updateNewInfraredDevKey(db, newInfraredKey);
    }

    /**
     * Changes keyName and writes a constant keyCode for the key with this keyIndex; keyValue and
     * deviceID stay.
     */
    private static int updateNewInfraredDevKey(SQLiteDatabase db, NewInfraredKey newInfraredKey) {
        int result = 0;

        if (newInfraredKey != null) {
            ContentValues values = new ContentValues();
            values.put("keyName", newInfraredKey.getKeyName());
            values.put("keyCode", "1423456789");
            result = db.update("newInfraredKeys",
                    values, "keyIndex=?",
                    new String[]{newInfraredKey.getKeyIndex() + ""});

        }
        return result;
    }

    /**
     * Removes every new-style key of the device.
     */
    public int deleteNewInfraredDevKey(int deviceID) {
        return db.delete("newInfraredKeys", "deviceID=?",
                new String[]{deviceID + ""});
    }

    /**
     * Deletes all actions of a scene, the same as deleteSceneDeviceBySceneID.
     */
    public int deleteScenedevice(int sceneID) {
        return db.delete("SceneDevice", "sceneID=?",
                new String[]{sceneID + ""});
    }

    /**
     * A raw INSERT per key, without deviceName and modelPosition.
     */
    public void addNewInfraredDevKeys(List<NewInfraredKey> newinfraredKeys) {
        for (NewInfraredKey newInfraredKey : newinfraredKeys) {
            db.execSQL(
                    "INSERT INTO " +
                            "newInfraredKeys(keyName,keyValue,keyCode,deviceID) " +
                            "VALUES(?,?,?,?)",
                    new Object[]{newInfraredKey.getKeyName(),
                            newInfraredKey.getKeyValue(),
                            newInfraredKey.getKeyCode(),
                            newInfraredKey.getDeviceID(),
                    });
        }
    }

    /**
     * Reads the entries of one wireless scene and, for each entry, checks that its wireless device
     * still exists. This costs one extra query per entry.
     */
    public List<WirelessSceneDevice> selectWirelessSceneDevices(int sceneID) {
        List<WirelessSceneDevice> wirelessSceneDevices = new ArrayList<>();
        Cursor cursor = db.rawQuery("select *from WirelessSceneDevice where sceneID = " + sceneID, null);
        while (cursor.moveToNext()) {
            WirelessSceneDevice wirelessSceneDevice = new WirelessSceneDevice();
            wirelessSceneDevice.setId(cursor.getInt(cursor.getColumnIndex("WSDID")));
            wirelessSceneDevice.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            wirelessSceneDevice.setDeviceID(cursor.getInt(cursor.getColumnIndex("deviceId")));
            wirelessSceneDevice.setSceneID(cursor.getInt(cursor.getColumnIndex("sceneID")));
            wirelessSceneDevice.setSwitchStatus(cursor.getInt(cursor.getColumnIndex("switchStatus")));

            // Keep only entries whose wireless device still exists; drop the stale ones.
            Cursor newCursor = db.rawQuery("select * from WirelessDevice where deviceID = "+wirelessSceneDevice.getDeviceID(),null);
            if(newCursor.moveToFirst()){
                wirelessSceneDevices.add(wirelessSceneDevice);
            }else{
                // The delete removes every entry of the missing device, in every scene, not just
                // this one.
                String sqldelete = "delete from wirelessSceneDevice where deviceID = "+wirelessSceneDevice.getDeviceID();
                db.execSQL(sqldelete);
            }
            newCursor.close();
        }
        cursor.close();
        return wirelessSceneDevices;
    }

    /**
     * Inserts each entry; the row IDs from insert are not returned.
     */
    public void addWirelessSceneDevices(List<WirelessSceneDevice> wirelessSceneDevices) {
        for (WirelessSceneDevice wirelessSceneDevice : wirelessSceneDevices) {
            ContentValues val = new ContentValues();
            val.put("sceneID", wirelessSceneDevice.getSceneID());
            val.put("deviceId", wirelessSceneDevice.getDeviceID());
            val.put("deviceType", wirelessSceneDevice.getDeviceType());
            val.put("switchStatus", wirelessSceneDevice.getSwitchStatus());
            db.insert("WirelessSceneDevice", null, val);
        }
    }

    /**
     * Returns -1 for null, else the row ID.
     */
    public int addWirelessSceneDevices(WirelessSceneDevice wirelessSceneDevice) {
        int result = -1;
        if (wirelessSceneDevice == null) {
            return -1;
        } else {
            ContentValues val = new ContentValues();
            val.put("sceneID", wirelessSceneDevice.getSceneID());
            val.put("deviceId", wirelessSceneDevice.getDeviceID());
            val.put("deviceType", wirelessSceneDevice.getDeviceType());
            val.put("switchStatus", wirelessSceneDevice.getSwitchStatus());
            result = (int) db.insert("WirelessSceneDevice", null, val);
            return result;
        }
    }

    /**
     * Removes all entries of one wireless scene.
     */
    public int deleteWirelessScenn(int sceneID) {
        return db.delete("WirelessSceneDevice", "sceneID = ?", new String[]{sceneID + ""});
    }

    /**
     * Updates every column of the entry with this WSDID.
     */
    public int updateWirelessSceneDevice(WirelessSceneDevice wirelessSceneDevice) {
        ContentValues val = new ContentValues();
        val.put("sceneID", wirelessSceneDevice.getSceneID());
        val.put("deviceId", wirelessSceneDevice.getDeviceID());
        val.put("deviceType", wirelessSceneDevice.getDeviceType());
        val.put("switchStatus", wirelessSceneDevice.getSwitchStatus());
        return db.update("WirelessSceneDevice", val, "WSDID= ?", new String[]{wirelessSceneDevice.getId() + ""});
    }

    /**
     * Deletes one entry by WSDID.
     */
    public int deleteWirelessSceneDevice(int WSDID) {
        return db.delete("WirelessSceneDevice", " WSDID = ?", new String[]{WSDID + ""});
    }

    /**
     * Floors whose hostID column equals the argument.
     */
    public List<Floor> selectFloors(int hostID) {
        List<Floor> floors = new ArrayList<>();

        Cursor c = db.rawQuery("select * from Floor where hostID = " + hostID, null);
        while (c.moveToNext()) {
            Floor floor = new Floor();
            floor.setFloorID(c.getInt(c.getColumnIndex("floorID")));
            floor.setFloorName(c.getString(c.getColumnIndex("floorName")));
            floor.setStatus(c.getInt(c.getColumnIndex("status")));
            floors.add(floor);
        }
        c.close();
        return floors;
    }

    /**
     * Rooms of one host, with hostID filled from the argument.
     */
    public List<Room> selectAllRoomByHost(int hostID) {
        List<Room> rooms = new ArrayList<>();

        Cursor c = db.rawQuery("select * from Room where hostID=?", new String[]{hostID + ""});
        while (c.moveToNext()) {
            Room room = new Room();
            room.setRoomID(c.getInt(c.getColumnIndex("roomID")));
            room.setRoomName(c.getString(c.getColumnIndex("roomName")));
            room.setFloorID(c.getInt(c.getColumnIndex("floorID")));
            room.setHostID(hostID);
            room.setStatus(c.getInt(c.getColumnIndex("status")));
            rooms.add(room);
        }
        c.close();
        return rooms;
    }

    /**
     * Open helper for scs.db. onCreate builds the current schema in one go, and onUpgrade replays
     * every step between the stored version and DB_VERSION.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {

            super(context, name, factory, version);
        }

        /**
         * Makes all 22 DBUtil createTable calls and adds the default settings. Unlike the upgrade
         * path, it inserts no music keys, defence areas, default wired devices or sockets.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            DBUtil.createTableNewInfraredKeys(db);
            DBUtil.createTableMusicKey(db);
            DBUtil.createTableHost(db);
            DBUtil.createTableFloor(db);
            DBUtil.createTableRoom(db);
            DBUtil.createTableWirelessDevice(db);
            DBUtil.createTableInfraredDevice(db);
            DBUtil.createTableAirConditionerConfig(db);
            DBUtil.createTableInfraredDevKey(db);
            DBUtil.createTableSceneArea(db);
            DBUtil.createTableScene(db);
            DBUtil.createTableWirelessScene(db);
            DBUtil.createTableSceneDevice(db);
            DBUtil.createTableEnvMonitor(db);
            DBUtil.createTableEnvMonitorDev(db);
            DBUtil.createTableWiredDevice(db);
            DBUtil.createTableWiredDevKey(db);
            DBUtil.createTableWiredDeviceConfig(db);
            DBUtil.createTableSysConfig(db);
            DBUtil.createTableMyApplication(db);
            DBUtil.createTableDefenceArea(db);
            DBUtil.createTableWirelessSceneDevice(db);
            addDefaultSysConfigs(db);

        }

        // Applies each schema step in turn, from the stored version up to the current one.
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // ver records the step reached, and each if raises it by one. A version 9 database
            // therefore runs 9 to 10, then 10 to 11, and so on through 15 to 16, in order, inside
            // one transaction.
            int ver = oldVersion;
            db.beginTransaction();
            try {
                if (ver == 1) {
                    upgradeDB1To2(db);
                    ver = 2;
                }
                if (ver == 2) {
                    upgradeDB2To3(db);
                    ver = 3;
                }
                if (ver == 3) {
                    upgradeDB3To4(db);
                    ver = 4;
                }
                if (ver == 4) {
                    upgradeDB4To5(db);
                    ver = 5;
                }
                if (ver == 5) {
                    upgradeDB5To6(db);
                    ver = 6;
                }
                if (ver == 6) {
                    upgradeDB6To7(db);
                    ver = 7;
                }
                if (ver == 7) {
                    upgradeDB7To8(db);
                    ver = 8;
                }
                if (ver == 8) {
                    upgradeDB8To9(db);
                    ver = 9;
                }
                if (ver == 9) {
                    upgradeDB9To10(db);
                    ver = 10;
                }

                if (ver == 10) {
                    upgradeDB10To11(db);
                    ver = 11;
                }

                if (ver == 11) {
                    upgrageDB11To12(db);
                    ver = 12;
                }

                if (ver == 12) {
                    upgrageDB12To13(db);
                    ver = 13;
                }


                if (ver == 13) {
                    upgrageDB13TO14(db);
                    ver = 14;
                }

                if (ver == 14) {
                    upgrageDB14TO15(db);
                    ver = 15;
                }

                if (ver == 15){
                    upGrageDB15TO16(db);
                    ver = 16;
                }
                // The transaction is marked successful only when every step ran; an exception
                // skips all remaining steps.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The log records the version reached when a step failed. The transaction then
                // ends without being marked successful.
                Log.e("SqlHelp", "error occurred while DB upgrading! ver=" + ver);
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        /**
         * Adds winddirection and airmodel to WiredDeviceConfig, both defaulting to 0 for existing
         * rows.
         */
        private void upGrageDB15TO16(SQLiteDatabase db) {
           String sql = " AlTER TABLE WiredDeviceConfig ADD winddirection INTEGER DEFAULT 0; ";
            db.execSQL(sql);
            sql = " AlTER TABLE WiredDeviceConfig ADD airmodel INTEGER DEFAULT 0; ";
            db.execSQL(sql);


        }

        /**
         * Drops new-style infrared keys whose device no longer exists.
         */
        private void upgrageDB14TO15(SQLiteDatabase db) {
            clearOtherData(db);
        }


        /**
         * Adds the WirelessSceneDevice table.
         */
        private void upgrageDB13TO14(SQLiteDatabase db) {
            DBUtil.createTableWirelessSceneDevice(db);

        }

        /**
         * Adds connectType to WiredDevice; existing rows get 1.
         */
        private void upgrageDB12To13(SQLiteDatabase db) {
            String sql = "ALTER TABLE WiredDevice ADD COLUMN connectType INTEGER DEFAULT 1;";
            db.execSQL(sql);
        }

        /**
         * Adds direction, rate and model to AirConditionerConfig with defaults 2, 1 and 1. Also
         * adds four air columns without defaults to SceneDevice, adds airAlias with default 0 to
         * InfraredDevice, and creates newInfraredKeys.
         */
        private void upgrageDB11To12(SQLiteDatabase db) {
            String sql = "ALTER TABLE AirConditionerConfig ADD COLUMN airDirection INTEGER DEFAULT 2;";
            db.execSQL(sql);
            sql = "ALTER TABLE AirConditionerConfig ADD COLUMN airRate INTEGER DEFAULT 1;";
            db.execSQL(sql);
            sql = "ALTER TABLE AirConditionerConfig ADD COLUMN airModel INTEGER DEFAULT 1;";
            db.execSQL(sql);
            sql = "ALTER TABLE SceneDevice ADD COLUMN airTemp INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE SceneDevice ADD COLUMN airModel INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE SceneDevice ADD COLUMN airSpeed INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE SceneDevice ADD COLUMN airDirection INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE InfraredDevice ADD COLUMN airAlias INTEGER DEFAULT 0;";
            db.execSQL(sql);
            DBUtil.createTableNewInfraredKeys(db);

        }

        /**
         * Adds orderID to Host; every existing host gets 0.
         */
        private void upgradeDB10To11(SQLiteDatabase db) {
            String sql = "ALTER TABLE Host ADD COLUMN orderID INTEGER DEFAULT 0;";
            db.execSQL(sql);
        }

        /**
         * Adds connectType and musicHost to InfraredDevice, both defaulting to 1, and the music
         * columns to SceneDevice. Then creates and fills the musicKey table.
         */
        static void upgradeDB9To10(SQLiteDatabase db) {
            String sql = "ALTER TABLE InfraredDevice ADD COLUMN connectType INTEGER DEFAULT 1;";
            db.execSQL(sql);
            sql = "ALTER TABLE InfraredDevice ADD COLUMN musicHost INTEGER DEFAULT 1;";
            db.execSQL(sql);

            sql = "ALTER TABLE SceneDevice ADD COLUMN pattern INTEGER DEFAULT 1;";
            db.execSQL(sql);
            sql = "ALTER TABLE SceneDevice ADD COLUMN music INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE SceneDevice ADD COLUMN voice INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE SceneDevice ADD COLUMN musicID INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE SceneDevice ADD COLUMN musicHost INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE SceneDevice ADD COLUMN connectType INTEGER DEFAULT 1;";
            db.execSQL(sql);
            DBUtil.createTableMusicKey(db);
            initMusicKey(db);
        }

        /**
         * Creates the security area table and fills it from R.array.default_defence_areas,
         * numbering areaID from 1 in array order with areaStatus 0.
         */
        static void upgradeDB8To9(SQLiteDatabase db) {
            DBUtil.createTableDefenceArea(db);
            String[] defaultDefenceAreas = mContext.getResources().getStringArray(R.array.default_defence_areas);
            for (int i = 0; i < defaultDefenceAreas.length; i++) {
                DefenceArea defenceArea = new DefenceArea();
                defenceArea.setAreaName(defaultDefenceAreas[i]);
                defenceArea.setAreaID(i + 1);
                defenceArea.setAreaStatus(0);
                addDefenceArea(db, defenceArea);
            }
        }

        /**
         * Creates the app table and adds EnvMonitor.type, setting every existing monitor to 1,
         * which the export writes as RS485.
         */
        static void upgradeDB7To8(SQLiteDatabase db) {
            DBUtil.createTableMyApplication(db);
            String sql = "ALTER TABLE EnvMonitor ADD COLUMN type INTEGER;";
            db.execSQL(sql);
            ContentValues values = new ContentValues();
            values.put("type", 1);
            db.update("EnvMonitor", values, null, null);
        }

        /**
         * Adds keyvalue to Scene and copies each sceneID into it, so existing scenes keep their
         * number under the new column.
         */
        static void upgradeDB6To7(SQLiteDatabase db) {
            String sql = "ALTER TABLE Scene ADD COLUMN keyvalue INTEGER;";
            db.execSQL(sql);
            sql = "update Scene set keyvalue = sceneID;";
            db.execSQL(sql);
            Log.i("SqlHelp", "upgradeDB6To7 success!");
        }

        /**
         * Adds a uid column to Host.
         */
        static void upgradeDB5To6(SQLiteDatabase db) {
            String sql = "ALTER TABLE Host ADD COLUMN uid VARCHAR(30);";
            db.execSQL(sql);
        }

        /**
         * Resets status to 0 on eight tables. Then adds WiredDevice.subtype (default -1) before
         * inserting the smart locks and setting subtypes, because both need that column. Finally
         * adds Host.pwd and the version 5 setting.
         */
        static void upgradeDB4To5(SQLiteDatabase db) {
            ContentValues values = new ContentValues();
            values.put("status", 0);
            db.update("Floor", values, null, null);

            ContentValues values1 = new ContentValues();
            values1.put("status", 0);
            db.update("Room", values1, null, null);

            ContentValues values2 = new ContentValues();
            values2.put("status", 0);
            db.update("WirelessDevice", values2, null, null);

            ContentValues values3 = new ContentValues();
            values3.put("status", 0);
            db.update("InfraredDevice", values3, null, null);

            ContentValues values4 = new ContentValues();
            values4.put("status", 0);
            db.update("WiredDevice", values4, null, null);

            ContentValues values5 = new ContentValues();
            values5.put("status", 0);
            db.update("EnvMonitor", values5, null, null);

            ContentValues values6 = new ContentValues();
            values6.put("status", 0);
            db.update("SceneArea", values6, null, null);

            ContentValues values7 = new ContentValues();
            values7.put("status", 0);
            db.update("Scene", values7, null, null);

            String sql = "ALTER TABLE WiredDevice ADD COLUMN subtype INTEGER DEFAULT -1;";
            db.execSQL(sql);
            initDefaultSmartLockData(db);
            addDefaultWiredDevSubType_toV5(db);
            sql = "ALTER TABLE Host ADD COLUMN pwd VARCHAR(30);";
            db.execSQL(sql);
            addDB_V5_SysConfigs(db);
            Log.i("SqlHelp", "upgradeDB4To5 success!");
        }

        /**
         * Creates SysConfig before inserting its version 4 defaults, adds SceneDevice.orderID, and
         * adds the default sockets to every room.
         */
        static void upgradeDB3To4(SQLiteDatabase db) {
            DBUtil.createTableSysConfig(db);
            addDB_V4_SysConfigs(db);
            String sql = "ALTER TABLE SceneDevice ADD COLUMN orderID INTEGER;";
            db.execSQL(sql);
            addDefaultSockets(db);
            Log.i("SqlHelp", "upgradeDB3To4 success!");
        }

        static void upgradeDB2To3(SQLiteDatabase db) {
            // Every second "20度" key of device type 4 is renamed to "21度".
            List<InfraredDevKey> infraredDevKeys = selectInfraredDevKeys(db, 4, "20度");
            for (int i = 0; i < infraredDevKeys.size(); i++) {
                if (i % 2 != 0) {
                    InfraredDevKey devKey = infraredDevKeys.get(i);
                    devKey.setKeyName("21度");
                    updateInfraredDevKey(db, devKey);
                }
            }
            // The wired tables are created before initDefaultWiredDevData inserts into them.
            DBUtil.createTableWiredDevice(db);
            DBUtil.createTableWiredDevKey(db);
            DBUtil.createTableWiredDeviceConfig(db);
            initDefaultWiredDevData(db);
            Log.i("SqlHelp", "upgradeDB2To3 success!");
        }

        /**
         * Adds ip_port and domain_port to Host and sets both to 6178 on every existing host.
         */
        static void upgradeDB1To2(SQLiteDatabase db) {
            String sql = "ALTER TABLE Host ADD COLUMN ip_port INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE Host ADD COLUMN domain_port INTEGER;";
            db.execSQL(sql);
            ContentValues values = new ContentValues();
            values.put("ip_port", 6178);
            values.put("domain_port", 6178);
            db.update("Host", values, null, null);
            Log.i("SqlHelp", "upgradeDB1To2 success!");
        }
    }

    // Removes new infrared keys whose infrared device no longer exists.
    private static void clearOtherData(SQLiteDatabase db) {
        // Loads every InfraredDevice deviceID into a set, then deletes each newInfraredKeys row
        // whose deviceID is not in it, one delete per key, by keyIndex.
        HashSet<Integer> infrareds = new HashSet<>();
        Cursor cursor = db.query(true, "InfraredDevice", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            int devId = cursor.getInt(cursor.getColumnIndex("deviceID"));
            infrareds.add(devId);
        }
        cursor.close();
        Cursor c = db.query("newInfraredKeys", null, null, null, null, null, null, null);
        while (c.moveToNext()) {
            NewInfraredKey newinfrared = new NewInfraredKey();
            newinfrared.setKeyIndex(c.getInt(c.getColumnIndex("keyIndex")));
            newinfrared.setDeviceID(c.getInt(c.getColumnIndex("deviceID")));
            if (!infrareds.contains(newinfrared.getDeviceID())) {
                db.delete("newInfraredKeys", "keyIndex =?", new String[]{newinfrared.getKeyIndex() + ""});
            }
        }
        c.close();

    }

    /**
     * Runs the wired cleanup before the infrared one; the two work on different tables.
     */
    public void deleteTimeOutKeys() {
        deleteWiredDeviceKeys();
        deleteInfraredKeys();
    }

    // Deletes wired keys and configs that belong to no existing wired device.
    public void deleteWiredDeviceKeys() {
        // Collects the existing wired device _id values, then removes WiredDevKey and
        // WiredDeviceConfig rows whose deviceID is not among them. The distinct queries return
        // each orphaned deviceID once, so a single delete removes all rows for it.
        List<Integer> wdeviceIds = new ArrayList<>();
        Cursor cursor_wid = db.query(true, "WiredDevice", new String[]{"_id"}, null, null, null, null, null, null);
        while (cursor_wid.moveToNext()) {
            int wid = cursor_wid.getInt(cursor_wid.getColumnIndex("_id"));
            wdeviceIds.add(wid);
        }
        cursor_wid.close();


        Cursor cursor_wkey = db.query(true,
                "WiredDevKey", new String[]{"deviceID"}, null,
                null, null, null, null, null);
        while (cursor_wkey.moveToNext()) {
            int wkey_deviceID = cursor_wkey.getInt(cursor_wkey.getColumnIndex("deviceID"));
            if (!wdeviceIds.contains(wkey_deviceID)) {
                String sql_delte_wiredkey = "delete from WiredDevKey where deviceid = " + wkey_deviceID;
                db.execSQL(sql_delte_wiredkey);
            }
        }
        cursor_wkey.close();

        Cursor cursor_wconfig = db.query(true, "WiredDeviceConfig",
                new String[]{"deviceID"}, null, null, null, null, null, null);
        while (cursor_wconfig.moveToNext()) {
            int wconfig_deviceID = cursor_wconfig.getInt(cursor_wconfig.getColumnIndex("deviceID"));
            if (!wdeviceIds.contains(wconfig_deviceID)) {
                String sql_delte_wiredconfig = "delete from WiredDeviceConfig where deviceid = " + wconfig_deviceID;
                db.execSQL(sql_delte_wiredconfig);
            }
        }
        cursor_wconfig.close();


    }

    // Deletes infrared keys (old and new) that belong to no existing infrared device.
    public void deleteInfraredKeys() {
        // Collects the existing infrared deviceIDs and removes new-style and old-style keys whose
        // deviceID is not among them, with one delete per distinct orphaned deviceID.
        List<Integer> ideviceIds = new ArrayList<>();
        Cursor cursor_iid = db.query(true, "InfraredDevice", new String[]{"deviceID"}, null, null, null, null, null, null);
        while (cursor_iid.moveToNext()) {
            int iid = cursor_iid.getInt(cursor_iid.getColumnIndex("deviceID"));
            ideviceIds.add(iid);
        }
        cursor_iid.close();


        Cursor cursor_newikey = db.query(true,
                "newInfraredKeys", new String[]{"deviceID"}, null,
                null, null, null, null, null);
        while (cursor_newikey.moveToNext()) {
            int newikeyid = cursor_newikey.getInt(cursor_newikey.getColumnIndex("deviceID"));
            if (!ideviceIds.contains(newikeyid)) {
                String sql_detele_newIdeviceKey = "delete  from  newInfraredKeys where deviceid = " + newikeyid;
                db.execSQL(sql_detele_newIdeviceKey);
            }
        }
        cursor_newikey.close();


        Cursor cursor_ikey = db.query(true,
                "InfraredDevKey", new String[]{"deviceID"}, null,
                null, null, null, null, null);
        while (cursor_ikey.moveToNext()) {
            int ikeyid = cursor_ikey.getInt(cursor_ikey.getColumnIndex("deviceID"));
            if (!ideviceIds.contains(ikeyid)) {
                String sql_detele_IdeviceKey = "delete from InfraredDevKey where deviceid = " + ikeyid;
                db.execSQL(sql_detele_IdeviceKey);
            }
        }
        cursor_ikey.close();


    }

}
