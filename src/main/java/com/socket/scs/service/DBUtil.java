/*
 * Builds the app's SQLite schema: nested holder classes give each table its name and column
 * strings, and static methods splice those strings into CREATE TABLE IF NOT EXISTS statements and
 * run them through execSQL on the database passed in. The createTable* methods key their tables
 * with an INTEGER PRIMARY KEY AUTOINCREMENT column, while most Z-prefixed tables use Z_PK INTEGER
 * PRIMARY KEY, integer Z_ENT and Z_OPT, then VARCHAR data columns. The class keeps no state and
 * every method builds its SQL in a local StringBuffer, so the methods may run in any order and
 * each touches only its own table.
 */
package com.socket.scs.service;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 主要用于创建数据库表
 */
final class DBUtil {

	/**
	 * The private constructor, together with the final modifier on the class, keeps DBUtil from
	 * being instantiated or subclassed; callers use its static members directly, and since the
	 * class has package access only code in com.socket.scs.service can reach them.
	 */
	private DBUtil(){
		
	}
	/**
	 * Column names for the Host table built by createTableHost. That method declares the columns
	 * in another order than the constants below: hostID, hostName, ip, domain, controlID, ip_port,
	 * domain_port, uid, pwd, orderID. In a SELECT * cursor controlID therefore sits at index 4 and
	 * ip_port at index 5, so reads should look columns up by these names rather than by position.
	 */
	static class Table_Host {
		/**
		 * Holds the same string as Z_PRIMARYKEY.TABLE_NAME further down.
		 */
		public static final String Z_PRIMARYKEY = "Z_PRIMARYKEY";
		public static final String TABLE_NAME = "Host"; // 表名

		/**
		 * hostID is the AUTOINCREMENT key of Host. Room, InfraredDevice, SceneDevice, EnvMonitor
		 * and WiredDevice each declare an INTEGER column of the same name, but no FOREIGN KEY
		 * clause links them, so deleting a Host row leaves those hostID values as they were.
		 */
		public static final String HOSTID_INT = "hostID";
		public static final String HOSTNAME_STR = "hostName";

		/**
		 * Address and port are split: ip is created as VARCHAR(30) and ip_port as INTEGER, and
		 * domain (VARCHAR(50)) pairs with domain_port the same way. SQLite does not enforce a
		 * VARCHAR length, so a longer string is stored whole.
		 */
		public static final String IP_STR = "ip";
		public static final String IPPORT_INT = "ip_port";
		public static final String DOMAIN_STR = "domain";
		public static final String DOMAINPORT_INT = "domain_port";
		public static final String CONTROLID_INT = "controlID";
		/**
		 * uid and pwd are both created as VARCHAR(30), which SQLite gives TEXT affinity, so a
		 * number written to either is stored in its text form.
		 */
		public static final String UID_STR = "uid";
		public static final String PASSWORD_STR = "pwd";
		public static final String ORDERID_INT = "orderID";

		/**
		 * Hold the same strings as the Z_ENT and Z_MAX columns of the Z_PRIMARYKEY class.
		 */
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_MAX = "Z_MAX";

	}
	/**
	 * Floor is created by createTableFloor with three columns: floorID as AUTOINCREMENT key,
	 * floorName VARCHAR(20) and status INTEGER. Room declares its own INTEGER column also named
	 * floorID.
	 */
	static class Table_Floor {
		public static final String TABLE_NAME = "Floor"; // 表名

		public static final String FLOORID_INT = "floorID";
		public static final String FLOORNAME_STR = "floorName";
		public static final String STATUS_INT = "status";
	}
	/**
	 * Room is created by createTableRoom with roomID as AUTOINCREMENT key, then roomName
	 * VARCHAR(20) and the INTEGER columns hostID, floorID and status, in the same order as these
	 * constants.
	 */
	static class Table_Room {
		public static final String TABLE_NAME = "Room"; // 表名

		public static final String ROOMID_INT = "roomID";
		public static final String ROOMNAME_STR = "roomName";
		public static final String HOSTID_INT = "hostID";
		public static final String FLOORID_INT = "floorID";
		public static final String STATUS_INT = "status";
	}
	/**
	 * WirelessDevice is created with deviceID as AUTOINCREMENT key, deviceName VARCHAR(20) and
	 * INTEGER deviceType, roomID, keyValue and status. Each AUTOINCREMENT table keeps its own
	 * counter, so the same number can also appear as a deviceID in InfraredDevice or WiredDevice.
	 */
	static class Table_WirelessDevice {
		public static final String TABLE_NAME = "WirelessDevice"; // 表名

		public static final String DEVICEID_INT = "deviceID";
		public static final String DEVICENAME_STR = "deviceName";
		public static final String DEVICETYPE_INT = "deviceType";
		public static final String ROOMID_INT = "roomID";
		public static final String KEYVALUE_INT = "keyValue";
		public static final String STATUS_INT = "status";
	}
	/**
	 * AirConditionerConfig holds seven INTEGER columns keyed by configID. With INTEGER affinity, a
	 * temperature bound as 26.0 is stored as 26, while 25.5 stays a REAL because it cannot become
	 * an integer without loss.
	 */
	static class Table_AirConditionerConfig {
		public static final String TABLE_NAME = "AirConditionerConfig"; // 表名

		public static final String CONFIGID_INT = "configID";
		public static final String DEVICEID_INT = "deviceID";
		public static final String STATUS_INT = "status";
		public static final String TEMPERATURE_INT = "temperature";
		public static final String AIRDIRECT_INT = "airDirection";
		public static final String AIRRATE_INT = "airRate";
		public static final String AIRMODEL_INT = "airModel";
	}
	/**
	 * InfraredDevice is created by createTableInfraredDevice with nine columns in the order
	 * deviceID, deviceName, deviceType, forwordID, hostID, connectType, musicHost, airAlias,
	 * status, so status is at index 8 of a SELECT * cursor.
	 */
	static class Table_InfraredDevice {
		public static final String TABLE_NAME = "InfraredDevice"; // 表名

		public static final String DEVICEID_INT = "deviceID";
		public static final String DEVICENAME_STR = "deviceName";
		public static final String DEVICETYPE_INT = "deviceType";
		/**
		 * The column is spelled forwordID in the table, so queries must use this constant rather
		 * than a retyped name.
		 */
		public static final String FORWORDID_INT = "forwordID";
		public static final String HOSTID_INT = "hostID";
		public static final String CONNECT_TYPE = "connectType";// 连接设备的方式
		public static final String MUSIC_HOST = "musicHost";// 音响多房间设置
		public static final String AIRALIAS_INT = "airAlias";// 空调别名，红外空调 用到
		public static final String STBTYPE_INT = "stbType";// 红外机顶盒的类型
		public static final String STATUS_INT = "status";// 状态
	}
	/**
	 * InfraredDevKey is keyed by keyID and links to a device only through its INTEGER deviceID
	 * column; several rows may share one deviceID since nothing makes it unique.
	 */
	static class Table_InfraredDevKey {
		public static final String TABLE_NAME = "InfraredDevKey"; // 表名

		public static final String KEYID_INT = "keyID";
		public static final String DEVICEID_INT = "deviceID";
		public static final String KEYNAME_STR = "keyName";
		public static final String KEYVALUE_INT = "keyValue";
		public static final String STATUS_INT = "status";
	}
	/**
	 * SceneArea has three columns: areaID as AUTOINCREMENT key, areaName VARCHAR(20) and status
	 * INTEGER. Scene declares an INTEGER areaID of its own.
	 */
	static  class Table_SceneArea {
		public static final String TABLE_NAME = "SceneArea"; // 表名

		public static final String AREAID_INT = "areaID";
		public static final String AREANAME_STR = "areaName";
		public static final String STATUS_INT = "status";
	}
	/**
	 * Scene is created with sceneID as key followed by areaID, sceneName VARCHAR(20), tag
	 * VARCHAR(30), status and keyvalue, matching the order of these constants.
	 */
	static  class Table_Scene {
		public static final String TABLE_NAME = "Scene"; // 表名

		public static final String SCENEID_INT = "sceneID";
		public static final String AREAID_INT = "areaID";
		public static final String SCENENAME_STR = "sceneName";
		public static final String TAG_STR = "tag";
		public static final String STATUS_INT = "status";
		/**
		 * The column name is lower-case keyvalue here, unlike keyValue in other tables; SQLite
		 * matches ASCII identifiers without regard to case, so either spelling selects it.
		 */
		public static final String KEYVALUE_INT = "keyvalue";
	}
	/**
	 * WirelessScene has four columns: WSID as AUTOINCREMENT key, WSName VARCHAR(20), and keyValue
	 * and status as INTEGER.
	 */
	static class Table_WirelessScene {
		public static final String TABLE_NAME = "WirelessScene"; // 表名

