/*
 * Local data layer for the app: a process-wide singleton that wraps SqlHelp and adds the rules the
 * raw table calls do not enforce. The public add methods first check that the device type still
 * has enough of its 255 key values free. They then delegate to private add(..., isDefault)
 * overloads, which set the status, fill in generated names and key values, insert the row and
 * create default children: rooms and their wireless devices under a floor, keys under an infrared
 * or wired device, and scenes under a scene area. Delete methods such as deleteFloor, deleteRoom
 * and deleteInfraredDevice refuse rows with status 1 by throwing PermissionException, then remove
 * the dependent scene, config and key rows. initDefaultData seeds an empty database once, and
 * while it runs the static mIsFirstInit flag switches key-value numbering to in-memory counters.
 * getInstance must have been called with a non-null Context before any other method, because every
 * method uses mContext or mSqlHelp.
 */
package com.socket.scs.service;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.KeyValueOverflowException;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.AppInfo;
import com.socket.scs.model.CentralVoiceComandData;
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

import java.util.ArrayList;
import java.util.List;

/**
 * All state except the first-init flags lives on the single instance, and every database call goes
 * through mSqlHelp. Calling methods after closeService, or before getInstance has been given a
 * Context, finds mSqlHelp null.
 */
public class SCSLocalService implements ISCSLocalService
{
    private static final String LOG_TAG = SCSLocalService.class.getSimpleName();
    /**
     * Created lazily by getInstance and set back to null by closeService, so the next getInstance
     * with a Context builds a new instance.
     */
    private static SCSLocalService mService;
    
    /**
     * Replaced on every getInstance call that has a Context, from SqlHelp.getInstance(context),
     * and set to null by closeService.
     */
    private SqlHelp mSqlHelp;
    /**
     * Used only to read string arrays and strings from resources for default names, keys and name
     * prefixes. The Context from the latest getInstance call replaces the earlier one.
     */
    private Context mContext;
    
    /**
     * Private so that the only way to get an instance is getInstance.
     */
    private SCSLocalService()
    {
    	
    }
    
    /**
     * True only while initDefaultData is seeding a fresh database. While it is set,
     * addDefaultWirelessDevs and addDefaultInfraredDevKeys hand out key values from the per-type
     * counter maps instead of scanning the stored rows for each new device or key.
     */
    private static boolean mIsFirstInit = false;  // 标识是否初始化数据
    /**
     * Maps an infrared device type to the last key value handed out for it during first init. It
     * is created on first use and dropped when seeding ends. For example, if type 3 has three
     * default keys and two default devices, the first device gets values 1, 2 and 3 and the second
     * gets 4, 5 and 6.
     */
    private static SparseIntArray mFirstInitInfraredKeyValueMap;
    /**
     * Maps a wireless device type to the last key value handed out during first init. Counting
     * continues across all rooms of all default floors. SparseIntArray.get returns 0 for a type
     * with no entry yet, so the first device of each type gets 1.
     */
    private static SparseIntArray mFirstInitWirelessKeyValueMap;
    /**
     * Marks a cached resource-array length that has not been read yet. -1 can never be a real
     * array length.
     */
    private static final int COUNT_NULL = -1;
    // 保存默认属性值
    private int mDefault_rooms_in_floor = COUNT_NULL;
    
    /**
     * Cached per-room default device counts for wireless types 1, 13, 0 and 2, as mapped in
     * getDefaultWirelessDevsCount. They are filled lazily, and also as a side effect whenever
     * getDefaultWirelessDevs reads the matching array.
     */
    private int mDefault_curtains_in_room = COUNT_NULL;
    private int mDefault_sockets_in_room = COUNT_NULL;
    private int mDefault_lamps_in_room = COUNT_NULL;
    private int mDefault_windows_in_room = COUNT_NULL;
    
    /**
     * Cached default device counts for infrared types 3 to 10. getDefaultInfraredDevs refreshes
     * the matching field each time it reads an array.
     */
    private int mDefault_tvs_count = COUNT_NULL;
    private int mDefault_air_conditioners_count = COUNT_NULL;
    private int mDefault_fans_count = COUNT_NULL;
    private int mDefault_projectors_count = COUNT_NULL;
    private int mDefault_dvds_count = COUNT_NULL;
    private int mDefault_settop_boxes_count = COUNT_NULL;
    private int mDefault_voice_boxes_count = COUNT_NULL;
    private int mDefault_bg_music_count = COUNT_NULL;
    
    /**
     * Cached default key counts for infrared types 3 to 10. addInfraredDevice uses them to check
     * that a new device's default keys still fit into the type's 255 key values.
     */
    private int mDefault_tv_keys_count = COUNT_NULL;
    private int mDefault_air_conditioner_keys_count = COUNT_NULL;
    private int mDefault_fan_keys_count = COUNT_NULL;
    private int mDefault_projector_keys_count = COUNT_NULL;
    private int mDefault_dvd_keys_count = COUNT_NULL;
    private int mDefault_settop_box_keys_count = COUNT_NULL;
    private int mDefault_voice_box_keys_count = COUNT_NULL;
    private int mDefault_bg_music_keys_count = COUNT_NULL;
    
    
    /**
     * With a null context this returns the current instance without changes, which is null before
     * the first real call or after closeService. With a Context it creates the instance if needed
     * and, on every call, rebinds both mContext and the SqlHelp obtained from that Context.
     */
    public static ISCSLocalService getInstance(Context context)
    {
        if (null == context)
        {
            return mService;
        }
        
        if (null == mService)
        {
            mService = new SCSLocalService();
        }
        
        mService.mContext = context;
        mService.mSqlHelp = SqlHelp.getInstance(context);
        return mService;
    }

    /**
     * Reads through the static mService rather than this instance. While the singleton is alive
     * both refer to the same object.
     */
    @Override
    public boolean isDBFromOldData()
    {
    	return mService.mSqlHelp.isDBFromOldData();
    }
    
    /**
     * Closes the database and drops the singleton. A later getInstance(context) builds a fresh
     * instance, while getInstance(null) returns null until then.
     */
    @Override
    public void closeService()
    {
        mContext = null;
        mSqlHelp.closeDB();
        mSqlHelp = null;
        mService = null;
    }
    
    /**
     * Removes configuration rows whose device no longer exists. First each air conditioner config
     * whose device ID finds no infrared device is deleted, then each wired device config whose
     * device ID finds no wired device. Both lists are fetched before the loops, so deleting rows
     * inside the loops does not disturb the iteration.
     */
    @Override
    public void checkInvalidData()
    {
    	List<AirConditionerConfig> configs = mSqlHelp.selectAirConditionerConfigs();
    	int i = 0;
    	for(i=0; i<configs.size(); i++)
    	{
    		AirConditionerConfig config = configs.get(i);
    		InfraredDevice device = mSqlHelp.selectInfraredDevice(config.getDeviceID());
    		if(device == null)
    		{
    			mSqlHelp.deleteAirConditionerConfig(config.getConfigID());
    		}
    	}
    	
    	List<WiredDeviceConfig> wiredDeviceConfigs = mSqlHelp.selectWiredDeviceConfigs();
        for (i = 0; i < wiredDeviceConfigs.size(); i++)
        {
            WiredDeviceConfig config = wiredDeviceConfigs.get(i);
            WiredDevice device = mSqlHelp.selectWiredDevice(config.getDeviceID());
            if (device == null)
            {
                mSqlHelp.deleteWiredDeviceConfig(config.getId());
            }
        }    	
    }
    
    
    @Override
    public void AndroidToIOS()
    {
    	mSqlHelp.SCStoIOS();
    }
    
    /**
     * Delegates to SqlHelp.getInitMusicKey. initDefaultData also calls it inside its seeding
     * transaction.
     */
    @Override
    public void initMusicKeys()
    {
    	mSqlHelp.getInitMusicKey();
    }
    
    /**
     * Runs only when the floor table holds no rows, so a fresh database is seeded once and later
     * calls do nothing. All inserts share one non-exclusive transaction. If any step throws,
     * setTransactionSuccessful is skipped, endTransaction in the finally block rolls every insert
     * back, and the exception leaves the method.
     */
    @Override
    public void initDefaultData()
    {
        if (0 == mSqlHelp.selectFloorsCount())
        {
            Log.i(LOG_TAG, "initDefaultData() start to init default data!");
            // Set before the first insert so that every default wireless device and infrared key
            // created below takes its key value from the counter maps.
            mIsFirstInit = true;
            
            // The whole seed goes into one transaction, so a partly seeded database is never
            // committed and the empty-floor test above stays a reliable sign that seeding is still
            // needed.
            mSqlHelp.beginTransactionNonExclusive();
            try
            {
                // 插入层信息
                String[] defaultFloors = mContext.getResources().getStringArray(R.array.default_floors);
                // Each default floor goes through addFloor, which also inserts the default rooms
                // and, through addRoom, each room's default wireless devices. Wireless key values
                // therefore keep counting across every room of every floor.
                for (int i = 0; i < defaultFloors.length; i++)
                {
                    Floor floor = new Floor();
                    floor.setFloorName(defaultFloors[i]);
                    
                    addFloor(floor, true);
                }
                
                // 插入默认电器
                addDefaultInfraredDevs(3);
                // This call and the ones below seed the default infrared devices for types 4 to
                // 10, after type 3 in the line above. Each device also receives its type's default
                // keys, numbered per type by mFirstInitInfraredKeyValueMap.
                addDefaultInfraredDevs(4);
                addDefaultInfraredDevs(5);
                addDefaultInfraredDevs(6);
                addDefaultInfraredDevs(7);
                addDefaultInfraredDevs(8);
                addDefaultInfraredDevs(9);
                addDefaultInfraredDevs(10);
                
                // 加载默认场景区域
                String[] defaultSceneAreas = mContext.getResources().getStringArray(R.array.default_scene_areas);
                // Each default scene area is inserted with status 0 and with one scene per entry
                // in the default_scenes array.
                for (int i = 0; i < defaultSceneAreas.length; i++)
                {
                    SceneArea sceneArea = new SceneArea();
                    sceneArea.setAreaName(defaultSceneAreas[i]);
                    
                    addSceneArea(sceneArea, true);
                }
                
                // 插入默认无线场景
                String[] defaultWirelessScenes = mContext.getResources().getStringArray(R.array.default_wireless_scenes);
                // The wireless scenes are collected first and written in a single batch call,
                // unlike the other defaults, which are inserted one by one.
                List<WirelessScene> sceneList = new ArrayList<WirelessScene>();
                for (int i = 0; i < defaultWirelessScenes.length; i++)
                {
                    WirelessScene wirelessScene = new WirelessScene();
                    wirelessScene.setSceneName(defaultWirelessScenes[i]);
                    // The key value is the 1-based position in the resource array. For example,
                    // the third name gets key value 3.
                    wirelessScene.setKeyValue(i + 1);
                    wirelessScene.setStatus(1);
                    sceneList.add(wirelessScene);
                }
                mSqlHelp.addWirelessScenes(sceneList);
                
                // 加载默认环境监测设备
                String[] defaultEnvMonitors = mContext.getResources().getStringArray(R.array.default_env_monitors);
                // Each default environment monitor is inserted with status 0 and has no monitor
                // devices yet.
                for (int i = 0; i < defaultEnvMonitors.length; i++)
                {
                    EnvMonitor envMonitor = new EnvMonitor();
                    envMonitor.setMonitorName(defaultEnvMonitors[i]);
                    
                    addEnvMonitor(envMonitor, true);
                }
                
                //加载默认有线设备
                initDefaultWiredDevData();
                
                // Music keys are set up inside the same transaction, so they roll back together
                // with the rest of the seed.
                initMusicKeys();
                
                //默认防区名称
                String[] defaultDefenceAreas = mContext.getResources().getStringArray(R.array.default_defence_areas);
                // Each default defence area gets an area ID equal to its 1-based position and
                // status 0. It is inserted through the public overload, which takes the same path
                // as the private one.
                for(int i = 0; i < defaultDefenceAreas.length; i++)
                {
                    DefenceArea defenceArea = new DefenceArea();
                    defenceArea.setAreaName(defaultDefenceAreas[i]);
                    defenceArea.setAreaID(i+1);
                    defenceArea.setAreaStatus(0);
                    addDefenceArea(defenceArea);
                }
                
                // Reached only after every seeding step returned normally, so only a complete seed
                // is committed.
                mSqlHelp.setTransactionSuccessful();
            }
            finally
            {
                mSqlHelp.endTransaction();
            }
            
            // Clears first-init mode after the commit and drops both counter maps. Any later
            // default creation then generates key values from the stored rows, and a future first
            // init would count from 1 again.
            mIsFirstInit = false;
            mFirstInitInfraredKeyValueMap.clear();
            mFirstInitInfraredKeyValueMap = null;
            mFirstInitWirelessKeyValueMap.clear();
            mFirstInitWirelessKeyValueMap = null;
            Log.i(LOG_TAG, "initDefaultData() init default data end!");
        }
    }
    
