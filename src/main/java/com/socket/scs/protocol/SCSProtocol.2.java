package com.socket.scs.protocol;

import com.socket.scs.common.NumberUtil;
import com.socket.scs.common.Tools;
import com.socket.scs.model.Host;
import com.socket.scs.model.Scene;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.ui.setting.SceneItemListActivity;
import java.util.List;

/**
 * Builds request packets for the scene protocol.
 */
public class SCSProtocol {

    /**
     * 创建一个情景上传的请求包
     */
    static ReqPacket getSceneUpLoadCommand(Scene mScene,
                                           List<SceneItemListActivity.UnionSceneDevData> unionSceneDevDatas) {
        // The second-level count is generated before the size and host checks, so it is consumed
        // even when no packet is returned.
        ReqPacket comm = new ReqPacket();
        // set 2级指令计数
        comm.setType2_count(generateType2Count());
        // set command
        comm.setCom((byte) 0x0e);

        // At most 30 items are allowed, which keeps the item count within one byte.
        int sceneSize = unionSceneDevDatas.size();
        if (sceneSize > 30)
            throw new IllegalArgumentException("the count of scenes are more than 30");
        // set length
        int dataLen = sceneSize * 13 + 2;
        comm.setLength1((byte) dataLen);
        comm.setLength2((byte) (dataLen >> 8));

        byte[] data = new byte[dataLen];
        // 场景条数
        data[0] = (byte) sceneSize;
        // 场景号
        data[1] = (byte) mScene.getSceneID();

        int beginIndex = 2;
        // This 13-byte buffer is reused for every item and never cleared. Any byte a branch does
        // not write keeps the previous item's value, or zero for the first item. This also applies
        // to unmatched inner switch values and the default scene type, so each branch must set
        // every byte it depends on.
        byte[] itemData = new byte[13];
        for (int i = 0; i < sceneSize; i++) {
            SceneItemListActivity.UnionSceneDevData mUnionSceneDevData = unionSceneDevDatas.get(i);
            Host host = mUnionSceneDevData.host;

            // A missing host discards the whole packet, so callers must handle a null return as
            // well as the exception for more than 30 items.
            if (host == null) {
                comm = null;
                return comm;
            }
            // Host地址
            String hostip = host.getIp();
            byte[] ipArrayDes = new byte[4];
            // Expects a dotted IPv4 string. Fewer than four parts or a non-numeric part throws.
            // Values above 127, such as 192, wrap to negative bytes but keep their bit pattern.
            String[] ipArrayDesTemp = hostip.split("\\.");
            for (int j = 0; j < 4; j++) {
                ipArrayDes[j] = (byte) Integer.parseInt(ipArrayDesTemp[j]);
            }

            NumberUtil.copyByteArray(itemData, ipArrayDes, 0);
            // 控制ID
            int controlID = mUnionSceneDevData.host.getControlID();
            // The control ID is sent high byte first in bytes 4-7. Some branches below overwrite
            // these bytes.
            itemData[4] = (byte) (controlID >> 24);
            itemData[5] = (byte) (controlID >> 16);
            itemData[6] = (byte) (controlID >> 8);
            itemData[7] = (byte) controlID;
            // 延时时间
            int timeDly = mUnionSceneDevData.sceneDevice.getDelay();

            // 设备类型
            switch (mUnionSceneDevData.sceneDevice.getSceneType()) {
                case 0:
                    // 安防情景
                    // 无线模块ID
                    itemData[8] = (byte) 0;
                    // 二级设备类型
                    itemData[9] = (byte) 0xFF;
                    // 当前安防情景
                    itemData[10] = (byte) mUnionSceneDevData.wirelessScene
                            .getKeyValue();
                    // 延时时间 两字节
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);
                    break;

                case 1:
                    // 无线模块
                    // 无线模块ID
                    itemData[8] = (byte) mUnionSceneDevData.wirelessDevice
                            .getKeyValue();
                    int switchAction = mUnionSceneDevData.sceneDevice
                            .getSwitchStatus();
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);

                    // Device types other than 0, 1, 2 and 13 leave bytes 9 and 10 unset.
                    switch (mUnionSceneDevData.sceneDevice.getDeviceType()) {
                        case 0:
                            // 二级设备类型
                            itemData[9] = (byte) 0x01;
                            // 动作值
                            switch (switchAction) {
                                // The action codes differ per subtype: here 0 maps to 0x02, while
                                // subtype 0x11 maps 0 to 0x01. Unlisted actions leave byte 10
                                // unset.
                                case 0:
                                    itemData[10] = 0x02;
                                    break;
                                case 1:
                                    itemData[10] = 0x01;
                                    break;
                            }
                            break;

                        case 1:
                            // 二级设备类型
                            itemData[9] = (byte) 0x11;
                            // 动作值
                            switch (switchAction) {
                                case 0:
                                    itemData[10] = 0x01;
                                    break;
                                case 1:
                                    itemData[10] = 0x02;
                                    break;
                                case 2:
                                    itemData[10] = 0x03;
                                    break;
                            }
                            break;

                        case 2:
                            // 二级设备类型
                            itemData[9] = (byte) 0x0D;
                            // 动作值
                            switch (switchAction) {
                                case 0:
                                    itemData[10] = 0x02;
                                    break;
                                case 1:
                                    itemData[10] = 0x01;
                                    break;
                                case 2:
                                    itemData[10] = 0x03;
                                    break;
                            }
                            break;

                        case 13:
                            // 二级设备类型
                            itemData[9] = (byte) 0x13;

                            String strID = null;
                            int socketID = mUnionSceneDevData.wirelessDevice
                                    .getKeyValue();
                            strID = Tools.numToString(socketID, 4);
                            // For this device type, bytes 4-7 hold the characters of the
                            // four-character ID string instead of the control ID. A string shorter
                            // than four characters throws.
                            itemData[4] = (byte) strID.charAt(0);
                            itemData[5] = (byte) strID.charAt(1);
                            itemData[6] = (byte) strID.charAt(2);
                            itemData[7] = (byte) strID.charAt(3);

                            itemData[8] = (byte) 0x01;

                            // 动作值
                            switch (switchAction) {
                                case 0:
                                    itemData[10] = 0x02;
                                    break;
                                case 1:
                                    itemData[10] = 0x01;
                                    break;
                            }
                            break;
                    }
                    break;

                case 2:
                    // 红外设备
                    // 延时时间
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);
                    // music host
                    if (mUnionSceneDevData.sceneDevice.getConnectType() == 2) {
                        int musicHost = mUnionSceneDevData.infraredDevice
                                .getMusicHost();
                        int forwordID = mUnionSceneDevData.infraredDevice
                                .getForwordID();
                        itemData[4] = (byte) musicHost;
                        itemData[5] = (byte) (forwordID >> 8);
                        itemData[6] = (byte) forwordID;


                        if (1 == mUnionSceneDevData.sceneDevice.getMusicHost()) {
                            if (mUnionSceneDevData.sceneDevice.getPattern() == 2) {
                                int music = mUnionSceneDevData.sceneDevice
                                        .getMusic();
                                int voice = mUnionSceneDevData.sceneDevice
                                        .getVoice();
                                // In pattern 2, the music number is sent high byte first in bytes
                                // 7-8, and the voice value goes in byte 10. Other patterns send
                                // the music key value in byte 7 and the fixed action 0x25.
                                itemData[7] = (byte) (music >> 8);
                                itemData[8] = (byte) music;
                                itemData[9] = (byte) 0xA8;
                                itemData[10] = (byte) voice;
                            } else {
                                int keyValue = mUnionSceneDevData.musicKey
                                        .getKeyValue();
                                itemData[7] = (byte) keyValue;
                                itemData[8] = (byte) 0;
                                itemData[9] = (byte) 0xA8;
                                itemData[10] = (byte) 0x25;
                            }
                        } else {
                            if (mUnionSceneDevData.sceneDevice.getPattern() == 2) {
                                int music = mUnionSceneDevData.sceneDevice
                                        .getMusic();
                                int voice = mUnionSceneDevData.sceneDevice
                                        .getVoice();
                                itemData[7] = (byte) (music >> 8);
                                itemData[8] = (byte) music;
                                itemData[9] = (byte) 0xA8;
                                itemData[10] = (byte) voice;
                            } else {
                                int keyValue = mUnionSceneDevData.musicKey
                                        .getKeyValue();
                                itemData[7] = (byte) keyValue;
                                itemData[8] = (byte) 0;
                                itemData[9] = (byte) 0xA8;
                                itemData[10] = (byte) 0x25;
                            }
                        }
                        break;

                    }

