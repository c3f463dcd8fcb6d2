/*
 * Declares the local data operations for hosts, floors, rooms, wireless, infrared and wired
 * devices and their keys, defence areas, scenes and scene areas, system configuration, apps and
 * environment monitors. Existence checks return boolean. Most adds return the entity type, updates
 * and deletes return int, and selects return one entity or a List. Several adds declare the
 * checked KeyValueOverflowException and many deletes declare the checked PermissionException, so
 * callers must catch or declare them. Two int constants at the end name failure results.
 */
package com.socket.scs.service;

import com.socket.scs.exception.KeyValueOverflowException;
import com.socket.scs.exception.PermissionException;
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

import java.util.List;

public interface ISCSLocalService {

	
	/**
	 *设置房间 **/
	/** 通过房间名判断房间是否存在. */
	boolean isRoomNameExisted(int hostID, String roomName);
	/** 增加房间. */
	Room addRoom(Room room) throws KeyValueOverflowException;
	/** 修改房间.通过房间id修改对象. */
	int updateRoom(Room room);
	/** 删除房间. */
	int deleteRoom(int roomID) throws PermissionException;
	/** 通过主机id选择房间列表. */
	List<Room> selectRooms(int hostID);
	/**根据主机ID选择所有房间。*/
	List<Room> selectAllRoomByHost(int hostID);
	/** 根据房间id选择房间. */
	Room selectRoom(int roomID);
	/** 生成新的房间名称. */
	String generateNewRoomName(int hostID);
	/** 通过主机id和空间id选择房间列表. */
	List<Room> selectRooms(int hostID, int floorID);
	/** 通过主机id选择房间列表（包括所属的无线设备信息） */
	List<Room> selectRoomsWithSubItems(int floorID);
	
	
	
	/**
	 * 设置楼层
	 * */
	/** 判断楼层名是否存在. */
	boolean isFloorNameExisted(String floorName);
	/** 增加楼层. */
	Floor addFloor(Floor floor) throws KeyValueOverflowException;
	/** 修改楼层对象. */
	int updateFloor(Floor floor);
	/** 根据楼层id删除楼层. */
	int deleteFloor(int floorID) throws PermissionException;
	/** 通过楼层id选择楼层. */
	Floor selectFloor(int floorID);
	/** 选择所有楼层. */
	List<Floor> selectFloors();
	/** 选择所有楼层，并且楼层中包含子项信息（房间，无线设备） */
	List<Floor> selectFloorsWithSubItems();
	/** 生成新的楼层名称. */
	String generateNewFloorName();
	
	
	/**无线设备**/
	
	/** 判断无线设备名是否存在. */
	boolean isWirelessDevNameExisted(int roomID, int devType, String devName);
	/** 通过无线设备id选择无线设备. */
	WirelessDevice selectWirelessDevice(int devID);
	/** 根据房间和设备类型选择无线设备. */
	List<WirelessDevice> selectWirelessDevices(int roomID, int deviceType);
	/** 通过设备类型选择无线设备. */
	List<WirelessDevice> selectWirelessDevicesByType(int deviceType);
	/** 增加无线设备. */
	WirelessDevice addWirelessDevice(WirelessDevice wirelessDevice) throws KeyValueOverflowException;
	/** 修改无线设备. */
	int updateWirelessDevice(WirelessDevice wirelessDevice);
	/** 通过无线设备id删除无线设备. */
	int deleteWirelessDevice(int deviceID) throws PermissionException;
	/** 生成新的无线设备名. */
	String generateNewWirelessDevName(int roomID, int deviceType);
	/** 生成新的无线设备落地值. */
	int generateWirelessDevKeyValue(int wirelessDevID);
	/** 判断无线设备键值是否存在. */
	boolean isExistWirelessDeviceKeyValue(int devID, int keyValue);
	/** 根据设备id获取无线设备可用键值数量. */
	int getAvailableWirelessDevKeyValueCount(int wirelessDevID);
	/** 通过房间id选择无线设备. */
	List<WirelessDevice> selectWirelessDevicesByRoomID(int roomID);
	
	
	
	/** 主机 */
	
	/** 判断主机名是否存在. */
	boolean isHostNameExisted(String hostName);
	/** 增加主机. */
	Host addHost(Host host);
	/** 修改主机. */
	int updateHost(Host host, int oldHostID);
	/** 删除主机. */
	int deleteHost(int hostID);
	/** 通过主机id选择主机. */
	Host selectHost(int hostID);
	/** 选择所有主机. */
	List<Host> selectHosts();
	/** 查询主机表中主机记录的数目 **/
	int selectHostsCount();
	
	/** 为所有有线设备、红外设备、场景设备、布防区域等 关联上当前指定主机 */
	void updateAllAssociatedHost(int hostID);
	