    //加载默认有线设备
    private void initDefaultWiredDevData()
    {
        //加载默认地暖设备
        String[] defaultFloorHeatings = mContext.getResources().getStringArray(R.array.default_floor_heatings);
        // Inserts the default wired devices, all with connect type 1: type 11 with sub type 3,
        // type 12 with sub type 4, and type 14 with sub type 1. addWiredDevice(device, true) then
        // creates each device's keys. With connect type 1, type 12 takes its key names from the
        // default_central_airconditioning_keys array.
        for (int i = 0; i < defaultFloorHeatings.length; i++)
        {
            WiredDevice wiredDevice = new WiredDevice();
            wiredDevice.setDeviceType(11);
            wiredDevice.setConnectType(1);
            wiredDevice.setDeviceName(defaultFloorHeatings[i]);
            wiredDevice.setSubType(3);
            addWiredDevice(wiredDevice, true);
        }

        //加载默认中央空调设备
        String[] defaultCentralAirconditionings = mContext.getResources().getStringArray(R.array.default_central_airconditionings);
        for (int i = 0; i < defaultCentralAirconditionings.length; i++)
        {
            WiredDevice wiredDevice = new WiredDevice();
            wiredDevice.setDeviceType(12);
            wiredDevice.setConnectType(1);
            wiredDevice.setDeviceName(defaultCentralAirconditionings[i]);
            wiredDevice.setSubType(4);
            addWiredDevice(wiredDevice, true);
        }
        // 加载默认智能门锁
        String[] defaultSmartLocks = mContext.getResources().getStringArray(R.array.default_smartlocks);
        // The type 14 devices get a key value of 1 for their first key and 2 for every later key
        // (see addWiredDevice).
        for (int i = 0; i < defaultSmartLocks.length; i ++)
        {
            WiredDevice wiredDevice = new WiredDevice();
            wiredDevice.setDeviceType(14);
            wiredDevice.setConnectType(1);
            wiredDevice.setSubType(1);
            wiredDevice.setDeviceName(defaultSmartLocks[i]);
            addWiredDevice(wiredDevice, true);
        }
    }
    
    /**
     * Inserts one infrared device per name in the type's default array, with air alias 0, and lets
     * addInfraredDevice add its default keys. It is only called with types 3 to 10, each of which
     * has an array in getDefaultInfraredDevs.
     */
    private void addDefaultInfraredDevs(int devType)
    {
        String[] defaultDevs = getDefaultInfraredDevs(devType);
        int i = 0;
        for (i = 0; i < defaultDevs.length; i++)
        {
            InfraredDevice infraredDevice = new InfraredDevice();
            infraredDevice.setAirAlias(0);
            infraredDevice.setDeviceType(devType);
            infraredDevice.setDeviceName(defaultDevs[i]);
            addInfraredDevice(infraredDevice, true);
        }
    }
    
    /**
     * 切换host属性时更新所有相关的Host
     * @param hostID
     */
    @Override
    public void updateAllAssociatedHost(int hostID)
    {
        // The four host updates run in one exclusive transaction. If any of them throws, the
        // transaction is rolled back and the exception is only logged, so the method returns
        // normally either way.
        Log.i(LOG_TAG, "updateAllAssociatedHost:"+hostID);
        mSqlHelp.beginTransaction();
        try
        {
            mSqlHelp.updateAllRoomHost(hostID);
            mSqlHelp.updateAllInfraredDevHost(hostID);
            mSqlHelp.updateAllMonitorHost(hostID);
            mSqlHelp.updateAllWiredDevHost(hostID);
            mSqlHelp.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            Log.e(LOG_TAG, "updateAllAssociatedHost transaction roll back " + ex);
            ex.printStackTrace();
        }
        finally
        {
            mSqlHelp.endTransaction();
        }
    }
    
    @Override
    public Floor selectFloor(int floorID)
    {
        return mSqlHelp.selectFloor(floorID);
    }
    
    @Override
    public List<Floor> selectFloors()
    {
        return mSqlHelp.selectFloors();
    }
    
    /**
     * Builds the full tree: each floor gets its rooms, and each room gets its wireless devices.
     * This costs one room query per floor plus one device query per room.
     */
    @Override
    public List<Floor> selectFloorsWithSubItems()
    {
        int i = 0;
        List<Floor> floors = selectFloors();
        for (i = 0; i < floors.size(); i++)
        {
            Floor floor = floors.get(i);
            floor.rooms = selectRoomsWithSubItems(floor.getFloorID());
        }
        return floors;
    }
    
    /**
     * Inserts the floor with status 0, naming it with the floor prefix plus the first free number
     * when no name is set. When the insert yields a valid ID, the floor gets the default rooms,
     * each with its default devices. When the insert returns -1, the floor keeps that ID and no
     * rooms are added. Both callers wrap this in a transaction, so the floor and everything
     * created under it commit together.
     */
    private Floor addFloor(Floor floor, boolean isDefault)
    {
        if (null != floor)
        {
            floor.setStatus(0);

            if (null == floor.getFloorName())
            {
                floor.setFloorName(generateNewFloorName());
            }
            
            int floorID = mSqlHelp.addFloor(floor);
            floor.setFloorID(floorID);
            if (-1 != floorID)
            {
                // Drops any rooms the caller attached, so floor.rooms lists exactly the rooms
                // inserted here.
                floor.rooms.clear();
                
                String[] defaultRooms = mContext.getResources().getStringArray(R.array.default_rooms);
                for (int i = 0; i < defaultRooms.length; i++)
                {
                    Room room = new Room();
                    room.setRoomName(defaultRooms[i]);
                    room.setFloorID(floor.getFloorID());
                    
                    // addRoom returns the same object with its ID set, which is -1 if the insert
                    // failed. The room is added to the list in either case.
                    room = addRoom(room, true);
                    floor.rooms.add(room);
                }
            }
            else
            {
                Log.e(LOG_TAG, "addFloor() failure！！！");
            }
        }
        
        return floor;
    }
    
    /**
     * Adds one wireless device per name in the type's default array and appends each one to
     * room.devices. Type 13 always gets key value 0. Other types get the next counter value during
     * first init. Outside first init no key value is set here, and addWirelessDevice generates one
     * only when getKeyValue() reports -1.
     */
    private void addDefaultWirelessDevs(Room room, int devType)
    {
        String[] defaultDevs = getDefaultWirelessDevs(devType);
        WirelessDevice wirelessDevice = null;
        int i = 0;
        
        for (i = 0, wirelessDevice = null; i < defaultDevs.length; i++)
        {
            wirelessDevice = new WirelessDevice();
            wirelessDevice.setDeviceType(devType);
            wirelessDevice.setRoomID(room.getRoomID());
            wirelessDevice.setDeviceName(defaultDevs[i]);
            
            // Type 13 devices all share key value 0, so they never use up one of the counted key
            // values.
            if (13 != devType)
            {
                if(mIsFirstInit)
                {
                    if (null == mFirstInitWirelessKeyValueMap)
                    {
                        mFirstInitWirelessKeyValueMap = new SparseIntArray();
                    }
                    
                    // Pre-increment means the value stored in the map and the value given to the
                    // device are the same. For example, a type whose map entry is 4 gives the next
                    // device 5 and stores 5.
                    int tmpKeyValue = mFirstInitWirelessKeyValueMap.get(devType);                    
                    mFirstInitWirelessKeyValueMap.put(devType, ++tmpKeyValue);
                    
                    wirelessDevice.setKeyValue(tmpKeyValue);
                }
            }
            else
            {
                wirelessDevice.setKeyValue(0);
            }
            
            wirelessDevice = addWirelessDevice(wirelessDevice, true);
            room.devices.add(wirelessDevice);
        }
    }
    
    /**
     * Needs a floor ID other than -1, otherwise the room is returned untouched. It inserts the
     * room with status 0, generating the room prefix plus the first number free on that floor when
     * no name is set. Once the insert succeeds, it adds the default wireless devices for types 0,
     * 13, 1 and 2 in that order.
     */
    private Room addRoom(Room room, boolean isDefault)
    {
        if ((null != room)
                && (-1 != room.getFloorID()))
        {
            int floorID = room.getFloorID();
            room.setStatus(0);

            if (null == room.getRoomName())
            {
                room.setRoomName(generateNewRoomName(floorID));
            }
            
            int roomID = mSqlHelp.addRoom(room);
            room.setRoomID(roomID);
            if (-1 != roomID)
            {
                room.devices.clear();
                
                addDefaultWirelessDevs(room, 0);
                addDefaultWirelessDevs(room, 13);
                addDefaultWirelessDevs(room, 1);
                addDefaultWirelessDevs(room, 2);
            }
            else
            {
                Log.e(LOG_TAG, "addRoom() failure！！！");
            }
        }
        return room;
    }

    /**
     * Only rows with a real ID are updated. A null floor or an ID of -1 returns 0 without touching
     * the database.
     */
    @Override
    public int updateFloor(Floor floor)
    {
        if ((null != floor) && (-1 != floor.getFloorID()))
        {
            return mSqlHelp.updateFloor(floor);
        }
        
        return 0;
    }

    /**
     * Checks types 1, 0 and 2 before inserting anything: each must have enough free key values for
     * every default room to get its default devices of that type. For example, 3 default rooms
     * with 2 default type-1 devices need 6 free values, so with 250 type-1 devices stored (255 -
     * 250 = 5 free) this throws KeyValueOverflowException(2, 1). Type 13 is not checked.
     */
    @Override
    public Floor addFloor(Floor floor)
        throws KeyValueOverflowException
    {
        if (getAvailableWirelessDevKeyValueCount(1)
                < getDefaultRoomsCount() * getDefaultWirelessDevsCount(1))
        {
            throw new KeyValueOverflowException(2, 1);
        }
        if (getAvailableWirelessDevKeyValueCount(0)
                < getDefaultRoomsCount() * getDefaultWirelessDevsCount(0))
        {
            throw new KeyValueOverflowException(2, 0);
        }
        if (getAvailableWirelessDevKeyValueCount(2)
                < getDefaultRoomsCount() * getDefaultWirelessDevsCount(2))
        {
            throw new KeyValueOverflowException(2, 2);
        }
        
        // The floor, its default rooms and their devices are written in one transaction. Any
        // exception rolls all of them back and is only logged. The returned floor then has floor
        // ID -1 and no rooms.
        mSqlHelp.beginTransactionNonExclusive();
        try
        {
            floor = addFloor(floor, false);
            mSqlHelp.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            Log.e(LOG_TAG, "addFloor transaction roll back " + ex);
            ex.printStackTrace();
            if (null != floor)
            {
                floor.setFloorID(-1);
                floor.rooms.clear();
            }
        }
        finally
        {
            mSqlHelp.endTransaction();
        }
        
        return floor;
    }
    
