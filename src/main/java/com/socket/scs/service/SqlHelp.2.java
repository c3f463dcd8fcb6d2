package com.socket.scs.service;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.socket.scs.common.Tools;
import com.socket.scs.model.AirConditionerConfig;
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
import com.socket.scs.model.WiredDeviceConfig;
import com.socket.scs.model.WirelessDevice;
import java.util.List;

/**
 * Copies rows read from db into db2 tables that use the Z_PK, Z_ENT and Z_OPT column layout. Each
 * table's Z_ENT must match the entity number used for it in copyPrimaryKeyIOSData.
 */
class SqlHelp {
    private SQLiteDatabase db;
    private SQLiteDatabase db2;


    /**
     * Entity 6. Z_PK is the list position plus one, so three keys get keys 1, 2 and 3. This is why
     * copyPrimaryKeyIOSData sets entity 6's Z_MAX to the list size.
     */
    private void copyNewInfraredKeyIOSData(List<NewInfraredKey> list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Z_PK", i + 1);
                contentValues.put("Z_ENT", 6);
                contentValues.put("Z_OPT", 2);
                contentValues.put("ZDEVINDEX", list.get(i).getDeviceID());
                // The type is looked up in db by device ID for every key. Several keys of the same
                // device repeat the same lookup.
                InfraredDevice ir = selectIOSInfraredDevice(list.get(i).getDeviceID(), db);
                // Device types outside 3 to 10 put no ZDEVTYPE, so the inserted row takes the
                // column's default.
                switch (ir.getDeviceType()) {
                    case 3:
                        contentValues.put("ZDEVTYPE", "str-db-device-tv");
                        break;
                    case 4:
                        contentValues.put("ZDEVTYPE", "str-db-device-air");
                        break;
                    case 5:
                        contentValues.put("ZDEVTYPE", "str-db-device-fan");
                        break;
                    case 6:
                        contentValues.put("ZDEVTYPE", "str-db-device-projector");
                        break;
                    case 7:
                        contentValues.put("ZDEVTYPE", "str-db-device-dvd");
                        break;
                    case 8:
                        contentValues.put("ZDEVTYPE", "str-db-device-stb");
                        break;
                    case 9:
                        contentValues.put("ZDEVTYPE", "str-db-device-amplifier");
                        break;
                    case 10:
                        contentValues.put("ZDEVTYPE", "str-db-device-music");
                        break;
                }
                contentValues.put("ZKEYINDEX", list.get(i).getKeyIndex());
                // Arrow key names are stored as their word form
                if ("↑".equals(list.get(i).getKeyName())) {
                    contentValues.put("ZKEYNAME", "上");
                } else if ("↓".equals(list.get(i).getKeyName())) {
                    contentValues.put("ZKEYNAME", "下");
                } else if ("←".equals(list.get(i).getKeyName())) {
                    contentValues.put("ZKEYNAME", "左");
                } else if ("→".equals(list.get(i).getKeyName())) {
                    contentValues.put("ZKEYNAME", "右");
                } else {
                    contentValues.put("ZKEYNAME", list.get(i).getKeyName());
                }
                contentValues.put("ZKEYVALUE", list.get(i).getKeyValue());
                db2.insert("ZNEWINFRAREDKEY", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Entity 4. Z_PK is the source device ID rather than a position, so IDs must be unique across
     * the list.
     */
    private void copyInfraredDeviceIOSData(List<InfraredDevice> list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Z_PK", list.get(i).getDeviceID());
                contentValues.put("Z_ENT", 4);
                contentValues.put("Z_OPT", 2);
                contentValues.put("ZD_1_INDEX", list.get(i).getDeviceID());
                contentValues.put("ZD_2_NAME", list.get(i).getDeviceName());
                InfraredDevice ir = selectIOSInfraredDevice(list.get(i).getDeviceID(), db);
                switch (ir.getDeviceType()) {
                    case 3:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-tv");
                        break;
                    case 4:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-air");
                        break;
                    case 5:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-fan");
                        break;
                    case 6:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-projector");
                        break;
                    case 7:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-dvd");
                        break;
                    case 8:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-stb");
                        break;
                    case 9:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-amplifier");
                        break;
                    case 10:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-music");
                        break;
                }
                // -1 marks "no value" here and in the fields below; the column is left out of the
                // insert instead of storing -1.
                if (list.get(i).getForwordID() != -1) {
                    contentValues.put("ZD_4_KEY", list.get(i).getForwordID());
                }
                contentValues.put("ZD_5_HOST_INDEX", list.get(i).getHostID());
                contentValues.put("ZD_6_TYPE", list.get(i).getStatus());
                // A device with no air conditioner config gets temperature 22. It also gets no
                // direction, speed or model columns.
                AirConditionerConfig airConditioner = selectAirConditionerConfigByDevID(db, list.get(i).getDeviceID());
                if (airConditioner != null) {
                    contentValues.put("ZD_7_TEMP", airConditioner.getTemperature());
                } else {
                    contentValues.put("ZD_7_TEMP", 22);
                }
                contentValues.put("ZD_8_CONNECT_TYPE", list.get(i).getConnectType());
                if (list.get(i).getMusicHost() != -1) {
                    contentValues.put("ZD_9_MUSIC_HOST_TYPE", list.get(i).getMusicHost());
                }
                if (airConditioner != null) {
                    if (airConditioner.getAirDirect() != -1) {
                        contentValues.put("ZD_10_AIR_DIRECT", airConditioner.getAirDirect());
                    }
                    if (airConditioner.getAirSpeed() != -1) {
                        contentValues.put("ZD_11_AIR_RATE", airConditioner.getAirSpeed());
                    }
                    if (airConditioner.getAirModel() != -1) {
                        contentValues.put("ZD_12_AIR_MODEL", airConditioner.getAirModel());
                    }
                }
                contentValues.put("ZD_13_LISA_ID", list.get(i).getAirAlias());
                db2.insert("ZINFRAREDDEVICE", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Entity 14. As with infrared devices, Z_PK is the source ID.
     */
    private void copyWiredDeviceIOSData(List<WiredDevice> list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Z_PK", list.get(i).getId());
                contentValues.put("Z_ENT", 14);
                contentValues.put("Z_OPT", 2);
                contentValues.put("ZD_1_INDEX", list.get(i).getId());
                contentValues.put("ZD_2_NAME", list.get(i).getDeviceName());
                int id = list.get(i).getId();
                // The config is fetched for every device, but it is only read for types 11 and 12.
                WiredDeviceConfig wiredDeviceConfig = selectAllWiredDeviceConfigByDevID(db, id);
                switch (list.get(i).getDeviceType()) {
                    case 11:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-pert");
                        if (wiredDeviceConfig != null) {
                            contentValues.put("ZD_7_TEMP", wiredDeviceConfig.getTemperature());
                        } else {
                            contentValues.put("ZD_7_TEMP", 22);
                        }
                        contentValues.put("ZD_8_AIR_TYPE", list.get(i).getSubType());
                        break;
                    case 12:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-center");
                        if (wiredDeviceConfig != null) {
                            contentValues.put("ZD_7_TEMP", wiredDeviceConfig.getTemperature());
                        } else {
                            contentValues.put("ZD_7_TEMP", 22);
                        }
                        // Only connect type 2 passes the subtype through Tools.getRealSubtype;
                        // other connect types store it unchanged.
                        if (list.get(i).getConnectType() == 2) {
                            contentValues.put("ZD_8_AIR_TYPE", Tools.getRealSubtype(list.get(i).getSubType()));
                        } else {
                            contentValues.put("ZD_8_AIR_TYPE", list.get(i).getSubType());
                        }
                        break;
                    case 14:
                        contentValues.put("ZD_3_DEVICE_TYPE", "str-db-device-lock");
                        // String concatenation, so subtype 3 is stored as "03" in the temperature
                        // column.
                        contentValues.put("ZD_7_TEMP", "0" + list.get(i).getSubType());
                        break;
                }
                // This device ID is a String, so the "no value" marker is the text "-1", not the
                // number.
                String deviceID = list.get(i).getDeviceID();
                if (!"-1".equals(deviceID)) {
                    contentValues.put("ZD_4_KEY", deviceID);
                }
                contentValues.put("ZD_5_HOST_INDEX", list.get(i).getHostID());
                contentValues.put("ZD_6_TYPE", list.get(i).getStatus());
                contentValues.put("ZD_9_CONNECT_TYPE", list.get(i).getConnectType());
                db2.insert("ZWIREDDEVICE", null, contentValues);
                contentValues.clear();
            }
        }
    }

    // Updates the Z_MAX counter of each entity in the primary key table
    private void copyPrimaryKeyIOSData(List<Host> listHost, List<EnvMonitor> listEnv, List<EnvMonitorDevice> listEnvDev, List<InfraredDevice> listIR, List<InfraredDevKey> listIRKey, List<NewInfraredKey> listNewIR, List<Floor> listFloor, List<Room> listRoom, List<WirelessDevice> listWireless, List<SceneArea> listSceneArea, List<Scene> listScene, List<SceneDevice> listSceneDev, List<WiredDevice> listWired, List<WiredDevKey> listWiredKey, List<SysConfig> listSysConfig) {
        // One ContentValues is reused for all fifteen updates. Each put replaces Z_MAX, so every
        // update writes only that column for the entity named in Z_ENT=?.
        ContentValues contentValues = new ContentValues();
        contentValues.put("Z_MAX", listEnv.size());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(1)});
        // Entity 2's maximum is the row count plus 2; with 5 env monitor devices it becomes 7.
        contentValues.put("Z_MAX", listEnvDev.size() + 2);
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(2)});
        contentValues.put("Z_MAX", listHost.size());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(3)});
        // Entities keyed by source ID take the ID of the last list element. The last element must
        // therefore hold the highest ID, or Z_MAX ends up below an existing key. An empty list
        // gives 0.
        if (listIR.size() != 0) {
            contentValues.put("Z_MAX", listIR.get(listIR.size() - 1).getDeviceID());
        } else {
            contentValues.put("Z_MAX", 0);
        }
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(4)});
        if (listIRKey.size() != 0) {
            contentValues.put("Z_MAX", listIRKey.get(listIRKey.size() - 1).getId());
        } else {
            contentValues.put("Z_MAX", 0);
        }
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(5)});
        // Matches the 1..n keys written by copyNewInfraredKeyIOSData.
        contentValues.put("Z_MAX", listNewIR.size());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(6)});
        // Entities 7 to 11 read the last element without a size check, so these lists must be
        // non-empty. get(-1) on an empty list throws IndexOutOfBoundsException.
        contentValues.put("Z_MAX", listFloor.get(listFloor.size() - 1).getFloorID());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(7)});
        contentValues.put("Z_MAX", listRoom.get(listRoom.size() - 1).getRoomID());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(8)});
        contentValues.put("Z_MAX", listWireless.get(listWireless.size() - 1).getId());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(9)});
        contentValues.put("Z_MAX", listSceneArea.get(listSceneArea.size() - 1).getAreaID());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(10)});
        contentValues.put("Z_MAX", listScene.get(listScene.size() - 1).getSceneID());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(11)});
        // Entity 12's maximum is the row count plus 38; with 10 scene devices it becomes 48.
        contentValues.put("Z_MAX", listSceneDev.size() + 38);
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(12)});
        contentValues.put("Z_MAX", listSysConfig.size());
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(13)});
        if (listWired.size() != 0) {
            contentValues.put("Z_MAX", listWired.get(listWired.size() - 1).getId());
        } else {
            contentValues.put("Z_MAX", 0);
        }
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(14)});
        if (listWiredKey.size() != 0) {
            contentValues.put("Z_MAX", listWiredKey.get(listWiredKey.size() - 1).getId());
        } else {
            contentValues.put("Z_MAX", 0);
        }
        db2.update("Z_PRIMARYKEY", contentValues, "Z_ENT=?", new String[]{String.valueOf(15)});
    }
}
