package com.socket.scs.service;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.socket.scs.R;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.ui.setting.WirelessSceneListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
class SqlHelp {
	/**
	 * This is shared by all instances and must be assigned before initMusicKey runs.
	 */
	private static Context mContext;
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
     * In SCStoIOS, db is the source that is read and db2 is the target whose tables are rebuilt
     * and filled.
     */
    private SQLiteDatabase db;
    private SQLiteDatabase db2;

    public void SCStoIOS() {
        File file = new File("/mnt/sdcard/SCS/SCS_DB.sqlite");
        // The drops run only when this file is present. When it is absent, the create calls below
        // run against db2 as it stands.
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
        // The tables are created before the init calls and the copies, since those steps write
        // into them.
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
        initZ_METADATA(db2);
        initZ_MODELCACHE(db2);
        initZ_PRIMARYKEY(db2);
        // Every list is read from db before any copy into db2 begins.
        List<EnvMonitor> envMonitorList = selectAllEnvMonitors(db);
        List<EnvMonitorDevice> envMonitorDeviceList= selectAllEnvMonitorDevices(db);
        List<Host> hostList = selectAllHosts(db);
        List<SysConfig> SysConfigList = selectSysConfigs();
        List<Floor> floorList = selectAllFloors(db);
        List<Room> roomList = selectAllRooms(db);
        List<SceneArea> sceneAreaList = selectAllSceneAreas(db);
        List<WirelessSceneListActivity.UnionWirelessSceneDevData> wirelessSceneDevDataList = selectAllWirelessSceneDevices(db);
        List<InfraredDevKey> infraredDevKeyList = selectAllInfraredDevKeys(db);
        List<WirelessDevice> wirelessDeviceList = selectAllWirelessDevices(db);
        List<Scene> sceneList = selectAllScenes(db);
        List<WiredDevKey> wiredDevKeyList = selectAllWiredDevKeys(db);
        List<NewInfraredKey> newInfraredKeyList =selectAllNewInfraredDevKey(db);
        List<InfraredDevice> infraredDeviceList = selectAllInfraredDevices(db);
        List<WiredDevice> wiredDeviceList = selectAllWiredDevices(db);
        List<SceneDevice> sceneDeviceList =selectAllSceneDevices(db);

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
        // With no scene devices, neither the scene-device copy nor the primary-key copy runs, so
        // Z_PRIMARYKEY keeps only what initZ_PRIMARYKEY wrote, even when hosts, floors or rooms
        // were copied.
        if(sceneDeviceList.size() !=0){
            BYYYcopySceneDeviceIOSData(sceneDeviceList);
            // This runs last and receives every list read above, so any new table copied in this
            // method has to be added to its argument list as well.
            copyPrimaryKeyIOSData( hostList,  envMonitorList, envMonitorDeviceList, infraredDeviceList, infraredDevKeyList, newInfraredKeyList, floorList,
                    roomList, wirelessDeviceList,  sceneAreaList, sceneList,sceneDeviceList,wiredDeviceList,wiredDevKeyList, SysConfigList);
        }

    }

    static void initMusicKey(SQLiteDatabase db) {
        // mContext is static and must be set before this is called. keyValue is the 1-based array
        // position, so three names are stored with values 1, 2 and 3.
        String[] musicKeyStrings = mContext.getResources().getStringArray(R.array.music_keys);
        for (int i = 0; i < musicKeyStrings.length; i++) {
            ContentValues values = new ContentValues();
            values.put("keyName", musicKeyStrings[i]);
            values.put("keyValue", i + 1);
            // Every call inserts one row per array entry, and nothing here removes earlier rows.
            db.insert("musicKey", null, values);
            values.clear();
        }
    }

    void getInitMusicKey(){
        initMusicKey(db);
    }

