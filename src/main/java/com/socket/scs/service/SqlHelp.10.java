package com.socket.scs.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.socket.scs.R;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WiredDeviceConfig;
import java.util.ArrayList;
import java.util.List;

class SqlHelp {

    /**
     * keyType is not read back, so keys from this list keep the model's default keyType.
     */
    public List<WiredDevKey> selectWiredDevKeys() {
        List<WiredDevKey> keys = new ArrayList<WiredDevKey>();
        // getColumnIndex returns -1 for a column that is absent from the table. Column names here
        // must match the schema exactly.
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
     * The name is checked only within one device. The same name under another deviceID does not
     * count.
     */
    public boolean isWiredDevKeyNameExist(int devID, String name) {
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from WiredDevKey where deviceID=? and keyName=?",
                new String[]{devID + "", name});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        // True when at least one matching row exists.
        return count <= 0 ? false : true;
    }

    /**
     * Returns the new row id cast to int. Returns -1 when config is null or when the insert fails.
     * Model fields map to differently named columns: airSpeed to windspeed, airDirect to
     * winddirection.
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

    public int deleteWiredDeviceConfig(int configID) {
        int result = db.delete("WiredDeviceConfig", "configID = ?", new String[]{configID + ""});
        return result;
    }

    public int deleteWiredDeviceConfigByDevID(int deviceID) {
        int result = db.delete("WiredDeviceConfig", "deviceID = ?", new String[]{deviceID + ""});
        return result;
    }

    /**
     * Rows are matched by deviceID, so every config row for that device gets the same values, and
     * deviceID itself is never changed. Returns 0 when config is null.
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
     * Static form for callers that hold only a database. Only the first matching row is read, and
     * null is returned when the device has no config.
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
     * Only the first config row for the device is returned. Returns null if there is none.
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
     * Returns null when no row has this configID.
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
    private static Context mContext;

    private SQLiteDatabase db;

    /**
     * Depends on mContext having been set, because names come from string resources. Every default
     * device is attached to the first host and starts with status 1. Floor heatings are inserted
     * before central air conditioners, so they get the lower row ids.
     */
    private static void initDefaultWiredDevData(SQLiteDatabase db) {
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
     * Overwrites subtype for every existing row of type 11 (to 3) and type 12 (to 4), whatever it
     * was before. Rows inserted after this call are not touched.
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
     * Lock devices start with status 0 and subtype 1, unlike the floor heating and air
     * conditioning defaults.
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
     * Returns null for any type other than 11, 12 or 14.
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
     * Inserts the device, then its default keys from the string array for its type. Only types 11,
     * 12 and 14 have key arrays; any other type leaves subKeys null. The returned device carries
     * the new row id, or -1 if the insert failed, in which case no keys are added.
     */
    private static WiredDevice addDefaultWiredDeviceWithSubitems(SQLiteDatabase db, WiredDevice device) {

        int result = SqlHelp.addWiredDevice(db, device);
        device.setId(result);
        if (result != -1) {
            int devType = device.getDeviceType();
            String[] subKeys = getDefaultWiredDevKeys(devType);
            // For type 14, every key is type 1. The first key gets value 1 and every later key
            // gets 2, so lock keys never use the counting scheme below.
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
                // Counts only keys past the first two, so each type's values run without gaps.
                // Example: for floor heating (11) with five names, the values are 1, 2, 5, 6, 7.
                // For central air conditioning (12), they are 1, 2, 16, 17, 18.
                int temperatureIncrement = 0;
                for (int i = 0; i < subKeys.length; i++) {
                    // Stays -1 only if a third or later key appears for a type that is neither 11
                    // nor 12.
                    int keyValue = -1;
                    int keyType = 2;
                    // The first two keys are type 1 with values 1 and 2; the rest count up from a per-type base
                    if (i < 2) {
                        keyType = 1;
                        keyValue = i == 0 ? 1 : 2;
                    } else {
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
        return addSysConfig(db, sysConfig);
    }

    /**
     * Returns the new row id, or -1 for a null config or a failed insert.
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
     * A null config counts as nothing deleted and returns 0, consistent with the row count
     * returned by the id form.
     */
    public int deleteSysConfig(SysConfig sysConfig) {
        if (sysConfig == null) {
            return 0;
        }
        return deleteSysConfig(sysConfig.getConfigID());
    }

    public int deleteSysConfig(int configID) {
        int result = db.delete("SysConfig", "configID = ?", new String[]{configID + ""});
        return result;
    }

    /**
     * Only value, state and tag change. The type column stays as inserted, and the row is found by
     * configID.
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
     * Only the first row of the given type is returned. Returns null if none exists.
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
     * V4 entries (types 1 and 2) are inserted before the V5 entry (type 3), so on a fresh table
     * they get ascending config ids.
     */
    private static void addDefaultSysConfigs(SQLiteDatabase db) {
        addDB_V4_SysConfigs(db);
        addDB_V5_SysConfigs(db);
    }


    /**
     * Type 3 holds the lock operation password. The value is stored as text with state 1.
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
     * Type 1 holds the settings password and type 2 the lock flag. Both values are stored as text,
     * with "0" as the initial flag, and both entries start with state 1.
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
     * Never returns null. When no row matches, the result is a MusicKey with its default fields.
     * When several rows match, the last one read wins.
     */
    public static MusicKey selectIosMusicKey(SQLiteDatabase db, int musicID) {
        MusicKey musicKey = new MusicKey();
        Cursor c = db.rawQuery("select * from musicKey where musicID=?", new String[]{musicID + ""});
        while (c.moveToNext()) {
            musicKey.setMusicID(c.getInt(c.getColumnIndex("musicID")));
            musicKey.setKyeValue(c.getInt(c.getColumnIndex("keyValue")));
            musicKey.setKeyName(c.getString(c.getColumnIndex("keyName")));
        }
        return musicKey;
    }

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
     * Never returns null: an empty MusicKey comes back when musicID has no row. When several rows
     * match, the last one read overwrites the earlier ones.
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
     * musicID is compared against keyIndex. Never returns null; with no match, the object keeps
     * its default fields.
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
     * musicID is matched against keyIndex, as in the static form. An unmatched index yields an
     * empty object rather than null.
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

    public List<NewInfraredKey> selectNewInfraredDevKeysByDevID(int deviceID) {
        return selectNewInfraredDevKeyByDevID(db, deviceID);
    }

    /**
     * deviceName and modelPosition are not read here, so keys from this list leave them unset. The
     * by-device query below fills both.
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
     * Same columns as the static form, so deviceName and modelPosition are also left unset here.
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
     * keyIndex is not written by this insert. Returns the new row id, or -1 for a null key or a
     * failed insert.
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

}