		public static final String WSID_INT = "WSID";
		public static final String WSNAME_STR = "WSName";
		public static final String KEYVALUE_INT = "keyValue";
		public static final String STATUS_INT = "status";
	}

	/**
	 * SceneDevice is the widest of the createTable* tables: SDID as AUTOINCREMENT key plus 18
	 * INTEGER columns, created in the order of the constants below, so musicID is the last column
	 * at index 18.
	 */
	static  class Table_SceneDevice {
		public static final String TABLE_NAME = "SceneDevice"; // 表名

		public static final String SDID_INT = "SDID";
		public static final String SCENEID_INT = "sceneID";
		public static final String SCENETYPE_INT = "sceneType"; // 模式类型;
		public static final String DEVICETYPE_INT = "deviceType";
		public static final String DEVICEID_INT = "deviceID";
		public static final String SWITCHSTATUS_INT = "switchStatus";
		public static final String DELAY_INT = "delay"; // 延时时间
		public static final String HOSTID_INT = "hostID";
		public static final String PATTERN_INT = "pattern";
		public static final String MUSIC_INT = "music";
		public static final String VOICE_INT = "voice";
		/**
		 * Stored as a plain INTEGER with no uniqueness, so two rows of one scene may share an
		 * orderID and their relative order then depends on the query.
		 */
		public static final String ORDERID_INT = "orderID";// 用于排序
		public static final String CONNECTTYPE_INT = "connectType";// 无线音响连接方式
		public static final String MUSICHOST_INT = "musicHost";// 无线音响多房间序列
		public static final String AIRTEMP_INT = "airTemp";// 空调温度
		public static final String AIRMODEL_INT = "airModel";// 空调模式
		public static final String AIRSPEED_INT = "airSpeed";// 空调风速
		public static final String AIRDIRECTION_INT = "airDirection";//空调风向
		public static final String MUSICID_INT = "musicID";
	}
	/**
	 * WirelessSceneDevice is keyed by WSDID and has INTEGER sceneID, deviceId, deviceType and
	 * switchStatus columns.
	 */
	static class Table_WirelessSceneDevice {
		public static final String TABLE_NAME = "WirelessSceneDevice"; // 表名

		public static final String WSDID_INT = "WSDID";
		public static final String SCENEID_INT = "sceneID";
		/**
		 * Spelled deviceId here, while other tables use deviceID; since SQLite ignores ASCII case
		 * in identifiers, either spelling in a query matches this column.
		 */
		public static final String DEVICEID_INT = "deviceId";
		public static final String DEVICETYPE_INT = "deviceType";
		public static final String SWITCHSTATUS = "switchStatus";

	}
	static class Table_Plan {
		public static final String TABLE_NAME = "Plan"; // 表名

		public static final String PLANID_INT = "planID";
		public static final String SCENEID_INT = "sceneID";
		public static final String PLANNAME_STR = "planName";
		public static final String HOUR_INT = "hour";
		public static final String MINUTE_INT = "minute";
		public static final String WEEK_INT = "week";// 循环周期
	}
	/**
	 * EnvMonitor is created with its columns in the order monitorID, monitorName, hostID, status,
	 * type, which differs from the order of these constants: in a SELECT * cursor status is at
	 * index 3 and type at index 4.
	 */
	static class Table_EnvMonitor {
		public static final String TABLE_NAME = "EnvMonitor"; // 表名

		public static final String MONITORID_INT = "monitorID";
		public static final String MONITORNAME_STR = "monitorName";
		/**
		 * The column this constant names is type, not monitorType.
		 */
		public static final String MONITORTYPE_INT = "type";
		public static final String HOSTID_INT = "hostID";
		public static final String STATUS_INT = "status";
	}
	/**
	 * EnvMonitorDev uses _id as its AUTOINCREMENT key and keeps monitorDevID as an ordinary
	 * INTEGER, so the same monitorDevID may appear in many rows. Android's CursorAdapter requires
	 * a column named _id in the cursor it is given.
	 */
	static class Table_EnvMonitorDev {
		public static final String TABLE_NAME = "EnvMonitorDev"; // 表名

		public static final String ID_INT = "_id";
		public static final String MONITORID_INT = "monitorID";
		public static final String MONITORDEVID_INT = "monitorDevID";
		public static final String MONITORDEVNAME_STR = "monitorDevName";
		public static final String MONITORDEVTYPE_INT = "monitorDevType";
		public static final String STATUS_INT = "status";
	}
	/**
	 * The class is named DefenceArea but the table it names is SecurityArea, so SQL must go
	 * through TABLE_NAME rather than the class name.
	 */
	static class Table_DefenceArea {
		public static final String TABLE_NAME = "SecurityArea"; // 表名

		public static final String ID_INT = "_id";
		public static final String AREAID_INT = "areaID";
		public static final String AREANAME_STR = "areaName";
		public static final String AREASTATUS_INT = "areaStatus";
		public static final String STATUS_INT = "status";// 状态
	}
	/**
	 * WiredDevice keys rows by _id and stores deviceID as an ordinary INTEGER, so deviceID is not
	 * unique in this table; its eight columns are created in the order of these constants.
	 */
	static class Table_WiredDevice {
		public static final String TABLE_NAME = "WiredDevice"; // 表名

		public static final String ID_INT = "_id";
		public static final String DEVICEID_INT = "deviceID";
		public static final String DEVICENAME_STR = "deviceName";
		public static final String DEVICETYPE_INT = "deviceType";
		public static final String CONNECTTYPE_INT = "connectType";// 连接方式
		public static final String SUBTYPE_INT = "subtype";// 子类型
		public static final String HOSTID_INT = "hostID";
		public static final String STATUS_INT = "status";
	}
	/**
	 * WiredDevKey has six columns keyed by keyID: deviceID, keyName VARCHAR(30), keyType, keyValue
	 * and status.
	 */
	static class Table_WiredDevKey {
		public static final String TABLE_NAME = "WiredDevKey"; // 表名

		public static final String KEYID_INT = "keyID";
		public static final String DEVICEID_INT = "deviceID";
		public static final String KEYNAME_STR = "keyName";
		public static final String KEYTYPE_INT = "keyType";
		public static final String KEYVALUE_INT = "keyValue";
		public static final String STATUS_INT = "status";
	}
	/**
	 * Column names here are lower-case windspeed, winddirection and airmodel; SQLite matches them
	 * case-insensitively, so airModel in a query also finds airmodel.
	 */
	static class Table_WiredDeviceConfig {
		public static final String TABLE_NAME = "WiredDeviceConfig"; // 表名

		public static final String CONFIGID_INT = "configID";
		public static final String DEVICEID_INT = "deviceID";
		public static final String SWITCHSTATUS_INT = "switchStatus";
		public static final String TEMPERATURE_INT = "temperature";
		public static final String WINDSPEED_INT = "windspeed";
		public static final String WINDDIRECTION_INT = "winddirection";
		public static final String AIRMODEL_INT = "airmodel";
	}
	/**
	 * SysConfig keeps value and tag as TEXT and type and state as INTEGER, keyed by an
	 * AUTOINCREMENT configID.
	 */
	static class Table_SysConfig {
		public static final String TABLE_NAME = "SysConfig"; // 表名

		public static final String CONFIGID_INT = "configID";
		public static final String TYPE_INT = "type";
		public static final String VALUE_STR = "value";
		public static final String STATE_INT = "state";
		public static final String TAG_STR = "tag";
	}
	/**
	 * The table name starts lower-case; SQLite matches table names without regard to ASCII case,
	 * so MyApplication names the same table.
	 */
	static class Table_MyApplication {
		public static final String TABLE_NAME = "myApplication"; // 表名

		public static final String APPID_INT = "appID";
		public static final String APPNAME_STR = "appName";
		public static final String PACKAGENAME_STR = "packageName";
	}
	/**
	 * musicKey is keyed by an AUTOINCREMENT musicID with keyValue INTEGER and keyName VARCHAR(20);
	 * SceneDevice has an INTEGER column with the same name musicID.
	 */
	static class Table_MusicKey {
		public static final String TABLE_NAME = "musicKey"; // 表名

		public static final String MUSICID_INT = "musicID";
		public static final String KEYVALUE_INT = "keyValue";
		public static final String KEYNAME_STR = "keyName";
	}
	/**
	 * newInfraredKeys is created with seven columns: keyIndex as AUTOINCREMENT key, keyName,
	 * keyValue, keyCode, deviceName, modelPosition and deviceID.
	 */
	static class Table_NewInfraredDevKeys {
		public static final String TABLE_NAME = "newInfraredKeys"; // 表名