	/** 选择主机表中的第一行 **/
	int selectFirstHost();
	
	/**
	 * 空调配置
	 */
	/** 根据设备id选择空调配置 */
	AirConditionerConfig selectAirConditionerConfigByDevID(int deviceID);
	/** 添加空调配置 */
	AirConditionerConfig addAirConditionerConfig(AirConditionerConfig config);
	/** 根据设备id更新空调配置 */
	int updateAirConditionerConfigByDevID(AirConditionerConfig config);
	/** 删除空调索引配置 */
	int deleteAirConditionerConfig(int configID);
	/** 根据设备id删除空调索引配置 */
	int deleteAirConditionerConfigByDevID(int deviceID);
	
	/**
	 * 红外设备
	 **/
	/** 判断红外设备名是否存在. */
	boolean isInfraredDevNameExisted(int hostID, String devName);
	/** 通过主机id选择红外设备. */
	List<InfraredDevice> selectInfraredDevices(int hostID);
	/** 通过红外设备id选择红外设备. */
	InfraredDevice selectInfraredDevice(int infraredDevID);
	/** 所有红外设备. */
	List<InfraredDevice> selectInfraredDevices();
	/** 选择所有红外设备，每个红外设备中都包含子项信息：红外按键 */
	List<InfraredDevice> selectInfraredDevicesWithSubItems(int hostID);
	/** 选择所有红外设备，每个红外设备中都包含子项信息：红外按键 */
	List<InfraredDevice> selectInfraredDevicesWithSubItems();
	/** 生成新的红外设备名. */
	String generateNewInfraredDevName(int hostID);
	/** 生成新的红外按键落地值. */
	int generateInfraredDevKeyValue(int infraredDevID);
	/** 增加红外设备. */
	InfraredDevice addInfraredDevice(InfraredDevice infraredDevice) throws KeyValueOverflowException;
	/** 修改红外设备. */
	int updateInfraredDevice(InfraredDevice infraredDevice);
	/** 通过红外设备id删除红外设备. */
	int deleteInfraredDevice(int infraredDevID) throws PermissionException;
	/** 判断红外设备键值是否存在. */
	boolean isExistInfraredDevKeyValue(int devID, int keyValue);
	/** 根据设备id是获取红外设备可用键值数量. */
	int getAvailableInfraredDevKeyValueCount(int infraredDevID);
	/** 关闭服务. */
	void closeService();
	/** 检查无效数据. */
	void checkInvalidData();
	
	/** 通过红外设备类型获取红外设备 */
	InfraredDevice selectInfraredDeviceByType(int infraredDevType);
	
	/**
	 * 红外设备按键
	 **/
	/** 判断红外设备按键名是否存在. */
	boolean isInfraredDevKeyNameExisted(int infraredDevID, String keyName);
	/** 增加红外设备按键. */
	InfraredDevKey addInfraredDevKey(InfraredDevKey infraredDevKey, int keyValueLimit) throws KeyValueOverflowException;
	/** 修改红外设备按键. */
	int updateInfraredDevKey(InfraredDevKey infraredDevKey);
	/** 通过红外设备id选择红外设备按键列表. */
	List<InfraredDevKey> selectInfraredDevKeysByDevID(int infraredDevID);
	/** 根据id选择红外设备按键. */
	InfraredDevKey selectInfraredDevKey(int infraredDevKeyID);
	/** 选择红外默认设备按键. */
	List<InfraredDevKey> selectInfraredDevDefaultKeys(int infraredDevType);
	/** 通过id删除红外设备按键. */
	int deleteInfraredDevKey(int infraredDevKeyID) throws PermissionException;
	
	
	/**
	 * 有线设备
	 */
	/** 通过有线设备id判断有线设备名是否存在. */
	boolean isWiredDevNameExisted(int wiredDevID, String wiredDevName);
	/** 通过主机id选择有线设备. */
	List<WiredDevice> selectWiredDevices(int hostID);
	/** 通过有线设备id选择有线设备. */
	WiredDevice selectWiredDevice(int wiredID);
	/** 选择所有有线设备 */
	List<WiredDevice> selectWiredDevices();
	/** 增加有线设备 */
	WiredDevice addWiredDevice(WiredDevice wiredDev);
	/** 通过有线设备id修改有线设备 */
	int updateWiredDevice(WiredDevice wiredDev);
	/** 通过有线设备id删除有线设备 */
	int deleteWiredDevice(int wiredDevID) throws PermissionException;
	/** 通过有线设备类型选择有线设备. */
	WiredDevice seleceWiredDevicebyType(int wiredDevType);
	
