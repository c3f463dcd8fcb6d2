package com.socket.scs.service;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WirelessScene;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes scene, wireless scene, scene device and environment monitor rows through the db
 * field. The two static methods use the database passed to them instead.
 */
class SqlHelp {
    private SQLiteDatabase db;

    public boolean isSceneNameExist(int areaID, String name) {
        int count = 0;
        // The name only counts within the given area, so the same name in another area gives
        // false. The areaID is bound as a string argument.
        Cursor c = db.rawQuery("select count(*) xcount from Scene where areaID=? and sceneName=?", new String[]{ areaID + "", name });
        // count(*) always yields exactly one row, so this branch is always taken. A result above
        // zero means at least one match.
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
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from Scene where keyvalue=?",
                new String[]{ keyValue + "" });
        if(c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return (count > 0);
    }

    public int addWirelessScene(WirelessScene scene) {
        if(scene == null) {
            return -1;
        }
        else {
            ContentValues cv = new ContentValues();
            cv.put("WSName", scene.getSceneName());
            cv.put("keyValue", scene.getKeyValue());
            cv.put("status", scene.getStatus());
            // insert returns the new row ID as a long, or -1 when it fails. A null scene also
            // returns -1, so the caller cannot tell the two apart. The cast keeps row IDs up to
            // Integer.MAX_VALUE unchanged.
            return (int) (db.insert("WirelessScene", null, cv));
        }
    }

    /**
     * Each scene is inserted with its own execSQL call and no transaction is opened here. If one
     * insert throws, the scenes before it stay inserted. Unlike updateWirelessScene, this insert
     * also writes status.
     */
    public void addWirelessScenes(List<WirelessScene> sceneList) {
        for (WirelessScene scene : sceneList) {
            db.execSQL("INSERT INTO WirelessScene(WSName,keyValue,status) VALUES(?, ?, ?)",
                    new Object[] {
                            scene.getSceneName(), scene.getKeyValue(), scene.getStatus(),
                    });
        }
    }

    public int deleteWirelessScene(WirelessScene scene) {
        if(scene != null) {
            // Deletes by WSID and returns the deleted row count. A null scene gives 0 without
            // touching the database.
            return db.delete("WirelessScene", "WSID = ?", new String[]{ scene.getSceneID() + "" });
        }
        else {
            return 0;
        }
    }

    public int updateWirelessScene(WirelessScene scene) {
        if(scene != null) {
            ContentValues cv = new ContentValues();
            cv.put("WSName", scene.getSceneName());
            cv.put("keyValue", scene.getKeyValue());
            // Only name and keyValue are written, so a changed status is not saved by this update.
            // The row is matched by WSID and the number of updated rows is returned.
            return db.update("WirelessScene", cv, "WSID=?", new String[]{ scene.getSceneID() + "" });
        }
        else {
            return 0;
        }
    }

    // 读取（查询）无线场景
    public WirelessScene selectWirelessScene(int sceneID) {
        WirelessScene scene = null;
        Cursor c = db.rawQuery("select * from WirelessScene where WSID=?", new String[]{ sceneID + "" });
        if(c.moveToNext()) {
            scene = new WirelessScene();
            // The ID is taken from the argument rather than the row, and it is equal to the row's
            // WSID because of the where clause. The method returns null when no row matches.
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
            // Returns the new SDID, or -1 when the device is null or the insert fails.
            return (int) (db.insert("SceneDevice", null, cv));
        }
    }

    // 添加场景设备
    public void addSceneDevices(List<SceneDevice> sceneDevList, int SceneID, int addOrderId) {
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
        // Removes every device row of the scene and returns how many were deleted. The result is 0
        // when the scene had none.
        return db.delete("SceneDevice", "sceneID = ?", new String[] { sceneID + "" });
    }


    public int deleteSceneDevice(int sdid) {
        return db.delete("SceneDevice", "SDID = ?", new String[] { sdid + "" });
    }

    /**
     * Only deviceID takes part in the match, together with connectType 3 and sceneType 2. Rows of
     * every scene that meet those conditions are removed.
     */
    public void deleteSceneDeviceByNewInfraredKeyID(int deviceID, int keyID) {
        db.execSQL("delete  from  SceneDevice where connectType = 3 and sceneType = 2 " +
                "and deviceID = " + deviceID);
    }

    /**
     * The same delete as the one above, but for connectType 1, with keyID compared against the
     * deviceID column.
     */
    public void deleteSceneDeviceByInfraredKeyID(int keyID) {
        db.execSQL("delete  from  SceneDevice where connectType = 1 and sceneType = 2 " +
                "and deviceID =" + keyID);
    }

    /**
     * Removes this device from every scene, in whichever scene the rows are found, as long as the
     * sceneType matches.
     */
    public int deleteSceneDevice(int sceneType, int devID) {
        return db.delete("SceneDevice", "sceneType = ? and deviceID=?", new String[] { sceneType + "", devID+"" });
    }