		public static final String KEYINDEX_INT = "keyIndex";
		public static final String KEYNAME_STR = "keyName";
		public static final String KEYVALUE_INT = "keyValue";
		public static final String KEYCODE_STR = "keyCode";
		/**
		 * Despite the constant's name, the column it names is deviceName, a VARCHAR(20), and
		 * deviceID is a separate INTEGER column.
		 */
		public static final String DEVICEIDNAME_STR = "deviceName";
		public static final String MODELPOSI_INT = "modelPosition";
		public static final String BRANDPOSI_INT = "brandPosition";
		public static final String DEVICEID_INT = "deviceID";
		public static final String SCENEDEVICE = "SceneDevice";
		public static final String SCENEDEID = "sceneID";
	}
	/**
	 * Z_METADATA is keyed by Z_VERSION as INTEGER PRIMARY KEY, so a second row with the same
	 * Z_VERSION is rejected with a constraint error.
	 */
	static class Table_Z_METADATA {
		public static final String TABLE_NAME = "Z_METADATA";
		public static final String Z_VERSION = "Z_VERSION";
		public static final String Z_UUID = "Z_UUID";
		public static final String Z_PLIST = "Z_PLIST";
	}

	/**
	 * Z_MODELCACHE has a single BLOB column and no declared key, so its rows are told apart only
	 * by SQLite's implicit rowid.
	 */
	static class Z_MODELCACHE {
		public static final String TABLE_NAME = "Z_MODELCACHE";
		public static final String Z_CONTENT = "Z_CONTENT";
	}

	/**
	 * Z_PRIMARYKEY holds one row per Z_ENT value, its INTEGER PRIMARY KEY, with a Z_NAME text
	 * column and Z_SUPER and Z_MAX integers.
	 */
	static class Z_PRIMARYKEY {
		public static final String TABLE_NAME = "Z_PRIMARYKEY";

		public static final String Z_ENT = "Z_ENT";
		public static final String Z_MAX = "Z_MAX";
		public static final String Z_NAME = "Z_NAME";
		public static final String Z_SUPER = "Z_SUPER";
	}

	/**
	 * ZENVIRONMENT_AREA follows the Z layout: Z_PK key, INTEGER Z_ENT and Z_OPT, then five VARCHAR
	 * columns ZE_1 through ZE_5, where the number in each name is its position after the three
	 * leading columns.
	 */
	static class ZENVIRONMENT_AREA {
		public static final String TABLE_NAME = "ZENVIRONMENT_AREA";

		/**
		 * Z_PK is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid:
		 * inserting null assigns the next key, and a non-integer value is rejected with a datatype
		 * mismatch.
		 */
		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZE_1_INDEX = "ZE_1_INDEX";
		public static final String ZE_2_NAME = "ZE_2_NAME";
		public static final String ZE_3_HOST_INDEX = "ZE_3_HOST_INDEX";
		public static final String ZE_4_TYPE = "ZE_4_TYPE";
		public static final String ZE_5_SENSOR_TYPE = "ZE_5_SENSOR_TYPE";
	}

	/**
	 * ZENVIRONMENT_CONFIGURE uses ZC_1_INDEX and ZC_2_NAME, the same column names as
	 * ZSCENE_CATEGORY; being in separate nested classes the constants do not clash in Java, and
	 * the columns live in separate tables.
	 */
	static class ZENVIRONMENT_CONFIGURE {
		public static final String TABLE_NAME = "ZENVIRONMENT_CONFIGURE";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZC_1_INDEX = "ZC_1_INDEX";
		public static final String ZC_2_NAME = "ZC_2_NAME";
		public static final String ZC_3_DEVICE_ID = "ZC_3_DEVICE_ID";
		public static final String ZC_4_E_INDEX = "ZC_4_E_INDEX";
		public static final String ZC_5_VALUE = "ZC_5_VALUE";
	}

	/**
	 * ZHOST keeps a single ZH_5_PORT column, where Host has ip_port and domain_port, and all nine
	 * ZH_ columns are created as VARCHAR, the port included.
	 */
	static class ZHOST {
		public static final String TABLE_NAME = "ZHOST";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZH_1_INDEX = "ZH_1_INDEX";
		public static final String ZH_2_NAME = "ZH_2_NAME";
		public static final String ZH_3_IP = "ZH_3_IP";
		public static final String ZH_4_DOMAIN = "ZH_4_DOMAIN";
		public static final String ZH_5_PORT = "ZH_5_PORT";
		public static final String ZH_6_CONTROL_ID = "ZH_6_CONTROL_ID";
		public static final String ZH_7_PASSWORD = "ZH_7_PASSWORD";
		public static final String ZH_8_UID = "ZH_8_UID";
		public static final String ZH_9_SORT_INDEX = "ZH_9_SORT_INDEX";
	}

	/**
	 * ZINFRAREDDEVICE shares the ZD_1 through ZD_7 column names with ZWIREDDEVICE; from ZD_8 on
	 * they differ, with ZD_8_CONNECT_TYPE here and ZD_8_AIR_TYPE there.
	 */
	static class ZINFRAREDDEVICE {
		public static final String TABLE_NAME = "ZINFRAREDDEVICE";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZD_1_INDEX = "ZD_1_INDEX";
		public static final String ZD_2_NAME = "ZD_2_NAME";
		public static final String ZD_3_DEVICE_TYPE = "ZD_3_DEVICE_TYPE";
		public static final String ZD_4_KEY = "ZD_4_KEY";
		public static final String ZD_5_HOST_INDEX = "ZD_5_HOST_INDEX";
		public static final String ZD_6_TYPE = "ZD_6_TYPE";
		public static final String ZD_7_TEMP = "ZD_7_TEMP";
		public static final String ZD_8_CONNECT_TYPE = "ZD_8_CONNECT_TYPE";
		public static final String ZD_9_MUSIC_HOST_TYPE = "ZD_9_MUSIC_HOST_TYPE";
		public static final String ZD_10_AIR_DIRECT = "ZD_10_AIR_DIRECT";
		public static final String ZD_11_AIR_RATE = "ZD_11_AIR_RATE";
		public static final String ZD_12_AIR_MODEL = "ZD_12_AIR_MODEL";
		public static final String ZD_13_LISA_ID = "ZD_13_LISA_ID";
	}

	/**
	 * ZINFRAREDKEY and ZWIREDKEY declare identical column names, ZK_1 through ZK_6, so a row shape
	 * read from one table applies to the other.
	 */
	static class ZINFRAREDKEY {
		public static final String TABLE_NAME = "ZINFRAREDKEY";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZK_1_INDEX = "ZK_1_INDEX";
		public static final String ZK_2_NAME = "ZK_2_NAME";
		public static final String ZK_3_KEY = "ZK_3_KEY";
		public static final String ZK_4_DEVICE_INDEX = "ZK_4_DEVICE_INDEX";
		public static final String ZK_5_DEVICE_TYPE = "ZK_5_DEVICE_TYPE";
		public static final String ZK_6_TYPE = "ZK_6_TYPE";
	}

	/**
	 * ZNEWINFRAREDKEY drops the numbered prefix used by most Z tables; its five data columns
	 * ZDEVINDEX, ZDEVTYPE, ZKEYINDEX, ZKEYNAME and ZKEYVALUE are all VARCHAR.
	 */
	static class ZNEWINFRAREDKEY {
		public static final String TABLE_NAME = "ZNEWINFRAREDKEY";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZDEVINDEX = "ZDEVINDEX";
		public static final String ZDEVTYPE = "ZDEVTYPE";
		public static final String ZKEYINDEX = "ZKEYINDEX";
		public static final String ZKEYNAME = "ZKEYNAME";
		public static final String ZKEYVALUE = "ZKEYVALUE";
	}

	/**
	 * ZR_1_FLOOR has six columns: the three Z columns and VARCHAR ZF_1_INDEX, ZF_2_NAME and
	 * ZF_3_TYPE.
	 */
	static class ZR_1_FLOOR {
		public static final String TABLE_NAME = "ZR_1_FLOOR";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZF_1_INDEX = "ZF_1_INDEX";
		public static final String ZF_2_NAME = "ZF_2_NAME";
		public static final String ZF_3_TYPE = "ZF_3_TYPE";
	}

	/**
	 * ZR_2_ROOM and ZR_3_RADIOAID both start their data with ZR_1_INDEX and ZR_2_NAME, so one
	 * constant string fits either table; they differ from the third data column on.
	 */
	static class ZR_2_ROOM {
		public static final String TABLE_NAME = "ZR_2_ROOM";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZR_1_INDEX = "ZR_1_INDEX";
		public static final String ZR_2_NAME = "ZR_2_NAME";
		public static final String ZR_3_FLOOR_INDEX = "ZR_3_FLOOR_INDEX";
		public static final String ZR_4_HOST_INDEX = "ZR_4_HOST_INDEX";
		public static final String ZR_5_TYPE = "ZR_5_TYPE";
	}

