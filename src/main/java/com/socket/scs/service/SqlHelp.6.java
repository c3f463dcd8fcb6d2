package com.socket.scs.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.socket.scs.R;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.WirelessDevice;
import java.util.ArrayList;
import java.util.List;

/**
 * Instance methods run against the db field, while the static overloads take the database from the
 * caller. mContext is static and shared by all instances.
 */
class SqlHelp {
	private SQLiteDatabase db;
	private static Context mContext;


	/*-------------- WirelessDevice表操作方法  -------------*/

	/** 添加一条wireless device记录。如有错误，返回-1；否则返回ID */
	public int addWirelessDevice(WirelessDevice dev){
		return addWirelessDevice(db,dev);
	}

	/**
	 * Returns -1 for a null device without touching the database.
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
		// insert returns the new row ID as a long, or -1 when the row cannot be written. Callers
		// therefore get -1 both for a null device and for a failed insert.
		return (int) db.insert("WirelessDevice", null, cv);
	}

	/** 为每个房间添加默认插座 */
	private static void addDefaultSockets(SQLiteDatabase db){
		// Reads the static mContext, which must be set before this runs or the call fails with a
		// NullPointerException.
		String[] defaultDevs= mContext.getResources().getStringArray(R.array.default_sockets);
		int maxCount=defaultDevs.length;
		// Sockets are added once per room already in the table, so rooms must be inserted before
		// this runs. With no rooms, nothing is added. Nothing checks for existing rows, so a
		// second call adds a second full set. For 3 rooms and 4 names in default_sockets, one call
		// inserts 12 rows.
		List<Room> roomList=selectRooms(db);
		WirelessDevice d;
		for(Room r:roomList){
			for(int i=0;i<maxCount;i++){
				d=new WirelessDevice();
				// Every default socket gets deviceType 13 and keyValue 0, so all of them share one
				// (deviceType, keyValue) pair. Once any default socket exists,
				// isExistWirelessDeviceKeyValue(13, 0) returns true.
				d.setDeviceType(13);
				d.setRoomID(r.getRoomID());
				d.setDeviceName(defaultDevs[i]);
				d.setKeyValue(0);
				d.setStatus(1);
				// The returned ID is ignored, so a socket that fails to insert is skipped without
				// notice and the loop goes on.
				addWirelessDevice(db,d);
			}
		}
	}

	@Deprecated
	/** 添加多条wireless device记录 */
	public void addWirelessDevices(List<WirelessDevice> devList) {
		// Each row is a separate execSQL with no transaction around them, so a failure part way
		// leaves the earlier rows in place. A null list throws.
		for (WirelessDevice dev : devList) {
			db.execSQL(
					"INSERT INTO WirelessDevice(deviceName,deviceType,roomID,keyValue,status) VALUES(?, ?, ?, ?, ?)",
					new Object[] { dev.getDeviceName(), dev.getDeviceType(),
									dev.getRoomID(), dev.getKeyValue(), dev.getStatus() });
		}
	}

	/** 删除一条wireless device记录 */
	public int deleteWirelessDevice(int deviceID) {
		// Returns the number of rows deleted, which is 0 when the ID is unknown.
		return db.delete("WirelessDevice", "deviceID = ?", new String[] {deviceID + ""});
	}

	/** 删除wireless device记录 */
	public void deleteWirelessDeviceByRoomID(int roomID) {
		db.delete("WirelessDevice", "roomID = ?", new String[] {roomID+ ""});
	}

	/** 根据ID，更新device的名字和编号 */
	public int updateWirelessDevice(WirelessDevice dev) {
		if (dev == null) {
			return 0;
		}
		// Only deviceName and keyValue are written; deviceType, roomID and status keep their
		// stored values. Returns the number of rows changed, which is 0 for a null device or an
		// unknown ID.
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
		// Checks the whole table and excludes no device, so editing a device that keeps its own
		// keyValue still gets true here.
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
		int count=0;
		String sql = "select count(*) xcount from WirelessDevice where roomID=? and deviceType=? and deviceName=?";
		// deviceName is passed as a bind argument, and Android rejects a null bind value, so
		// callers must pass a non-null name.
		Cursor cursor = db.rawQuery(sql, new String[] {roomID+"",deviceType+"",deviceName});
		// count(*) always yields exactly one row, so this branch always runs and count is 0 when
		// nothing matches.
		if(cursor.moveToNext()){
			count=cursor.getInt(0);
		}
		cursor.close();
		return (count>0);
	}
	/*------------------------------------------------------*/