                    // The outer check uses the scene device's type, while the subtype switch below
                    // uses the infrared device's type. Only connect type 3 produces the 0xAA
                    // air-conditioner item.
                    if (mUnionSceneDevData.sceneDevice.getDeviceType() == 4) {
                        if (mUnionSceneDevData.sceneDevice.getConnectType() == 3) {

                            mUnionSceneDevData.infraredDevice.getForwordID();
                            // 转发ID
                            itemData[4] = (byte) (mUnionSceneDevData.infraredDevice
                                    .getForwordID() >> 8);
                            itemData[5] = (byte) mUnionSceneDevData.infraredDevice
                                    .getForwordID();
                            // 控制温度
                            int temp = mUnionSceneDevData.sceneDevice
                                    .getAirTemp();
                            itemData[6] = (byte) temp;
                            // 控制风速
                            int speed = mUnionSceneDevData.sceneDevice
                                    .getAirSpeed();
                            // 控制风向
                            int auto = 0;
                            // Directions not listed below keep auto 0 and handl 2, the same as
                            // direction 3.
                            int handl = 2;
                            switch (mUnionSceneDevData.sceneDevice
                                    .getAirDirection()) {
                                case 2:
                                    auto = 0;
                                    handl = 1;
                                    break;
                                case 1:
                                    auto = 1;
                                    handl = 2;
                                    break;
                                case 3:
                                    auto = 0;
                                    handl = 2;
                                    break;
                                case 4:
                                    auto = 0;
                                    handl = 3;
                                    break;
                            }
                            // 是否开机关机
                            int power = 0;
                            if (mUnionSceneDevData.sceneDevice
                                    .getSwitchStatus() == 1) {
                                power = 1;
                            }

                            // Packs the air-conditioner state into one byte: speed in bits 5-7,
                            // handl in bits 3-4, auto in bit 1 and power in bit 0. For example,
                            // speed 2, direction 1 (auto 1, handl 2) and power on give
                            // 0x40|0x10|0x02|0x01 = 0x53. A speed above 7 loses its high bits in
                            // the cast.
                            itemData[7] = (byte) ((speed << 5) | (handl << 3)
                                    | (auto << 1) | (power));

                            // 别名--用户界面按键
                            itemData[8] = (byte) mUnionSceneDevData.infraredDevice
                                    .getAirAlias();
                            // 二级设备类型
                            itemData[9] = (byte) 0xAA;
                            // 厂商--模式
                            itemData[10] = (byte) (mUnionSceneDevData.sceneDevice
                                    .getAirModel() << 4 | 1);
                            break;
                        }

                        // Without connect type 3, byte 8 is 0 and the action comes from
                        // infraredDevKey. The break after the subtype switch skips the generic
                        // infrared encoding.
                        itemData[8] = 0;
                        itemData[10] = (byte) mUnionSceneDevData.infraredDevKey
                                .getKeyValue();

                        switch (mUnionSceneDevData.infraredDevice
                                .getDeviceType()) {
                            case 4:
                                // 二级设备类型
                                itemData[9] = 0x60;

                                break;

                            case 3:
                                // 二级设备类型
                                itemData[9] = 0x61;

                                break;

                            case 6:
                                // 二级设备类型
                                itemData[9] = 0x62;

                                break;

                            case 5:
                                // 二级设备类型
                                itemData[9] = 0x63;

                                break;

                            case 7:
                                // 二级设备类型
                                itemData[9] = 0x64;
                                break;

                            case 9:
                                // 二级设备类型
                                itemData[9] = 0x65;

                                break;

                            case 8:
                                // 二级设备类型
                                itemData[9] = 0x66;

                                break;

                            case 10:
                                // 二级设备类型
                                itemData[9] = 0x67;

                                break;
                        }
                        break;
                    }