	/**
	 * ZR_3_RADIOAID holds nine columns, with the room link ZR_5_ROOM_INDEX stored as VARCHAR text.
	 */
	static class ZR_3_RADIOAID {
		public static final String TABLE_NAME = "ZR_3_RADIOAID";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZR_1_INDEX = "ZR_1_INDEX";
		public static final String ZR_2_NAME = "ZR_2_NAME";
		public static final String ZR_3_DEVICE_TYPE = "ZR_3_DEVICE_TYPE";
		public static final String ZR_4_KEY = "ZR_4_KEY";
		public static final String ZR_5_ROOM_INDEX = "ZR_5_ROOM_INDEX";
		public static final String ZR_6_TYPE = "ZR_6_TYPE";
	}

	/**
	 * ZSCENE_AREA has six columns; ZSCENE_CATEGORY below adds ZC_3_AREA_INDEX between its name and
	 * type columns.
	 */
	static class ZSCENE_AREA {
		public static final String TABLE_NAME = "ZSCENE_AREA";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZA_1_INDEX = "ZA_1_INDEX";
		public static final String ZA_2_NAME = "ZA_2_NAME";
		public static final String ZA_3_TYPE = "ZA_3_TYPE";
	}

	static class ZSCENE_CATEGORY {
		public static final String TABLE_NAME = "ZSCENE_CATEGORY";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZC_1_INDEX = "ZC_1_INDEX";
		public static final String ZC_2_NAME = "ZC_2_NAME";
		public static final String ZC_3_AREA_INDEX = "ZC_3_AREA_INDEX";
		public static final String ZC_4_TYPE = "ZC_4_TYPE";
	}

	/**
	 * ZSCENE_ORDER is the widest table here: the three Z columns plus ZO_01 through ZO_36, 39
	 * columns in all, every ZO column VARCHAR. The two-digit numbers keep the names in column
	 * order when sorted as text, so ZO_09 comes before ZO_10.
	 */
	static class ZSCENE_ORDER {
		public static final String TABLE_NAME = "ZSCENE_ORDER";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZO_01_INDEX = "ZO_01_INDEX";
		public static final String ZO_02_ORDER_TYPE = "ZO_02_ORDER_TYPE";
		public static final String ZO_03_HOST_INDEX = "ZO_03_HOST_INDEX";
		public static final String ZO_04_WIRELESS_INDEX = "ZO_04_WIRELESS_INDEX";
		public static final String ZO_05_DEVICE_TYPE = "ZO_05_DEVICE_TYPE";
		public static final String ZO_06_FLOOR_INDEX = "ZO_06_FLOOR_INDEX";
		public static final String ZO_07_FLOOR_NAME = "ZO_07_FLOOR_NAME";
		public static final String ZO_08_ROOM_INDEX = "ZO_08_ROOM_INDEX";
		public static final String ZO_09_ROOM_NAME = "ZO_09_ROOM_NAME";
		public static final String ZO_10_RADIOAID_INDEX = "ZO_10_RADIOAID_INDEX";
		public static final String ZO_11_RADIOAID_NAME = "ZO_11_RADIOAID_NAME";
		public static final String ZO_12_RADIOAID_KEYINDEX = "ZO_12_RADIOAID_KEYINDEX";
		public static final String ZO_13_RADIOAID_KEYNAME = "ZO_13_RADIOAID_KEYNAME";
		public static final String ZO_14_IDEVICE_INDEX = "ZO_14_IDEVICE_INDEX";
		public static final String ZO_15_IDEVICE_NAME = "ZO_15_IDEVICE_NAME";
		public static final String ZO_16_IKEY_INDEX = "ZO_16_IKEY_INDEX";
		public static final String ZO_17_IKEY_NAME = "ZO_17_IKEY_NAME";
		public static final String ZO_18_IKEY_VALUE = "ZO_18_IKEY_VALUE";
		public static final String ZO_19_DELAY_TIME = "ZO_19_DELAY_TIME";
		public static final String ZO_20_SCENE_INDEX = "ZO_20_SCENE_INDEX";
		public static final String ZO_21_SORT_INDEX = "ZO_21_SORT_INDEX";
		public static final String ZO_22_DEFENCE_AREA = "ZO_22_DEFENCE_AREA";
		public static final String ZO_23_DEFENCE_STATE = "ZO_23_DEFENCE_STATE";
		public static final String ZO_24_DEFENCE_INDEX = "ZO_24_DEFENCE_INDEX";
		public static final String ZO_25_MUSIC_VOICE_VALUE = "ZO_25_MUSIC_VOICE_VALUE";
		public static final String ZO_26_MUSIC_INDEX = "ZO_26_MUSIC_INDEX";
		public static final String ZO_27_MUSIC_TYPE = "ZO_27_MUSIC_TYPE";
		public static final String ZO_28_MUSIC_CONNECT_TYPE = "ZO_28_MUSIC_CONNECT_TYPE";
		public static final String ZO_29_MUSIC_HOST_TYPE = "ZO_29_MUSIC_HOST_TYPE";
		public static final String ZO_30_MUSIC_ID = "ZO_30_MUSIC_ID";
		public static final String ZO_31_MUSIC_KEY = "ZO_31_MUSIC_KEY";
		public static final String ZO_32_STB_TYPE = "ZO_32_STB_TYPE";
		public static final String ZO_33_AIR_TEMP = "ZO_33_AIR_TEMP";
		public static final String ZO_34_AIR_RATE = "ZO_34_AIR_RATE";
		public static final String ZO_35_AIR_DIRECT = "ZO_35_AIR_DIRECT";
		public static final String ZO_36_AIR_MODEL = "ZO_36_AIR_MODEL";
	}

	/**
	 * ZWIREDDEVICE has twelve columns, ending with ZD_8_AIR_TYPE and ZD_9_CONNECT_TYPE.
	 */
	static class ZWIREDDEVICE {
		public static final String TABLE_NAME = "ZWIREDDEVICE";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZD_1_INDEX = "ZD_1_INDEX";
		public static final String ZD_2_NAME = "ZD_2_NAME";
		public static final String ZD_3_DEVICE_TYPE = "ZD_3_DEVICE_TYPE";
		public static final String ZD_4_KEY = "ZD_4_KEY";
		public static final String ZD_5_HOST_INDEX = "ZD_5_HOST_INDEX";
		public static final String ZD_6_TYPE = "ZD_6_TYPE";
		public static final String ZD_7_TEMP = "ZD_7_TEMP";
		public static final String ZD_8_AIR_TYPE = "ZD_8_AIR_TYPE";
		public static final String ZD_9_CONNECT_TYPE = "ZD_9_CONNECT_TYPE";
	}

	static class ZWIREDKEY {
		public static final String TABLE_NAME = "ZWIREDKEY";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZK_1_INDEX = "ZK_1_INDEX";
		public static final String ZK_2_NAME = "ZK_2_NAME";
		public static final String ZK_3_KEY = "ZK_3_KEY";
		public static final String ZK_4_DEVICE_INDEX = "ZK_4_DEVICE_INDEX";
		public static final String ZK_5_DEVICE_TYPE = "ZK_5_DEVICE_TYPE";
		public static final String ZK_6_TYPE = "ZK_6_TYPE";
	}

	/**
	 * ZSYSTEMCONFIG stores a tag, a type name and a type value, all as VARCHAR, under the usual
	 * three Z columns.
	 */
	static class ZSYSTEMCONFIG {
		public static final String TABLE_NAME = "ZSYSTEMCONFIG";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZTAG = "ZTAG";
		public static final String ZTYPENAME = "ZTYPENAME";
		public static final String ZTYPEVALUE = "ZTYPEVALUE";
	}

	/**
	 * The table and column names are spelled SCENCE and OREDER in the SQL itself, so lookups must
	 * use these constants exactly.
	 */
	static class ZWIRELESSSCENCEOREDER {
		public static final String TABLE_NAME = "ZWIRELESSSCENCEOREDER";

		public static final String Z_PK = "Z_PK";
		public static final String Z_ENT = "Z_ENT";
		public static final String Z_OPT = "Z_OPT";
		public static final String ZDEVICEINDEX = "ZDEVICEINDEX";
		public static final String ZFLOORINDEX = "ZFLOORINDEX";
		public static final String ZKEYINDEX = "ZKEYINDEX";
		public static final String ZROOMINDEX = "ZROOMINDEX";
		public static final String ZSCENCEINDEX = "ZSCENCEINDEX";
		public static final String ZWIRELESSSCENCEINDEX = "ZWIRELESSSCENCEINDEX";
	}

