package com.socket.scs.service;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.socket.scs.common.Tools;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Floor;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.Room;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import java.util.List;

/**
 * Reads go through db, which every selectIos* lookup receives, and the only write goes to db2, so
 * rows are copied from one database into the other.
 */
class SqlHelp
{

    private SQLiteDatabase db;
    private SQLiteDatabase db2;
    /**
     * Indexed by a scene device's switch status, so only statuses 0 to 2 have a label here.
     */
    final String[] openSatus = { "开", "关", "暂停" };

    // Writes scene device rows into the iOS ZSCENE_ORDER table.
    private void BYYYcopySceneDeviceIOSData(final List<SceneDevice> arr) {
        // A null or empty list returns before anything is written to db2.
        if (arr == null || arr.size() == 0) {
            return;
        }
        // Primary key offset, entity id and version written into the iOS table's bookkeeping columns
        final int baseIndex = 39;
        final int zent = 12;
        final int zopt = 3;
        for (int j = 0; j < arr.size(); ++j) {
            final SceneDevice device = arr.get(j);
            final ContentValues values = new ContentValues();
            // Keys are consecutive in list order, starting at baseIndex: three devices get Z_PK
            // 39, 40 and 41.
            values.put("Z_PK", j + baseIndex);
            values.put("Z_ENT", zent);
            values.put("Z_OPT", zopt);
            values.put("ZO_01_INDEX", device.getId());
            // Scene types 1 to 3 share one label, and any value outside 0 to 4 leaves
            // ZO_02_ORDER_TYPE unset.
            switch (arr.get(j).getSceneType()) {
                case 0: {
                    values.put("ZO_02_ORDER_TYPE", "无线");
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    values.put("ZO_02_ORDER_TYPE", "编程");
                    break;
                }
                case 4: {
                    values.put("ZO_02_ORDER_TYPE", "安防");
                    break;
                }
            }
            values.put("ZO_19_DELAY_TIME", device.getDelay());
            values.put("ZO_20_SCENE_INDEX", device.getSceneID());
            values.put("ZO_21_SORT_INDEX", device.getOrderID());
            // A device type of -1 means the row has no device type, and every device-specific
            // block below is skipped for it.
            if (device.getDeviceType() != -1) {
                values.put("ZO_05_DEVICE_TYPE", Tools.getDeviceTypeName(device.getDeviceType()));
            }
            // An explicit host ID wins. Otherwise the host comes from the record that owns the
            // device: a wireless device's room, a wired key's device, or an infrared key's device.
            // With both IDs at -1, no host index is written.
            if (-1 != device.getHostID()) {
                values.put("ZO_03_HOST_INDEX", device.getHostID());
            }
            else if (device.getDeviceType() != -1) {
                switch (device.getDeviceType()) {
                    case 13:
                    case 0:
                    case 1:
                    case 2: {
                        final WirelessDevice wireless_device = selectIOSWirelessDevice(this.db, device.getDeviceID());
                        final Room room = selectIosRoom(this.db, wireless_device.getRoomID());
                        values.put("ZO_03_HOST_INDEX", room.getHostID());
                        break;
                    }
                    case 14:
                    case 11:
                    case 12: {
                        final WiredDevKey key = selectIosWiredDevKey(this.db, device.getDeviceID());
                        final WiredDevice mwd = selectIosWiredDevice(this.db, key.getDeviceID());
                        values.put("ZO_03_HOST_INDEX", mwd.getHostID());
                        break;
                    }
                    case 10: {
                        // When a music host is set and the connect type is not 1, the device ID
                        // names an infrared device directly. Otherwise it names an infrared key,
                        // whose device is then looked up.
                        if (arr.get(j).getMusicHost() != -1 && arr.get(j).getConnectType() != 1) {
                            Log.d("背景音乐", "BYYYcopySceneDeviceIOSData: " + device.getDeviceID());
                            selectIosNewInfraredKey(this.db, arr.get(j).getMusicID());
                            final InfraredDevice infraredDevice = selectIOSInfraredDevice(device.getDeviceID(), this.db);
                            values.put("ZO_03_HOST_INDEX", infraredDevice.getHostID());
                            break;
                        }
                        final InfraredDevKey imuseday = selectIosInfraredDevKey(this.db, device.getDeviceID());
                        final InfraredDevice infraredDevice = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                        values.put("ZO_03_HOST_INDEX", infraredDevice.getHostID());
                        break;
                    }
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: {
                        // With connect type 3, the device ID is tried as an infrared device first.
                        // If nothing is found, the lookup falls back to the device of the new
                        // infrared key that the music ID names.
                        if (3 == device.getConnectType()) {
                            final NewInfraredKey nimuseday = selectIosNewInfraredKey(this.db, arr.get(j).getMusicID());
                            InfraredDevice infraredDevice2 = selectIOSInfraredDevice(device.getDeviceID(), this.db);
                            if (infraredDevice2 == null) {
                                infraredDevice2 = selectIOSInfraredDevice(nimuseday.getDeviceID(), this.db);
                            }
                            values.put("ZO_03_HOST_INDEX", infraredDevice2.getHostID());
                            break;
                        }
                        final InfraredDevKey imuseday = selectIosInfraredDevKey(this.db, device.getDeviceID());
                        final InfraredDevice infraredDevice2 = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                        values.put("ZO_03_HOST_INDEX", infraredDevice2.getHostID());
                        break;
                    }
                }
            }
            // Only wireless scenes (type 0) store the device ID shifted down by one, so device ID
            // 5 becomes 4. All other scene types store 0.
            if (arr.get(j).getSceneType() == 0) {
                values.put("ZO_04_WIRELESS_INDEX", arr.get(j).getDeviceID() - 1);
            }
            else {
                values.put("ZO_04_WIRELESS_INDEX", 0);
            }
            // Floor, room and device names are filled in only for scene type 1 with a wireless
            // device type.
            if (device.getDeviceType() != -1) {
                switch (device.getSceneType()) {
                    case 1: {
                        switch (device.getDeviceType()) {
                            case 13:
                            case 0:
                            case 1:
                            case 2: {
                                final WirelessDevice wireless_device = selectIOSWirelessDevice(this.db, device.getDeviceID());
                                final Room room = selectIosRoom(this.db, wireless_device.getRoomID());
                                final Floor floor = selectIosFloor(this.db, room.getFloorID());
                                values.put("ZO_06_FLOOR_INDEX", room.getFloorID());
                                values.put("ZO_07_FLOOR_NAME", floor.getFloorName());
                                values.put("ZO_08_ROOM_INDEX", wireless_device.getRoomID());
                                values.put("ZO_09_ROOM_NAME", room.getRoomName());
                                values.put("ZO_10_RADIOAID_INDEX", device.getDeviceID());
                                values.put("ZO_11_RADIOAID_NAME", wireless_device.getDeviceName());
                                values.put("ZO_12_RADIOAID_KEYINDEX", device.getSwitchStatus());
                                final int v = device.getSwitchStatus();
                                // A status outside 0 to 2 still writes the key index above but
                                // leaves the key name unset.
                                if (v < 3 && v >= 0) {
                                    values.put("ZO_13_RADIOAID_KEYNAME", this.openSatus[v]);
                                    break;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // Looked up once per row, whatever the type, by treating the device ID as an infrared
            // key ID. It can be null, which the check near the end of the loop allows for.
            final InfraredDevKey imuseday = selectIosInfraredDevKey(this.db, device.getDeviceID());
            if (device.getDeviceType() != -1) {
                switch (device.getSceneType()) {
                    case 2: {
                        switch (device.getDeviceType()) {
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9: {
                                // Scene type 2 records the connect type for infrared device types
                                // 3 to 9. The music branch below writes the same column for type
                                // 10.
                                values.put("ZO_28_MUSIC_CONNECT_TYPE", arr.get(j).getConnectType());
                                if (3 == device.getConnectType()) {
                                    final NewInfraredKey nimuseday2 = selectIosNewInfraredKey(this.db, device.getMusicID());
                                    InfraredDevice infraredDevice3 = selectIOSInfraredDevice(device.getDeviceID(), this.db);
                                    if (infraredDevice3 == null) {
                                        infraredDevice3 = selectIOSInfraredDevice(nimuseday2.getDeviceID(), this.db);
                                    }
                                    values.put("ZO_14_IDEVICE_INDEX", infraredDevice3.getDeviceID());
                                    values.put("ZO_15_IDEVICE_NAME", infraredDevice3.getDeviceName());
                                    values.put("ZO_16_IKEY_INDEX", nimuseday2.getKeyIndex());
                                    values.put("ZO_17_IKEY_NAME", nimuseday2.getKeyName());
                                    values.put("ZO_18_IKEY_VALUE", nimuseday2.getKeyValue());
                                    break;
                                }
                                final InfraredDevice infraredDevice3 = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                                values.put("ZO_14_IDEVICE_INDEX", imuseday.getDeviceID());
                                values.put("ZO_15_IDEVICE_NAME", infraredDevice3.getDeviceName());
                                // This key index does not survive: ZO_16_IKEY_INDEX is always put
                                // again just before the insert.
                                values.put("ZO_16_IKEY_INDEX", arr.get(j).getDeviceID());
                                values.put("ZO_17_IKEY_NAME", imuseday.getKeyName());
                                values.put("ZO_18_IKEY_VALUE", imuseday.getKeyValue());
                                break;
                            }
                        }
                        // For device type 8, the set-top-box type is the music host of the
                        // infrared device found by device ID, falling back to the device of the
                        // key.
                        if (8 == device.getDeviceType()) {
                            InfraredDevice infraredDevice4 = selectIOSInfraredDevice(arr.get(j).getDeviceID(), this.db);
                            if (infraredDevice4 == null) {
                                infraredDevice4 = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                            }
                            if (infraredDevice4.getMusicHost() != -1) {
                                values.put("ZO_32_STB_TYPE", infraredDevice4.getMusicHost());
                            }
                        }
                        if (arr.get(j).getAirTemp() != -1) {
                            values.put("ZO_33_AIR_TEMP", arr.get(j).getAirTemp());
                        }
                        // Air settings use -1 for absent and 0 for nothing to write. From 1 up,
                        // the value picks a label one place lower, so speed 2 stores condition[1].
                        if (arr.get(j).getAirSpeed() != -1) {
                            final String[] condition = { "自动", "低", "中", "高" };
                            if (arr.get(j).getAirSpeed() != 0) {
                                values.put("ZO_34_AIR_RATE", condition[arr.get(j).getAirSpeed() - 1]);
                            }
                        }
                        if (arr.get(j).getAirDirection() != -1) {
                            final String[] condition = { "自动", "上", "中", "下" };
                            if (arr.get(j).getAirDirection() != 0) {
                                values.put("ZO_35_AIR_DIRECT", condition[arr.get(j).getAirDirection() - 1]);
                            }
                        }
                        if (arr.get(j).getAirModel() != -1) {
                            final String[] condition = { "自动", "制冷", "抽湿", "送风", "制热" };
                            if (arr.get(j).getAirModel() != 0) {
                                values.put("ZO_36_AIR_MODEL", condition[arr.get(j).getAirModel() - 1]);
                            }
                        }
                        // Connect type 2 replaces the device name written above with the name of
                        // the infrared device looked up directly by device ID.
                        if (arr.get(j).getDeviceType() != -1 && arr.get(j).getConnectType() == 2) {
                            final InfraredDevice infraredDevice4 = selectIOSInfraredDevice(arr.get(j).getDeviceID(), this.db);
                            values.put("ZO_15_IDEVICE_NAME", infraredDevice4.getDeviceName());
                            break;
                        }
                        break;
                    }
                }
            }
            // Music devices in programming scenes follow the same split as the host lookup above.
            // Either a music host and connect type other than 1 with the device ID used directly,
            // or the infrared key found by device ID.
            if (10 == device.getDeviceType() && 2 == device.getSceneType()) {
                InfraredDevice infraredDevice;
                if (arr.get(j).getMusicHost() != -1 && device.getConnectType() != 1) {
                    final InfraredDevice infraredDevice5 = selectIOSInfraredDevice(device.getDeviceID(), this.db);
                    values.put("ZO_14_IDEVICE_INDEX", device.getDeviceID());
                    values.put("ZO_15_IDEVICE_NAME", infraredDevice5.getDeviceName());
                    if (arr.get(j).getMusicID() != -1) {
                        final MusicKey key2 = selectIosMusicKey(this.db, arr.get(j).getMusicID());
                        // The SD-card source name is stored as the shorter local-source label, the
                        // same text written for music IDs 9 and 15.
                        if ("本地音源SD卡".equals(key2.getKeyName())) {
                            values.put("ZO_17_IKEY_NAME", "本地音源");
                        }
                        else {
                            values.put("ZO_17_IKEY_NAME", key2.getKeyName());
                        }
                    }
                }
                else {
                    infraredDevice = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                    values.put("ZO_14_IDEVICE_INDEX", imuseday.getDeviceID());
                    values.put("ZO_15_IDEVICE_NAME", infraredDevice.getDeviceName());
                    values.put("ZO_17_IKEY_NAME", imuseday.getKeyName());
                    values.put("ZO_18_IKEY_VALUE", imuseday.getKeyValue());
                }
                if (arr.get(j).getVoice() != -1) {
                    values.put("ZO_25_MUSIC_VOICE_VALUE", device.getVoice());
                }
                if (arr.get(j).getMusic() != -1) {
                    values.put("ZO_26_MUSIC_INDEX", device.getMusic());
                }
                values.put("ZO_27_MUSIC_TYPE", device.getPattern());
                values.put("ZO_28_MUSIC_CONNECT_TYPE", device.getConnectType());
                if (arr.get(j).getMusicHost() != -1) {
                    values.put("ZO_29_MUSIC_HOST_TYPE", device.getMusicHost());
                }
                // This overwrites the device from the branch above. The forward ID always comes
                // from the device of the infrared key.
                infraredDevice = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                if (infraredDevice.getForwordID() != -1) {
                    values.put("ZO_30_MUSIC_ID", infraredDevice.getForwordID());
                }
                // The music ID picks the key label. IDs outside 1 to 15 leave ZO_31_MUSIC_KEY
                // unset.
                switch (arr.get(j).getMusicID()) {
                    case 1: {
                        values.put("ZO_31_MUSIC_KEY", "关闭");
                        break;
                    }
                    case 2: {
                        values.put("ZO_31_MUSIC_KEY", "开启");
                        break;
                    }
                    case 3: {
                        values.put("ZO_31_MUSIC_KEY", "播放");
                        break;
                    }
                    case 4: {
                        values.put("ZO_31_MUSIC_KEY", "暂停");
                        break;
                    }
                    case 5: {
                        values.put("ZO_31_MUSIC_KEY", "音量-");
                        break;
                    }
                    case 6: {
                        values.put("ZO_31_MUSIC_KEY", "音量＋");
                        break;
                    }
                    case 7: {
                        values.put("ZO_31_MUSIC_KEY", "上一曲");
                        break;
                    }
                    case 8: {
                        values.put("ZO_31_MUSIC_KEY", "下一曲");
                        break;
                    }
                    case 9:
                    case 15: {
                        values.put("ZO_31_MUSIC_KEY", "本地音源");
                        break;
                    }
                    case 10: {
                        values.put("ZO_31_MUSIC_KEY", "Line In1");
                        break;
                    }
                    case 11: {
                        values.put("ZO_31_MUSIC_KEY", "AUX");
                        break;
                    }
                    case 12: {
                        values.put("ZO_31_MUSIC_KEY", "3.5MM");
                        break;
                    }
                    case 13: {
                        values.put("ZO_31_MUSIC_KEY", "HDMI开");
                        break;
                    }
                    case 14: {
                        values.put("ZO_31_MUSIC_KEY", "HDMI关");
                        break;
                    }
                }
            }
            // Wired scenes (type 3) store air settings as raw numbers rather than labels. Speed
            // and model skip 0, but a direction of 0 is still written.
            if (-1 != device.getDeviceType()) {
                switch (device.getSceneType()) {
                    case 3: {
                        switch (device.getDeviceType()) {
                            case 14:
                            case 11:
                            case 12: {
                                final WiredDevKey key = selectIosWiredDevKey(this.db, arr.get(j).getDeviceID());
                                final WiredDevice mwd = selectIosWiredDevice(this.db, key.getDeviceID());
                                values.put("ZO_14_IDEVICE_INDEX", key.getDeviceID());
                                values.put("ZO_15_IDEVICE_NAME", mwd.getDeviceName());
                                values.put("ZO_17_IKEY_NAME", key.getKeyName());
                                values.put("ZO_18_IKEY_VALUE", key.getKeyValue());
                                values.put("ZO_28_MUSIC_CONNECT_TYPE", mwd.getConnectType());
                                break;
                            }
                        }
                        if (device.getAirTemp() != -1) {
                            values.put("ZO_33_AIR_TEMP", arr.get(j).getAirTemp());
                        }
                        if (device.getAirSpeed() != -1 && device.getAirSpeed() != 0) {
                            values.put("ZO_34_AIR_RATE", device.getAirSpeed());
                        }
                        if (device.getAirDirection() != -1) {
                            values.put("ZO_35_AIR_DIRECT", device.getAirDirection());
                        }
                        if (device.getAirModel() != -1 && device.getAirModel() != 0) {
                            values.put("ZO_36_AIR_MODEL", device.getAirModel());
                            break;
                        }
                        break;
                    }
                }
            }
            // In defence scenes the device ID is the defence area ID. Switch status 1 means on and
            // armed, and any other value means off and disarmed.
            if (4 == arr.get(j).getSceneType()) {
                final DefenceArea area = selectIosDefenceAreaByAreaID(this.db, arr.get(j).getDeviceID());
                if (arr.get(j).getSwitchStatus() == 1) {
                    values.put("ZO_17_IKEY_NAME", "开启");
                }
                else {
                    values.put("ZO_17_IKEY_NAME", "关闭");
                }
                values.put("ZO_22_DEFENCE_AREA", area.getAreaName());
                if (arr.get(j).getSwitchStatus() == 1) {
                    values.put("ZO_23_DEFENCE_STATE", "布防");
                }
                else {
                    values.put("ZO_23_DEFENCE_STATE", "撤防");
                }
                values.put("ZO_24_DEFENCE_INDEX", arr.get(j).getDeviceID());
            }
            // Written for every row with a music host, whatever its scene or device type.
            if (arr.get(j).getMusicHost() != -1) {
                values.put("ZO_29_MUSIC_HOST_TYPE", arr.get(j).getMusicHost());
            }
            // A null key skips the forward-ID lookup, so rows without an infrared key get no
            // ZO_30_MUSIC_ID.
            if (imuseday != null) {
                final InfraredDevice infraredDevice6 = selectIOSInfraredDevice(imuseday.getDeviceID(), this.db);
                if (infraredDevice6.getForwordID() != -1) {
                    values.put("ZO_30_MUSIC_ID", infraredDevice6.getForwordID());
                }
            }
            // A repeated put replaces the earlier value, so this is the final key index: the music
            // ID for connect type 3, otherwise the device ID.
            if (arr.get(j).getConnectType() == 3) {
                values.put("ZO_16_IKEY_INDEX", arr.get(j).getMusicID());
            }
            else {
                values.put("ZO_16_IKEY_INDEX", arr.get(j).getDeviceID());
            }
            // One row is inserted into db2 for each scene device, with only the columns that were
            // put for it.
            this.db2.insert("ZSCENE_ORDER", null, values);
            values.clear();
        }
    }
}