                    // Connect type 3 takes its key from newInfraredKey and marks byte 8 with 1.
                    // Other connect types use infraredDevKey with 0.
                    if (mUnionSceneDevData.sceneDevice.getConnectType() == 3) {
                        itemData[10] = (byte) mUnionSceneDevData.newInfraredKey
                                .getKeyValue();
                        itemData[8] = 1;
                    } else {
                        itemData[10] = (byte) mUnionSceneDevData.infraredDevKey
                                .getKeyValue();
                        itemData[8] = 0;
                    }

                    switch (mUnionSceneDevData.infraredDevice.getDeviceType()) {
                        case 4:
                            // 二级设备类型
                            itemData[9] = 0x60;

                            break;

                        case 3:
                            // 二级设备类型
                            itemData[9] = 0x61;

                            break;

                        case 6:
                            // 二级设备类型
                            itemData[9] = 0x62;

                            break;

                        case 5:
                            // 二级设备类型
                            itemData[9] = 0x63;

                            break;

                        case 7:
                            // 二级设备类型
                            itemData[9] = 0x64;
                            break;

                        case 9:
                            // 二级设备类型
                            itemData[9] = 0x65;

                            break;

                        case 8:
                            // 二级设备类型
                            itemData[9] = 0x66;

                            break;

                        case 10:
                            // 二级设备类型
                            itemData[9] = 0x67;

                            break;
                    }
                    break;

