package com.socket.scs.protocol;

import android.util.Log;

import com.socket.scs.common.NumberUtil;
import com.socket.scs.common.Tools;
import com.socket.scs.model.Host;
import com.socket.scs.model.Plan;
import com.socket.scs.model.Scene;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.ui.setting.SceneItemListActivity;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * Builds request packets for uploading scene items and plan settings. Payload lengths are split
 * across Length1 (low byte) and Length2 (high byte).
 */
public class SCSProtocol {

    /**
     * Builds command 0x0e, laid out as item count, scene ID, then 13 bytes per item. Each item
     * holds the host IPv4 address in bytes 0–3, device addressing in bytes 4–7, type-specific
     * fields in bytes 8–10 with byte 9 usually the command code, and the delay in bytes 11–12. The
     * method throws for more than 30 items and returns null if any item has no host.
     */
    static ReqPacket getSceneUpLoadCommand2(Scene mScene, List<SceneItemListActivity.UnionSceneDevData> unionSceneDevDatas){
        Log.d("SCSProtocol", "getSceneUpLoadCommand2: 0");
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x0e);
        int sceneSize = unionSceneDevDatas.size();
        // The limit is checked before anything is encoded, so an oversized list never produces a
        // partial packet.
        if (sceneSize > 30){
            throw new IllegalArgumentException("the count of scenes are more than 30");
        }
        // Each item takes 13 bytes after a 2-byte header (count, scene ID). With the cap of 30 the
        // largest payload is 392 bytes, so both length bytes are needed.
        int dataLen =  sceneSize * 13 + 2;

        // The length is sent low byte first. For example, 392 gives Length1 0x88 and Length2 0x01.
        comm.setLength1((byte)dataLen);
        comm.setLength2((byte) (dataLen >>8));

        byte[] data = new byte[dataLen];
        data[0] = (byte)sceneSize;
        // Only the low 8 bits of the scene ID are sent.
        data[1] = (byte)mScene.getSceneID();
        int beginIndex = 2;

        SceneItemListActivity.UnionSceneDevData mUnionSceneDevData;
        byte[] itemData = new byte[13];
        Host host;
        for(int i =0;i < sceneSize;i++){
            Log.d("SCSProtocol", "getSceneUpLoadCommand2: 1");
            mUnionSceneDevData = unionSceneDevDatas.get(i);
            host = mUnionSceneDevData.host;
            // A single item without a host discards the whole packet, including items already
            // built, and the caller gets null instead of a packet.
            if (host == null){
                comm = null; //当host为空时，没有必要更新任何情景项了
                return comm;
            }
            String hostip = host.getIp();
            byte[] ipArrayDes = new byte[4];
            String[] ipArrayDesTemp;
            // String.split takes a regex, so the dot must be escaped. An address with fewer than
            // four parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
            // NumberFormatException.
            ipArrayDesTemp=hostip.split("\\.");//正则表达式,对点进行转译
            for (int j = 0; j < 4; j++)
            {
                //十进制字符串转换成字节
                ipArrayDes[j]= (byte) Integer.parseInt(ipArrayDesTemp[j]);
            }

            // itemData is allocated once and reused for every item, so any byte a branch below
            // leaves unwritten keeps the value from the previous item.
            NumberUtil.copyByteArray(itemData,ipArrayDes,0);

            int controlID = mUnionSceneDevData.host.getControlID();
            // The controller ID is written high byte first in bytes 4–7. Later branches may
            // overwrite some of these bytes with their own addressing.
            itemData[4] = (byte)(controlID >> 24);
            itemData[5] = (byte)(controlID >>16);
            itemData[6] = (byte)(controlID >>8);
            itemData[7] = (byte)(controlID);

            int timeDly = mUnionSceneDevData.sceneDevice.getDelay();
            int deviceType;
            // Scene types outside 0–4 write nothing to bytes 8–12.
            switch(mUnionSceneDevData.sceneDevice.getSceneType()){
                case 0: //无线情景
                    itemData[8] = 0;
                    itemData[9] = (byte)0xFF;
                    itemData[10] = (byte) mUnionSceneDevData.wirelessScene.getKeyValue();
                    // The delay is sent high byte first in bytes 11–12. For example, 300 gives
                    // 0x01, 0x2C.
                    itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff );
                    itemData[12] = (byte) ( (byte)timeDly & 0xff );
                    break;
                case 1: //无线设备
                    itemData[8] = (byte) mUnionSceneDevData.wirelessDevice.getKeyValue();
                    int switchAction = mUnionSceneDevData.sceneDevice.getSwitchStatus();

                    itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff );
                    itemData[12] = (byte) ( (byte)timeDly & 0xff );

