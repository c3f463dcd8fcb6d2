package com.socket.scs.service;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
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
import com.socket.scs.model.WirelessDevice;
import java.util.List;

class SqlHelp {
    private SQLiteDatabase db2;private SQLiteDatabase db;
    /**
     * Writes one ZSCENE_ORDER row into db2 for every scene device, looking related rows up in db.
     * It then sets the Z_MAX counters in Z_PRIMARYKEY for entities 1 to 15. The other lists are
     * used only for those counters.
     */
    private void copySceneDeviceIOSData(List<SceneDevice> sceneeviceList_IOS, List<WiredDevKey> wiredDevKeyList_IOS, List<Room> roomList_IOS, List<WirelessDevice> radioaidList_IOS, List<Scene> sceneList_IOS, List<SceneArea> areaList_IOS, List<WiredDevice> wiredDeviceList_IOS, List<SysConfig> systemOptionList_IOS, List<EnvMonitorDevice> envMonitorDeviceList_IOS, List<Host> hostList_IOS, List<InfraredDevKey> infraredDevKeyList_IOS,List<NewInfraredKey> newInfraredKeyList_IOS,List<Floor> floorList_IOS,List<InfraredDevice> infraredDeviceList_IOS,List<EnvMonitor> envMonitorList_IOS){
        int Index;
        // When the list is empty no rows are inserted, but the counters below are still updated,
        // so entity 12 gets Z_MAX 38.
        if (sceneeviceList_IOS.size()!=0){
            for (Index =0;Index<sceneeviceList_IOS.size(); Index++){
                ContentValues values = new ContentValues();
                // Keys start at 39 and Z_ENT 12 matches the counter set further down. For example,
                // 5 scene devices get Z_PK 39 to 43, and Z_MAX for entity 12 becomes 5+38 = 43.
                values.put("Z_PK", Index+39);
                values.put("Z_ENT", 12);
                values.put("Z_OPT", 3);
                values.put("ZO_01_INDEX", sceneeviceList_IOS.get(Index).getId());//ZO_01_INDEX:动作本身的ID =sceneeviceList.getId
                // The later non-wireless branches put ZO_03_HOST_INDEX again, and
                // ContentValues.put replaces the earlier value, so this value survives only for
                // wireless and security rows.
                if (-1 != sceneeviceList_IOS.get(Index).getHostID()) values.put("ZO_03_HOST_INDEX",sceneeviceList_IOS.get(Index).getHostID());//ZO_03_HOST_INDEX:执行设备的主机主键
                if (sceneeviceList_IOS.get(Index).getSceneType() == 0) {//无线
                    values.put("ZO_02_ORDER_TYPE", "无线");
                    // Device ID 5 is stored as wireless index 4.
                    values.put("ZO_04_WIRELESS_INDEX", sceneeviceList_IOS.get(Index).getDeviceID()-1);//无线，需-1
                } else if(1 == sceneeviceList_IOS.get(Index).getSceneType()){//编程
                    // For this type the host comes from the room of the wireless device, not from
                    // the scene device's own host ID.
                    values.put("ZO_02_ORDER_TYPE", "编程");
                    WirelessDevice wireless = selectIOSWirelessDevice(db, sceneeviceList_IOS.get(Index).getDeviceID());
                    Room roomList = selectIosRoom(db, wireless.getRoomID());
                    values.put("ZO_03_HOST_INDEX", roomList.getHostID());//主机主键
                    values.put("ZO_04_WIRELESS_INDEX", 0);//无线时有，编程不需要。
                    switch (sceneeviceList_IOS.get(Index).getDeviceType()){
                        // Device types other than 0, 1, 2 and 13 leave ZO_05_DEVICE_TYPE unset.
                        case 0: values.put("ZO_05_DEVICE_TYPE", "str-db-device-light");break;//灯
                        case 1: values.put("ZO_05_DEVICE_TYPE", "str-db-device-curtain");break;//窗帘
                        case 2: values.put("ZO_05_DEVICE_TYPE", "str-db-device-window");break;//窗户
                        case 13: values.put("ZO_05_DEVICE_TYPE", "str-db-device-plug");break;//插座
                    }//ZO_05_DEVICE_TYPE:设备类型 str-db-device-light
                    values.put("ZO_06_FLOOR_INDEX", roomList.getFloorID());//楼层主键
                    values.put("ZO_07_FLOOR_NAME", selectIosFloor(db, roomList.getFloorID()).getFloorName());//楼层名
                    values.put("ZO_08_ROOM_INDEX", wireless.getRoomID());//房间主键
                    values.put("ZO_09_ROOM_NAME", roomList.getRoomName());//房间名
                    values.put("ZO_10_RADIOAID_INDEX",sceneeviceList_IOS.get(Index).getDeviceID());//设备主键
                    values.put("ZO_11_RADIOAID_NAME", wireless.getDeviceName());//设备名称
                    values.put("ZO_12_RADIOAID_KEYINDEX",  sceneeviceList_IOS.get(Index).getSwitchStatus());//动作主键
                    // Switch status values other than 0, 1 and 2 leave ZO_13_RADIOAID_KEYNAME
                    // unset.
                    switch ( sceneeviceList_IOS.get(Index).getSwitchStatus()){
                        case 0: values.put("ZO_13_RADIOAID_KEYNAME", "开");break;
                        case 1: values.put("ZO_13_RADIOAID_KEYNAME", "关");break;
                        case 2: values.put("ZO_13_RADIOAID_KEYNAME", "暂停");break;
                    }//ZO_13_RADIOAID_KEYNAME:动作
                } else if(2 == sceneeviceList_IOS.get(Index).getSceneType()){//红外
                    // Infrared rows also use the "编程" order type. Only the music branch and device
                    // types 3 to 9 give them a device type string.
                    values.put("ZO_02_ORDER_TYPE", "编程");
                    //红外  音乐
                    if (10 == sceneeviceList_IOS.get(Index).getDeviceType()){
                        values.put("ZO_28_MUSIC_CONNECT_TYPE",sceneeviceList_IOS.get(Index).getConnectType());//连接类型
                        //音乐的新红外
                        if (sceneeviceList_IOS.get(Index).getMusicHost()!=-1 && sceneeviceList_IOS.get(Index).getConnectType()!=1){
                            // This path is taken only when a music host is set and the connect
                            // type is not 1. DeviceID is then used directly as the infrared device
                            // ID.
                            InfraredDevice iDevice = selectIOSInfraredDevice(sceneeviceList_IOS.get(Index).getDeviceID(), db);
                            values.put("ZO_03_HOST_INDEX", iDevice.getHostID());//主机主键
                            values.put("ZO_14_IDEVICE_INDEX", sceneeviceList_IOS.get(Index).getDeviceID());//ZO_14_IDEVICE_INDEX:红外设备
                            values.put("ZO_15_IDEVICE_NAME", iDevice.getDeviceName());//红外设备名
                            // Without a music ID no key name is written. The "本地音源SD卡" key name is
                            // stored as "本地音源".
                            if ( sceneeviceList_IOS.get(Index).getMusicID()!=-1){
                                MusicKey iKey = selectIosMusicKey(db, sceneeviceList_IOS.get(Index).getMusicID());
                                if ("本地音源SD卡".equals(iKey.getKeyName())) {
                                    values.put("ZO_17_IKEY_NAME", "本地音源");
                                } else {
                                    values.put("ZO_17_IKEY_NAME", iKey.getKeyName());//红外设备动作
                                }
                            }
                        }else {//旧红外
                            // In this path DeviceID is an InfraredDevKey ID, and the device is
                            // reached through the key's own device ID.
                            InfraredDevKey iKey = selectIosInfraredDevKey(db, sceneeviceList_IOS.get(Index).getDeviceID());
                            InfraredDevice iDevice = selectIOSInfraredDevice( iKey.getDeviceID(),db);
                            values.put("ZO_03_HOST_INDEX", iDevice.getHostID());//主机主键
                            values.put("ZO_14_IDEVICE_INDEX", iKey.getDeviceID());//ZO_14_IDEVICE_INDEX:红外设备
                            values.put("ZO_15_IDEVICE_NAME", iDevice.getDeviceName());//红外设备名
                            values.put("ZO_17_IKEY_NAME", iKey.getKeyName());//红外设备动作
                            values.put("ZO_18_IKEY_VALUE", iKey.getKeyValue());//红外设备键值
                        }
                        values.put("ZO_05_DEVICE_TYPE",  "str-db-device-music");//音乐
                    }else{//不是红外+音乐
                        if (3==sceneeviceList_IOS.get(Index).getConnectType()){
                            //新红外
                            NewInfraredKey iKey = selectIosNewInfraredKey(db, sceneeviceList_IOS.get(Index).getMusicID());
                            InfraredDevice iDevice = selectIOSInfraredDevice( iKey.getDeviceID(),db);
                            //执行设备的主机主键
                            values.put("ZO_03_HOST_INDEX", iDevice.getHostID());//主机主键
                            values.put("ZO_14_IDEVICE_INDEX", iDevice.getDeviceID());//ZO_14_IDEVICE_INDEX:红外设备
                            values.put("ZO_15_IDEVICE_NAME", iDevice.getDeviceName());//红外设备名
                            values.put("ZO_28_MUSIC_CONNECT_TYPE",sceneeviceList_IOS.get(Index).getConnectType());
                            values.put("ZO_17_IKEY_NAME", iKey.getKeyName());//红外设备动作
                            values.put("ZO_18_IKEY_VALUE", iKey.getKeyValue());//红外设备键值
                        }else{
                            //旧红外
                            InfraredDevKey iKey = selectIosInfraredDevKey(db, sceneeviceList_IOS.get(Index).getDeviceID());
                            InfraredDevice iDevice = selectIOSInfraredDevice( iKey.getDeviceID(),db);
                            values.put("ZO_03_HOST_INDEX", iDevice.getHostID());//主机主键
                            values.put("ZO_14_IDEVICE_INDEX", iKey.getDeviceID());//ZO_14_IDEVICE_INDEX:红外设备
                            values.put("ZO_15_IDEVICE_NAME", iDevice.getDeviceName());//红外设备名
                            values.put("ZO_28_MUSIC_CONNECT_TYPE",sceneeviceList_IOS.get(Index).getConnectType());
                            values.put("ZO_17_IKEY_NAME", iKey.getKeyName());//红外设备动作
                            values.put("ZO_18_IKEY_VALUE", iKey.getKeyValue());//红外设备键值
                            //ZO_30_MUSIC_ID:控制音乐ID
                            if (iDevice.getForwordID()!=-1){
                                // The forward ID is written only when it is not -1.
                                values.put("ZO_30_MUSIC_ID", iDevice.getForwordID());
                            }
                        }
                        switch ( sceneeviceList_IOS.get(Index).getDeviceType()){
                            case 3:values.put("ZO_05_DEVICE_TYPE", "str-db-device-tv");break;//电视
                            case 4:values.put("ZO_05_DEVICE_TYPE", "str-db-device-air");break;//空调
                            case 5:values.put("ZO_05_DEVICE_TYPE", "str-db-device-fan");break;//风扇
                            case 6:values.put("ZO_05_DEVICE_TYPE", "str-db-device-projector");break;//投影仪
                            case 7:values.put("ZO_05_DEVICE_TYPE", "str-db-device-dvd");break;//DVD
                            case 8:values.put("ZO_05_DEVICE_TYPE", "str-db-device-stb");break;//机顶盒
                            case 9:values.put("ZO_05_DEVICE_TYPE", "str-db-device-amplifier");break;//功放
                        }
                    }
                    values.put("ZO_04_WIRELESS_INDEX", 0);//无线时有，编程不需要。
                }else if (3 ==sceneeviceList_IOS.get(Index).getSceneType()) {//有线
                    // DeviceID here is a WiredDevKey ID, and the device is found through the key's
                    // device ID.
                    values.put("ZO_02_ORDER_TYPE", "编程");
                    WiredDevKey wKey = selectIosWiredDevKey(db, sceneeviceList_IOS.get(Index).getDeviceID());
                    WiredDevice wDevice = selectIosWiredDevice( db,wKey.getDeviceID());
                    values.put("ZO_03_HOST_INDEX", wDevice.getHostID());//主机主键
                    values.put("ZO_04_WIRELESS_INDEX", 0);//无线时有，编程不需要。
                    switch (sceneeviceList_IOS.get(Index).getDeviceType()){
                        // Device types other than 11, 12 and 14 leave ZO_05_DEVICE_TYPE unset.
                        case 11: values.put("ZO_05_DEVICE_TYPE", "str-db-device-pert");break;//PERT
                        case 12: values.put("ZO_05_DEVICE_TYPE", "str-db-device-center");break;//主机
                        case 14: values.put("ZO_05_DEVICE_TYPE", "str-db-device-lock");break;//门锁
                    }//ZO_05_DEVICE_TYPE:设备类型 str-db-device-light
                    values.put("ZO_14_IDEVICE_INDEX",wKey.getDeviceID());
                    values.put("ZO_15_IDEVICE_NAME",wDevice.getDeviceName());//有线设备名
                    values.put("ZO_28_MUSIC_CONNECT_TYPE",wDevice.getConnectType());
                    values.put("ZO_17_IKEY_NAME", wKey.getKeyName());//有线设备按键名
                    values.put("ZO_18_IKEY_VALUE", wKey.getKeyValue());//有线设备键值
                }else if(4 ==sceneeviceList_IOS.get(Index).getSceneType()){//安防
                    values.put("ZO_02_ORDER_TYPE", "安防");
                    values.put("ZO_04_WIRELESS_INDEX", 0);//无线时有，编程不需要。
                    // Switch status 1 means on and armed. Every other value, including -1, is
                    // written as off and disarmed.
                    if ( sceneeviceList_IOS.get(Index).getSwitchStatus()==1){
                        values.put("ZO_17_IKEY_NAME", "开启");
                    }else{
                        values.put("ZO_17_IKEY_NAME", "关闭");
                    }//ZO_17_IKEY_NAME:动作
                    values.put("ZO_22_DEFENCE_AREA", selectIosDefenceAreaByAreaID( db, sceneeviceList_IOS.get(Index).getDeviceID()).getAreaName());//防区
                    if ( sceneeviceList_IOS.get(Index).getSwitchStatus()==1){
                        values.put("ZO_23_DEFENCE_STATE", "布防");
                    }else{
                        values.put("ZO_23_DEFENCE_STATE", "撤防");
                    }
                    values.put("ZO_24_DEFENCE_INDEX", sceneeviceList_IOS.get(Index).getDeviceID());//防区位置
                }
                //连接类型为2时，取红外设备名
                if (sceneeviceList_IOS.get(Index).getDeviceType()!=-1 && sceneeviceList_IOS.get(Index).getConnectType()==2){
                    // This runs after the type branches, so for connect type 2 it replaces any
                    // ZO_15_IDEVICE_NAME set above with the name of the infrared device whose ID
                    // equals DeviceID.
                    InfraredDevice infraredDevice = selectIOSInfraredDevice( sceneeviceList_IOS.get(Index).getDeviceID(),db);
                    values.put("ZO_15_IDEVICE_NAME",infraredDevice.getDeviceName());
                }
                if (sceneeviceList_IOS.get(Index).getConnectType()==3){
                  values.put("ZO_16_IKEY_INDEX", sceneeviceList_IOS.get(Index).getMusicID());
                }else {
                    values.put("ZO_16_IKEY_INDEX", sceneeviceList_IOS.get(Index).getDeviceID());//设备索引
                }
                // The fields from here on are written for every scene type, not only for music or
                // air conditioner rows.
                values.put("ZO_19_DELAY_TIME", sceneeviceList_IOS.get(Index).getDelay());//延时
                values.put("ZO_20_SCENE_INDEX", sceneeviceList_IOS.get(Index).getSceneID());//场景主键
                values.put("ZO_21_SORT_INDEX", sceneeviceList_IOS.get(Index).getOrderID());//顺序
                if (sceneeviceList_IOS.get(Index).getVoice()!=-1){
                    values.put("ZO_25_MUSIC_VOICE_VALUE",sceneeviceList_IOS.get(Index).getVoice());
                }//ZO_25_MUSIC_VOICE_VALUE:音乐音量
                if (sceneeviceList_IOS.get(Index).getMusic()!=-1){
                values.put("ZO_26_MUSIC_INDEX",sceneeviceList_IOS.get(Index).getMusic());
                }//ZO_26_MUSIC_INDEX:音乐编号
                if (sceneeviceList_IOS.get(Index).getDeviceType()==10){
                    values.put("ZO_27_MUSIC_TYPE",sceneeviceList_IOS.get(Index).getPattern());
                }

                if (sceneeviceList_IOS.get(Index).getMusicHost()!=-1){
                    values.put("ZO_29_MUSIC_HOST_TYPE",sceneeviceList_IOS.get(Index).getMusicHost());
                }
                switch ( sceneeviceList_IOS.get(Index).getMusicID()){
                    // This applies to every row whose MusicID is between 1 and 15, whatever its
                    // scene type. MusicID 9 and 15 both give "本地音源", and any other value leaves
                    // ZO_31_MUSIC_KEY unset.
                    case 1:values.put("ZO_31_MUSIC_KEY", "关闭");break;
                    case 2:values.put("ZO_31_MUSIC_KEY", "开启");break;
                    case 3:values.put("ZO_31_MUSIC_KEY", "播放");break;
                    case 4:values.put("ZO_31_MUSIC_KEY", "暂停");break;
                    case 5:values.put("ZO_31_MUSIC_KEY", "音量-");break;
                    case 6:values.put("ZO_31_MUSIC_KEY", "音量＋");break;
                    case 7:values.put("ZO_31_MUSIC_KEY", "上一曲");break;
                    case 8:values.put("ZO_31_MUSIC_KEY", "下一曲");break;
                    case 9:values.put("ZO_31_MUSIC_KEY", "本地音源");break;
                    case 10:values.put("ZO_31_MUSIC_KEY", "Line In1");break;
                    case 11:values.put("ZO_31_MUSIC_KEY", "AUX");break;
                    case 12:values.put("ZO_31_MUSIC_KEY", "3.5MM");break;
                    case 13:values.put("ZO_31_MUSIC_KEY", "HDMI开");break;
                    case 14:values.put("ZO_31_MUSIC_KEY", "HDMI关");break;
                    case 15:values.put("ZO_31_MUSIC_KEY", "本地音源");break;
                }
                if (sceneeviceList_IOS.get(Index).getDeviceType()==8){
                    // For device type 8 the STB type is taken from the music host of the infrared
                    // device reached through the key. It is written only when that value is not
                    // -1.
                    InfraredDevKey iKey = selectIosInfraredDevKey(db, sceneeviceList_IOS.get(Index).getDeviceID());
                    InfraredDevice iDevice = selectIOSInfraredDevice( iKey.getDeviceID(), db);
                    if (iDevice.getMusicHost()!=-1){
                        values.put("ZO_32_STB_TYPE",iDevice.getMusicHost());
                    }
                }
                if (sceneeviceList_IOS.get(Index).getAirTemp() !=-1){//空调时
                    // For temperature only -1 means unset, so a temperature of 0 is still written.
                    values.put("ZO_33_AIR_TEMP",sceneeviceList_IOS.get(Index).getAirTemp());//温度
                }
                Log.d("空调空调", "copySceneDeviceIOSData: ");
                if (sceneeviceList_IOS.get(Index).getAirSpeed()!=-1 && sceneeviceList_IOS.get(Index).getAirSpeed()!=0 ){
                    // For speed, direction and model both -1 and 0 count as unset and are not
                    // written.
                    values.put("ZO_34_AIR_RATE",sceneeviceList_IOS.get(Index).getAirSpeed());//速率
                }
                if (sceneeviceList_IOS.get(Index).getAirDirection()!=-1 && sceneeviceList_IOS.get(Index).getAirDirection()!=0){
                    values.put("ZO_35_AIR_DIRECT",sceneeviceList_IOS.get(Index).getAirDirection());//方向
                }
                if (sceneeviceList_IOS.get(Index).getAirModel() !=-1 &&sceneeviceList_IOS.get(Index).getAirModel() !=0){
                    values.put("ZO_36_AIR_MODEL",sceneeviceList_IOS.get(Index).getAirModel());//模式
                }
                // The insert uses db2, while every lookup above reads from db.
                db2.insert("ZSCENE_ORDER", null, values);
                values.clear();
            }
        }
        //更新各实体表在Z_PRIMARYKEY中的最大主键值（Z_ENT 1~15）
        ContentValues values = new ContentValues();
        // The same ContentValues is reused for each update. Each put replaces Z_MAX, so each
        // update changes only that column of the row selected by Z_ENT.
        values.put("Z_MAX",envMonitorList_IOS.size());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"1"});
        // Entity 2 gets the list size plus 2, so 3 devices give Z_MAX 5.
        values.put("Z_MAX",envMonitorDeviceList_IOS.size()+2);
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"2"});
        values.put("Z_MAX",hostList_IOS.size());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"3"});
        //没有红外设备就改为0，有的话就取最后那个的ID作为最大
        if(infraredDeviceList_IOS.size()!=0){
            // Some entities take the ID of the last list element rather than the count. That
            // matches the largest key only if the list is ordered by ascending ID.
            values.put("Z_MAX",infraredDeviceList_IOS.get(infraredDeviceList_IOS.size()-1).getDeviceID());
        }else{
            values.put("Z_MAX",0);
        }
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"4"});
        if(infraredDevKeyList_IOS.size()!=0){
            values.put("Z_MAX",infraredDevKeyList_IOS.get(infraredDevKeyList_IOS.size()-1).getId());
        }else{
            values.put("Z_MAX",0);
        }
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"5"});
        values.put("Z_MAX",newInfraredKeyList_IOS.size());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"6"});
        // Floors, rooms, wireless devices, areas and scenes are read at index size-1 without a
        // size check. Each of these lists must be non-empty, or get() throws
        // IndexOutOfBoundsException.
        values.put("Z_MAX",floorList_IOS.get(floorList_IOS.size()-1).getFloorID());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"7"});
        values.put("Z_MAX",roomList_IOS.get(roomList_IOS.size()-1).getRoomID());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"8"});
        values.put("Z_MAX",radioaidList_IOS.get(radioaidList_IOS.size()-1).getId());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"9"});
        values.put("Z_MAX",areaList_IOS.get(areaList_IOS.size()-1).getAreaID());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"10"});
        values.put("Z_MAX",sceneList_IOS.get(sceneList_IOS.size()-1).getSceneID());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"11"});
        // This is the last Z_PK written by the loop above, for example 43 for 5 scene devices.
        values.put("Z_MAX",sceneeviceList_IOS.size()+38);
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"12"});
        values.put("Z_MAX",systemOptionList_IOS.size());
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"13"});
        //没有有线设备就改为0
        if(wiredDeviceList_IOS.size()!=0){
            // An empty wired device or wired key list writes Z_MAX 0 instead of reading a last
            // element.
            values.put("Z_MAX",wiredDeviceList_IOS.get(wiredDeviceList_IOS.size()-1).getId());
        }else{
            values.put("Z_MAX",0);
        }
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"14"});
        //没有有线设备键就改为0
        if(wiredDevKeyList_IOS.size()!=0){
            values.put("Z_MAX",wiredDevKeyList_IOS.get(wiredDevKeyList_IOS.size()-1).getId());
        }else{
            values.put("Z_MAX",0);//没有则改为0
        }
        db2.update("Z_PRIMARYKEY",values,"Z_ENT=?",new String[]{"15"});
    }
}