    /**
     * Returns 0 if the floor is already gone and throws PermissionException when its status is 1.
     * Otherwise it deletes the floor row and then each of its rooms, all in one exclusive
     * transaction. A PermissionException is rethrown after the rollback in the finally block. Any
     * other exception is logged, rolled back and reported as 0.
     */
    @Override
    public int deleteFloor(int floorID)
        throws PermissionException
    {
        int result = 0;
        Floor floor = mSqlHelp.selectFloor(floorID);
        
        if (null == floor)
        {
            // 已删除，成功返回
            return 0;
        }
        
        if (floor.getStatus() == 1)
        {
            throw new PermissionException(2);
        }
        
        mSqlHelp.beginTransaction();
        try
        {
            result = mSqlHelp.deleteFloor(floorID);
            
            List<Room> rooms = selectRooms(floorID);
            for (Room room : rooms)
            {
                // isParentEffected true skips the per-room lookup and status check, so rooms with
                // status 1 are deleted together with their floor.
                deleteRoom(room.getRoomID(), true);
            }
            mSqlHelp.setTransactionSuccessful();
        }
        catch(PermissionException pex)
        {
            throw pex;
        }
        catch (Exception ex)
        {
            result = 0;
            Log.e(LOG_TAG, "deleteFloor transaction roll back " + ex);
            ex.printStackTrace();
        }
        finally
        {
            mSqlHelp.endTransaction();
        }
        
        return result;
    }
    
    /**
     * The same key-value check as addFloor, for a single room: types 1, 0 and 2 each need at least
     * as many free values as their default array has names. The room and its devices are then
     * inserted in one non-exclusive transaction. On an exception the room is returned with ID -1
     * and an empty device list.
     */
    @Override
    public Room addRoom(Room room)
        throws KeyValueOverflowException
    {
        if (getAvailableWirelessDevKeyValueCount(1)
                < getDefaultWirelessDevs(1).length)
        {
            throw new KeyValueOverflowException(2, 1);
        }
        if (getAvailableWirelessDevKeyValueCount(0)
                < getDefaultWirelessDevs(0).length)
        {
            throw new KeyValueOverflowException(2, 0);
        }
        if (getAvailableWirelessDevKeyValueCount(2)
                < getDefaultWirelessDevs(2).length)
        {
            throw new KeyValueOverflowException(2, 2);
        }
        
        mSqlHelp.beginTransactionNonExclusive();
        try
        {
            room = addRoom(room, false);
            mSqlHelp.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            Log.e(LOG_TAG, "addRoom transaction roll back " + ex);
            ex.printStackTrace();
            if (null != room)
            {
                room.setRoomID(-1);
                room.devices.clear();
            }
        }
        finally
        {
            mSqlHelp.endTransaction();
        }
        
        return room;
    }

    /**
     * Wraps the checked delete in an exclusive transaction. A PermissionException is rethrown
     * after the rollback. Any other exception is logged and the method returns 0, because result
     * is only assigned when the private delete returns.
     */
    @Override
    public int deleteRoom(int roomID)
        throws PermissionException
    {
        int result = 0;
        mSqlHelp.beginTransaction();
        try
        {
            result = deleteRoom(roomID, false);
            mSqlHelp.setTransactionSuccessful();
        }
        catch(PermissionException pex)
        {
            throw pex;
        }
        catch (Exception ex)
        {
            Log.e(LOG_TAG, "deleteRoom transaction roll back " + ex);
            ex.printStackTrace();
        }
        finally
        {
            mSqlHelp.endTransaction();
        }
        
        return result;
    }
    
    /**
     * Both branches delete the room row and, only if a row was removed, the room's wireless
     * devices together with their type-1 scene device rows and wireless-scene links. With
     * isParentEffected false the room is looked up first: a missing room returns 0 and status 1
     * throws PermissionException. With true the caller has already made that decision for the
     * parent.
     */
    private int deleteRoom(int roomID, boolean isParentEffected)
        throws PermissionException
    {
        int result = 0;
        
        if (isParentEffected)
        {
            // 父级同时删除，可直接执行删除操作，降低耗时
            result = mSqlHelp.deleteRoom(roomID);
            if (0 != result)
            {
                // The device list is read before deleteWirelessDeviceByRoomID runs, because the
                // device IDs are needed afterwards to clear the scene references.
                List<WirelessDevice> devices = mSqlHelp.selectWirelessDevices(roomID);
                mSqlHelp.deleteWirelessDeviceByRoomID(roomID);
                
                for (int i = 0; i < devices.size(); i++)
                {
                    WirelessDevice dev = devices.get(i);
                    // A first argument of 1 is used for wireless device IDs here, 2 for infrared
                    // key IDs in deleteInfraredDevKey, and 3 for wired key IDs in
                    // deleteWiredDevice and deleteWiredDevKey.
                    mSqlHelp.deleteSceneDevice(1, dev.getId());
                    mSqlHelp.deleteWirelessSceneDeviceByDeviceID(dev.getId());
                }
            }
        }
        else
        {
            Room room = mSqlHelp.selectRoom(roomID);
            if (null == room)
            {
                // 已删除，成功返回
                return 0;
            }
            
            if (room.getStatus() == 1)
            {
                throw new PermissionException(2);
            }
            
            result = mSqlHelp.deleteRoom(roomID);
            if (0 != result)
            {
                List<WirelessDevice> devices = mSqlHelp.selectWirelessDevices(roomID);
                mSqlHelp.deleteWirelessDeviceByRoomID(roomID);
                
                for (int i = 0; i < devices.size(); i++)
                {
                    WirelessDevice dev = devices.get(i);
                    mSqlHelp.deleteSceneDevice(1, dev.getId());
                    mSqlHelp.deleteWirelessSceneDeviceByDeviceID(dev.getId());
                }
            }
        }
            
            
        
        return result;
    }

    @Override
    public int updateRoom(Room room)
    {
        if ((null != room) && (-1 != room.getRoomID()))
        {
            return mSqlHelp.updateRoom(room);
        }
        
        return 0;
    }

    @Override
    public Room selectRoom(int roomID)
    {
        return mSqlHelp.selectRoom(roomID);
    }
    
    @Override
    public List<Room> selectRooms(int floorID)
    {
        return mSqlHelp.selectRooms(floorID);
    }

    /**
     * Attaches each room's wireless devices, with one device query per room.
     */
    @Override
    public List<Room> selectRoomsWithSubItems(int floorID)
    {
        int i = 0;
        List<Room> rooms = selectRooms(floorID);
        for (i = 0; i < rooms.size(); i++)
        {
            Room room = rooms.get(i);
            room.devices = selectWirelessDevicesByRoomID(room.getRoomID());
        }
        return rooms;
    }
    
    /**
     * Only hosts with a real ID are updated, and BooleanorderID is passed through unchanged. A
     * null host or an ID of -1 returns 0.
     */
    @Override
    public int updateHost(Host host,int BooleanorderID)
    {
        if ((null != host) && (-1 != host.getHostID()))
        {
            return mSqlHelp.updateHost(host,BooleanorderID);
        }
        
        return 0;
    }

    /**
     * host must be non-null. It receives whatever ID the insert returns.
     */
    @Override
    public Host addHost(Host host)
    {
        int hostID = mSqlHelp.addHost(host);
        host.setHostID(hostID);
        return host;
    }

    @Override
    public int deleteHost(int hostID)
    {
        return mSqlHelp.deleteHost(hostID);
    }

    @Override
    public List<Host> selectHosts()
    {
        List<Host> hosts = mSqlHelp.selectHosts();
        return hosts;
    }
    
    @Override
    public int selectFirstHost()
    {
        return mSqlHelp.selectFirstHost();
    }

    @Override
    public int selectHostsCount()
    {
        return mSqlHelp.selectHostsCount();
    }

    @Override
    public Host selectHost(int hostID)
    {
        Host host = mSqlHelp.selectHost(hostID);
        
        return host;
    }
    
    @Override
    public WirelessDevice selectWirelessDevice(int deviceID)
    {
        return mSqlHelp.selectWirelessDevice(deviceID);
    }
    
    @Override
    public List<WirelessDevice> selectWirelessDevicesByRoomID(int roomID)
    {
        return mSqlHelp.selectWirelessDevices(roomID);
    }
    
    @Override
    public List<WirelessDevice> selectWirelessDevices(int roomID, int devType)
    {
        return mSqlHelp.selectWirelessDevices(roomID, devType);
    }
    
    @Override
    public List<WirelessDevice> selectWirelessDevicesByType(int devType)
    {
        return mSqlHelp.selectWirelessDevicesByType(devType);
    }

    /**
     * Needs a room ID and a type other than -1, otherwise the device is returned untouched. It
     * sets status 0 and, if the device has no name, generates the type prefix plus the first
     * number free in the room. When the type has no prefix, it returns without inserting. A key
     * value of -1 is replaced by the lowest free value of the type. The ID from the insert is
     * stored even when it is -1.
     */
    private WirelessDevice addWirelessDevice(WirelessDevice device, boolean isDefault)
    {
        if ((null != device)
                && (-1 != device.getRoomID())
                && (-1 != device.getDeviceType()))
        {
            int devType = device.getDeviceType();
            device.setStatus(0);

            if (null == device.getDeviceName())
            {
                String newName = generateNewWirelessDevName(device.getRoomID(), devType);
                if (null == newName)
                {
                    return device;
                }
                device.setDeviceName(newName);
            }
            
            if (-1 == device.getKeyValue())
            {
                device.setKeyValue(generateWirelessDevKeyValue(device.getDeviceType()));
            }
            
            int devID = mSqlHelp.addWirelessDevice(device);
            if (-1 == devID)
            {
                Log.e(LOG_TAG, "addWirelessDevice() failure！！！");
            }
            device.setId(devID);
        }
        
        return device;
    }
    
    /**
     * Throws once the type has no free key value. For example, with 255 devices of the type
     * stored, 255 - 255 = 0, which is below 1. device must be non-null because its type is read
     * before any other check.
     */
    @Override
    public WirelessDevice addWirelessDevice(WirelessDevice device)
        throws KeyValueOverflowException
    {
        if (getAvailableWirelessDevKeyValueCount(device.getDeviceType()) < 1)
        {
            throw new KeyValueOverflowException(2, device.getDeviceType());
        }
        
        return addWirelessDevice(device, false);
    }
    
    @Override
    public int updateWirelessDevice(WirelessDevice device)
    {
        if ((null != device) && (-1 != device.getId()))
        {
            return mSqlHelp.updateWirelessDevice(device);
        }
        
        return 0;
    }
    
    @Override
    public int deleteWirelessDevice(int deviceID)
        throws PermissionException
    {
        return deleteWirelessDevice(deviceID, false);
    }
    
    /**
     * After the row is removed, the device's type-1 scene device rows and wireless-scene links are
     * deleted by its ID. If no row was removed, nothing else is touched. With isParentEffected
     * false, a device that is already gone returns 0 and one with status 1 throws
     * PermissionException.
     */
    private int deleteWirelessDevice(int deviceID, boolean isParentEffected)
        throws PermissionException
    {
        int result = 0;
        
        if (isParentEffected)
        {
            // 父级同时删除，可直接执行删除操作，降低耗时
            result = mSqlHelp.deleteWirelessDevice(deviceID);
            if (0 != result)
            {
                mSqlHelp.deleteSceneDevice(1, deviceID);
                mSqlHelp.deleteWirelessSceneDeviceByDeviceID(deviceID);
            }
        }
        else
        {
            WirelessDevice device = mSqlHelp.selectWirelessDevice(deviceID);
            if (null == device)
            {
                // 已删除，成功返回
                return 0;
            }
            
            if (device.getStatus() == 1)
            {
                throw new PermissionException(2);
            }
            
            result = mSqlHelp.deleteWirelessDevice(deviceID);
            if (0 != result)
            {
                mSqlHelp.deleteSceneDevice(1, deviceID);
                mSqlHelp.deleteWirelessSceneDeviceByDeviceID(deviceID);
            }
        }
            
        return result;
    }
    
    /**
     * Needs a type other than -1. It sets status 0 and generates a name when none is set,
     * returning without inserting if the type has no name prefix. After a successful insert, the
     * type's default keys are created and stored in device.keys. After a failed insert,
     * device.keys is left as it was.
     */
    private InfraredDevice addInfraredDevice(InfraredDevice device, boolean isDefault)
    {
        if ((null != device)
                && (-1 != device.getDeviceType()))
        {
            device.setStatus(0);
            
            if (null == device.getDeviceName())
            {
                String newName = generateNewInfraredDevName(device.getDeviceType());
                if (null == newName)
                {
                    return device;
                }
                device.setDeviceName(newName);
            }
            
            int devID = mSqlHelp.addInfraredDevice(device);
            device.setDeviceID(devID);
            if (-1 != devID)
            {
                device.keys = addDefaultInfraredDevKeys(device);
            }
            else
            {
                Log.e(LOG_TAG, "addInfraredDevice() failure！！！");
            }
        }
        return device;
    }
    