	/**
	 * Overload of selectWiredDevice that takes a String ecode instead of the int id, so a call
	 * with a String argument resolves here.
	 */
	WiredDevice selectWiredDevice(String ecode);
	
	/**
	 * 有线设备按键
	 */
	WiredDevKey addWiredDevKey(WiredDevKey wiredDevKey);
	
	/**
	 * Update counterpart of addWiredDevKey; like the other updates it returns an int rather than
	 * the key object.
	 */
	int updateWiredDevKey(WiredDevKey wiredDevKey);  
	/** 通过有线设备id选择有线设备按键列表. */
	List<WiredDevKey> selectWiredDevKeysByDevID(int wiredDevID);
	/** 根据id选择有线设备按键. */
	WiredDevKey selectWiredDevKey(int wiredDevKeyID);
	/** 通过id删除有线设备按键。 */
	int deleteWiredDevKey(int wiredDevKeyID) throws PermissionException;
	/** 删除已经没有外键的过期有线设备按键. */
	void deleteWiredDeviceKeys();
	
	/**获取所有布防区域**/
	List<DefenceArea> selectDefenceAreas();
	/** 通过id选择布防区域 **/
	DefenceArea selectDefenceArea(int defAreaID);
	/** 删除布防区域. */
	int deleteDefenceArea(int defAreaID) throws PermissionException;
	/** 增加布防区域. */
	DefenceArea addDefenceArea(DefenceArea defenceArea);
	/**布防区域更新*/
	int updateDefenceArea(DefenceArea defenceArea);
	/** 判断布防区域名是否存在. */
	boolean isDefenceAreaNameExisted(String defAreaName);
	/** 通过布防区域ID判断布防区域是否存在. */
	boolean isDefenceAreaIDExisted(int defAreaID) ;
	/**
	 * 通过布防区域id删除 
	 */
	int deleteDefenceAreaByAreaID(int defAreaID) throws PermissionException;
	
	/** 通过布防区域id选择布防区域. */
	DefenceArea selectDefenceAreaByAreaID(int defID);
	/**
	 * 有线设备配置
	 */
	WiredDeviceConfig addWiredDeviceConfig(WiredDeviceConfig devConfig);
	/**
	 * Wired device configs are updated and selected by device id. deleteWiredDeviceConfig takes
	 * the config's own id and deleteWiredDeviceConfigByDevID takes the device id, so the two int
	 * parameters are not interchangeable.
	 */
	int updateWiredDeviceConfigByDevID(WiredDeviceConfig devConfig);
	WiredDeviceConfig selectWiredDeviceConfigByDevID(int devID);
	int deleteWiredDeviceConfig(int devConfigID);
	int deleteWiredDeviceConfigByDevID(int devID);
	
	
	/** 
	 * 场景
	 * */
	boolean isSceneNameExisted(int sceneAreaID, String sceneName);
	/**
	 * isSceneIDExisted checks by scene id, while isSceneNameExisted checks a name within one scene
	 * area id.
	 */
	boolean isSceneIDExisted(int sceneID);
	Scene addScene(Scene scene);
	/**
	 * deleteScene declares PermissionException, unlike addScene and updateScene, so callers must
	 * handle it.
	 */
	int deleteScene(int sceneID) throws PermissionException;
	int updateScene(Scene scene);
	/** 选择所有场景. */
	List<Scene> selectScenes();
	/** 通过场景区域id选择场景列表. */
	List<Scene> selectScenesByAreaID(int sceneAreaID);

	/** 
	 * 场景设备 
	 * */
	SceneDevice addSceneDevice(SceneDevice sceneDev);
	int deleteSceneDevice(int sceneDevID);
	/**
	 * Deleting by scene id declares PermissionException, whereas deleteSceneDevice by scene device
	 * id does not.
	 */
	int deleteSceneDeviceBySceneID(int sceneID) throws PermissionException;
	/**
	 * The bulk add takes an infrared device id and a scene id along with the list and returns a
	 * List, unlike the single addSceneDevice.
	 */
	List<SceneDevice> addSceneDevices(List<SceneDevice> sceneDevList, int infraredDevID, int sceneID);
	int updateSceneDevice(SceneDevice sceneDev);
	List<SceneDevice> selectSceneDevices(int sceneID);
	
	
	/** 
	 * 场景区域 
	 * */
	boolean isSceneAreaNameExisted(String sceneAreaName);
	SceneArea addSceneArea(SceneArea sceneArea);
	/**
	 * deleteSceneArea declares PermissionException, and the name check isSceneAreaNameExisted is
	 * not scoped to any parent id.
	 */
	int deleteSceneArea(int sceneAreaID) throws PermissionException;
	int updateSceneArea(SceneArea sceneArea);
	/** 选择所有场景区域. */
	List<SceneArea> selectSceneAreas();

