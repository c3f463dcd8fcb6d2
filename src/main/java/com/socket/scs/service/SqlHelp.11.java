package com.socket.scs.service;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.socket.scs.R;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Floor;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.Room;
import com.socket.scs.model.WirelessSceneDevice;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class SqlHelp {

    private static Context mContext = null;
    private SQLiteDatabase db;

    public int updateNewInfraredDevKey(NewInfraredKey newInfraredKey) {
        return updateNewInfraredDevKey(db, newInfraredKey);
    }

    /**
     * Only keyName and keyCode are written, matched by keyIndex. keyCode is always set to the same
     * literal and never to the key's own code. Returns the number of rows changed, or 0 when the
     * key is null.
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
     * Removes every new infrared key of the device and returns the count, which is 0 when none
     * match.
     */
    public int deleteNewInfraredDevKey(int deviceID) {
        return db.delete("newInfraredKeys", "deviceID=?",
                new String[]{deviceID + ""});
    }

    public int deleteScenedevice(int sceneID) {
        return db.delete("SceneDevice", "sceneID=?",
                new String[]{sceneID + ""});
    }

    /**
     * Rows are inserted one at a time with no transaction, so a failure leaves the earlier rows in
     * place. keyIndex is not supplied and is left to the table. An empty list inserts nothing.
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
     * Reading a scene has a side effect: rows whose deviceID is missing from WirelessDevice are
     * deleted instead of returned.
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
                // This removes the device's rows from every scene, not just sceneID. SQLite table
                // names are case-insensitive, so this targets WirelessSceneDevice.
                String sqldelete = "delete from wirelessSceneDevice where deviceID = "+wirelessSceneDevice.getDeviceID();
                db.execSQL(sqldelete);
            }
            newCursor.close();
        }
        cursor.close();
        return wirelessSceneDevices;
    }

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
     * Returns the new row id, or -1 when the argument is null or the insert fails. A row id above
     * the int range is truncated by the cast.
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
     * Removes every wireless entry of the scene and returns the count.
     */
    public int deleteWirelessScenn(int sceneID) {
        return db.delete("WirelessSceneDevice", "sceneID = ?", new String[]{sceneID + ""});
    }

    /**
     * All four columns are overwritten, matched by WSDID. The argument must not be null.
     */
    public int updateWirelessSceneDevice(WirelessSceneDevice wirelessSceneDevice) {
        ContentValues val = new ContentValues();
        val.put("sceneID", wirelessSceneDevice.getSceneID());
        val.put("deviceId", wirelessSceneDevice.getDeviceID());
        val.put("deviceType", wirelessSceneDevice.getDeviceType());
        val.put("switchStatus", wirelessSceneDevice.getSwitchStatus());
        return db.update("WirelessSceneDevice", val, "WSDID= ?", new String[]{wirelessSceneDevice.getId() + ""});
    }

    public int deleteWirelessSceneDevice(int WSDID) {
        return db.delete("WirelessSceneDevice", " WSDID = ?", new String[]{WSDID + ""});
    }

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

    public List<Room> selectAllRoomByHost(int hostID) {
        List<Room> rooms = new ArrayList<>();

        Cursor c = db.rawQuery("select * from Room where hostID=?", new String[]{hostID + ""});
        while (c.moveToNext()) {
            Room room = new Room();
            room.setRoomID(c.getInt(c.getColumnIndex("roomID")));
            room.setRoomName(c.getString(c.getColumnIndex("roomName")));
            room.setFloorID(c.getInt(c.getColumnIndex("floorID")));
            // hostID comes from the argument; the where clause guarantees it equals the row's
            // value.
            room.setHostID(hostID);
            room.setStatus(c.getInt(c.getColumnIndex("status")));
            rooms.add(room);
        }
        c.close();
        return rooms;
    }

    /**
     * Fresh installs get onCreate only and never pass through onUpgrade, so onCreate must yield
     * the same schema and seed data that the upgrade chain ends with.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {

            super(context, name, factory, version);
        }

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
            // Default system configs are seeded only here for fresh installs. Upgraded databases
            // get theirs from the V4 and V5 steps.
            addDefaultSysConfigs(db);

        }

        // Applies each schema step in turn, from the stored version up to the current one.
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each step tests ver with its own if, not else-if, so one call walks the whole chain.
            // From version 3 it runs 3→4, then 4→5, and so on through 15→16. newVersion is never
            // read, so the chain always ends after 15→16. A new step must be appended at the end
            // and must set ver for the next one.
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
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("SqlHelp", "error occurred while DB upgrading! ver=" + ver);
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        private void upGrageDB15TO16(SQLiteDatabase db) {
           // SQL keywords are case-insensitive and COLUMN is optional in SQLite, so both
           // statements add an integer column with default 0.
           String sql = " AlTER TABLE WiredDeviceConfig ADD winddirection INTEGER DEFAULT 0; ";
            db.execSQL(sql);
            sql = " AlTER TABLE WiredDeviceConfig ADD airmodel INTEGER DEFAULT 0; ";
            db.execSQL(sql);


        }

        private void upgrageDB14TO15(SQLiteDatabase db) {
            // This step changes no schema; it only drops orphaned rows from newInfraredKeys.
            clearOtherData(db);
        }


        private void upgrageDB13TO14(SQLiteDatabase db) {
            // The table WirelessSceneDevice is created here for upgraded databases; onCreate
            // creates it for fresh installs.
            DBUtil.createTableWirelessSceneDevice(db);

        }

        private void upgrageDB12To13(SQLiteDatabase db) {
            String sql = "ALTER TABLE WiredDevice ADD COLUMN connectType INTEGER DEFAULT 1;";
            db.execSQL(sql);
        }

        private void upgrageDB11To12(SQLiteDatabase db) {
            // ALTER TABLE ADD COLUMN fails if the column already exists, so none of these steps
            // can run twice on the same database.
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
            // Upgraded databases get newInfraredKeys only here. The cleanup in step 14→15 queries
            // this table, so it must stay before that step.
            DBUtil.createTableNewInfraredKeys(db);

        }

        private void upgradeDB10To11(SQLiteDatabase db) {
            String sql = "ALTER TABLE Host ADD COLUMN orderID INTEGER DEFAULT 0;";
            db.execSQL(sql);
        }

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
            // The music key table must exist before initMusicKey runs.
            initMusicKey(db);
        }

        static void upgradeDB8To9(SQLiteDatabase db) {
            DBUtil.createTableDefenceArea(db);
            // mContext is static and must be set before a database at version 8 or lower is
            // opened. Otherwise this throws, the whole upgrade rolls back and is only logged. Area
            // IDs follow array order from 1. Three names give IDs 1, 2, 3, all with status 0.
            String[] defaultDefenceAreas = mContext.getResources().getStringArray(R.array.default_defence_areas);
            for (int i = 0; i < defaultDefenceAreas.length; i++) {
                DefenceArea defenceArea = new DefenceArea();
                defenceArea.setAreaName(defaultDefenceAreas[i]);
                defenceArea.setAreaID(i + 1);
                defenceArea.setAreaStatus(0);
                addDefenceArea(db, defenceArea);
            }
        }

        static void upgradeDB7To8(SQLiteDatabase db) {
            DBUtil.createTableMyApplication(db);
            String sql = "ALTER TABLE EnvMonitor ADD COLUMN type INTEGER;";
            db.execSQL(sql);
            ContentValues values = new ContentValues();
            // Rows that existed before the upgrade get type 1. The column has no default, so later
            // rows stay null unless type is set.
            values.put("type", 1);
            db.update("EnvMonitor", values, null, null);
        }

        static void upgradeDB6To7(SQLiteDatabase db) {
            String sql = "ALTER TABLE Scene ADD COLUMN keyvalue INTEGER;";
            db.execSQL(sql);
            // Each existing scene starts with keyvalue equal to its own sceneID.
            sql = "update Scene set keyvalue = sceneID;";
            db.execSQL(sql);
            Log.i("SqlHelp", "upgradeDB6To7 success!");
        }

        static void upgradeDB5To6(SQLiteDatabase db) {
            String sql = "ALTER TABLE Host ADD COLUMN uid VARCHAR(30);";
            db.execSQL(sql);
        }

        /**
         * Every existing row in these eight tables is reset to status 0. The subtype column is
         * added before the default wired and smart-lock data is written.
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
            // Odd positions in the returned list are renamed. With four matching keys, positions 1
            // and 3 become "21度" and positions 0 and 2 stay.
            for (int i = 0; i < infraredDevKeys.size(); i++) {
                if (i % 2 != 0) {
                    InfraredDevKey devKey = infraredDevKeys.get(i);
                    devKey.setKeyName("21度");
                    updateInfraredDevKey(db, devKey);
                }
            }
            // The wired tables are created before initDefaultWiredDevData, which fills them.
            DBUtil.createTableWiredDevice(db);
            DBUtil.createTableWiredDevKey(db);
            DBUtil.createTableWiredDeviceConfig(db);
            initDefaultWiredDevData(db);
            Log.i("SqlHelp", "upgradeDB2To3 success!");
        }

        static void upgradeDB1To2(SQLiteDatabase db) {
            String sql = "ALTER TABLE Host ADD COLUMN ip_port INTEGER;";
            db.execSQL(sql);
            sql = "ALTER TABLE Host ADD COLUMN domain_port INTEGER;";
            db.execSQL(sql);
            ContentValues values = new ContentValues();
            // Both ports are set to 6178 on every existing host row, since the new columns have no
            // default.
            values.put("ip_port", 6178);
            values.put("domain_port", 6178);
            db.update("Host", values, null, null);
            Log.i("SqlHelp", "upgradeDB1To2 success!");
        }
    }

    /**
     * Both callbacks are empty, so opening through this helper never creates tables or migrates
     * them.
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

    // Removes new infrared keys whose infrared device no longer exists.
    private static void clearOtherData(SQLiteDatabase db) {
        HashSet<Integer> infrareds = new HashSet<>();
        // Only the deviceID of each infrared device is used. The set makes each lookup in the loop
        // below constant time.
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
                // Orphans are deleted one row at a time by keyIndex while the table is still being
                // read.
                db.delete("newInfraredKeys", "keyIndex =?", new String[]{newinfrared.getKeyIndex() + ""});
            }
        }
        c.close();

    }

    /**
     * The wired and infrared cleanups touch separate tables, so their order does not matter.
     */
    public void deleteTimeOutKeys() {
        deleteWiredDeviceKeys();
        deleteInfraredKeys();
    }

    // Deletes wired keys and configs that belong to no existing wired device.
    public void deleteWiredDeviceKeys() {
        List<Integer> wdeviceIds = new ArrayList<>();
        // Wired devices are keyed by _id, and their keys and configs store that value in deviceID.
        Cursor cursor_wid = db.query(true, "WiredDevice", new String[]{"_id"}, null, null, null, null, null, null);
        while (cursor_wid.moveToNext()) {
            int wid = cursor_wid.getInt(cursor_wid.getColumnIndex("_id"));
            wdeviceIds.add(wid);
        }
        cursor_wid.close();


        // Distinct deviceIDs mean each orphaned device gets one delete, and that delete removes
        // all of its rows.
        Cursor cursor_wkey = db.query(true,
                "WiredDevKey", new String[]{"deviceID"}, null,
                null, null, null, null, null);
        while (cursor_wkey.moveToNext()) {
            int wkey_deviceID = cursor_wkey.getInt(cursor_wkey.getColumnIndex("deviceID"));
            if (!wdeviceIds.contains(wkey_deviceID)) {
                // Column names are case-insensitive in SQLite, so deviceid matches deviceID.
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