                case 3:
                    // 有线模块
                    int switchStatus;
                    // Device type 14 uses its own layout: subtype in byte 4, device ID low byte
                    // first in bytes 5-6, switch value in byte 7 and subtype code 0xA7. This
                    // branch breaks out of the scene-type switch before the general wired
                    // encoding.
                    if (mUnionSceneDevData.sceneDevice.getDeviceType() == 14) {
                        itemData[4] = (byte) mUnionSceneDevData.wiredDevice
                                .getSubType();
                        // 主设备ID
                        long deviceId = Long.parseLong(mUnionSceneDevData.wiredDevice.getDeviceID());
                        itemData[5] = (byte) deviceId;
                        itemData[6] = (byte) (deviceId >> 8);
                        switchStatus = mUnionSceneDevData.wiredDevKey.getKeyType() == 1
                                ? mUnionSceneDevData.wiredDevKey.getKeyValue() : 1;
                        // 开关值
                        itemData[7] = (byte) switchStatus;


                        itemData[8] = (byte) 0;
                        itemData[9] = (byte) 0xA7;
                        itemData[10] = (byte) 0;
                        // 延时时间 两字节
                        itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                        itemData[12] = (byte) ((byte) timeDly & 0xff);
                        break;
                    }

                    // 主设备ID
                    long deviceId = Long.parseLong(mUnionSceneDevData.wiredDevice.getDeviceID());
                    // The wired device ID is written low byte first, unlike the control ID. Only
                    // its low 16 bits are sent. A non-numeric ID throws NumberFormatException.
                    itemData[4] = (byte) deviceId;
                    itemData[5] = (byte) (deviceId >> 8);
                    // 开关值
                    int devType = mUnionSceneDevData.wiredDevice.getDeviceType();

                    // Key type 1 sends the key value as the switch state with the device type's
                    // default temperature. Any other key type forces the switch on (1) and sends
                    // the key value as the temperature.
                    if (mUnionSceneDevData.wiredDevKey.getKeyType() == 1) {

                        switchStatus = mUnionSceneDevData.wiredDevKey
                                .getKeyValue();
                        int temperature = WiredDevice
                                .getDefaultTemperatureByDevType(devType);
                        itemData[6] = (byte) switchStatus;
                        itemData[7] = (byte) temperature;
                    } else {
                        switchStatus = 0x01;
                        int temperature = mUnionSceneDevData.wiredDevKey
                                .getKeyValue();
                        itemData[6] = (byte) switchStatus;
                        itemData[7] = (byte) temperature;
                    }

                    // 子设备类型
                    itemData[8] = (byte) mUnionSceneDevData.wiredDevice
                            .getSubType();
                    itemData[9] = (byte) 0xA4;
                    // 延时时间 两字节
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);
                    break;

                case 4:
                    // 防区情景
                    // 防区号
                    itemData[8] = (byte) mUnionSceneDevData.defenceArea
                            .getAreaID();
                    itemData[9] = (byte) 0xA6;
                    // 当前安防情景
                    itemData[10] = (byte) mUnionSceneDevData.defenceArea
                            .getAreaStatus();
                    // 延时时间 两字节
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);
                    break;

                // Unknown scene types write only the IP address and control ID, with no delay.
                default:
                    break;
            }

            // Item i lands at offset 2 + 13 * i, directly after the two header bytes.
            NumberUtil.copyByteArray(data, itemData, beginIndex);
            beginIndex += 13;
        }

        comm.setData(data);

        return comm;
    }
}