	/**
	 * 无线设置落地表（wirelessScene）
	 */
	int addWirelessSceneDevice(WirelessSceneDevice wirelessSceneDevice);
	/**
	 * The bulk add returns nothing, while the single addWirelessSceneDevice returns an int rather
	 * than the stored object.
	 */
	void addWirelessSceneDevices(List<WirelessSceneDevice> list);
	int updateWirelessSceneDevice(WirelessSceneDevice wirelessSceneDevice);
	/**
	 * Selects by wireless device id, not by scene id.
	 */
	List<WirelessSceneDevice> selectWirelessSceneDevices(int wirelessDevID);
	
	
	/**
	 * 无线场景表（wireless_scene）
	 */
	WirelessScene selectWirelessScene(int wirelessSceneID);
	List<WirelessScene> selectWirelessScenes();
	int deleteWirelessSceneDevice(int id);
	int deleteWirelessScene(int wirelessSceneID);

	/**
	 * 新红外按键表（new_Inf_tb）
	 */
	NewInfraredKey addNewInfraredDevKey(NewInfraredKey infraredDevKey, int keyValueLimit) throws KeyValueOverflowException;
	/**
	 * Like addInfraredDevKey, this add takes a keyValueLimit and declares
	 * KeyValueOverflowException.
	 */
	int updateNewInfraredDevKey(NewInfraredKey infraredDevKey);
	/**
	 * isDBFromOldData and AndroidToIOS take no arguments, and AndroidToIOS returns nothing, so its
	 * whole effect lies in the implementation.
	 */
	boolean isDBFromOldData();
	void AndroidToIOS();
	NewInfraredKey selectNewInfraredKey(int devKeyID);
	int deleteNewInfraredDevKey(int newInfraredKeyID)throws PermissionException;
	List<NewInfraredKey> selectNewInfraredDevKeyByDevID(int infraredDevID);

	/**
	 * 音乐库按键表(music_keys)
	 */
	MusicKey selectMusicKey(int keyID);
	/**
	 * The overload without arguments returns a List, while the int form selects one key by id.
	 */
	List<MusicKey> selectMusicKey();
	void initMusicKeys(); 
	
	/**
	 * 系统配置
	 */
	SysConfig selectSysConfigByType(int sysConfType);
	/**
	 * Configs are selected by type or all together, and updateSysConfig takes the whole object;
	 * there is no lookup by a config id.
	 */
	List<SysConfig> selectSysConfigs();
	int updateSysConfig(SysConfig sysConfig);
	
	/**
	 * 初始化默认数据
	 */
	void initDefaultData();
	
	/**
	 * 应用界面
	 * */
	AppInfo addMyApplication(AppInfo app);
	/**
	 * Apps are deleted by id, while isAppPkgNameExist checks by package name string.
	 */
	int deleteMyApplication(int appID);
	List<AppInfo> selectMyApplications();
	boolean isAppPkgNameExist(String pkgName);

	
	/**
	 * getNewKeyValue takes an infrared device id, while the two delete methods that follow take no
	 * arguments and return nothing.
	 */
	int getNewKeyValue(int infraredDevID);
	void deleteInfraredDeviceKeys();
	void deleteAllTimeOutKeys();
	
	/**
	 * 环境监控设备
	 */
	EnvMonitorDevice selectEnvMonitorDevice(int devID);
	/**
	 * Monitor devices and monitors are separate groups: device methods take devID, and monitors
	 * are selected by envMonID.
	 */
	EnvMonitorDevice addEnvMonitorDevice(EnvMonitorDevice envMonDev);
	int updateEnvMonitorDevice(EnvMonitorDevice envMonDev);
	int deleteEnvMonitorDevice(int devID);
	/**
	 * Returns a List even though its parameter is named devID.
	 */
	List<EnvMonitorDevice> selectEnvMonitorDevices(int devID);
	boolean isEnvMonitorNameExisted(String envMonName);
	List<EnvMonitor> selectEnvMonitors();
	EnvMonitor addEnvMonitor(EnvMonitor envMon);
	int updateEnvMonitor(EnvMonitor envMon);
	/**
	 * Takes a parameter named infraredDevID and, unlike deleteEnvMonitorDevice, declares
	 * PermissionException.
	 */
	int deleteEnvMonitor(int infraredDevID)throws PermissionException;
	EnvMonitor selectEnvMonitor(int envMonID);
	
	
	/**
	 * Interface fields are implicitly public, static and final. These two are compile-time
	 * constants, so their values 0 and -1 are built into calling classes at compile time, and
	 * changing them requires recompiling those callers.
	 */
	public static final int RESULT_UPDATE_DELETE_FAILED = 0;
	public static final int RESULT_ADD_FAILED = -1;
	
}