	/**
	 * Builds and runs the statement create table if not exists Z_METADATA(Z_VERSION INTEGER
	 * PRIMARY KEY, Z_UUID VARCHAR(255),Z_PLIST BLOB) ; the trailing space after the closing
	 * parenthesis is ignored by SQLite.
	 */
	static void createZ_METADATA(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(Table_Z_METADATA.TABLE_NAME)
				.append("(").append(Table_Z_METADATA.Z_VERSION)
				.append(" INTEGER PRIMARY KEY, ").append(Table_Z_METADATA.Z_UUID)
				.append(" VARCHAR(255),").append(Table_Z_METADATA.Z_PLIST)
				.append(" BLOB").append(") ");

		// execSQL runs one statement and throws android.database.SQLException if it fails; nothing
		// here catches it, so the caller sees the failure. If Z_METADATA already exists, even with
		// other columns, the statement succeeds and changes nothing.
		db.execSQL(sql.toString());
	}

	/**
	 * Produces create table if not exists Z_MODELCACHE(Z_CONTENT BLOB) , a single BLOB column, so
	 * stored bytes keep exactly the form they were bound with.
	 */
	static void createZ_MODELCACHE(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Z_MODELCACHE.TABLE_NAME).append("(")
				.append(Z_MODELCACHE.Z_CONTENT).append(" BLOB").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Z_ENT becomes the row key; Z_NAME is VARCHAR with no length, and Z_SUPER and Z_MAX are
	 * INTEGER.
	 */
	static void createZ_PRIMARYKEY(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Z_PRIMARYKEY.TABLE_NAME).append("(")
				.append(Z_PRIMARYKEY.Z_ENT).append(" INTEGER PRIMARY KEY, ")
				.append(Z_PRIMARYKEY.Z_NAME).append(" VARCHAR,")
				.append(Z_PRIMARYKEY.Z_SUPER).append(" INTEGER,")
				.append(Z_PRIMARYKEY.Z_MAX).append(" INTEGER").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Like every creator of a Z_PK table, declares the data columns VARCHAR, giving them TEXT
	 * affinity: a number bound to ZE_1_INDEX is stored as text, so ORDER BY ZE_1_INDEX puts '10'
	 * before '9' unless the query casts it.
	 */
	static void createZENVIRONMENT_AREA(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(ZENVIRONMENT_AREA.TABLE_NAME).append("(")
				.append(ZENVIRONMENT_AREA.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZENVIRONMENT_AREA.Z_ENT).append(" INTEGER,")
				.append(ZENVIRONMENT_AREA.Z_OPT).append(" INTEGER,")
				.append(ZENVIRONMENT_AREA.ZE_1_INDEX).append(" VARCHAR,")
				.append(ZENVIRONMENT_AREA.ZE_2_NAME).append(" VARCHAR,")
				.append(ZENVIRONMENT_AREA.ZE_3_HOST_INDEX).append(" VARCHAR,")
				.append(ZENVIRONMENT_AREA.ZE_4_TYPE).append(" VARCHAR,")
				.append(ZENVIRONMENT_AREA.ZE_5_SENSOR_TYPE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Same layout as createZENVIRONMENT_AREA with the ZC_ configure columns; both tables end up
	 * with eight columns.
	 */
	static void createZENVIRONMENT_CONFIGURE(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(ZENVIRONMENT_CONFIGURE.TABLE_NAME).append("(")
				.append(ZENVIRONMENT_CONFIGURE.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZENVIRONMENT_CONFIGURE.Z_ENT).append(" INTEGER,")
				.append(ZENVIRONMENT_CONFIGURE.Z_OPT).append(" INTEGER,")
				.append(ZENVIRONMENT_CONFIGURE.ZC_1_INDEX).append(" VARCHAR,")
				.append(ZENVIRONMENT_CONFIGURE.ZC_2_NAME).append(" VARCHAR,")
				.append(ZENVIRONMENT_CONFIGURE.ZC_3_DEVICE_ID).append(" VARCHAR,")
				.append(ZENVIRONMENT_CONFIGURE.ZC_4_E_INDEX).append(" VARCHAR,")
				.append(ZENVIRONMENT_CONFIGURE.ZC_5_VALUE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates ZHOST with twelve columns. Without AUTOINCREMENT, Z_PK takes one more than the
	 * largest key present: with keys 1 to 5, deleting row 5 and inserting again yields 5 once
	 * more, whereas Host's AUTOINCREMENT hostID would yield 6.
	 */
	static void createZHOST(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZHOST.TABLE_NAME)
				.append("(").append(ZHOST.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZHOST.Z_ENT).append(" INTEGER,")
				.append(ZHOST.Z_OPT).append(" INTEGER,")
				.append(ZHOST.ZH_1_INDEX).append(" VARCHAR,")
				.append(ZHOST.ZH_2_NAME).append(" VARCHAR,")
				.append(ZHOST.ZH_3_IP).append(" VARCHAR,")
				.append(ZHOST.ZH_4_DOMAIN).append(" VARCHAR,")
				.append(ZHOST.ZH_5_PORT).append(" VARCHAR,")
				.append(ZHOST.ZH_6_CONTROL_ID).append(" VARCHAR,")
				.append(ZHOST.ZH_7_PASSWORD).append(" VARCHAR,")
				.append(ZHOST.ZH_8_UID).append(" VARCHAR,")
				.append(ZHOST.ZH_9_SORT_INDEX).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates sixteen columns; ZD_7_TEMP is VARCHAR, so a temperature is held as text and compared
	 * as text in SQL, unlike the INTEGER temperature of AirConditionerConfig.
	 */
	static void createZINFRAREDDEVICE(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZINFRAREDDEVICE.TABLE_NAME)
				.append("(").append(ZINFRAREDDEVICE.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZINFRAREDDEVICE.Z_ENT).append(" INTEGER,")
				.append(ZINFRAREDDEVICE.Z_OPT).append(" INTEGER,")
				.append(ZINFRAREDDEVICE.ZD_1_INDEX).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_2_NAME).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_3_DEVICE_TYPE).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_4_KEY).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_5_HOST_INDEX).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_6_TYPE).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_7_TEMP).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_8_CONNECT_TYPE).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_9_MUSIC_HOST_TYPE).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_10_AIR_DIRECT).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_11_AIR_RATE).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_12_AIR_MODEL).append(" VARCHAR,")
				.append(ZINFRAREDDEVICE.ZD_13_LISA_ID).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates nine columns; createZWIREDKEY builds the same column list for ZWIREDKEY.
	 */
	static void createZINFRAREDKEY(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZINFRAREDKEY.TABLE_NAME)
				.append("(").append(ZINFRAREDKEY.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZINFRAREDKEY.Z_ENT).append(" INTEGER,")
				.append(ZINFRAREDKEY.Z_OPT).append(" INTEGER,")
				.append(ZINFRAREDKEY.ZK_1_INDEX).append(" VARCHAR,")
				.append(ZINFRAREDKEY.ZK_2_NAME).append(" VARCHAR,")
				.append(ZINFRAREDKEY.ZK_3_KEY).append(" VARCHAR,")
				.append(ZINFRAREDKEY.ZK_4_DEVICE_INDEX).append(" VARCHAR,")
				.append(ZINFRAREDKEY.ZK_5_DEVICE_TYPE).append(" VARCHAR,")
				.append(ZINFRAREDKEY.ZK_6_TYPE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates eight columns, every data column VARCHAR, ZKEYVALUE included.
	 */
	static void createZNEWINFRAREDKEY(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZNEWINFRAREDKEY.TABLE_NAME)
				.append("(").append(ZNEWINFRAREDKEY.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZNEWINFRAREDKEY.Z_ENT).append(" INTEGER,")
				.append(ZNEWINFRAREDKEY.Z_OPT).append(" INTEGER,")
				.append(ZNEWINFRAREDKEY.ZDEVINDEX).append(" VARCHAR,")
				.append(ZNEWINFRAREDKEY.ZDEVTYPE).append(" VARCHAR,")
				.append(ZNEWINFRAREDKEY.ZKEYINDEX).append(" VARCHAR,")
				.append(ZNEWINFRAREDKEY.ZKEYNAME).append(" VARCHAR,")
				.append(ZNEWINFRAREDKEY.ZKEYVALUE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates ZR_1_FLOOR with six columns; the ZF_ data columns take TEXT affinity like the other
	 * Z tables.
	 */
	static void createZR_1_FLOOR(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZR_1_FLOOR.TABLE_NAME)
				.append("(").append(ZR_1_FLOOR.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZR_1_FLOOR.Z_ENT).append(" INTEGER,")
				.append(ZR_1_FLOOR.Z_OPT).append(" INTEGER,")
				.append(ZR_1_FLOOR.ZF_1_INDEX).append(" VARCHAR,")
				.append(ZR_1_FLOOR.ZF_2_NAME).append(" VARCHAR,")
				.append(ZR_1_FLOOR.ZF_3_TYPE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates eight columns; the floor and host index columns are VARCHAR here, where the Room
	 * table declares its floorID and hostID as INTEGER.
	 */
	static void createZR_2_ROOM(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZR_2_ROOM.TABLE_NAME)
				.append("(").append(ZR_2_ROOM.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZR_2_ROOM.Z_ENT).append(" INTEGER,")
				.append(ZR_2_ROOM.Z_OPT).append(" INTEGER,")
				.append(ZR_2_ROOM.ZR_1_INDEX).append(" VARCHAR,")
				.append(ZR_2_ROOM.ZR_2_NAME).append(" VARCHAR,")
				.append(ZR_2_ROOM.ZR_3_FLOOR_INDEX).append(" VARCHAR,")
				.append(ZR_2_ROOM.ZR_4_HOST_INDEX).append(" VARCHAR,")
				.append(ZR_2_ROOM.ZR_5_TYPE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates nine columns, ending with ZR_6_TYPE.
	 */
	static void createZR_3_RADIOAID(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZR_3_RADIOAID.TABLE_NAME)
				.append("(").append(ZR_3_RADIOAID.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZR_3_RADIOAID.Z_ENT).append(" INTEGER,")
				.append(ZR_3_RADIOAID.Z_OPT).append(" INTEGER,")
				.append(ZR_3_RADIOAID.ZR_1_INDEX).append(" VARCHAR,")
				.append(ZR_3_RADIOAID.ZR_2_NAME).append(" VARCHAR,")
				.append(ZR_3_RADIOAID.ZR_3_DEVICE_TYPE).append(" VARCHAR,")
				.append(ZR_3_RADIOAID.ZR_4_KEY).append(" VARCHAR,")
				.append(ZR_3_RADIOAID.ZR_5_ROOM_INDEX).append(" VARCHAR,")
				.append(ZR_3_RADIOAID.ZR_6_TYPE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates ZSCENE_AREA with six columns; createZSCENE_CATEGORY below adds ZC_3_AREA_INDEX for
	 * seven.
	 */
	static void createZSCENE_AREA(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZSCENE_AREA.TABLE_NAME)
				.append("(").append(ZSCENE_AREA.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZSCENE_AREA.Z_ENT).append(" INTEGER,")
				.append(ZSCENE_AREA.Z_OPT).append(" INTEGER,")
				.append(ZSCENE_AREA.ZA_1_INDEX).append(" VARCHAR,")
				.append(ZSCENE_AREA.ZA_2_NAME).append(" VARCHAR,")
				.append(ZSCENE_AREA.ZA_3_TYPE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	static void createZSCENE_CATEGORY(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZSCENE_CATEGORY.TABLE_NAME)
				.append("(").append(ZSCENE_CATEGORY.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZSCENE_CATEGORY.Z_ENT).append(" INTEGER,")
				.append(ZSCENE_CATEGORY.Z_OPT).append(" INTEGER,")
				.append(ZSCENE_CATEGORY.ZC_1_INDEX).append(" VARCHAR,")
				.append(ZSCENE_CATEGORY.ZC_2_NAME).append(" VARCHAR,")
				.append(ZSCENE_CATEGORY.ZC_3_AREA_INDEX).append(" VARCHAR,")
				.append(ZSCENE_CATEGORY.ZC_4_TYPE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Appends the 39 column definitions in ZO_ number order, so in a SELECT * cursor ZO_n sits at
	 * index n + 2; ZO_36_AIR_MODEL, for example, is at index 38.
	 */
	static void createZSCENE_ORDER(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZSCENE_ORDER.TABLE_NAME)
				.append("(").append(ZSCENE_ORDER.Z_PK).append(" INTEGER PRIMARY KEY,")
				.append(ZSCENE_ORDER.Z_ENT).append(" INTEGER,")
				.append(ZSCENE_ORDER.Z_OPT).append(" INTEGER,")
				.append(ZSCENE_ORDER.ZO_01_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_02_ORDER_TYPE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_03_HOST_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_04_WIRELESS_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_05_DEVICE_TYPE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_06_FLOOR_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_07_FLOOR_NAME).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_08_ROOM_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_09_ROOM_NAME).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_10_RADIOAID_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_11_RADIOAID_NAME).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_12_RADIOAID_KEYINDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_13_RADIOAID_KEYNAME).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_14_IDEVICE_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_15_IDEVICE_NAME).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_16_IKEY_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_17_IKEY_NAME).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_18_IKEY_VALUE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_19_DELAY_TIME).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_20_SCENE_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_21_SORT_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_22_DEFENCE_AREA).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_23_DEFENCE_STATE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_24_DEFENCE_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_25_MUSIC_VOICE_VALUE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_26_MUSIC_INDEX).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_27_MUSIC_TYPE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_28_MUSIC_CONNECT_TYPE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_29_MUSIC_HOST_TYPE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_30_MUSIC_ID).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_31_MUSIC_KEY).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_32_STB_TYPE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_33_AIR_TEMP).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_34_AIR_RATE).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_35_AIR_DIRECT).append(" VARCHAR,")
				.append(ZSCENE_ORDER.ZO_36_AIR_MODEL).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates twelve columns; ZD_8_AIR_TYPE and ZD_9_CONNECT_TYPE take the places that
	 * ZINFRAREDDEVICE gives to its connect type and music host columns.
	 */
	static void createZWIREDDEVICE(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZWIREDDEVICE.TABLE_NAME)
				.append("(").append(ZWIREDDEVICE.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZWIREDDEVICE.Z_ENT).append(" INTEGER,")
				.append(ZWIREDDEVICE.Z_OPT).append(" INTEGER,")
				.append(ZWIREDDEVICE.ZD_1_INDEX).append(" VARCHAR,")
				.append(ZWIREDDEVICE.ZD_2_NAME).append(" VARCHAR,")
				.append(ZWIREDDEVICE.ZD_3_DEVICE_TYPE).append(" VARCHAR,")
				.append(ZWIREDDEVICE.ZD_4_KEY).append(" VARCHAR,")
				.append(ZWIREDDEVICE.ZD_5_HOST_INDEX).append(" VARCHAR,")
				.append(ZWIREDDEVICE.ZD_6_TYPE).append(" VARCHAR,")
				.append(ZWIREDDEVICE.ZD_7_TEMP).append(" VARCHAR,")
				.append(ZWIREDDEVICE.ZD_8_AIR_TYPE).append(" VARCHAR,")
				.append(ZWIREDDEVICE.ZD_9_CONNECT_TYPE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates nine columns, the same list as createZINFRAREDKEY.
	 */
	static void createZWIREDKEY(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZWIREDKEY.TABLE_NAME)
				.append("(").append(ZWIREDKEY.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZWIREDKEY.Z_ENT).append(" INTEGER,")
				.append(ZWIREDKEY.Z_OPT).append(" INTEGER,")
				.append(ZWIREDKEY.ZK_1_INDEX).append(" VARCHAR,")
				.append(ZWIREDKEY.ZK_2_NAME).append(" VARCHAR,")
				.append(ZWIREDKEY.ZK_3_KEY).append(" VARCHAR,")
				.append(ZWIREDKEY.ZK_4_DEVICE_INDEX).append(" VARCHAR,")
				.append(ZWIREDKEY.ZK_5_DEVICE_TYPE).append(" VARCHAR,")
				.append(ZWIREDKEY.ZK_6_TYPE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates the ZSYSTEMCONFIG table, although the method name lacks the Z prefix that the other
	 * Z-table creators carry.
	 */
	static void createSYSTEMCONFIG(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZSYSTEMCONFIG.TABLE_NAME)
				.append("(").append(ZSYSTEMCONFIG.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZSYSTEMCONFIG.Z_ENT).append(" INTEGER,")
				.append(ZSYSTEMCONFIG.Z_OPT).append(" INTEGER,")
				.append(ZSYSTEMCONFIG.ZTAG).append(" VARCHAR,")
				.append(ZSYSTEMCONFIG.ZTYPENAME).append(" VARCHAR,")
				.append(ZSYSTEMCONFIG.ZTYPEVALUE).append(" VARCHAR")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates nine columns and, alone among these creators, logs the statement before running it.
	 */
	static void createZWIRELESSSCENCEOREDER(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(ZWIRELESSSCENCEOREDER.TABLE_NAME)
				.append("(").append(ZWIRELESSSCENCEOREDER.Z_PK).append(" INTEGER PRIMARY KEY, ")
				.append(ZWIRELESSSCENCEOREDER.Z_ENT).append(" INTEGER,")
				.append(ZWIRELESSSCENCEOREDER.Z_OPT).append(" INTEGER,")
				.append(ZWIRELESSSCENCEOREDER.ZDEVICEINDEX).append(" VARCHAR,")
				.append(ZWIRELESSSCENCEOREDER.ZFLOORINDEX).append(" VARCHAR,")
				.append(ZWIRELESSSCENCEOREDER.ZKEYINDEX).append(" VARCHAR,")
				.append(ZWIRELESSSCENCEOREDER.ZROOMINDEX).append(" VARCHAR,")
				.append(ZWIRELESSSCENCEOREDER.ZSCENCEINDEX).append(" VARCHAR,")
				.append(ZWIRELESSSCENCEOREDER.ZWIRELESSSCENCEINDEX).append(" VARCHAR")
				.append(") ");
		// Logs at debug level under the tag 创建表格 (create table); the call comes before execSQL, so
		// the statement text is logged even when execSQL then throws.
		Log.d("创建表格","createZWIRELESSSCENCEOREDER: "+sql.toString());
		db.execSQL(sql.toString());

	}


	/**
	 * Creates newInfraredKeys with keyIndex as INTEGER PRIMARY KEY AUTOINCREMENT; SQLite keeps the
	 * highest key it has issued in its internal sqlite_sequence table, which it creates the first
	 * time an AUTOINCREMENT table is made.
	 */
	static void createTableNewInfraredKeys(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_NewInfraredDevKeys.TABLE_NAME).append("(")
				.append(Table_NewInfraredDevKeys.KEYINDEX_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append(Table_NewInfraredDevKeys.KEYNAME_STR)
				.append(" VARCHAR(20),").append(Table_NewInfraredDevKeys.KEYVALUE_INT)
				.append(" INTEGER,").append(Table_NewInfraredDevKeys.KEYCODE_STR)
				.append(" VARCHAR(20),").append(Table_NewInfraredDevKeys.DEVICEIDNAME_STR)
				.append(" VARCHAR(20),").append(Table_NewInfraredDevKeys.MODELPOSI_INT)
				.append(" INTEGER,").append(Table_NewInfraredDevKeys.DEVICEID_INT)
				.append(" INTEGER").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Produces create table if not exists musicKey(musicID INTEGER PRIMARY KEY AUTOINCREMENT,
	 * keyValue INTEGER,keyName VARCHAR(20)) with three columns.
	 */
	static void createTableMusicKey(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_MusicKey.TABLE_NAME).append("(")
				.append(Table_MusicKey.MUSICID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append(Table_MusicKey.KEYVALUE_INT).append(" INTEGER,")
				.append(Table_MusicKey.KEYNAME_STR).append(" VARCHAR(20)")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates Host with ten columns. With AUTOINCREMENT, hostID never reuses a number: after keys
	 * 1 to 3 and deleting 3, the next insert gets 4.
	 */
	static void createTableHost(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(Table_Host.TABLE_NAME)
				.append("(").append(Table_Host.HOSTID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append(Table_Host.HOSTNAME_STR).append(" VARCHAR(20),")
				.append(Table_Host.IP_STR).append(" VARCHAR(30),")
				.append(Table_Host.DOMAIN_STR).append(" VARCHAR(50),")
				.append(Table_Host.CONTROLID_INT).append(" INTEGER,")
				.append(Table_Host.IPPORT_INT).append(" INTEGER,")
				.append(Table_Host.DOMAINPORT_INT).append(" INTEGER,")
				.append(Table_Host.UID_STR).append(" VARCHAR(30),")
				.append(Table_Host.PASSWORD_STR).append(" VARCHAR(30),")
				.append(Table_Host.ORDERID_INT).append(" INTEGER").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates Floor; a repeated call leaves an existing Floor table and its rows untouched because
	 * of IF NOT EXISTS.
	 */
	static void createTableFloor(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(Table_Floor.TABLE_NAME)
				.append("(").append(Table_Floor.FLOORID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_Floor.FLOORNAME_STR).append(" VARCHAR(20),")
				.append(Table_Floor.STATUS_INT).append(" INTEGER").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates Room with roomID as AUTOINCREMENT key and five columns in all.
	 */
	static void createTableRoom(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(Table_Room.TABLE_NAME)
				.append("(").append(Table_Room.ROOMID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_Room.ROOMNAME_STR).append(" VARCHAR(20),")
				.append(Table_Room.HOSTID_INT).append(" INTEGER,")
				.append(Table_Room.FLOORID_INT).append(" INTEGER,")
				.append(Table_Room.STATUS_INT).append(" INTEGER").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates the six WirelessDevice columns; keyValue is INTEGER here.
	 */
	static void createTableWirelessDevice(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_WirelessDevice.TABLE_NAME).append("(")
				.append(Table_WirelessDevice.DEVICEID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_WirelessDevice.DEVICENAME_STR)
				.append(" VARCHAR(20),").append(Table_WirelessDevice.DEVICETYPE_INT)
				.append(" INTEGER,").append(Table_WirelessDevice.ROOMID_INT)
				.append(" INTEGER,").append(Table_WirelessDevice.KEYVALUE_INT)
				.append(" INTEGER,").append(Table_WirelessDevice.STATUS_INT)
				.append(" INTEGER").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates the nine InfraredDevice columns; every column after deviceName is INTEGER.
	 */
	static void createTableInfraredDevice(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_InfraredDevice.TABLE_NAME).append("(")
				.append(Table_InfraredDevice.DEVICEID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_InfraredDevice.DEVICENAME_STR)
				.append(" VARCHAR(20),").append(Table_InfraredDevice.DEVICETYPE_INT)
				.append(" INTEGER,").append(Table_InfraredDevice.FORWORDID_INT)
				.append(" INTEGER,").append(Table_InfraredDevice.HOSTID_INT)
				.append(" INTEGER,").append(Table_InfraredDevice.CONNECT_TYPE)
				.append(" INTEGER,").append(Table_InfraredDevice.MUSIC_HOST)
				.append(" INTEGER,").append(Table_InfraredDevice.AIRALIAS_INT)
				.append(" INTEGER, ").append(Table_InfraredDevice.STATUS_INT)
				.append(" INTEGER").append(") ");
		db.execSQL(sql.toString());
	}

	/**
	 * Creates seven columns, all INTEGER, so every air setting is stored as a number.
	 */
	static void createTableAirConditionerConfig(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_AirConditionerConfig.TABLE_NAME).append("(")
				.append(Table_AirConditionerConfig.CONFIGID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_AirConditionerConfig.DEVICEID_INT)
				.append(" INTEGER,").append(Table_AirConditionerConfig.STATUS_INT)
				.append(" INTEGER,").append(Table_AirConditionerConfig.TEMPERATURE_INT)
				.append(" INTEGER,").append(Table_AirConditionerConfig.AIRDIRECT_INT)
				.append(" INTEGER,").append(Table_AirConditionerConfig.AIRRATE_INT)
				.append(" INTEGER,").append(Table_AirConditionerConfig.AIRMODEL_INT)
				.append(" INTEGER").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates five columns; keyName is the only text column.
	 */
	static void createTableInfraredDevKey(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_InfraredDevKey.TABLE_NAME).append("(")
				.append(Table_InfraredDevKey.KEYID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_InfraredDevKey.DEVICEID_INT).append(" INTEGER,")
				.append(Table_InfraredDevKey.KEYNAME_STR).append(" VARCHAR(20),")
				.append(Table_InfraredDevKey.KEYVALUE_INT).append(" INTEGER,")
				.append(Table_InfraredDevKey.STATUS_INT).append(" INTEGER")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates the three SceneArea columns.
	 */
	static void createTableSceneArea(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_SceneArea.TABLE_NAME).append("(")
				.append(Table_SceneArea.AREAID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_SceneArea.AREANAME_STR).append(" VARCHAR(20),")
				.append(Table_SceneArea.STATUS_INT).append(" INTEGER").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates six columns; apart from sceneName and tag, all are INTEGER.
	 */
	static void createTableScene(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(Table_Scene.TABLE_NAME)
				.append("(").append(Table_Scene.SCENEID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_Scene.AREAID_INT).append(" INTEGER,")
				.append(Table_Scene.SCENENAME_STR).append(" VARCHAR(20),")
				.append(Table_Scene.TAG_STR).append(" VARCHAR(30),")
				.append(Table_Scene.STATUS_INT).append(" INTEGER,")
				.append(Table_Scene.KEYVALUE_INT).append(" INTEGER").append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates four columns keyed by WSID.
	 */
	static void createTableWirelessScene(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ").append(Table_WirelessScene.TABLE_NAME)
				.append("(").append(Table_WirelessScene.WSID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_WirelessScene.WSNAME_STR).append(" VARCHAR(20),")
				.append(Table_WirelessScene.KEYVALUE_INT).append(" INTEGER,")
				.append(Table_WirelessScene.STATUS_INT).append(" INTEGER")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates nineteen columns in one chain; adding a column here only affects databases where
	 * SceneDevice does not yet exist, since IF NOT EXISTS skips the whole statement for an
	 * existing table.
	 */
	static void createTableSceneDevice(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_SceneDevice.TABLE_NAME).append("(")
				.append(Table_SceneDevice.SDID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_SceneDevice.SCENEID_INT).append(" INTEGER,")
				.append(Table_SceneDevice.SCENETYPE_INT).append(" INTEGER,")
				.append(Table_SceneDevice.DEVICETYPE_INT).append(" INTEGER,")
				.append(Table_SceneDevice.DEVICEID_INT).append(" INTEGER,")
				.append(Table_SceneDevice.SWITCHSTATUS_INT).append(" INTEGER,")
				.append(Table_SceneDevice.DELAY_INT).append(" INTEGER,")
				.append(Table_SceneDevice.HOSTID_INT).append(" INTEGER,")
				.append(Table_SceneDevice.PATTERN_INT).append(" INTEGER,")
				.append(Table_SceneDevice.MUSIC_INT).append(" INTEGER,")
				.append(Table_SceneDevice.VOICE_INT).append(" INTEGER,")
				.append(Table_SceneDevice.ORDERID_INT).append(" INTEGER,")
				.append(Table_SceneDevice.CONNECTTYPE_INT).append(" INTEGER,")
				.append(Table_SceneDevice.MUSICHOST_INT).append(" INTEGER,")
				.append(Table_SceneDevice.AIRTEMP_INT).append(" INTEGER,")
				.append(Table_SceneDevice.AIRMODEL_INT).append(" INTEGER,")
				.append(Table_SceneDevice.AIRSPEED_INT).append(" INTEGER,")
				.append(Table_SceneDevice.AIRDIRECTION_INT).append(" INTEGER,")
				.append(Table_SceneDevice.MUSICID_INT).append(" INTEGER")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates five columns with type last, after status.
	 */
	static void createTableEnvMonitor(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_EnvMonitor.TABLE_NAME).append("(")
				.append(Table_EnvMonitor.MONITORID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_EnvMonitor.MONITORNAME_STR)
				.append(" VARCHAR(30),")
				.append(Table_EnvMonitor.HOSTID_INT)
				.append(" INTEGER,")
				.append(Table_EnvMonitor.STATUS_INT)
				.append(" INTEGER,")
				.append(Table_EnvMonitor.MONITORTYPE_INT)
				.append(" INTEGER")
				.append(") ");
		db.execSQL(sql.toString());
	}

	/**
	 * Creates six columns keyed by _id.
	 */
	static void createTableEnvMonitorDev(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_EnvMonitorDev.TABLE_NAME).append("(")
				.append(Table_EnvMonitorDev.ID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_EnvMonitorDev.MONITORID_INT)
				.append(" INTEGER,")
				.append(Table_EnvMonitorDev.MONITORDEVID_INT)
				.append(" INTEGER,")
				.append(Table_EnvMonitorDev.MONITORDEVNAME_STR)
				.append(" VARCHAR(30),")
				.append(Table_EnvMonitorDev.MONITORDEVTYPE_INT)
				.append(" INTEGER,")
				.append(Table_EnvMonitorDev.STATUS_INT)
				.append(" INTEGER")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates eight columns; deviceName is declared VARCHAR(30), wider than the VARCHAR(20) of the
	 * wireless and infrared device tables, though SQLite enforces neither length.
	 */
	static void createTableWiredDevice(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_WiredDevice.TABLE_NAME).append("(")
				.append(Table_WiredDevice.ID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_WiredDevice.DEVICEID_INT)
				.append(" INTEGER,")
				.append(Table_WiredDevice.DEVICENAME_STR)
				.append(" VARCHAR(30),")
				.append(Table_WiredDevice.DEVICETYPE_INT)
				.append(" INTEGER,")
				.append(Table_WiredDevice.CONNECTTYPE_INT)
				.append(" INTEGER,")
				.append(Table_WiredDevice.SUBTYPE_INT)
				.append(" INTEGER,")
				.append(Table_WiredDevice.HOSTID_INT)
				.append(" INTEGER,")
				.append(Table_WiredDevice.STATUS_INT)
				.append(" INTEGER")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates six columns; keyName is VARCHAR(30).
	 */
	static void createTableWiredDevKey(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_WiredDevKey.TABLE_NAME).append("(")
				.append(Table_WiredDevKey.KEYID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_WiredDevKey.DEVICEID_INT)
				.append(" INTEGER,")
				.append(Table_WiredDevKey.KEYNAME_STR)
				.append(" VARCHAR(30),")
				.append(Table_WiredDevKey.KEYTYPE_INT)
				.append(" INTEGER,")
				.append(Table_WiredDevKey.KEYVALUE_INT)
				.append(" INTEGER,")
				.append(Table_WiredDevKey.STATUS_INT)
				.append(" INTEGER")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates seven INTEGER columns keyed by configID.
	 */
	static void createTableWiredDeviceConfig(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_WiredDeviceConfig.TABLE_NAME).append("(")
				.append(Table_WiredDeviceConfig.CONFIGID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_WiredDeviceConfig.DEVICEID_INT)
				.append(" INTEGER,")
				.append(Table_WiredDeviceConfig.SWITCHSTATUS_INT)
				.append(" INTEGER,")
				.append(Table_WiredDeviceConfig.TEMPERATURE_INT)
				.append(" INTEGER,")
				.append(Table_WiredDeviceConfig.WINDSPEED_INT)
				.append(" INTEGER,")
				.append(Table_WiredDeviceConfig.WINDDIRECTION_INT)
				.append(" INTEGER,")
				.append(Table_WiredDeviceConfig.AIRMODEL_INT)
				.append(" INTEGER")
				.append(") ");

		db.execSQL(sql.toString());
	}

	/**
	 * Creates five columns; value and tag use TEXT, declared with no length.
	 */
	static void createTableSysConfig(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_SysConfig.TABLE_NAME).append("(")
				.append(Table_SysConfig.CONFIGID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_SysConfig.TYPE_INT)
				.append(" INTEGER,")
				.append(Table_SysConfig.VALUE_STR)
				.append(" TEXT,")
				.append(Table_SysConfig.STATE_INT)
				.append(" INTEGER,")
				.append(Table_SysConfig.TAG_STR)
				.append(" TEXT")
				.append(") ");
		db.execSQL(sql.toString());
	}

	/**
	 * Creates three columns; appName and packageName are TEXT.
	 */
	static void createTableMyApplication(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_MyApplication.TABLE_NAME).append("(")
				.append(Table_MyApplication.APPID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_MyApplication.APPNAME_STR)
				.append(" TEXT,")
				.append(Table_MyApplication.PACKAGENAME_STR)
				.append(" TEXT")
				.append(") ");
		db.execSQL(sql.toString());
	}

	/**
	 * Creates the SecurityArea table from Table_DefenceArea's names: _id key, INTEGER areaID, TEXT
	 * areaName, INTEGER areaStatus and status.
	 */
	static void createTableDefenceArea(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_DefenceArea.TABLE_NAME).append("(")
				.append(Table_DefenceArea.ID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_DefenceArea.AREAID_INT)
				.append(" INTEGER,")
				.append(Table_DefenceArea.AREANAME_STR)
				.append(" TEXT,")
				.append(Table_DefenceArea.AREASTATUS_INT)
				.append(" INTEGER,")
				.append(Table_DefenceArea.STATUS_INT)
				.append(" INTEGER")
				.append(") ");
		db.execSQL(sql.toString());
	}

	/**
	 * Creates five columns keyed by WSDID, with the deviceId column spelled as in
	 * Table_WirelessSceneDevice.
	 */
	static void createTableWirelessSceneDevice(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ")
				.append(Table_WirelessSceneDevice.TABLE_NAME).append("(")
				.append(Table_WirelessSceneDevice.WSDID_INT)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(Table_WirelessSceneDevice.SCENEID_INT)
				.append(" INTEGER,")
				.append(Table_WirelessSceneDevice.DEVICEID_INT)
				.append(" INTEGER,")
				.append(Table_WirelessSceneDevice.DEVICETYPE_INT)
				.append(" INTEGER,")
				.append(Table_WirelessSceneDevice.SWITCHSTATUS)
				.append(" INTEGER")
				.append(") ");
		db.execSQL(sql.toString());
	}
	
}