    /**
     * 删除指定 音乐 设备关联的场景
     * @param deviceID 音箱 设备
     */
    public void deleteSceneDeviceByMusic(int deviceID) {
        // This matches the music column, not deviceID, so it removes sceneType 3 rows that point
        // at this speaker.
        db.execSQL("delete  from  SceneDevice where sceneType = 3 and music  = " + deviceID);
    }

    public void deteleWiredDeviceConfig(int deviceID){
        db.execSQL("delete  from  WiredDeviceConfig where deviceID = " + deviceID);
    }

    /**
     * 通过无线设备ID删除所有无线场景设备
     * @param deviceId 无线设备ID
     */
    public void deleteWirelessSceneDeviceByDeviceID(int deviceId) {
        // Removes this device's rows from wirelessSceneDevice in every scene.
        db.execSQL("delete from wirelessSceneDevice where deviceID = " + deviceId);
    }

    /**
     * The row is found by SDID taken from getId(). sceneID is not in the values, so this update
     * never moves a device to another scene.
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
        // The air fields are not read here, unlike in the static selectAllSceneDevices and in
        // selectSceneDevices(int).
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
        List<SceneDevice> scenes = new ArrayList<SceneDevice>();
        // Rows come back sorted by orderID, so a scene's devices appear in the order
        // addSceneDevices numbered them. The air fields are read here as well.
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
        if(envMonitor == null) {
            return -1;
        }
        else {
            ContentValues cv = new ContentValues();
            cv.put("monitorName", envMonitor.getMonitorName());
            cv.put("hostID", envMonitor.getHostID());
            cv.put("status", envMonitor.getStatus());
            // The monitorType field is stored in the column named type, and the readers map it
            // back from that column.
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
        // The monitor's devices in EnvMonitorDev are not touched here.
        // deleteEnvMonitorDeviceByMonitorID removes them.
        return db.delete("EnvMonitor", "monitorID = ?", new String[]{ envMonitorID + "" });
    }

    /**
     * 更新环境监测
     * @param envMonitor 环境监测
     * @return 更新的行数
     */
    public int updateEnvMonitor(EnvMonitor envMonitor) {
        if(envMonitor != null) {
            ContentValues cv = new ContentValues();
            cv.put("monitorName", envMonitor.getMonitorName());
            cv.put("hostID", envMonitor.getHostID());
            // status is not written, so a monitor's stored status stays as it was inserted.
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
        ContentValues cv = new ContentValues();
        cv.put("hostID", hostID);
        // A null where clause updates every EnvMonitor row, so all monitors move to this hostID.
        // The return value is the total number of rows in the table.
        return db.update("EnvMonitor", cv, null, null);
    }
    /**
     * 查询环境监测
     * @param envMonitorID 环境监测ID
     * @return 环境监测
     */
    public EnvMonitor selectEnvMonitor(int envMonitorID) {
        EnvMonitor envMonitor = null;
        Cursor c = db.rawQuery("select * from EnvMonitor where monitorID=?",
                new String[]{ envMonitorID + "" });
        if(c.moveToNext()) {
            envMonitor = new EnvMonitor();
            // The ID comes from the argument, which equals the row's monitorID through the where
            // clause. The result is null when no row matches.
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
        int count = 0;
        // The name is checked across all monitors, with no host or area scope.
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
        if(envMonitorDevice == null) {
            return -1;
        }
        else {
            ContentValues cv = new ContentValues();
            // monitorDevID is an ordinary column. Delete, update and select all find the row by
            // _id, which comes from getId().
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
        return db.delete("EnvMonitorDev", "_id = ?", new String[]{ id + "" });
    }

    /**
     * 通过环境监测器ID删除所有该环境监测器下的环境设备
     * @param envMonitorID 环境监测器ID
     * @return 删除的行数
     */
    public int deleteEnvMonitorDeviceByMonitorID(int envMonitorID) {
        // Removes every device under the monitor and returns the count, which is 0 when the
        // monitor had none.
        return db.delete("EnvMonitorDev", "monitorID = ?", new String[]{ envMonitorID + "" });
    }

    /**
     * 更新环境监测设备
     * @param envMonitorDevice 环境监测设备
     * @return 更新的行数
     */
    public int updateEnvMonitorDevice(EnvMonitorDevice envMonitorDevice) {
        if(envMonitorDevice != null) {
            ContentValues cv = new ContentValues();
            cv.put("monitorDevID", envMonitorDevice.getMonitorDevID());
            cv.put("monitorID", envMonitorDevice.getMonitorID());
            cv.put("monitorDevName", envMonitorDevice.getMonitorDevName());
            cv.put("monitorDevType", envMonitorDevice.getMonitorDevType());
            // status is not written, so only the ID, monitor, name and type fields change here.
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
        EnvMonitorDevice envMonitorDev = null;
        Cursor c = db.rawQuery("select * from EnvMonitorDev where _id=?",
                new String[]{ id + "" });
        if(c.moveToNext()) {
            envMonitorDev = new EnvMonitorDevice();
            // The _id comes from the argument. The method returns null when no row has that _id.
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

}
