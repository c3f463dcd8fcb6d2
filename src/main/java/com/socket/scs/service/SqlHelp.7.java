package com.socket.scs.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.socket.scs.model.AppInfo;
import com.socket.scs.model.Floor;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;
import com.socket.scs.model.WirelessSceneDevice;
import com.socket.scs.ui.setting.WirelessSceneListActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps database access.
 */
class SqlHelp {
    /**
     * Instance methods use this handle. The static variants take the database as a parameter so
     * callers holding another handle can use them.
     */
    private SQLiteDatabase db;
	
	 public List<InfraredDevice> selectInfraredDevices() {
        List<InfraredDevice> infraredDevices = new ArrayList<InfraredDevice>();
        Cursor cursor = db.rawQuery("select * from InfraredDevice", null);
        while (cursor.moveToNext()) {
        	InfraredDevice infraredDevice = new InfraredDevice();
        	// Columns are looked up by name, and a name missing from the result gives index -1,
        	// which makes the getter fail. These strings must match the table's columns as
        	// spelled, including forwordID.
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
	 * Two steps are needed because InfraredDevKey holds no device type. First collect every
	 * deviceID that owns a key with this keyValue, then check whether any of those devices has the
	 * given type. Returns false when no key has the value, and stops querying at the first match.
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
        
        if (devIDs.size()==0) return isExist;
        
    	for(int i=0; i < devIDs.size(); i++) {
    		cursor=db.rawQuery("select deviceID from InfraredDevice where deviceType=? and deviceID=?", new String[]{""+deviceType,""+String.valueOf(devIDs.get(i))});
    		// The cursor is closed before the break so the early exit does not leave it open.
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
	 * Returns the row ID from insert cast to int. Gives -1 for null input, and also -1 when the
	 * insert fails.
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
	 * There is one execSQL per key and no transaction here, so an exception part way leaves the
	 * earlier keys inserted.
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
	 * Returns 0 for null input. The key's id is matched against the keyID column.
	 */
	int deleteInfraredDevKey(InfraredDevKey infraredDevKey) {
		if (infraredDevKey == null) return 0;
		int rows = db.delete("InfraredDevKey", "keyID = ?", new String[]{String.valueOf(infraredDevKey.getId())});
		return rows;
	}
	
	public int deleteInfraredDevKey(int keyID) {
		int rows = db.delete("InfraredDevKey", "keyID = ?", new String[]{""+keyID});
		return rows;
	}
	
	/**
	 * Removes every key of the device; the deleted count is not returned.
	 */
	public void deleteInfraredDevKeysByDevID(int deviceID) {
		db.delete("InfraredDevKey", "deviceID = ?", new String[]{""+deviceID});
	}
	
	public int updateInfraredDevKey(InfraredDevKey infraredDevKey) {
		return updateInfraredDevKey(db, infraredDevKey);
	}
	 
	/**
	 * Only keyName and keyValue change; deviceID and status keep their stored values. Returns the
	 * number of rows matched by keyID, or 0 for null input.
	 */
	private static int updateInfraredDevKey(SQLiteDatabase db, InfraredDevKey infraredDevKey) {
		if (infraredDevKey == null) return 0;
		ContentValues values = new ContentValues();
		values.put("keyName", infraredDevKey.getKeyName());
		values.put("keyValue", infraredDevKey.getKeyValue());
		int rows = db.update("InfraredDevKey", values, "keyID=?", new String[]{""+infraredDevKey.getId()});
		return rows;
	}
	
	public int selectInfraredDevKeyCount(int deviceID) {
		int recordCount = 0;
        // count(*) always yields exactly one row, so the result is 0 only when the device has no
        // keys.
        Cursor cursor = db.rawQuery("select count(*) xcount from InfraredDevKey where deviceID  = "+deviceID, null);
        if (cursor.moveToNext()) {
        	recordCount = cursor.getInt(0);
        }
    	cursor.close();
		return recordCount;
	}

	/**
	 * Static twin of selectInfraredDevKey that takes an explicit database. Returns null when no
	 * row has the keyID, and the id on the result is the argument.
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
	 * This is an inner join over four tables. A scene device is returned only if its
	 * WirelessDevice row exists, that device has a room and the room has a floor. The Floor and
	 * Room objects carry only their IDs. One debug line is logged per row.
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
	 * deviceID on each result comes from the argument, which the where clause makes equal to the
	 * stored column.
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
	 * keyName is bound as a string argument, and Android rejects a null bind value with
	 * IllegalArgumentException. The keyName and deviceID on each result are copied from the
	 * arguments, which the where clause makes equal to the columns.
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
	 * Collects the keys with this name across all devices of one type. It runs one query per
	 * device from selectInfraredDevicesByType and keeps that device order. The result is empty
	 * when no device has the type.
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
	 * The name check is scoped to one device; the same name under another device does not count.
	 * keyName must not be null, since it is bound as an argument.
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
	 * Default keys are those with status 1. Status is bound as the string "1" and set to 1 on each
	 * result because the filter guarantees it.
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
	
	public List<InfraredDevKey> selectInfraredDevKeysByDevID(int deviceID) {
		return selectInfraredDevKeysByDevID(db, deviceID);
	}
	
	/**
	 * The app label is stored in column appName and pkgName in packageName. Returns -1 for null
	 * input or a failed insert.
	 */
	public int addMyApplication(AppInfo myApplication) {
		if (myApplication == null) return -1;

		ContentValues values = new ContentValues();
		values.put("appName", myApplication.getAppLabel());
		values.put("packageName", myApplication.getPkgName());

		int id = (int) db.insert("myApplication", null, values);
		return id;
	}
	
	public int deleteMyApplication(int appID) {
		int rows = db.delete("myApplication", "appID = ?", new String[]{""+appID});
		return rows;
	}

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
	 * packageName is bound as an argument, so a null name makes the query throw instead of
	 * returning false.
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
	 * Returns the new areaID from insert, or -1 for null input or a failed insert.
	 */
	public int addSceneArea(SceneArea sceneArea) {
		if (sceneArea == null) return -1;

		ContentValues values = new ContentValues();
		values.put("areaName", sceneArea.getAreaName());
		values.put("status", sceneArea.getStatus());

		int id = (int) db.insert("SceneArea", null, values);
		return id;
	}
	
	public int deleteSceneArea(int areaID) {
		int rows = db.delete("SceneArea", "areaID = ?", new String[]{""+areaID});
		return rows;
	}
	
	/**
	 * Only areaName changes; status keeps its stored value. Returns 0 for null input.
	 */
	public int updateSceneArea(SceneArea sceneArea) {
		if (sceneArea == null) return 0;
		ContentValues values = new ContentValues();
		values.put("areaName", sceneArea.getAreaName());
		int rows = db.update("SceneArea", values, "areaID=?", new String[]{""+sceneArea.getAreaID()});
		return rows;
	}

	/**
	 * Static twin of selectSceneArea that takes an explicit database. Returns null when the areaID
	 * is absent.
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
	 * areaName is bound as an argument, so a null name makes the query throw. The check covers all
	 * areas, regardless of status.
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
	 * Scene IDs are handed out here rather than by the table. The first ID in 1..254 for which
	 * isSceneIDExist is false is written into the scene and stored in the keyvalue column. If all
	 * 254 are taken, the scene keeps the ID it came with, and that value is inserted and returned.
	 * The return value is always the scene ID, never the row ID from insert.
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
	 * Each scene's current ID is stored in keyvalue exactly as given, with no free-ID search as in
	 * addScene. There is one execSQL per scene and no transaction here, so an exception part way
	 * leaves the earlier rows inserted.
	 */
	@Deprecated
	public void addScenes(List<Scene> scenes) {
    	for (Scene scene : scenes) {
    		db.execSQL("INSERT INTO Scene(areaID,sceneName,tag,status,keyvalue) VALUES(?, ?, ?, ?, ?)", 
    				new Object[]{scene.getAreaID(), scene.getSceneName(), scene.getTag(), scene.getStatus(),
    				scene.getSceneID()});
    	}
    }

	public int deleteScenesByAreaID(int areaID) {
		int rows = db.delete("Scene", "areaID = ?", new String[]{""+areaID});
		return rows;
	}
	
	/**
	 * The argument is the scene ID as stored in keyvalue, not the table's sceneID column.
	 */
	public int deleteScene(int keyvalue) {
		int rows = db.delete("Scene", "keyvalue = ?", new String[]{""+keyvalue});
		return rows;
	}
	
	/**
	 * The row is matched on keyvalue, which holds the allocated scene ID, and only sceneName is
	 * changed.
	 */
	public int updateScene(Scene scene) {
		if (scene == null) return 0;
		ContentValues values = new ContentValues();
		values.put("sceneName", scene.getSceneName());
		int rows = db.update("Scene", values, "keyvalue=?", new String[]{String.valueOf(scene.getSceneID())});
		return rows;
	}
	
	/**
	 * Looks up by keyvalue and sets sceneID on the result from the argument. Returns null when no
	 * scene has that ID.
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
	 * Unlike selectScenes, this fills sceneID from the sceneID column and keeps keyvalue as a
	 * separate field. The other scene lookups, updates and deletes match on keyvalue, so a scene
	 * from this list must be addressed by its keyvalue there.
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
	 * sceneID is filled from the keyvalue column, which is where addScene stores the allocated ID.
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
	 * sceneID comes from keyvalue, and areaID is taken from the argument, which equals the column
	 * by the filter.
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
}