	/** 通过deviceID 查找一条无线设备记录 */
	public static WirelessDevice selectIOSWirelessDevice(SQLiteDatabase db,int deviceID) {
		WirelessDevice dev=null;
		String sql = "select * from WirelessDevice where deviceID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceID+"") });
		if (cursor.moveToNext()) {
			dev = new WirelessDevice();
			// The ID comes from the argument rather than the row; the WHERE clause makes them
			// equal.
			dev.setId(deviceID);
			// getColumnIndex returns -1 for a column that is not in the result, and the get call
			// after it then fails. These names must match the table exactly.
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
		List<WirelessDevice> devList = new ArrayList<>();
		String sql = "select * from WirelessDevice where roomID=? ";
		Cursor cursor = db.rawQuery(sql, new String[] { (roomID+"") });
		while (cursor.moveToNext()) {
			WirelessDevice dev = new WirelessDevice();
			dev.setId(cursor.getInt(cursor.getColumnIndex("deviceID")));
			dev.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			dev.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			// roomID is taken from the argument, since the WHERE clause only lets matching rows
			// through.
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
		if(config==null){
			return -1;
		}
		ContentValues cv = new ContentValues();
		cv.put("deviceID", config.getDeviceID());
		// Model and column names differ: switchStatus is stored as status, airDirect as
		// airDirection, and airSpeed as airRate. The readers below use the same mapping, so change
		// both sides together.
		cv.put("status", config.getSwitchStatus());
		cv.put("temperature", config.getTemperature());
		cv.put("airDirection", config.getAirDirect());
		cv.put("airModel", config.getAirModel());
		cv.put("airRate", config.getAirSpeed());
		// Returns -1 both for a null config and when the insert fails.
		return (int) db.insert("AirConditionerConfig", null, cv);
	}

	/** 删除一条AirConditioner Config记录，返回删除个数 */
	public int deleteAirConditionerConfig(int confID) {
		return db.delete("AirConditionerConfig", "configID = ?", new String[] {confID + ""});
	}

	/** 根据deviceID  删除一条AirConditioner Config记录，返回删除个数 */
	public int deleteAirConditionerConfigByDevID(int deviceID) {
		return db.delete("AirConditionerConfig", "deviceID = ?", new String[] { deviceID + "" });
	}

	/** 根据deviceID，更新当前AC 的状态、温度、风速等等 */
	public int updateAirConditionerConfigByDevID(AirConditionerConfig config) {
		if (config == null) {
			return 0;
		}
		ContentValues cv = new ContentValues();
		cv.put("status", config.getSwitchStatus());
		cv.put("temperature", config.getTemperature());
		cv.put("airDirection", config.getAirDirect());
		cv.put("airModel", config.getAirModel());
		cv.put("airRate", config.getAirSpeed());
		// Rows are matched by deviceID, not configID, so every config row of that device gets the
		// same values. The select-by-device methods read only the first of them.
		return db.update("AirConditionerConfig", cv, "deviceID=?", new String[] {config.getDeviceID()+""});
	}

	/** 根据AC的deviceID 查找记录 */
	public static AirConditionerConfig selectAirConditionerConfigByDevID(SQLiteDatabase db, int deviceID) {
		AirConditionerConfig config=null;
		String sql = "select * from AirConditionerConfig where deviceID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { (deviceID+"") });
		// If several rows share this deviceID, only the first row the query returns is read.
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
		List<AirConditionerConfig> dbAirConByDevList = new ArrayList<>();
		String sql = "select * from AirConditionerConfig";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// Only configID, deviceID, status and temperature are filled in. airDirect, airModel
			// and airSpeed keep whatever a new AirConditionerConfig holds.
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
		AirConditionerConfig config=null;
		String sql = "select * from AirConditionerConfig where configID=?";
		Cursor cursor = db.rawQuery(sql, new String[] {(configID+"")});
		if (cursor.moveToNext()) {
			// As in the list query, airDirect, airModel and airSpeed are not read here.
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
		if(dev==null){
			return -1;
		}
		ContentValues cv = new ContentValues();
		cv.put("deviceName", dev.getDeviceName());
		cv.put("deviceType", dev.getDeviceType());
		// The column is spelled forwordID while the setter used on read is setForwardID. The SQL
		// strings must keep the column spelling.
		cv.put("forwordID", dev.getForwordID());
		cv.put("hostID", dev.getHostID());
		cv.put("status", dev.getStatus());
		cv.put("connectType", dev.getConnectType());
		cv.put("musicHost", dev.getMusicHost());
		cv.put("airAlias", dev.getAirAlias());
		return (int) db.insert("InfraredDevice", null, cv);
	}

	@Deprecated
	/** 添加多条InfraredDevice记录 */
	public void addInfraredDevices(List<InfraredDevice> devList) {
		for (InfraredDevice dev : devList) {
			// airAlias is not in this column list, so rows added here get the table default for
			// that column, unlike rows from addInfraredDevice.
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
		// A null device deletes nothing and returns 0.
		return (dev!=null) ? db.delete("InfraredDevice", "deviceID = ?", new String[] { dev.getDeviceID() + "" }):0;
	}

	/** 更新所有的InfraredDevice的host*/
	public void updateAllInfraredDevHost(int host) {
		ContentValues cv = new ContentValues();
		cv.put("hostID", host);
		// A null where clause updates every InfraredDevice row. The count of changed rows is
		// dropped.
		db.update("InfraredDevice",cv,null,null);
	}
	/** 根据deviceID，更新device的名字、forwordID、hostID、connectType、musicHost、airAlias */
	public int updateInfraredDevice(InfraredDevice dev) {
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
		// deviceType and status are not written, so they keep their stored values.
		return db.update("InfraredDevice", cv, "deviceID=?",new String[] {String.valueOf(dev.getDeviceID())});
	}

	/** 根据DeviceID 查询InfraredDevice记录 */
	public static InfraredDevice selectIOSInfraredDevice(int deviceID, SQLiteDatabase db) {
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
		InfraredDevice dev=null;
		// With no ORDER BY, SQLite decides which matching row comes back, so callers should not
		// rely on a particular one.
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
		// Delegates to the static version using this instance's database.
		return selectInfraredDevicesByType(db,deviceType);
	}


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
		int count=0;
		String sql = "select count(*) xcount from InfraredDevice where deviceType=? and deviceName=?";
		// The same non-null rule applies to deviceName here. The check covers every InfraredDevice
		// row of that type.
		Cursor cursor = db.rawQuery(sql, new String[] {deviceType+"",deviceName});
		if(cursor.moveToNext()){
			count=cursor.getInt(0);
		}
		cursor.close();
		return (count>0);
	}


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

}