                    switch(mUnionSceneDevData.sceneDevice.getDeviceType()){
                        case 0: //单色灯
                            itemData[9] = 1;//地址
                            switch(switchAction){    //指令
                                case 0: //关
                                    itemData[10] = 0x02;
                                    break;
                                case 1: //开
                                    itemData[10] = 0x01;
                                    break;
                            }
                            break;
                        case 1: //窗帘
                            itemData[9] = 0x11;
                            switch(switchAction){ //指令
                                case 0: //上
                                    itemData[10] = 0x01;
                                    break;
                                case 1: //下
                                    itemData[10] = 0x02;
                                    break;
                                case 2: //开
                                    itemData[10] = 0x03;
                                    break;
                            }
                            break;
                        case 2: //电源
                            itemData[9] = 0x0D;
                            switch(switchAction){ //指令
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
                        case 13: //插座
                            itemData[8] = 0x01;
                            int socketID = mUnionSceneDevData.wirelessDevice.getKeyValue();
                            String strID = Tools.numToString(socketID,4);
                            // For sockets, bytes 4–7 are replaced by the char codes of the first
                            // four characters of the string, so that string must have at least
                            // four characters.
                            itemData[4] = (byte)strID.charAt(0);
                            itemData[5] = (byte)strID.charAt(1);
                            itemData[6] = (byte)strID.charAt(2);
                            itemData[7] = (byte)strID.charAt(3);
                            itemData[9] = 0x13;
                            switch(switchAction){
                                case 0: //关
                                    itemData[10] = 0x02;
                                    break;
                                case 1: //开
                                    itemData[10] = 0x01;
                                    break;
                            }
                            break;
                    }
                    break;
                case 2: //音源设备
                    itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff );
                    itemData[12] = (byte) ( (byte)timeDly & 0xff );
                    if (mUnionSceneDevData.sceneDevice.getConnectType() == 2){ //连接类型 == 2 普通红外
                        int musicHost = mUnionSceneDevData.infraredDevice.getMusicHost();
                        int forwordID = mUnionSceneDevData.infraredDevice.getForwordID();
                        itemData[4] = (byte)musicHost;
                        itemData[5] = (byte)(forwordID >> 8);
                        itemData[6] = (byte)forwordID;
                        if (mUnionSceneDevData.sceneDevice.getMusicHost() == 1){ //如果是左主机
                            // Preferred mode sends the 16-bit source high byte first in bytes 7–8
                            // and the volume in byte 10. Otherwise the key value goes in byte 7
                            // and byte 10 is fixed at 0x25.
                            if(mUnionSceneDevData.sceneDevice.getPattern() == 2){ //模式 == 2 优选模式
                                int music = mUnionSceneDevData.sceneDevice.getMusic(); //优选音源
                                int voice = mUnionSceneDevData.sceneDevice.getVoice(); //优选音量
                                itemData[7] = (byte)(music >> 8); //音源高8位
                                itemData[8] = (byte)music; //音源低8位
                                itemData[9] = (byte)0xA8; //指令为遥控
                                itemData[10] = (byte)voice; //音量
                            }
                            else{
                                int keyValue = mUnionSceneDevData.musicKey.getKeyValue();
                                itemData[7] = (byte)keyValue; //左主机按键值
                                itemData[8] = 0;
                                itemData[9] = (byte)0xA8; //指令为遥控
                                itemData[10] = 0x25; //左主机属性 - 正常按键
                            }
                        }
                        else{ //右主机
                            if(mUnionSceneDevData.sceneDevice.getPattern() == 2){ //模式 == 2 优选模式
                                int music = mUnionSceneDevData.sceneDevice.getMusic(); //优选音源
                                int voice = mUnionSceneDevData.sceneDevice.getVoice(); //优选音量
                                itemData[7] = (byte)(music >> 8); //音源高8位
                                itemData[8] = (byte)music; //音源低8位
                                itemData[9] = (byte)0xA8; //指令为遥控
                                itemData[10] = (byte)voice; //音量
                            }
                            else{
                                int keyValue = mUnionSceneDevData.musicKey.getKeyValue();
                                itemData[7] = (byte)keyValue; //右主机按键值
                                itemData[8] = 0;
                                itemData[9] = (byte)0xA8; //指令为遥控
                                itemData[10] = 0x25; //右主机属性 - 正常按键
                            }
                        }
                    }
                    else if((mUnionSceneDevData.sceneDevice.getDeviceType() ==4) && (mUnionSceneDevData.sceneDevice.getConnectType()==3)) {  //空调类型+扩展地址
                        mUnionSceneDevData.infraredDevice.getForwordID();
                        //红外转发器的扩展地址
                        itemData[4] = (byte) (mUnionSceneDevData.infraredDevice.getForwordID() >> 8);
                        itemData[5] = (byte) (mUnionSceneDevData.infraredDevice.getForwordID());
                        //设置温度
                        itemData[6] = (byte)mUnionSceneDevData.sceneDevice.getAirTemp();
                        //风速
                        int handl=2;
                        int speed = mUnionSceneDevData.sceneDevice.getAirSpeed();
                        //风向
                        int auto=0;
                        int direction = mUnionSceneDevData.sceneDevice.getAirDirection();
                        // Any direction other than 1–4 is encoded the same as 3 (auto 0, handl 2).
                        switch (direction) {
                            case 1: { //手动
                                auto = 1;
                                handl = 2;
                            }
                            break;
                            case 2: { //自动
                                auto = 0;
                                handl = 1;
                            }
                            break;
                            case 3: { //向上
                                auto = 0;
                                handl = 2;
                            }
                            break;
                            case 4: { //向下
                                auto = 0;
                                handl = 3;
                            }
                            break;
                            default: {//向上
                                auto = 0;
                                handl = 2;
                            }
                            break;
                        }
                        int power;
                        if(mUnionSceneDevData.sceneDevice.getSwitchStatus() == 1) //设置空调开关
                            power = 1;
                        else{
                            power = 0;
                        }
                        // Packs the infrared air conditioner state into one byte: speed from bit
                        // 5, handl from bit 3, auto at bit 1, power at bit 0. For example, speed
                        // 2, direction 4 (handl 3, auto 0) and power on give 0x40|0x18|0x01 =
                        // 0x59.
                        itemData[7] = (byte)(speed<<5|handl<<3|auto<<1|power);
                        //第八位为按键值
                        itemData[8] = (byte) (mUnionSceneDevData.infraredDevice.getAirAlias());
                        itemData[9] = (byte)0xAA;
                        //第10位为模式 0：自动 1：制冷 2：吸湿 3：送风 4：制暖
                        int mode = mUnionSceneDevData.sceneDevice.getAirModel();
                        // The mode goes in the high nibble with the low bit set. For example, mode
                        // 1 (cooling) gives 0x11.
                        itemData[10] = (byte)(mode<<4|1);
                    }
                    else{ //扩展按键
                        // Non-air-conditioner devices with connect type 3 take their key from
                        // newInfraredKey and set byte 8 to 1. All other devices use infraredDevKey
                        // with byte 8 set to 0.
                        if ((mUnionSceneDevData.sceneDevice.getDeviceType() != 4) && (mUnionSceneDevData.sceneDevice.getConnectType() == 3)) {
                            itemData[10] = (byte) mUnionSceneDevData.newInfraredKey.getKeyValue();
                            itemData[8] = 1;
                        } else {
                            itemData[8] = 0; //扩展地址
                            itemData[10] = (byte) mUnionSceneDevData.infraredDevKey.getKeyValue();
                        }
                        // Infrared device types not listed here leave byte 9 unwritten.
                        switch(mUnionSceneDevData.infraredDevice.getDeviceType()){
                            case 3: //投影仪
                                itemData[9] = 0x61;
                                break;
                            case 4: //电视
                                itemData[9] = 0x60;
                                break;
                            case 5: //音响
                                itemData[9] = 0x63;
                                break;
                            case 6: //电灯
                                itemData[9] = 0x62;
                                break;
                            case 7: //电风扇
                                itemData[9] = 0x64;
                                break;
                            case 8: //电热器
                                itemData[9] = 0x66;
                                break;
                            case 9: //机床
                                itemData[9] = 0x65;
                                break;
                            case 10: //DVD
                                itemData[9] = 0x67;
                                break;
                        }
                    }
                    break;
                case 3: //有线设备
                    if (mUnionSceneDevData.sceneDevice.getDeviceType() == 14){ //晨耀电机设备
                        itemData[4] = (byte) mUnionSceneDevData.wiredDevice.getSubType();
                        long deviceId_2;
                        // The ID is sent as two bytes, low byte first. Higher bits of the parsed
                        // long are dropped.
                        deviceId_2 = Long.parseLong(mUnionSceneDevData.wiredDevice.getDeviceID());

                        itemData[5] = (byte)deviceId_2;
                        itemData[6] = (byte)(deviceId_2 >> 8);

                        int keyType = mUnionSceneDevData.wiredDevKey.getKeyType();
                        int mGroupId = 0x00;
                        int mKeyType = 1;

                        // Only key type 1 takes its key value as byte 7. Any other key type sends
                        // 1.
                        if (keyType == 1){
                            mKeyType = mUnionSceneDevData.wiredDevKey.getKeyValue();
                        }
                        itemData[7] = (byte) mKeyType;
                        itemData[8] = (byte) mGroupId;
                        itemData[9] = (byte) 0xA7;
                        itemData[10] = (byte) mGroupId;
                        itemData[11] = (byte)( (byte)(timeDly >> 8) & 0xff);
                        itemData[12] = (byte)( (byte)timeDly & 0xff);
                        // This break leaves the outer scene-type switch, so the generic wired
                        // handling below is skipped.
                        break;
                    }
                    WiredDevice tempDevice = mUnionSceneDevData.wiredDevice;
                    Log.d("SCSProtocol", "getSceneUpLoadCommand2: " + tempDevice.toString2());
                    if (tempDevice.getConnectType() == 2){ //强电空调
                        Log.d("SCSProtocol", "getSceneUpLoadCommand2: 2");
                        int temp = mUnionSceneDevData.sceneDevice.getAirTemp();
                        int model = mUnionSceneDevData.sceneDevice.getAirModel();
                        int status = mUnionSceneDevData.sceneDevice.getSwitchStatus();
                        int speed = mUnionSceneDevData.sceneDevice.getAirSpeed();
                        int direction = mUnionSceneDevData.sceneDevice.getAirDirection();

                        int deviceId;
                        int subtype=4;
                        if (tempDevice.getDeviceType() == 12) //多位网关空调
                        {
                            String strDeviceID = mUnionSceneDevData.wiredDevice.getDeviceID();
                            // The ID has dot-separated parts. Cases that read ids[1] or ids[2]
                            // need that many parts, and every case parses ids[0] first.
                            String[] ids = strDeviceID.split("\\.");
                            deviceId = Integer.parseInt(ids[0]);
                            switch(mUnionSceneDevData.wiredDevice.getSubType())
                            {
                                case 4: //模拟网关
                                    subtype = 4;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 5: //雷士照明寻址
                                    subtype = 7;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 6: //DR250L网关
                                    subtype = 8;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 7: //晨耀网关
                                    subtype = 9;
                                    itemData[4] = (byte)Integer.parseInt(ids[0]);
                                    itemData[5] = (byte)Integer.parseInt(ids[1]);
                                    itemData[6] = (byte)Integer.parseInt(ids[2]);
                                    break;
                                case 8: //雷士寻址12输出
                                    subtype = 5;
                                    itemData[4] = (byte)0;
                                    itemData[5] = (byte)Integer.parseInt(ids[0]);
                                    itemData[6] = (byte)Integer.parseInt(ids[1]);
                                    break;
                                case 9: //模拟网关485
                                    subtype = 6;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 10: //雷士寻址2A
                                    subtype = 13;
                                    itemData[4] = (byte)0;
                                    itemData[5] = (byte)Integer.parseInt(ids[0]);
                                    itemData[6] = (byte)Integer.parseInt(ids[1]);
                                    break;
                                case 11: //路博士网关
                                    subtype = 3;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 12: //多位CP1
                                    subtype = 2;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 13: //博创恒丰MB230
                                    subtype = 12;
                                    itemData[4] = (byte)0;
                                    itemData[5] = (byte)Integer.parseInt(ids[0]);
                                    itemData[6] = (byte)Integer.parseInt(ids[1]);
                                    break;
                                case 14: //博创恒丰XH5001-SET
                                    subtype = 11;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 15: //晨希TM600
                                    subtype = 1;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 16: //智能家居DR401网关
                                    subtype = 10;
                                    itemData[4] = (byte)0;
                                    itemData[5] = (byte)Integer.parseInt(ids[0]);
                                    itemData[6] = (byte)Integer.parseInt(ids[1]);
                                    break;
                                // Unlisted subtypes leave bytes 4–6 unwritten and keep subtype 4
                                // for byte 8.
                                default:
                                    break;
                            }
                        }else{
                            subtype = mUnionSceneDevData.wiredDevice.getSubType();
                            deviceId = Integer.parseInt(mUnionSceneDevData.wiredDevice.getDeviceID());
                            // The device ID is written low byte first over three bytes, the
                            // opposite order to the controller ID. For example, 70000 (0x011170)
                            // becomes 0x70, 0x11, 0x01.
                            itemData[4] = (byte)deviceId;
                            itemData[5] = (byte)(deviceId >> 8);
                            itemData[6] = (byte)(deviceId >> 16);
                        }

                        // The switch status goes from bit 6 and the temperature fills the low
                        // bits. For example, status 1 and 26 degrees give 0x40|0x1A = 0x5A.
                        itemData[7] = (byte)( (byte)(status << 6) | (byte) temp );

                        // The subtype goes in the high nibble and the mode in the low nibble. For
                        // example, subtype 4 and mode 1 give 0x41.
                        itemData[8] = (byte)( (byte)( subtype << 4 ) | (byte) model);
                        if( tempDevice.getDeviceType() == 12 ){  //多位网关空调
                            itemData[9] = (byte)0xAD;
                        }else {
                            itemData[9] = (byte) 0xAC;
                        }
                        // The speed goes in the high nibble and the direction in the low nibble.
                        // For example, speed 2 and direction 3 give 0x23.
                        itemData[10] = (byte)( (byte) (speed << 4) | (byte) direction );
                        itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff);
                        itemData[12] = (byte) ( (byte)timeDly & 0xff);
                        String s = Arrays.toString(itemData);
                        Log.d("上传协议", "getSceneUpLoadCommand2: " + s);
                    }else{
                        long deviceId_2;
                        deviceId_2 = Long.parseLong(mUnionSceneDevData.wiredDevice.getDeviceID());

                        itemData[4] = (byte)deviceId_2;
                        itemData[5] = (byte)(deviceId_2 >> 8);

                        deviceType = mUnionSceneDevData.wiredDevice.getDeviceType();

                        int keyType = mUnionSceneDevData.wiredDevKey.getKeyType();

                        int mGroupId = 0xFF;
                        int keyMask = 1;

                        // Key type 1 sends the key value as the mask and a per-device-type default
                        // as the group. Other key types send mask 1 and use the key value as the
                        // group.
                        if (keyType == 1){
                            keyMask = mUnionSceneDevData.wiredDevKey.getKeyValue();
                            mGroupId = WiredDevice.getDefaultTemperatureByDevType(deviceType);
                        }else{
                            mGroupId = mUnionSceneDevData.wiredDevKey.getKeyValue();
                        }

                        itemData[6] = (byte)keyMask;
                        itemData[7] = (byte)mGroupId;
                        itemData[8] = (byte)mUnionSceneDevData.wiredDevice.getSubType();
                        itemData[9] = (byte)0xA4;
                        itemData[11] = (byte)( (byte)(timeDly >> 8) & 0xff);
                        itemData[12] = (byte)( (byte)timeDly & 0xff);
                        // This break leaves the scene-type switch directly. Byte 10 is not written
                        // on this path.
                        break;
                    }
                    break;
                case 4: //防区
                    itemData[8] = (byte) mUnionSceneDevData.defenceArea.getAreaID();
                    itemData[9] = (byte) 0xA6;
                    itemData[10] = (byte) mUnionSceneDevData.defenceArea.getAreaStatus();
                    itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ( (byte)timeDly & 0xff);
                    break;
            }
            // beginIndex advances by 13, so item i starts at 2 + 13·i. For example, the third item
            // starts at 28.
            NumberUtil.copyByteArray(data, itemData, beginIndex);
            beginIndex += 13;
        }
        comm.setData(data);
        return comm;
    }

    /**
     * Builds command 0x67 with plan count, the controller ID high byte first, then for each plan a
     * name-length byte, the UTF-16BE name, scene ID, week, hour and minute.
     */
    static ReqPacket getPlanSettingCommand(int controlID,List<Plan> plans){
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte)0x67);
        int planSize = plans.size();
        // The limit is checked before any encoding, so the packet is never partly built.
        if (planSize > 20){
            throw new IllegalArgumentException("the count of plans are more than 20");
        }
        // The header is 1 count byte plus 4 controller-ID bytes. Each plan adds 5 fixed bytes plus
        // its name, so a name "AB" (4 bytes) makes a 9-byte entry.
        int dataLen = 1 + 4;
        Plan plan;
        for (int i = 0; i < planSize; i++){
            plan = plans.get(i);
            String planName = plan.getPlanName();
            byte[] buff;
            try {
                buff = planName.getBytes("UTF-16BE");
                // 20 bytes is at most 10 UTF-16 code units. This exception is not caught here, so
                // one long name fails the whole call.
                if (buff.length > 20){
                    Log.e("SCSProtocol", "the length of plan name is greater than 20:" + planName);
                    throw new IllegalArgumentException();
                }
                dataLen += (1+4+buff.length);
            } catch (UnsupportedEncodingException e) {
                Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                dataLen += (1+4);
            }
        }
        // The payload is at most 5 + 20·25 = 505 bytes, so the high length byte is needed.
        comm.setLength1((byte)dataLen);
        comm.setLength2((byte) (dataLen >>8));
        byte[] data = new byte[dataLen];

        data[0] = (byte)planSize;
        data[1] = (byte) (controlID >> 24);
        data[2] = (byte) (controlID >>16);
        data[3] = (byte) (controlID >>8);
        data[4] = (byte) (controlID);

        int wirelessSceneID;
        int week;
        int hour;
        int minute;
        int beginIndex = 5;
        for(int i = 0; i < planSize;i++){
            plan = plans.get(i);

            wirelessSceneID = plan.getWirelessSceneID();
            week = plan.getWeek();
            hour = plan.getHour();
            minute = plan.getMinute();

            String planName = plan.getPlanName();
            byte[] buff;
            try {
                // The name is encoded a second time. The data length was sized from the first
                // pass, which gives the same byte count for the same string.
                buff = planName.getBytes("UTF-16BE");
                int buffLen = buff.length;
                data[beginIndex++] = (byte)buffLen;
                for(int j=0; j < buffLen; j++)
                    data[beginIndex++] = buff[j];
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The scene ID, week, hour and minute keep only their low 8 bits.
            data[beginIndex++] = (byte) wirelessSceneID;
            data[beginIndex++] = (byte) week;
            data[beginIndex++] = (byte) hour;
            data[beginIndex++] = (byte) minute;
        }
        comm.setData(data);
        return comm;
    }


}