    /**
     * Returns an empty list for a null device or for a type without a default key array. Each
     * default key gets status 1 and a key value taken from the first-init counter or, outside
     * first init, from generateInfraredDevKeyValue. It is then inserted through addInfraredDevKey
     * with isDefault true.
     */
    private List<InfraredDevKey> addDefaultInfraredDevKeys(InfraredDevice device)
    {
        int devID = -1;
        int devType = -1;
        List<InfraredDevKey> keys = new ArrayList<InfraredDevKey>();
        InfraredDevKey devKey = null;
        if (null != device)
        {
            devID = device.getDeviceID();
            devType = device.getDeviceType();
            
            String[] defaultKeys = getDefaultInfraredDevKeys(devType);
            // getDefaultInfraredDevKeys returns null for types outside 3 to 10, so such devices
            // are stored without any keys.
            if ((null == defaultKeys) || (0 == defaultKeys.length))
            {
                return keys;
            }
            
            for (int i = 0; i < defaultKeys.length; i++)
            {
                devKey = new InfraredDevKey();
                devKey.setDeviceID(devID);
                devKey.setKeyName(defaultKeys[i]);
                // 自动出数
                if (mIsFirstInit)
                {
                    if (null == mFirstInitInfraredKeyValueMap)
                    {
                        mFirstInitInfraredKeyValueMap = new SparseIntArray();
                    }
                    
                    // SparseIntArray.get gives 0 for a type that has no entry yet, so numbering
                    // for each type starts at 1.
                    int tmpKeyValue = mFirstInitInfraredKeyValueMap.get(devType);                    
                    mFirstInitInfraredKeyValueMap.put(devType, ++tmpKeyValue);
                    devKey.setKeyValue(tmpKeyValue);
                }
                else
                {
                    // Each call rescans every device and key of the type. The previous key has
                    // already been inserted in the same database session, so successive calls move
                    // on to the next free value.
                    devKey.setKeyValue(generateInfraredDevKeyValue(devType));
                }
                devKey.setStatus(1);
                
                devKey = addInfraredDevKey(devKey, devType, true);
                keys.add(devKey);
            }
        }
        
        return keys;
    }
    
    /**
     * Returns the lowest key value in 1 to 255 that no NewInfraredKey row of the type uses, or -1
     * when all 255 are taken.
     */
    @Override
    public int getNewKeyValue(int devType)
    {
    	int KeyValue = generateNewInfraredDevKeyValue(devType);
        return KeyValue;
    }
    
    /**
     * Requires the type to have enough free key values for all of its default keys. For example,
     * with 30 default keys for type 3 and 240 keys already stored, only 15 remain, so this throws
     * KeyValueOverflowException(1, 3). For types outside 3 to 10 the default key count is 0, so
     * the check passes whenever the free count is 0 or more.
     */
    @Override
    public InfraredDevice addInfraredDevice(InfraredDevice device)
        throws KeyValueOverflowException
    {
        int devType = device.getDeviceType();
        if (getAvailableInfraredDevKeyValueCount(device.getDeviceType()) 
                < getDefaultInfraredDevKeysCount(device.getDeviceType()))
        {
            throw new KeyValueOverflowException(1, devType);
        }
        
        return addInfraredDevice(device, false);
    }
    
    @Override
    public InfraredDevice selectInfraredDevice(int deviceID)
    {
        return mSqlHelp.selectInfraredDevice(deviceID);
    }
    
    @Override
    public List<InfraredDevKey> selectInfraredDevDefaultKeys(int deviceID)
    {
        return mSqlHelp.selectInfraredDevDefaultKeys(deviceID);
    }
    
    @Override
    public List<InfraredDevice> selectInfraredDevices()
    {
        return mSqlHelp.selectInfraredDevices();
    }
    
    @Override
    public List<InfraredDevice> selectInfraredDevices(int devType)
    {
        return mSqlHelp.selectInfraredDevicesByType(devType);
    }
    
    /**
     * Attaches each device's InfraredDevKey rows to device.keys, with one key query per device.
     */
    @Override
    public List<InfraredDevice> selectInfraredDevicesWithSubItems()
    {
        int i = 0;
        List<InfraredDevice> devices = selectInfraredDevices();
        for (i = 0; i < devices.size(); i++)
        {
            InfraredDevice device = devices.get(i);
            // 获取设备下面的命令表
            List<InfraredDevKey> keys = selectInfraredDevKeysByDevID(device.getDeviceID());
            device.keys = keys; 
        }
        return devices;
    }
    
    @Override
    public List<InfraredDevice> selectInfraredDevicesWithSubItems(int devType)
    {
        int i = 0;
        List<InfraredDevice> devices = selectInfraredDevices(devType);
        for (i = 0; i < devices.size(); i++)
        {
            InfraredDevice device = devices.get(i);
            // 获取设备下面的命令表
            List<InfraredDevKey> keys = selectInfraredDevKeysByDevID(device.getDeviceID());
            device.keys = keys; 
        }
        return devices;
    }
    
    /**
     * Unlike the methods above, this fills device.key with NewInfraredKey rows rather than
     * device.keys. generateNewInfraredDevKeyValue depends on that field.
     */
    public List<InfraredDevice> selectNewInfraredDevicesWithSubItems(int devType)
    {
        int i = 0;
        List<InfraredDevice> devices = selectInfraredDevices(devType);
        for (i = 0; i < devices.size(); i++)
        {
            InfraredDevice device = devices.get(i);
            // 获取设备下新增后的命令表
            List<NewInfraredKey> key = selectNewInfraredDevKeyByDevID(device.getDeviceID());
            device.key = key; 
        }
        return devices;
    }
    
    @Override
    public int updateInfraredDevice(InfraredDevice device)
    {
        if ((null != device) && (-1 != device.getDeviceID()))
        {
            return mSqlHelp.updateInfraredDevice(device);
        }
        
        return 0;
    }
    
    /**
     * Returns 0 for ID -1 or a missing device and throws when the status is 1. After the device
     * row is removed, connect type 3 devices have their NewInfraredKey rows handled: scene entries
     * are matched by device ID and key value. All other devices have InfraredDevKey rows, whose
     * scene entries are matched by key ID. Air conditioner configs for the device are deleted in
     * both cases. No transaction is opened here.
     */
    @Override
    public int deleteInfraredDevice(int deviceID)
        throws PermissionException
    {
        int result = 0;
        if (-1 == deviceID)
        {
            return result;
        }
        
        InfraredDevice device = mSqlHelp.selectInfraredDevice(deviceID);
        if (null == device)
        {
            return result;
        }
        
        if (device.getStatus() == 1)
        {
            throw new PermissionException(2);
        }
        
        result = mSqlHelp.deleteInfraredDevice(device);
        if (0 != result)
        {
        	//如果是新设备则对应删除
        	if(3==device.getConnectType())
        	{
        		// The keys are read before deleteNewInfraredDevKey runs, so their scene references
        		// can still be found.
        		List<NewInfraredKey> keys = mSqlHelp.selectNewInfraredDevKeysByDevID(deviceID);
        		for(NewInfraredKey key: keys)
        		{
        			mSqlHelp.deleteSceneDeviceByNewInfraredKeyID(deviceID, key.getKeyValue());
        		}
        		
        		mSqlHelp.deleteAirConditionerConfigByDevID(deviceID);
        		mSqlHelp.deleteNewInfraredDevKey(deviceID);
        	}
        	else     //老设备则
        	{
        		List<InfraredDevKey> keys = mSqlHelp.selectInfraredDevKeysByDevID(deviceID);
                for(InfraredDevKey key: keys)
                {
                    mSqlHelp.deleteSceneDeviceByInfraredKeyID(key.getId());
                }
                
                mSqlHelp.deleteAirConditionerConfigByDevID(deviceID);
                mSqlHelp.deleteInfraredDevKeysByDevID(deviceID);
        	}
            
        }
        
        return result;
    }
    
    @Override
    public List<InfraredDevKey> selectInfraredDevKeysByDevID(int deviceID)
    {
        return mSqlHelp.selectInfraredDevKeysByDevID(deviceID);
    }
    
    /**
     * Needs a device ID other than -1. A key value of -1 is replaced by the lowest free value of
     * the type. When the type is passed as -1 it is read from the device, and if the device is
     * missing the key is returned without being inserted. The ID from the insert is stored even
     * when it is -1.
     */
    private InfraredDevKey addInfraredDevKey(InfraredDevKey devKey, int deviceType, boolean isDefault)
    {
        if ((null != devKey) && (-1 != devKey.getDeviceID()))
        {
            if (-1 == devKey.getKeyValue())
            {
                int tmpDevType = deviceType;
                if (-1 == tmpDevType)
                {
                    InfraredDevice device = mSqlHelp.selectInfraredDevice(devKey.getDeviceID());
                    if (null == device)
                    {
                        return devKey;
                    }
                    
                    tmpDevType = device.getDeviceType();
                }
                
                devKey.setKeyValue(generateInfraredDevKeyValue(tmpDevType));
            }
            
            // Default keys get status 1, which deleteInfraredDevKey refuses to delete on its own.
            // Keys added by the user get status 0.
            if (isDefault)
            {
                devKey.setStatus(1);
            }
            else
            {
                devKey.setStatus(0);
            }
            
            int keyID = mSqlHelp.addInfraredDevKey(devKey);
            devKey.setId(keyID);
            if (-1 == keyID)
            {
                Log.e(LOG_TAG, "addInfraredDevKey() failure！！！");
            }
        }
        
        return devKey;
    }
    
    /**
     * Resolves the type in the same way as the private overload, then throws when the type has no
     * free key value, meaning 255 minus the number of its stored keys is below 1. A null key or a
     * device ID of -1 is returned unchanged.
     */
    @Override
    public InfraredDevKey addInfraredDevKey(InfraredDevKey devKey, int devType)
        throws KeyValueOverflowException
    {
        if ((null != devKey) && (-1 != devKey.getDeviceID()))
        {
            int tmpDevType = devType;
            if (-1 == tmpDevType)
            {
                InfraredDevice device = mSqlHelp.selectInfraredDevice(devKey.getDeviceID());
                if (null == device)
                {
                    return devKey;
                }
                
                tmpDevType = device.getDeviceType();
            }
            
            if (getAvailableInfraredDevKeyValueCount(tmpDevType) < 1)
            {
                throw new KeyValueOverflowException(1, tmpDevType);
            }
            
            devKey = addInfraredDevKey(devKey, tmpDevType, false);
        }
        
        return devKey;
    }
    
    @Override
    public int deleteInfraredDevKey(int keyID)
        throws PermissionException
    {
        return deleteInfraredDevKey(keyID, false);
    }
    
    /**
     * Returns 0 for a missing key. With isParentEffected false, a key with status 1 throws
     * PermissionException. After a successful delete, type-2 scene device rows with the key ID are
     * removed.
     */
    private int deleteInfraredDevKey(int keyID, boolean isParentEffected)
        throws PermissionException
    {
        int result = 0;
        InfraredDevKey key = mSqlHelp.selectInfraredDevKey(keyID);
        if (null == key)
        {
            return result;
        }
        
        if (!isParentEffected && (key.getStatus() == 1))
        {
            throw new PermissionException(2);
        }
        
        result = mSqlHelp.deleteInfraredDevKey(key);
        if (0 != result)
        {
            mSqlHelp.deleteSceneDevice(2, key.getId());
        }
        
        return result;
    }
    
    @Override
    public InfraredDevKey selectInfraredDevKey(int keyID)
    {
        return mSqlHelp.selectInfraredDevKey(keyID);
    }
    
    @Override
    public int updateInfraredDevKey(InfraredDevKey devKey)
    {
        return mSqlHelp.updateInfraredDevKey(devKey);
    }
    
    @Override
    public boolean isExistWirelessDeviceKeyValue(int devType, int keyValue)
    {
        return mSqlHelp.isExistWirelessDeviceKeyValue(devType, keyValue);
    }
    