    /**
     * 主机Host操作表的增删改查
     */
    int addHost(Host host) {
        // A null host returns -1, the same value SQLiteDatabase.insert returns on failure.
        // Otherwise the new row id is returned, narrowed from long to int.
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

    public void addHosts(List<Host> hostList) {
        for(Host host:hostList) {
            // The bind array follows this column list, which puts uid, orderID and pwd in a
            // different order from addHost, so both must change together. Unlike insert, execSQL
            // throws on failure, and rows written before the failing one stay unless the caller
            // holds a transaction.
            db.execSQL("INSERT INTO Host(hostName,ip,domain,controlID,ip_port,domain_port,uid,orderID,pwd) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {host.getHostName(), host.getIp(), host.getDomain(),host.getControlID(),host.getIpPort(),host.getDomainPort(),host.getUid(),host.getOrderID(),host.getPassword()});
        }
    }

    public int deleteHost(Host host) {
        // Returns the number of rows deleted. A null host deletes nothing and returns 0.
        if (null != host)
            return db.delete("Host", "hostID = ?", new String[] {"" + host.getHostID()});
        return 0;
    }


    int deleteHost(int hostID) {
        return db.delete("Host", "hostID = ?", new String[] {"" + hostID});
    }

    /**
     * 更新主机
     */
    int updateHost(Host host, int updateOrderID) {
        // A null host updates nothing and returns 0. Otherwise the result is the number of rows
        // matched by hostID.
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
        // Only the value 1 writes orderID. Any other value leaves the stored order unchanged, so a
        // plain edit does not disturb the host ordering.
        if (updateOrderID == 1)
            values.put("orderID", host.getOrderID());

        return db.update("Host", values, "hostID=?", new String[] {"" + host.getHostID()});
    }

    /**
     * 查询所有主机
     */
    static List<Host> selectAllHosts(SQLiteDatabase db) {
        List<Host> tmpList = new ArrayList<Host>();
        // Rows come back ordered by orderID. Being static, this can read any database handle, and
        // SCStoIOS passes the source db.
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
        Host host = null;
        Cursor c = db.rawQuery("select * from Host where hostID=?", new String[] {"" + hostID});
        // Returns null when no row has this hostID. The id on the result is taken from the
        // argument rather than the cursor.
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
        int count = 0;
        // count(*) always yields one row, so the result is 0 for an empty table.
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
        int hostID = -1;
        // The first host is the one with orderID 0, not the lowest orderID. If no row has 0, this
        // returns -1 even when hosts exist.
        Cursor c = db.rawQuery("select hostID from Host where orderID=0 limit 1", null);
        if (c.moveToNext()) {
            hostID = c.getInt(c.getColumnIndex("hostID"));
        }
        c.close();
        return hostID;
    }
    public int selectFirstHost() {
       return selectFirstHost(db);
    }

    /**
     * 判断主机是否已经存在
     */
    public boolean isHostNameExist(String hostname) {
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
        // A null floor returns -1. Otherwise the new row id is returned, narrowed to int.
        if (floor == null)
            return -1;

        ContentValues values = new ContentValues();
        values.put("floorName", floor.getFloorName());
        values.put("status", floor.getStatus());
        return (int) db.insert("Floor", null, values);
    }

    public void addFloors(List<Floor> floorList) {
        for(Floor floor:floorList){
            db.execSQL("INSERT INTO Floor(floorName,status) VALUES(?, ?)",
                    new Object[] {floor.getFloorName(),floor.getStatus()});
        }
    }

    public int deleteFloor(int floorID) {
        return db.delete("Floor", "floorID = ?", new String[] {"" + floorID});
    }

    /**
     * 楼层
     */
    public int updateFloor(Floor floor) {
        if (floor == null)
            return 0;

        // Only floorName is written. status keeps its stored value.
        ContentValues values = new ContentValues();
        values.put("floorName", floor.getFloorName());
        return db.update("Floor", values, "floorID=?", new String[] {"" + floor.getFloorID()});
    }

    /**
     * Static variant that takes its database explicitly. It returns null when the floor is not
     * found.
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

    public Floor selectFloor(int floorID) {
        Floor floor = null;
        // floorID is an int, so the text appended is a plain number. The result is null when no
        // row matches.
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
        List<Floor> floors = new ArrayList<Floor>();
        // There is no ORDER BY, so floors come back in whatever order SQLite returns them.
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
        int count = 0;
        Cursor c = db.rawQuery("select count(*) xcount from Floor where floorName=?",
                new String[] {floorName});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();

        return count > 0;
    }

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
        // A null room returns -1. Otherwise the new row id is returned, narrowed to int.
        if (room == null)
            return -1;

        ContentValues values = new ContentValues();
        values.put("roomName", room.getRoomName());
        values.put("floorID", room.getFloorID());
        values.put("hostID", room.getHostID());
        values.put("status", room.getStatus());
        return (int) db.insert("Room", null, values);
    }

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
        return db.delete("Room", "roomID = ?", new String[] {"" + roomID});
    }

    @Deprecated
    public int deleteRoomByFloorID(int floorID) {
        // Removes every room of the floor. deleteFloor does not touch Room, so callers deleting a
        // floor need both calls.
        return db.delete("Room", "floorID = ?", new String[] {"" + floorID});
    }
    @Deprecated
    public int updateAllRoomHost(int hostID)
    {
        ContentValues values = new ContentValues();
        values.put("hostID", hostID);
        // A null where clause updates every row in Room. The return value is the number of rooms
        // changed.
        return db.update("Room", values, null, null);
    }
    /**
     * 功能：修改房间信息
     * @param room 更新后的房间信息
     * @return The number of updated: 0-1
     */
    public int updateRoom(Room room) {
        // A null room updates nothing and returns 0.
        if (room == null)
            return 0;

        // Only roomName and hostID are written. floorID and status keep their stored values.
        ContentValues values = new ContentValues();
        values.put("roomName", room.getRoomName());
        values.put("hostID", room.getHostID());
        return db.update("Room", values, "roomID=?", new String[] {"" + room.getRoomID()});
    }

    public static Room selectIosRoom(SQLiteDatabase db, int roomID) {
        // Returns null when the room is not found. The id is taken from the argument.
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
        int count = 0;
        // Room names are checked per floor only, so the same name on two different floors is not
        // reported as existing.
        Cursor c = db.rawQuery("select count(*) xcount from Room where floorID=? and roomName=?",
                new String[] {"" + floorID, roomName});
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();

        return count > 0;
    }


    @Deprecated
    public List<Room> selectRooms() {
        return selectRooms(db);
    }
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
        List<Room> rooms = new ArrayList<Room>();
        Cursor c = db.rawQuery("select * from Room where floorID=?", new String[] {"" + floorID});
        while (c.moveToNext()) {
            Room room = new Room();
            room.setRoomID(c.getInt(c.getColumnIndex("roomID")));
            room.setRoomName(c.getString(c.getColumnIndex("roomName")));
            // Set from the argument, which the where clause guarantees matches the stored floorID.
            room.setFloorID(floorID);
            room.setHostID(c.getInt(c.getColumnIndex("hostID")));
            room.setStatus(c.getInt(c.getColumnIndex("status")));
            rooms.add(room);
        }
        c.close();
        return rooms;
    }

    public List<Room> selectRooms(int floorID, int hostID) {
        List<Room> rooms = new ArrayList<Room>();
        // Both ids must match. A room stored with a different hostID on the same floor is left
        // out.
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

}
