package com.socket.scs.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import java.util.ArrayList;
import java.util.List;

class SqlHelp {
    /**
     * Every instance method runs against this handle. The static methods take the database as an
     * argument instead and never read it.
     */
    private SQLiteDatabase db;

    public static List<EnvMonitorDevice> selectAllEnvMonitorDevices(SQLiteDatabase db) {
        List<EnvMonitorDevice> envMonitorDevices = new ArrayList<>();
        EnvMonitorDevice envMonitorDev = null;
        Cursor c = db.rawQuery("select * from EnvMonitorDev", null);
        while (c.moveToNext()) {
            envMonitorDev = new EnvMonitorDevice();
            // getColumnIndex returns -1 for a column the table lacks, and reading index -1 throws.
            // Column names here must match the table schema exactly.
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

    public List<EnvMonitorDevice> selectEnvMonitorDevices(int envMonitorID) {
        List<EnvMonitorDevice> envMonitorDevices = new ArrayList<>();
        EnvMonitorDevice envMonitorDev = null;
        // The int is passed as a string bind argument, so 5 is bound as "5" and compared against
        // the stored column. The result is an empty list when the monitor has no devices.
        Cursor c = db.rawQuery("select * from EnvMonitorDev where monitorID=?", new String[]{"" + envMonitorID});
        while (c.moveToNext()) {
            envMonitorDev = new EnvMonitorDevice();
            envMonitorDev.setId(c.getInt(c.getColumnIndex("_id")));
            envMonitorDev.setMonitorDevID(c.getInt(c.getColumnIndex("monitorDevID")));
            // monitorID is copied from the argument, not read back. That is equal for every row
            // because the query filters on it.
            envMonitorDev.setMonitorID(envMonitorID);
            envMonitorDev.setMonitorDevName(c.getString(c.getColumnIndex("monitorDevName")));
            envMonitorDev.setMonitorDevType(c.getInt(c.getColumnIndex("monitorDevType")));
            envMonitorDev.setStatus(c.getInt(c.getColumnIndex("status")));
            envMonitorDevices.add(envMonitorDev);
        }
        c.close();
        return envMonitorDevices;
    }

    public boolean isDefenceAreaNameExist(String name) {
        int count = 0;

        // The match is an exact, case-sensitive comparison under SQLite's default collation. A
        // null name cannot be bound and throws.
        Cursor c = db.rawQuery("select count(*) xcount from SecurityArea where areaName=?", new String[]{name});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        // count(*) always yields one row, so any count above zero means at least one area already
        // has this name.
        return count<=0?false:true;
    }

    public boolean isDefenceAreaIDExist(int areaID) {
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from SecurityArea where areaID=?", new String[]{"" + areaID});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        // As above, any count above zero means the areaID is already used by at least one row.
        return count <= 0 ? false : true;
    }

    private static int addDefenceArea(SQLiteDatabase db, DefenceArea defenceArea) {
        int id = -1;
        if (defenceArea != null) {
            ContentValues values = new ContentValues();
            values.put("areaID", defenceArea.getAreaID());
            values.put("areaName", defenceArea.getAreaName());
            values.put("areaStatus", defenceArea.getAreaStatus());
            values.put("status", defenceArea.getStatus());
            // SQLiteDatabase.insert returns the new row id as a long, or -1 on failure. The cast
            // keeps only the low 32 bits, so a row id above Integer.MAX_VALUE would come back
            // wrong. A null area also yields -1 without touching the table.
            id = (int) db.insert("SecurityArea", null, values);
        }
        return id;
    }

    /**
     * Same insert as the static overload but against the instance handle. It returns the new row
     * id, or -1 on failure or a null area.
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

    public int deleteDefenceArea(int id) {
        // The return value is the number of rows deleted, 0 when the _id does not exist.
        return db.delete("SecurityArea", "_id = ?", new String[]{"" + id});
    }

    public int deleteDefenceAreaByAreaID(int areaID) {
        // This removes every area with this areaID and returns how many there were.
        return db.delete("SecurityArea", "areaID = ?", new String[]{"" + areaID});
    }


    public DefenceArea selectDefenceArea(int id) {
        DefenceArea defenceArea = null;
        Cursor c = db.rawQuery("select * from SecurityArea where _id=?", new String[]{"" + id});
        // Only the first row is used. null is returned when no row has this _id.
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

    public static DefenceArea selectIosDefenceAreaByAreaID(SQLiteDatabase db, int areaID) {
        DefenceArea defenceArea = null;
        // If several rows share an areaID, only the first one read is returned. null means no
        // match.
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

    public int updateDefenceArea(DefenceArea defenceArea) {
        int id = 0;
        if (defenceArea != null) {
            ContentValues values = new ContentValues();
            values.put("areaName", defenceArea.getAreaName());
            values.put("areaStatus", defenceArea.getAreaStatus());
            // Only areaName and areaStatus are written. areaID and status keep their stored
            // values. The result is the number of rows matched by _id: 0 if none match or the area
            // is null, and at most 1 since _id is the key used everywhere.
            id = db.update("SecurityArea", values, "_id=?", new String[]{String.valueOf(defenceArea.getId())});
        }
        return id;
    }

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

    public int addWiredDevice(WiredDevice device) {
        // This delegates to the static overload so both paths write the same columns, including
        // connectType.
        return addWiredDevice(db, device);
    }

    public void addWiredDevices(List<WiredDevice> deviceList) {
        for (WiredDevice device : deviceList) {
            // This bulk insert leaves out connectType, so those rows get the column's default
            // instead of the device's value. Each row is a separate statement, and execSQL throws
            // on failure instead of returning -1. Rows inserted before a failure stay in the
            // table.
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
        // A null device deletes nothing and returns 0. Otherwise this is the same as deleting by
        // the device's _id.
        int id = 0;
        if (device != null) {
            id = db.delete("WiredDevice", "_id = ?", new String[]{"" + device.getId()});
        }
        return id;
    }

    public int deleteWiredDevice(int id) {
        return db.delete("WiredDevice", "_id = ?", new String[]{"" + id});
    }

    /**
     * 设置所有设备的主机ID
     */
    int updateAllWiredDevHost(int hostID) {
        ContentValues values = new ContentValues();
        values.put("hostID", hostID);
        // A null where clause updates every row in WiredDevice. The return value is the number of
        // rows changed, which is 0 on an empty table.
        return db.update("WiredDevice", values, null, null);
    }

    /**
     * 更新设备
     */
    int updateWiredDevice(WiredDevice device) {
        int id = 0;
        if (device != null) {
            ContentValues values = new ContentValues();
            values.put("deviceName", device.getDeviceName());
            values.put("deviceID", device.getDeviceID());
            values.put("hostID", device.getHostID());
            values.put("subtype", device.getSubType());
            values.put("connectType", device.getConnectType());
            // deviceType and status are left as stored. Only the record matching the object's _id
            // is changed.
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
        WiredDevice dev = null;
        Cursor c = db.rawQuery("select * from WiredDevice where _id=?", new String[]{"" + id});
        if (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setId(id);
            // deviceID is stored and read as a string on this table. The key table reads its
            // deviceID column as an int.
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
        WiredDevice dev = null;
        // Without an order by, "limit 1" returns whichever matching row SQLite reads first.
        // Callers should not rely on which device that is when several share a type.
        Cursor c = db.rawQuery("select * from WiredDevice where deviceType=? limit 1", new String[]{"" + devicetype});
        if (c.moveToNext()) {
            // The _id column is not read here, so the returned device keeps the id its constructor
            // gives it. It cannot be passed back to the _id-based update or delete methods.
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
        WiredDevice dev = null;
        // If several devices share this deviceID string, only the first row read is returned.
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

    public static List<WiredDevice> selectIosWiredDevicesByType(SQLiteDatabase db, int deviceType) {
        List<WiredDevice> devList = new ArrayList<>();
        WiredDevice dev;
        Cursor c = db.rawQuery("select * from WiredDevice where deviceType=?", new String[]{"" + deviceType});
        while (c.moveToNext()) {
            dev = new WiredDevice();
            dev.setId(c.getInt(c.getColumnIndex("_id")));
            dev.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
            dev.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
            // deviceType comes from the argument, which equals the column value because of the
            // filter.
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
        int count = 0;
        // Names are unique only within one deviceType, so the same name under two types counts as
        // not existing. A null name cannot be bound by rawQuery, which throws.
        Cursor c = db.rawQuery("select count(*) xcount from WiredDevice where deviceType=? and deviceName=?", new String[]{""+devType, name});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count<=0?false:true;
    }

    public static List<WiredDevice> selectAllWiredDevices(SQLiteDatabase db) {
        List<WiredDevice> devList = new ArrayList<>();
        WiredDevice dev;
        // All rows are returned in no guaranteed order. An empty table gives an empty list, never
        // null.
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

    private static int addWiredDevKey(SQLiteDatabase db, WiredDevKey devKey) {
        int id = -1;
        if (devKey != null) {
            ContentValues values = new ContentValues();
            values.put("keyType", devKey.getKeyType());
            values.put("keyName", devKey.getKeyName());
            values.put("deviceID", devKey.getDeviceID());
            values.put("keyValue", devKey.getKeyValue());
            values.put("status", devKey.getStatus());
            // The result is the new keyID row id, or -1 on failure or a null key. The long is cast
            // to int as with the other inserts.
            id = (int) db.insert("WiredDevKey", null, values);
        }
        return id;
    }


    public int addWiredDevKey(WiredDevKey devKey) {
        return addWiredDevKey(db, devKey);
    }

    public void addWiredDevKeys(List<WiredDevKey> devKeyList) {
        for (WiredDevKey devKey : devKeyList) {
            // As with the device bulk insert, each key is its own statement and a failure throws
            // part way through the list.
            db.execSQL("INSERT INTO WiredDevKey(keyType,keyName,deviceID,keyValue,status) VALUES(?, ?, ?, ?, ?)",
                    new Object[]{devKey.getKeyType(), devKey.getKeyName(), devKey.getDeviceID(),
                            devKey.getKeyValue(), devKey.getStatus()});
        }
    }

    /**
     * 删除按钮
     */
    public int deleteWiredDevKey(int id) {
        // Keys use keyID as their record column, not _id as the other tables do.
        return db.delete("WiredDevKey", "keyID = ?", new String[]{"" + id});
    }

    /**
     * 删除某个设备的所有按钮
     */
    public void deleteWiredDevKeysByDevID(int devID) {
        // Every key whose deviceID equals devID is removed. Nothing is returned, so callers cannot
        // tell whether any rows existed.
        db.execSQL("delete  from  WiredDevKey where deviceID = " + devID);
    }

    /**
     * 更新按钮
     */
    public int updateWiredDevKey(WiredDevKey devKey) {
        int id = 0;
        if (devKey != null) {
            ContentValues values = new ContentValues();
            values.put("keyName", devKey.getKeyName());
            values.put("keyValue", devKey.getKeyValue());
            // The key is matched on keyID, using the object's id. Only the name and value change,
            // while keyType, deviceID and status stay as stored.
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
        List<WiredDevKey> devList = new ArrayList<>();
        WiredDevKey devKey;
        Cursor c = db.rawQuery("select * from WiredDevKey where deviceID=?", new String[]{"" + deviceId});
        while (c.moveToNext()) {
            devKey = new WiredDevKey();
            devKey.setId(c.getInt(c.getColumnIndex("keyID")));
            devKey.setKeyType(c.getInt(c.getColumnIndex("keyType")));
            devKey.setKeyName(c.getString(c.getColumnIndex("keyName")));
            // deviceID comes from the argument, which the where clause guarantees matches the
            // stored value.
            devKey.setDeviceID(deviceId);
            devKey.setKeyValue(c.getInt(c.getColumnIndex("keyValue")));
            devKey.setStatus(c.getInt(c.getColumnIndex("status")));
            devList.add(devKey);
        }
        c.close();
        return devList;
    }

    public static List<WiredDevKey> selectAllWiredDevKeys(SQLiteDatabase db) {
        List<WiredDevKey> devList = new ArrayList<>();
        WiredDevKey devKey;
        Cursor c = db.rawQuery("select * from WiredDevKey", null);
        while (c.moveToNext()) {
            devKey = new WiredDevKey();
            // keyType is not read in this loop, so every key in the result keeps the keyType its
            // constructor gives it. The single-key and per-device queries do fill it in.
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

}