    @Override
    public boolean isExistInfraredDevKeyValue(int devType, int keyValue)
    {
        return mSqlHelp.isExistInfraredDevKeyValue(devType, keyValue);
    }
    
    /**
     * Computes 255 minus the total number of keys across every device of the type, using one count
     * query per device. For example, two devices holding 40 and 15 keys leave 255 - 55 = 200.
     */
    @Override
    public int getAvailableInfraredDevKeyValueCount(int devType)
    {
        int count = 0;
        int totalCount = 255;
        
        List<InfraredDevice> devices = mSqlHelp.selectInfraredDevicesByType(devType);
        for (InfraredDevice device : devices)
        {
            count += mSqlHelp.selectInfraredDevKeyCount(device.getDeviceID());
        }
        
        return totalCount - count;    
    }
    
    /**
     * Computes 255 minus the number of wireless devices of the type. Every device counts once,
     * whatever its key value.
     */
    @Override
    public int getAvailableWirelessDevKeyValueCount(int devType)
    {
        int totalCount = 255;
        return totalCount - mSqlHelp.selectWirelessDevicesCountByType(devType);
    }
    
    /**
     * Gathers the key value of every NewInfraredKey on devices of the type and returns the lowest
     * value from 1 to 255 not among them. It returns 1 when the type has no devices and -1 when
     * all 255 values are taken. For example, stored values {1, 2, 4} give 3.
     */
    public int generateNewInfraredDevKeyValue(int devType)
    {
    	List<InfraredDevice> devices = selectNewInfraredDevicesWithSubItems(devType);
        if (0 == devices.size())
        {
            return 1;
        }
        
        List<Integer> kvs = new ArrayList<Integer>();
        for (InfraredDevice device : devices)
        {
            for (NewInfraredKey newInfraredKey : device.key)
            {
                kvs.add(newInfraredKey.getKeyValue());
            }
        }
        
        for (int code = 1; code <= 255; code++)
        {
            if (!kvs.contains(code))
            {
                return code;
            }
        }
        
        return -1;
    }
    
    /**
     * Works like generateNewInfraredDevKeyValue, but over the InfraredDevKey rows in device.keys.
     * For example, stored values {2, 3} give 1, because gaps are filled before higher numbers.
     */
    @Override
    public int generateInfraredDevKeyValue(int devType)
    {
        List<InfraredDevice> devices = selectInfraredDevicesWithSubItems(devType);
        if (0 == devices.size())
        {
            return 1;
        }
        
        List<Integer> kvs = new ArrayList<Integer>();
        for (InfraredDevice device : devices)
        {
            for (InfraredDevKey infraredDevKey : device.keys)
            {
                kvs.add(infraredDevKey.getKeyValue());
            }
        }
        
        for (int code = 1; code <= 255; code++)
        {
            if (!kvs.contains(code))
            {
                return code;
            }
        }
        
        return -1;
    }
    
    /**
     * Returns the lowest value from 1 to 255 that no wireless device of the type uses, checked
     * through Tools.isContained. It returns 1 when the type has no devices and -1 when all values
     * are used. For example, devices holding 1, 2 and 3 give 4.
     */
    @Override
    public int generateWirelessDevKeyValue(int devType)
    {
        List<WirelessDevice> devices = selectWirelessDevicesByType(devType);
        if (0 == devices.size())
        {
            return 1;
        }
        
        int[] containedKeyValues = new int[devices.size()];
        int i = 0;
        int kv = 0;
        for (i = 0; i < containedKeyValues.length; i++)
        {
            kv = devices.get(i).getKeyValue();
            containedKeyValues[i] = kv;
        }
        
        for (int code = 1; code <= 255; code++)
        {
            if (!Tools.isContained(containedKeyValues, code))
            {
                return code;
            }
        }
        
        return -1;
    }
    
    /**
     * Appends 1, 2, 3 and so on to the floor prefix until the result matches no stored floor name.
     * For example, with the prefix plus 1 and the prefix plus 3 taken, the result is the prefix
     * plus 2. The loop always ends, because the list of existing names is finite.
     */
    @Override
    public String generateNewFloorName()
    {
        String newFloorName = null;
        // 检测是否为重复名称，自动递增编号
        String strFloor = mContext.getResources().getString(R.string.floor);

        List<Floor> floors = mSqlHelp.selectFloors();
        List<String> containedNames = new ArrayList<String>();
        for (Floor floor : floors)
        {
            containedNames.add(floor.getFloorName());
        }

        int code = 1;
        boolean isExsited = true;
        while (isExsited)
        {
            newFloorName = strFloor + code++;
            isExsited = containedNames.contains(newFloorName);
        }

        return newFloorName;
    }
    
    /**
     * Names are checked only against rooms on the same floor. When the floor has no rooms, the
     * shortcut gives the prefix plus 1, the same result the loop would give.
     */
    @Override
    public String generateNewRoomName(int floorID)
    {
        String newRoomName = null;
        String strRoom = mContext.getResources().getString(R.string.room);

        List<String> containedNames = new ArrayList<String>();
        List<Room> rooms = mSqlHelp.selectRooms(floorID);
        for (int i = 0; i < rooms.size(); i++)
        {
            Room room = rooms.get(i);
            containedNames.add(room.getRoomName());
        }

        int code = 1;
        if (0 == containedNames.size())
        {
            newRoomName = strRoom + code;
        }
        else
        {
            boolean isExsited = true;
            while (isExsited)
            {
                newRoomName = strRoom + code++;
                isExsited = containedNames.contains(newRoomName);
            }
        }

        return newRoomName;
    }
    
    /**
     * Returns null when WirelessDevice.getWirelessDevTypeName has no prefix for the type.
     * Otherwise it returns the first numbered name not used by a device of the same type in the
     * same room.
     */
    @Override
    public String generateNewWirelessDevName(int roomID, int devType)
    {
        String newWirelessDevName = null;

        String strName = WirelessDevice.getWirelessDevTypeName(mContext, devType);
        if (null == strName)
        {
            return newWirelessDevName;
        }
        
        List<WirelessDevice> allMatchedDevices = mSqlHelp.selectWirelessDevices(roomID, devType);
        List<String> containedNames = new ArrayList<String>();
        for (WirelessDevice wirelessDevice : allMatchedDevices)
        {
            containedNames.add(wirelessDevice.getDeviceName());
        }
        
        int code = 1;
        boolean isExsited = true;
        while (isExsited)
        {
            newWirelessDevName = strName + code++;
            isExsited = containedNames.contains(newWirelessDevName);
        }
        
        return newWirelessDevName;
    }
    
    /**
     * Returns null when the type has no name prefix. Uniqueness covers every infrared device of
     * the type across all rooms, because all devices are loaded and then filtered by type in
     * memory.
     */
    @Override
    public String generateNewInfraredDevName(int devType)
    {
        String newInfraredDevName = null;
        String strName = InfraredDevice.getInfraredDevTypeName(mContext, devType);
        if (null == strName)
        {
            return newInfraredDevName;
        }
        
        List<InfraredDevice> allDevices = mSqlHelp.selectInfraredDevices();
        List<InfraredDevice> matchedDevices = new ArrayList<InfraredDevice>();
        for (InfraredDevice device : allDevices)
        {
            if (device.getDeviceType() == devType)
            {
            	matchedDevices.add(device);
            }
        }
        
        List<String> containedNames = new ArrayList<String>();
        for (InfraredDevice device : matchedDevices)
        {
            containedNames.add(device.getDeviceName());
        }
        
        int code = 1;
        boolean isExsited = true;
        while (isExsited)
        {
            newInfraredDevName = strName + code++;
            isExsited = containedNames.contains(newInfraredDevName);
        }
        
        return newInfraredDevName;
    }
    
    /**
     * Returns the cached length of the type's default key array, reading the resources the first
     * time a type is asked for. It returns 0 for types outside 3 to 10.
     */
    private int getDefaultInfraredDevKeysCount(int devType)
    {
        int count = 0;
        switch (devType) 
        {
			case 3:
				if (COUNT_NULL == mDefault_tv_keys_count)
			    {
			        mDefault_tv_keys_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_tv_keys_count;
				break;
				
			case 4:
				if (COUNT_NULL == mDefault_air_conditioner_keys_count)
			    {
			        mDefault_air_conditioner_keys_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_air_conditioner_keys_count;
				break;
				
			case 5:
				if (COUNT_NULL == mDefault_fan_keys_count)
			    {
			        mDefault_fan_keys_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_fan_keys_count;
				break;
			
			case 6:
				if (COUNT_NULL == mDefault_projector_keys_count)
			    {
			        mDefault_projector_keys_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_projector_keys_count;
				break;
				
			case 7:
				if (COUNT_NULL == mDefault_dvd_keys_count)
			    {
			        mDefault_dvd_keys_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_dvd_keys_count;
				break;
				
			case 8:
				if (COUNT_NULL == mDefault_settop_box_keys_count)
			    {
			        mDefault_settop_box_keys_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_settop_box_keys_count;
				break;
				
			case 9:
				if (COUNT_NULL == mDefault_voice_box_keys_count)
			    {
			        mDefault_voice_box_keys_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_voice_box_keys_count;
				break;
				
			case 10:
				if (COUNT_NULL == mDefault_bg_music_keys_count)
			    {
			        mDefault_bg_music_keys_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_bg_music_keys_count;
				break;
			default:
				break;
		}
        
        return count;
    }
    
    /**
     * Looks up keys by type only. Unlike the WiredDevice overload below, it always uses the first
     * central air conditioning array for type 12. It returns null for types other than 11, 12, 14
     * and 15.
     */
    @Deprecated
    private String[] getDefaultWiredDevKeys(int devType)
    {
        String[] keys = null;
        switch (devType) {
        case 11:
        	keys = mContext.getResources().getStringArray(R.array.default_floor_heating_keys);
            break;
        case 12:
        	keys = mContext.getResources().getStringArray(R.array.default_central_airconditioning_keys);
        	break;
        case 14:
        	keys = mContext.getResources().getStringArray(R.array.default_smartlock_keys);
        	break;
        case 15:
            keys = mContext.getResources().getStringArray(R.array.default_centralvoice_keys);
            break;
        default:
            break;
        }
        return keys;
    }
    
    /**
     * For type 12, connect type 1 and any unlisted sub type use
     * default_central_airconditioning_keys. Otherwise sub types 7 and 15 share the keys2 array, 14
     * uses keys5, 12 uses keys3 and 11 uses keys4. Types other than 11, 12, 14 and 15 give null.
     */
    private String[] getDefaultWiredDevKeys(WiredDevice device){
        int devType = device.getDeviceType();
        String[] keys = null;
        switch (devType) {
        case 11:
        	keys = mContext.getResources().getStringArray(R.array.default_floor_heating_keys);
            break;
        case 12:
            if (1 == device.getConnectType()){
                keys = mContext.getResources().getStringArray(R.array.default_central_airconditioning_keys);
            } else {
                switch (device.getSubType()) {
                case 7:
                case 15:
                    keys = mContext.getResources().getStringArray(R.array.default_central_airconditioning_keys2);
                    break;
                case 14:
                    keys = mContext.getResources().getStringArray(R.array.default_central_airconditioning_keys5);
                    break;
                case 12:
                    keys = mContext.getResources().getStringArray(R.array.default_central_airconditioning_keys3);
                    break;
                case 11:
                    keys = mContext.getResources().getStringArray(R.array.default_central_airconditioning_keys4);
                    break;
                default:
                    keys = mContext.getResources().getStringArray(R.array.default_central_airconditioning_keys);
                    break;
                }
            }
            break;
        case 14:
        	keys = mContext.getResources().getStringArray(R.array.default_smartlock_keys);
        	break;
        case 15:
            keys = mContext.getResources().getStringArray(R.array.default_centralvoice_keys);
            break;
        default:
            break;
        }
        return keys;
    }
    
    /**
     * Reads the type's default key array and stores its length in the matching cache field on
     * every call. For types outside 3 to 10 it returns null, which addDefaultInfraredDevKeys
     * checks for.
     */
    private String[] getDefaultInfraredDevKeys(int devType)
    {
        String[] keys = null;
        switch (devType) 
        {
			case 3:
				keys = mContext.getResources().getStringArray(R.array.default_tv_keys);
				mDefault_tv_keys_count = keys.length;
				break;
				
			case 4:
				keys = mContext.getResources().getStringArray(R.array.default_air_conditioners_keys);
				mDefault_air_conditioner_keys_count = keys.length;
				break;
				
			case 5:
				keys = mContext.getResources().getStringArray(R.array.default_fan_keys);
				mDefault_fan_keys_count = keys.length;
				break;
			
			case 6:
				keys = mContext.getResources().getStringArray(R.array.default_projector_keys);
				mDefault_projector_keys_count = keys.length;
				break;
				
			case 7:
				keys = mContext.getResources().getStringArray(R.array.default_dvd_keys);
				mDefault_dvd_keys_count = keys.length;
				break;
				
			case 8:
				keys = mContext.getResources().getStringArray(R.array.default_settop_box_keys);
				mDefault_settop_box_keys_count = keys.length;
				break;
				
			case 9:
				keys = mContext.getResources().getStringArray(R.array.default_voice_box_keys);
				mDefault_voice_box_keys_count = keys.length;
				break;
				
			case 10:
				keys = mContext.getResources().getStringArray(R.array.default_bg_music_keys);
				mDefault_bg_music_keys_count = keys.length;
				break;
		}
        
        return keys;
    }
    
    /**
     * Caches the length of the default_rooms array on first use. addFloor multiplies it by the
     * per-room device counts.
     */
    private int getDefaultRoomsCount()
    {
        if (COUNT_NULL == mDefault_rooms_in_floor)
        {
            mDefault_rooms_in_floor = mContext.getResources().getStringArray(R.array.default_rooms).length;
        }
        
        return mDefault_rooms_in_floor;
    }
    
    /**
     * Returns the cached per-room default device count for types 0, 1, 2 and 13, reading the
     * resources on the first call, and 0 for any other type.
     */
    private int getDefaultWirelessDevsCount(int devType)
    {
    	int count = 0;
    	switch(devType) 
    	{
			case 0:
		    	if (COUNT_NULL == mDefault_lamps_in_room)
		        {    		
		            mDefault_lamps_in_room = getDefaultWirelessDevs(devType).length;        
		        }
		    	count = mDefault_lamps_in_room;
		    	break;
		    	
			case 1:
		        if (COUNT_NULL == mDefault_curtains_in_room)
		        {	
		            mDefault_curtains_in_room = getDefaultWirelessDevs(devType).length;
		        }
		    	count = mDefault_curtains_in_room;
		    	break;
		    	
			case 2:
				if (COUNT_NULL == mDefault_windows_in_room)
			    {
			        mDefault_windows_in_room = getDefaultWirelessDevs(devType).length;			        
			    }
				count = mDefault_windows_in_room;
				break;
			
			case 13:
				if (COUNT_NULL == mDefault_sockets_in_room)
			    {
			        mDefault_sockets_in_room = getDefaultWirelessDevs(devType).length;
			    }
				count = mDefault_sockets_in_room;
				break;
			default:
				break;
		}
    	
    	return count;
    }
    
    /**
     * Reads the type's default device names and updates the cached count as a side effect. It
     * returns null for types other than 0, 1, 2 and 13.
     */
    private String[] getDefaultWirelessDevs(int devType)
    {
    	String[] devs = null;
    	switch(devType) 
    	{
			case 0:
		    	devs = mContext.getResources().getStringArray(R.array.default_lamps);
		    	mDefault_lamps_in_room = devs.length;
		    	break;
		    	
			case 1:
		        devs = mContext.getResources().getStringArray(R.array.default_curtains);
		        mDefault_curtains_in_room = devs.length;
		    	break;
		    	
			case 2:
				devs = mContext.getResources().getStringArray(R.array.default_windows);
				mDefault_windows_in_room = devs.length;
				break;
			
			case 13:
				devs = mContext.getResources().getStringArray(R.array.default_sockets);
				mDefault_sockets_in_room = devs.length;
				break;
		}
    	
    	return devs;
    }
    
    private int getDefaultInfraredDevsCount(int devType)
    {
    	int count = 0;
        switch (devType) 
        {
			case 3:
				if (COUNT_NULL == mDefault_tvs_count)
			    {
			        mDefault_tvs_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_tvs_count;
				break;
				
			case 4:
				if (COUNT_NULL == mDefault_air_conditioners_count)
			    {
					mDefault_air_conditioners_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_air_conditioners_count;
				break;
				
			case 5:
				if (COUNT_NULL == mDefault_fans_count)
			    {
			        mDefault_fans_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_fans_count;
				break;
			
			case 6:
				if (COUNT_NULL == mDefault_projectors_count)
			    {
			        mDefault_projectors_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_projectors_count;
				break;
				
			case 7:
				if (COUNT_NULL == mDefault_dvds_count)
			    {
			        mDefault_dvds_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_dvds_count;
				break;
				
			case 8:
				if (COUNT_NULL == mDefault_settop_boxes_count)
			    {
			        mDefault_settop_boxes_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_dvds_count;
				break;
				
			case 9:
				if (COUNT_NULL == mDefault_voice_boxes_count)
			    {
			        mDefault_voice_boxes_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_voice_boxes_count;
				break;
			case 10:
				if (COUNT_NULL == mDefault_bg_music_count)
			    {
			        mDefault_bg_music_count = getDefaultInfraredDevKeys(devType).length;
			    }
				count = mDefault_bg_music_count;
				break;
		}
        
        return count;
    }
    
    /**
     * Reads the type's default infrared device names and caches their count. It returns null for
     * types other than 3 to 10.
     */
    private String[] getDefaultInfraredDevs(int devType)
    {
    	String[] devs = null;
    	switch (devType) 
    	{
			case 3:
				devs = mContext.getResources().getStringArray(R.array.default_tvs);
				mDefault_tvs_count = devs.length;
				break;
				
			case 4:
				devs = mContext.getResources().getStringArray(R.array.default_air_conditioners);
				mDefault_air_conditioners_count = devs.length;
				break;
				
			case 5:
				devs = mContext.getResources().getStringArray(R.array.default_fans);
				mDefault_fans_count = devs.length;
				break;
			
			case 6:
				devs = mContext.getResources().getStringArray(R.array.default_projectors);
				mDefault_projectors_count = devs.length;
				break;
				
			case 7:
				devs = mContext.getResources().getStringArray(R.array.default_dvds);
				mDefault_dvds_count = devs.length;
				break;
				
			case 8:
				devs = mContext.getResources().getStringArray(R.array.default_settop_boxes);
				mDefault_settop_boxes_count = devs.length;
				break;
				
			case 9:
				devs = mContext.getResources().getStringArray(R.array.default_voice_boxes);
				mDefault_voice_boxes_count = devs.length;
				break;
				
			case 10:
				devs = mContext.getResources().getStringArray(R.array.default_bg_music);
				mDefault_bg_music_count = devs.length;
				break;
		}
    	return devs;
    }
    
    @Override
    public boolean isSceneAreaNameExisted(String name)
    {
        return mSqlHelp.isSceneAreaNameExist(name);
    }
    
    /**
     * sceneArea must be non-null. It is inserted with status 0 and receives its ID. After a
     * successful insert, one scene is added per entry in default_scenes, with the same string used
     * as both name and tag. Only scenes whose ID is not -1 end up in sceneArea.scenes. No
     * transaction is opened here.
     */
    private SceneArea addSceneArea(SceneArea sceneArea, boolean isDefault)
    {
        sceneArea.setStatus(0);
        
        int result = mSqlHelp.addSceneArea(sceneArea);
        sceneArea.setAreaID(result);
        if (result != -1)
        {
            String[] defaultScenes = mContext.getResources().getStringArray(R.array.default_scenes);
            sceneArea.scenes.clear();
            for (int j = 0; j < defaultScenes.length; j++)
            {
                Scene scene = new Scene();
                scene.setAreaID(result);
                scene.setSceneName(defaultScenes[j]);
                scene.setTag(defaultScenes[j]);
                scene = addScene(scene, true);
                if(scene.getSceneID() != -1)
                {
                    sceneArea.scenes.add(scene);
                }
            }
        }
        
        return sceneArea;
    }
    
    @Override
    public SceneArea addSceneArea(SceneArea sceneArea)
    {
        return addSceneArea(sceneArea, false);
    }
    
    @Override
    public int updateSceneArea(SceneArea sceneArea)
    {
        return mSqlHelp.updateSceneArea(sceneArea);
    }
    
    /**
     * Returns 0 for ID -1 or a missing area and throws when the status is 1. After the area row is
     * removed, its scenes are deleted with isParentEffected true, so scenes with status 1 go as
     * well, each together with its scene device rows.
     */
    @Override
    public int deleteSceneArea(int areaID)
        throws PermissionException
    {
        int result = 0;
        if (-1 == areaID)
        {
            return result;
        }
        
        SceneArea sceneArea = mSqlHelp.selectSceneArea(areaID);
        if (null == sceneArea)
        {
            return result;
        }
        
        if (sceneArea.getStatus() == 1)
        {
            throw new PermissionException(2);
        }
        
        result = mSqlHelp.deleteSceneArea(areaID);
        if (0 != result)
        {
            List<Scene> scenes = mSqlHelp.selectScenesByAreaID(areaID);
            for (int i = 0; i < scenes.size(); i++)
            {
                deleteScene(scenes.get(i).getSceneID(), true);
            }
        }
        
        return result;
    }
    
    @Override
    public List<SceneArea> selectSceneAreas()
    {
        return mSqlHelp.selectSceneAreas();
    }
    
    @Override
    public List<Scene> selectScenesByAreaID(int areaID)
    {
        return mSqlHelp.selectScenesByAreaID(areaID);
    }
    
    @Override
    public List<Scene> selectScenes()
    {
        return mSqlHelp.selectScenes();
    }
    
    @Override
    public boolean isSceneIDExisted(int keyValue)
    {
        return mSqlHelp.isSceneIDExist(keyValue);
    }
    
    @Override
    public Scene addScene(Scene scene)
    {
        return addScene(scene, false);
    }
    
    /**
     * Returns null for a null scene. Otherwise it sets status 0 and stores the ID from the insert,
     * including -1.
     */
    private Scene addScene(Scene scene, boolean isDefault)
    {
        if (null == scene)
        {
            return null;
        }
        
        scene.setStatus(0);
        int result = mSqlHelp.addScene(scene);
        scene.setSceneID(result);
        
        return scene;
    }
    
    @Override
    public int updateScene(Scene scene)
    {
        if ((null != scene) && (-1 != scene.getSceneID()))
        {
            return mSqlHelp.updateScene(scene);
        }
        
        return 0;
    }
    
    /**
     * Returns 0 for ID -1 or a missing scene. With isParentEffected false, status 1 throws
     * PermissionException. After a successful delete, the scene's device rows are removed by scene
     * ID.
     */
    private int deleteScene(int sceneID, boolean isParentEffected)
        throws PermissionException
    {
        int result = 0;
        if (-1 == sceneID)
        {
            return result;
        }
        
        Scene scene = mSqlHelp.selectScene(sceneID);
        if (null == scene)
        {
            return result;
        }
        
        if (!isParentEffected && (scene.getStatus() == 1))
        {
            throw new PermissionException(2);
        }
        
        result = mSqlHelp.deleteScene(sceneID);
        if (0 != result)
        {
            mSqlHelp.deleteSceneDeviceBySceneID(sceneID);
        }
        
        return result;
    }
    
    @Override
    public int deleteScene(int sceneID)
        throws PermissionException
    {
        return deleteScene(sceneID, false);
    }
    
    @Override
    public List<SceneDevice> selectSceneDevices(int sceneID)
    {
        return mSqlHelp.selectSceneDevices(sceneID);
    }
    /**
     * Hands the list, scene ID and addOrderId to SqlHelp and returns null rather than the stored
     * devices.
     */
    @Override
    public List<SceneDevice> addSceneDevices(List<SceneDevice> sceneDevices,int SceneID,int addOrderId)
    {
    	mSqlHelp.addSceneDevices(sceneDevices,SceneID,addOrderId);
        
        return null;
    }
    
    /**
     * Inserts only when the scene ID and scene type are both set, that is, not -1. Otherwise the
     * object is returned without being inserted.
     */
    @Override
    public SceneDevice addSceneDevice(SceneDevice sceneDevice)
    {
        if ((null != sceneDevice)
                && (-1 != sceneDevice.getSceneID())
                && (-1 != sceneDevice.getSceneType()))
        {
            int result = mSqlHelp.addSceneDevice(sceneDevice);
            sceneDevice.setId(result);
        }
        
        return sceneDevice;
    }
    
    /**
     * Updates only rows with a real ID and a scene type, and returns 0 otherwise.
     */
    @Override
    public int updateSceneDevice(SceneDevice sceneDevice)
    {
        if ((null != sceneDevice)
                && (-1 != sceneDevice.getId())
                && (-1 != sceneDevice.getSceneType()))
        {
            return mSqlHelp.updateSceneDevice(sceneDevice);
        }
        
        return 0;
    }
    
    @Override
    public int deleteSceneDevice(int sceneDeviceID)
    {
        return mSqlHelp.deleteSceneDevice(sceneDeviceID);
    }
    
    @Override
    public WirelessScene selectWirelessScene(int wirelessSceneID)
    {
        return mSqlHelp.selectWirelessScene(wirelessSceneID);
    }
    
    @Override
    public List<WirelessScene> selectWirelessScenes()
    {
        return mSqlHelp.selectWirelessScenes();
    }
    
    @Override
    public boolean isHostNameExisted(String name)
    {
        return mSqlHelp.isHostNameExist(name);
    }

    @Override
    public boolean isFloorNameExisted(String name)
    {
        return mSqlHelp.isFloorNameExist(name);
    }

    @Override
    public boolean isRoomNameExisted(int floorID, String name)
    {
        return mSqlHelp.isRoomNameExist(floorID, name);
    }

    @Override
    public boolean isWirelessDevNameExisted(int roomID, int devType,
            String name)
    {
        return mSqlHelp.isWirelessDevNameExist(roomID, devType, name);
    }

    @Override
    public boolean isInfraredDevNameExisted(int devType, String name)
    {
        return mSqlHelp.isInfraredDevNameExist(devType, name);
    }
    
    @Override
    public boolean isInfraredDevKeyNameExisted(int devID, String name)
    {
        return mSqlHelp.isInfraredDevKeyNameExist(devID, name);
    }

    @Override
    public boolean isSceneNameExisted(int areaID, String name)
    {
        return mSqlHelp.isSceneNameExist(areaID, name);
    }

    @Override
    public boolean isEnvMonitorNameExisted(String name)
    {
        return mSqlHelp.isEnvMonitorNameExist(name);
    }

    /**
     * config must be non-null. It receives the ID from the insert.
     */
    @Override
    public AirConditionerConfig addAirConditionerConfig(
            AirConditionerConfig config)
    {
        int result = mSqlHelp.addAirConditionerConfig(config);
        config.setConfigID(result);    
        return config;
    }

    @Override
    public int deleteAirConditionerConfig(
            int configID)
    {
        return mSqlHelp.deleteAirConditionerConfig(configID);
    }

    @Override
    public int deleteAirConditionerConfigByDevID(int deviceID)
    {
        return mSqlHelp.deleteAirConditionerConfigByDevID(deviceID);
    }

    @Override
    public int updateAirConditionerConfigByDevID(
            AirConditionerConfig config)
    {
        return mSqlHelp.updateAirConditionerConfigByDevID(config);
    }

    @Override
    public AirConditionerConfig selectAirConditionerConfigByDevID(int deviceID)
    {
        return mSqlHelp.selectAirConditionerConfigByDevID(deviceID);
    }

    @Override
    public EnvMonitor addEnvMonitor(EnvMonitor envMonitor)
    {
        return addEnvMonitor(envMonitor, false);
    }
    
    /**
     * Returns null for a null monitor. Otherwise it sets status 0 and stores the ID from the
     * insert.
     */
    private EnvMonitor addEnvMonitor(EnvMonitor envMonitor, boolean isDefault)
    {
        if (null == envMonitor)
        {
            return null;
        }
        
        envMonitor.setStatus(0);
        int result = mSqlHelp.addEnvMonitor(envMonitor);
        envMonitor.setMonitorID(result);
        
        return envMonitor;
    }

    /**
     * Returns 0 for a missing monitor and throws when the status is 1. After a successful delete,
     * every monitor device belonging to it is removed as well.
     */
    @Override
    public int deleteEnvMonitor(int envMonitorID)
        throws PermissionException
    {
        int result = 0;
        
        EnvMonitor envMonitor = mSqlHelp.selectEnvMonitor(envMonitorID);
        if (null == envMonitor)
        {
            return result;
        }
        
        if (envMonitor.getStatus() == 1)
        {
            throw new PermissionException(2);
        }
        
        result = mSqlHelp.deleteEnvMonitor(envMonitorID);
        if (0 != result)
        {
            mSqlHelp.deleteEnvMonitorDeviceByMonitorID(envMonitorID);
        }
            
        return result;
    }

    @Override
    public int updateEnvMonitor(EnvMonitor envMonitor)
    {
        return mSqlHelp.updateEnvMonitor(envMonitor);
    }

    @Override
    public EnvMonitor selectEnvMonitor(int envMonitorID)
    {
        return mSqlHelp.selectEnvMonitor(envMonitorID);
    }

    @Override
    public List<EnvMonitor> selectEnvMonitors()
    {
        return mSqlHelp.selectEnvMonitors();
    }

    @Override
    public EnvMonitorDevice addEnvMonitorDevice(
            EnvMonitorDevice envMonitorDevice)
    {
        if (null == envMonitorDevice)
        {
            return null;
        }
        int result = mSqlHelp.addEnvMonitorDevice(envMonitorDevice);
        envMonitorDevice.setId(result);
        
        return envMonitorDevice;
    }

    @Override
    public int deleteEnvMonitorDevice(int id)
    {
        return mSqlHelp.deleteEnvMonitorDevice(id);
    }

    @Override
    public int updateEnvMonitorDevice(
            EnvMonitorDevice envMonitorDevice)
    {
        return mSqlHelp.updateEnvMonitorDevice(envMonitorDevice);
    }

    @Override
    public EnvMonitorDevice selectEnvMonitorDevice(int id)
    {
        return mSqlHelp.selectEnvMonitorDevice(id);
    }

    @Override
    public List<EnvMonitorDevice> selectEnvMonitorDevices(int envMonitorID)
    {
        return mSqlHelp.selectEnvMonitorDevices(envMonitorID);
    }

    @Override
    public boolean isDefenceAreaIDExisted(int areaID)
    {
        return mSqlHelp.isDefenceAreaIDExist(areaID);
    }
    
    @Override
    public boolean isDefenceAreaNameExisted(String name)
    {
        return mSqlHelp.isDefenceAreaNameExist(name);
    }    
    
    /**
     * Unlike the other add methods, this sets no status, so the caller's value is stored.
     * initDefaultData sets status 0 before calling it.
     */
    private DefenceArea addDefenceArea(DefenceArea defenceArea, boolean isDefault)
    {
        int result = mSqlHelp.addDefenceArea(defenceArea);
        defenceArea.setId(result);        
        return defenceArea;
    }
    
    @Override
    public DefenceArea addDefenceArea(DefenceArea defenceArea)
    {
        return addDefenceArea(defenceArea, false);
    }

    /**
     * Looks the area up by the row ID returned from the insert, not by the area ID that
     * deleteDefenceAreaByAreaID uses.
     */
    @Override
    public int deleteDefenceArea(int id)
            throws PermissionException
    {
        int result = 0;        
        DefenceArea defenceArea = mSqlHelp.selectDefenceArea(id);
        if (null == defenceArea)
        {
            return result;
        }        
        if (defenceArea.getStatus() == 1)
        {
            throw new PermissionException(2);
        }        
        result = mSqlHelp.deleteDefenceArea(id);
        return result;
    }

    /**
     * Looks the area up by the area ID set by the caller, which is the 1-based position for
     * default areas, and applies the same status-1 refusal.
     */
    @Override
    public int deleteDefenceAreaByAreaID(int areaID)
            throws PermissionException
    {
        int result = 0;        
        DefenceArea defenceArea = mSqlHelp.selectDefenceAreaByAreaID(areaID);
        if (null == defenceArea)
        {
            return result;
        }        
        if (defenceArea.getStatus() == 1)
        {
            throw new PermissionException(2);
        }        
        result = mSqlHelp.deleteDefenceAreaByAreaID(areaID);
        
        return result;
    }

    @Override
    public DefenceArea selectDefenceArea(int id)
    {
        return mSqlHelp.selectDefenceArea(id);
    }
    
    @Override
    public DefenceArea selectDefenceAreaByAreaID(int areaID)
    {
        return mSqlHelp.selectDefenceAreaByAreaID(areaID);
    }

    @Override
    public List<DefenceArea> selectDefenceAreas()
    {
        return mSqlHelp.selectDefenceAreas();
    }

    @Override
    public int updateDefenceArea(DefenceArea defenceArea)
    {
       return mSqlHelp.updateDefenceArea(defenceArea);
    }
    
    /**
     * device must be non-null. It is inserted with status 0, and after a successful insert its
     * default keys from getDefaultWiredDevKeys(device) are added, each with status 1. Keys are
     * only created when the insert returned an ID other than -1.
     */
    private WiredDevice addWiredDevice(WiredDevice device, boolean isDefault)
    {
        device.setStatus(0);
        int result = mSqlHelp.addWiredDevice(device);
        device.setId(result);
        if(result != -1)
        {
            int devType = device.getDeviceType();
            String[] subKeys = getDefaultWiredDevKeys(device);
            switch (devType)
            {
                // For type 14, the first key gets value 1 and every later key gets 2, all with key
                // type 1.
                case 14:
                    for (int i = 0; i < subKeys.length; i ++)
                    {
                        WiredDevKey key = new WiredDevKey();
                        int keyValue = 0;
                        int keyType = 1;
                        if(i == 0)
                        {
                            keyValue = 1;
                        }
                        else
                        {
                            keyValue = 2;
                        }
                        key.setDeviceID(result);
                        key.setKeyName(subKeys[i]);
                        key.setKeyValue(keyValue);
                        key.setKeyType(keyType);
                        key.setStatus(1);
                        addWiredDevKey(key, true);
                    }
                    break;
                // For type 15, the device object's status is set to 1 after its row has been
                // inserted. Key values are taken by position from
                // CentralVoiceComandData.mAllValues, so the names array and that table are matched
                // index by index.
                case 15:
                    device.setStatus(1);
                    for (int i = 0; i < subKeys.length; i ++)
                    {
                        int keyType = 1;
                        WiredDevKey key = new WiredDevKey();
                        key.setDeviceID(result);
                        key.setKeyName(subKeys[i]);
                        key.setKeyValue(CentralVoiceComandData.mAllValues[i]);
                        key.setKeyType(keyType);
                        key.setStatus(1);
                        addWiredDevKey(key, true);
                    }
                    break;
                // For the remaining types, the first two keys get key type 1 with values 1 and 2.
                // Later keys get key type 2 with values counting up from 5 for type 11 and from 16
                // for type 12. For example, five type-11 keys get 1, 2, 5, 6 and 7, and four
                // type-12 keys get 1, 2, 16 and 17.
                default:
                    int temperatureIncrement = 0;                    
                    for (int i = 0; i < subKeys.length; i ++)
                    {
                        // Any type without a case in the switch below keeps -1 for its third and
                        // later keys.
                        int keyValue = -1;
                        int keyType = 2;
                        if(i < 2)
                        {
                            keyType = 1;
                            keyValue = i == 0 ? 1 : 2;
                        }
                        else
                        {
                            switch (devType)
                            {
                            case 11:
                                keyValue = 5 + temperatureIncrement++;
                                break;
                            case 12:
                                keyValue = 16 + temperatureIncrement++;
                                break;
                            }
                        }
                        WiredDevKey key = new WiredDevKey();
                        key.setDeviceID(result);
                        key.setKeyName(subKeys[i]);
                        key.setKeyValue(keyValue);
                        key.setKeyType(keyType);
                        key.setStatus(1);
                        addWiredDevKey(key, true);
                    }
                    break;
            }
        }
        return device;
    }

    /**
     * The device and its default keys are stored in one transaction. An exception is logged and
     * rolled back, and the device is returned with ID -1.
     */
    @Override
    public WiredDevice addWiredDevice(WiredDevice device)
    {
        mSqlHelp.beginTransactionNonExclusive();
        try
        {
            device = addWiredDevice(device, false);
            mSqlHelp.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            Log.e(LOG_TAG, "addWiredDevice transaction roll back " + ex);
            if (null != device)
            {
                device.setId(-1);
            }
        }
        finally
        {
            mSqlHelp.endTransaction();
        }
        return device;
    }

    @Override
    public WiredDevice selectWiredDevice(int id)
    {
        return mSqlHelp.selectWiredDevice(id);
    }
    
    @Override
    public WiredDevice selectWiredDevice(String strdeviceID)
    {
        return mSqlHelp.selectWiredDevice(strdeviceID);
    }
    @Override
    public List<WiredDevice> selectWiredDevices()
    {
        return mSqlHelp.selectWiredDevices();
    }
    
    @Override
    public List<WiredDevice> selectWiredDevices(int devType)
    {
        return mSqlHelp.selectWiredDevicesByType(devType);
    }
    
    @Override
    public int updateWiredDevice(WiredDevice device)
    {
        return mSqlHelp.updateWiredDevice(device);
    }

    /**
     * Returns 0 for a missing device and throws when the status is 1. After the row is removed,
     * its keys are read. Connect type 1 removes type-3 scene entries for each key ID, and connect
     * type 2 removes music scene entries by device ID. In both cases the device's config and keys
     * are then deleted.
     */
    @Override
    public int deleteWiredDevice(int id)
            throws PermissionException
    {
        int result = 0;
        WiredDevice wiredDevice = mSqlHelp.selectWiredDevice(id);
        if(wiredDevice != null)
        {
            if(wiredDevice.getStatus() == 1)
            {
                throw new PermissionException(2);
            }
            result = mSqlHelp.deleteWiredDevice(id);
            if(result != 0)
            {
            	List<WiredDevKey> wiredDevKeys = mSqlHelp.selectWiredDevKeyByDevID(id);
            	if (1 == wiredDevice.getConnectType())
                {
	            	for (WiredDevKey key : wiredDevKeys)
	                {
	                    mSqlHelp.deleteSceneDevice(3, key.getId());
	                }
                }
	            else if (2 == wiredDevice.getConnectType())
	            {
	                mSqlHelp.deleteSceneDeviceByMusic(id);
	            }
                mSqlHelp.deteleWiredDeviceConfig(id);
                mSqlHelp.deleteWiredDevKeysByDevID(id);
            }
        }
        return result;
    }
    
    @Override
    public List<WiredDevKey> selectWiredDevKeysByDevID(int deviceID)
    {
        return mSqlHelp.selectWiredDevKeyByDevID(deviceID);
    }

    /**
     * Default keys get status 1, which blocks a standalone delete. User keys get status 0. The ID
     * from the insert is stored unchecked.
     */
    private WiredDevKey addWiredDevKey(WiredDevKey devKey, boolean isDefault)
    {
        if (isDefault)
        {
            devKey.setStatus(1);
        }
        else
        {
            devKey.setStatus(0);
        }
        devKey.setId(mSqlHelp.addWiredDevKey(devKey));
        return devKey;
    }
    
    @Override
    public WiredDevKey addWiredDevKey(WiredDevKey devKey)
    {
        return addWiredDevKey(devKey, false);
    }

    @Override
    public WiredDevKey selectWiredDevKey(int keyID)
    {
        return mSqlHelp.selectWiredDevKey(keyID);
    }
    
    /**
     * Returns 0 for a missing key. With isParentEffected false, status 1 throws
     * PermissionException. After a successful delete, type-3 scene device rows with the key ID are
     * removed.
     */
    private int deleteWiredDevKey(int keyID, boolean isParentEffected)
            throws PermissionException
    {
        int result = 0;
        WiredDevKey key = mSqlHelp.selectWiredDevKey(keyID);
        if(key != null)
        {
            if (!isParentEffected && (key.getStatus() == 1))
            {
                throw new PermissionException(2);
            }
            
            result = mSqlHelp.deleteWiredDevKey(keyID);
            if (0 != result)
            {
                mSqlHelp.deleteSceneDevice(3, keyID);
            }
        }
        return result;
    }

    @Override
    public int deleteWiredDevKey(int keyID)
            throws PermissionException
    {
        return deleteWiredDevKey(keyID, false);
    }

    @Override
    public int updateWiredDevKey(WiredDevKey devKey)
    {
        return mSqlHelp.updateWiredDevKey(devKey);
    }
    
    @Override
    public boolean isWiredDevNameExisted(int devType, String name)
    {
        return mSqlHelp.isWiredDevNameExist(devType, name);
    }

    /**
     * config must be non-null. It receives the ID from the insert.
     */
    @Override
    public WiredDeviceConfig addWiredDeviceConfig(
            WiredDeviceConfig config)
    {
        int result = mSqlHelp.addWiredDeviceConfig(config);
        config.setId(result);    
        return config;
    }

    @Override
    public int deleteWiredDeviceConfig(
            int configID)
    {
        return mSqlHelp.deleteWiredDeviceConfig(configID);
    }

    @Override
    public int deleteWiredDeviceConfigByDevID(int deviceID)
    {
        return mSqlHelp.deleteWiredDeviceConfigByDevID(deviceID);
    }

    @Override
    public int updateWiredDeviceConfigByDevID(
            WiredDeviceConfig config)
    {
        return mSqlHelp.updateWiredDeviceConfigByDevID(config);
    }

    @Override
    public WiredDeviceConfig selectWiredDeviceConfigByDevID(int deviceID)
    {
        return mSqlHelp.selectWiredDeviceConfigByDevID(deviceID);
    }
    
    @Override
    public SysConfig selectSysConfigByType(int type)
    {
        return mSqlHelp.selectSysConfigByType(type);
    }

    @Override
    public List<SysConfig> selectSysConfigs()
    {
        return mSqlHelp.selectSysConfigs();
    }

    @Override
    public int updateSysConfig(SysConfig sysConfig)
    {
        return mSqlHelp.updateSysConfig(sysConfig);
    }
    
    /**
     * app must be non-null. It receives the ID from the insert as its app ID.
     */
    @Override
    public AppInfo addMyApplication(AppInfo app)
    {
        int result = mSqlHelp.addMyApplication(app);
        app.setAppID(result);
        return app;
    }

    @Override
    public int deleteMyApplication(int appID)
    {
        return mSqlHelp.deleteMyApplication(appID);
    }

    @Override
    public List<AppInfo> selectMyApplications()
    {
        return mSqlHelp.selectMyApplications();
    }

    @Override
    public boolean isAppPkgNameExist(String name)
    {
        return mSqlHelp.isAppPkgNameExist(name);
    }

    @Override
    public InfraredDevice selectInfraredDeviceByType(
            int deviceType)
    {
        return mSqlHelp.selectInfraredDeviceByType(deviceType);
    }
    
    @Override
    public WiredDevice seleceWiredDevicebyType(int deviceType)
    {
    	return mSqlHelp.selectWiredDeviceByDeviceType(deviceType);
    }

	@Override
	public List<MusicKey> selectMusicKey() {
		return mSqlHelp.selectMusicKey();
	}
	
    @Override
    public MusicKey selectMusicKey(int musicID)
    {
        return mSqlHelp.selectMusicKey(musicID);
    }    
    
    @Override
    public List<NewInfraredKey> selectNewInfraredDevKeyByDevID(int deviceID)
    {
        return mSqlHelp.selectNewInfraredDevKeysByDevID(deviceID);
    }
    
    @Override
    public NewInfraredKey selectNewInfraredKey(int musicID)
    {
        return mSqlHelp.selectNewInfraredKey(musicID);
    } 
    
    @Override
    public int updateNewInfraredDevKey(NewInfraredKey devKey)
    {
        return mSqlHelp.updateNewInfraredDevKey(devKey);
    }
    
    @Override
	public int deleteNewInfraredDevKey(int deviceID) {
    	return mSqlHelp.deleteNewInfraredDevKey(deviceID);
	}
    
    @Override
	public int deleteSceneDeviceBySceneID(int sceneID) {
    	return mSqlHelp.deleteScenedevice(sceneID);
	}

    /**
     * Resolves the type from the device when -1 is passed, and returns the key unchanged if the
     * device is missing. Unlike addInfraredDevKey, this performs no free-value check before
     * inserting.
     */
    @Override
    public NewInfraredKey addNewInfraredDevKey(NewInfraredKey devKey, int devType)
            throws KeyValueOverflowException
    {
        if ((null != devKey) && (-1 != devKey.getDeviceID()))
        {
            int tmpDevType = devType;
            if (-1 == tmpDevType)
            {
                InfraredDevice device = mSqlHelp.selectInfraredDevice(devKey.getDeviceID());
                if (null == device)
                {
                    return devKey;
                }
                
                tmpDevType = device.getDeviceType();
            }
            
            devKey = addNewInfraredDevKey(devKey, tmpDevType, false);
        }
        
        return devKey;
    }
    
    /**
     * A key value of -1 is replaced by the lowest value free among the type's NewInfraredKey rows.
     * The ID from the insert is stored as the key index, even when it is -1.
     */
    private NewInfraredKey addNewInfraredDevKey(NewInfraredKey devKey, int deviceType, boolean isDefault)
    {
        if ((null != devKey) && (-1 != devKey.getDeviceID()))
        {
            if (-1 == devKey.getKeyValue())
            {
                int tmpDevType = deviceType;
                if (-1 == tmpDevType)
                {
                    InfraredDevice device = mSqlHelp.selectInfraredDevice(devKey.getDeviceID());
                    if (null == device)
                    {
                        return devKey;
                    }
                    
                    tmpDevType = device.getDeviceType();
                }
                
                devKey.setKeyValue(generateNewInfraredDevKeyValue(tmpDevType));
            }
            
            int keyId = mSqlHelp.addNewInfraredDevKeys(devKey);
            devKey.setKeyIndex(keyId);
            if (-1 == keyId)
            {
                Log.e(LOG_TAG, "addNewInfraredDevKey() failure！！！");
            }
        }
        
        return devKey;
    }

	@Override
	public List<WirelessSceneDevice> selectWirelessSceneDevices(int sceneID)
	{
		return mSqlHelp.selectWirelessSceneDevices(sceneID);
	}

	@Override
	public void addWirelessSceneDevices(List<WirelessSceneDevice> devices) {
		mSqlHelp.addWirelessSceneDevices(devices);
	}

	@Override
	public int deleteWirelessScene(int sceneID) {
		return mSqlHelp.deleteWirelessScenn(sceneID);
	}

	@Override
	public int updateWirelessSceneDevice(WirelessSceneDevice device) {
		return mSqlHelp.updateWirelessSceneDevice(device);
	}

	@Override
	public int deleteWirelessSceneDevice(int wsdID) {
		return mSqlHelp.deleteWirelessSceneDevice(wsdID);
	}

	@Override
	public int addWirelessSceneDevice(WirelessSceneDevice device) {
		return mSqlHelp.addWirelessSceneDevices(device);
	}

	@Override
	public List<Room> selectRooms(int floorID, int hostID) {
		return mSqlHelp.selectRooms(floorID, hostID);
	}

	@Override
	public List<Room> selectAllRoomByHost(int hostID) {
		return mSqlHelp.selectAllRoomByHost(hostID);
	}

	@Override
	public void deleteAllTimeOutKeys() {
		mSqlHelp.deleteTimeOutKeys();		
	}

	@Override
	public void deleteWiredDeviceKeys() {
		mSqlHelp.deleteWiredDeviceKeys();
	}

	@Override
	public void deleteInfraredDeviceKeys() {
		mSqlHelp.deleteInfraredKeys();
	}
	
}
