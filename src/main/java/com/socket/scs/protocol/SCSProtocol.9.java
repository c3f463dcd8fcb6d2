package com.socket.scs.protocol;

import android.util.Log;

import com.socket.scs.common.NumberUtil;
import com.socket.scs.common.Tools;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WiredDeviceConfig;
import java.util.Arrays;

public class SCSProtocol
{

    /**
     * 获取无感配对空调控制
     */
    public static ReqPacket getNewAirSaveConditioningCommand(int keyValue, String keyCode, int controlID,
                                                             InfraredDevice device, AirConditionerConfig config, int booleanseacher, int airPosition) {
        ReqPacket comm = new ReqPacket();
        //Type2_count自增
        comm.setType2_count(generateType2Count());
        //COM
        comm.setCom((byte) 0x02);
        //数据域长度(0xC)
        comm.setLength1((byte) 12);
        // Length1 must equal data.length, or the data field will not match the declared length.
        comm.setLength2((byte) 0);

        // Layout: forward ID, alias, op 0x70, switch, control ID, then the alias again in the last
        // byte.
        byte[] data = new byte[12];
        //数据域
        //转发ID
        int devID = device.getForwordID();
        data[0] = (byte) (devID >> 24);
        data[1] = (byte) (devID >> 16);
        data[2] = (byte) (devID >> 8);
        data[3] = (byte) devID;

        //空调别名
        data[4] = (byte) device.getAirAlias();

        //操作码
        data[5] = (byte) 0x70;

        //开关
        if (booleanseacher == 1) {
            // Only booleanseacher == 1 means on; any other value sends off.
            data[6] = 0x01;//开
        } else {
            data[6] = 0x02;//关
        }

        //控制ID（4 bytes）
        data[7] = (byte) (controlID >> 24);
        data[8] = (byte) (controlID >> 16);
        data[9] = (byte) (controlID >> 8);
        data[10] = (byte) controlID;

        //空调别名
        data[11] = (byte) device.getAirAlias();

        comm.setData(data);
        return comm;
    }

    /**
     * 普通空调控制
     */
    public static ReqPacket getNewNewAirConditioningCommand(int keyValue, String keyCode, int controlID,
                                                            InfraredDevice device, AirConditionerConfig config, int airPosition) {
        ReqPacket comm = new ReqPacket();
        //Type2_count自增
        comm.setType2_count(generateType2Count());
        //COM
        comm.setCom((byte) 0x02);
        //数据域长度(0x12)
        comm.setLength1((byte) 18);
        comm.setLength2((byte) 0);

        // Layout: forward ID big-endian, alias, op 0x70, 0, control ID, temperature, speed,
        // direction pair, switch, keyValue + 1, mode. keyValue 5 goes out as 6, and 255 wraps to
        // 0.
        byte[] data = new byte[18];
        //数据域
        //转发ID
        int devID = device.getForwordID();
        data[0] = (byte) (devID >> 24);
        data[1] = (byte) (devID >> 16);
        data[2] = (byte) (devID >> 8);
        data[3] = (byte) devID;

        //空调别名
        data[4] = (byte) device.getAirAlias();

        //操作码
        data[5] = (byte) 0x70;

        data[6] = 0;
        //控制ID（4 bytes）
        data[7] = (byte) (controlID >> 24);
        data[8] = (byte) (controlID >> 16);
        data[9] = (byte) (controlID >> 8);
        data[10] = (byte) controlID;

        //空调温度(一个字节)
        data[11] = (byte) config.getTemperature();
        //空调风速
        data[12] = (byte) config.getAirSpeed();

        //空调风向
        switch (config.getAirDirect()) {
            // Directions 0, 2 and any unknown value all send the pair 02 01; only 1, 3 and 4
            // differ.
            case 0:
                data[13] = 0x02;
                data[14] = 0x01;
                break;
            case 1:
                data[13] = 0x02;
                data[14] = 0x00;
                break;
            case 2:
                data[13] = 0x02;
                data[14] = 0x01;
                break;
            case 3:
                data[13] = 0x01;
                data[14] = 0x01;
                break;
            case 4:
                data[13] = 0x03;
                data[14] = 0x01;
                break;
            default:
                data[13] = 0x02;
                data[14] = 0x01;
                break;
        }

        // Here off is sent as 0x00; the paired command above sends off as 0x02.
        if (config.getSwitchStatus() == 1) {
            data[15] = 0x01;//空调开
        } else {
            data[15] = 0x00; //空调关
        }

        //键值加1
        data[16] = (byte) (keyValue + 1);

        //空调模式
        data[17] = (byte) config.getAirModel();

        comm.setData(data);
        return comm;
    }

    /**
     * 433智能锁设置密码
     */
    public static ReqPacket getSetPasswordCommand(WiredDevice device, String pass) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x74);
        comm.setLength1((byte) 14);//数据域长度
        comm.setLength2((byte) 0);

        byte[] data = new byte[14];//数据域
        data[0] = 5;
        // Device ID is a decimal string sent little-endian, low byte first. Only its low 32 bits
        // go out.
        long deviceId = Long.parseLong(device.getDeviceID());
        data[1] = (byte) deviceId;
        data[2] = (byte) (deviceId >> 8);
        data[3] = (byte) (deviceId >> 16);
        data[4] = (byte) (deviceId >> 24);

        data[5] = 4;//操作码
        // The digit count is sent on its own, so the receiver can tell a padding 0 nibble from a
        // real trailing 0.
        data[6] = (byte) pass.length();
        // Number of bytes the digits pack into, two per byte rounded up: 5 digits need 3 bytes, 6
        // digits need 3.
        int intLen = (pass.length() / 2 + (pass.length() % 2));//转化成16进制后的密码长度
        boolean isOdd = ((pass.length() % 2 != 0) ? true : false);//判断决定是不是补0,false就是不做处理
        if (isOdd) {
            for (int i = 0; i < intLen - 1; i++) {
                String strSum = pass.substring(i * 2, (i + 1) * 2);
                // Two decimal digits are read as one hex byte, so "12" becomes 0x12. Pairs above
                // 79 parse to 0x80 or more, which Byte.valueOf rejects as out of range. Parsing as
                // int and subtracting 256 gives the same bit pattern: "95" gives 0x95 = 149, and
                // 149 - 256 = -107, which is byte 0x95. Non-digit characters make Integer.valueOf
                // throw NumberFormatException.
                if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                    int sum = Integer.parseInt(strSum, 16);
                    data[7 + i] = (byte) (sum - 256);
                } else {
                    data[7 + i] = Byte.valueOf(strSum, 16);//转换成16进制
                }
            }
            // An odd last digit goes in the high nibble with 0 below it, so "12345" packs as 0x12,
            // 0x34, 0x50.
            String strSum = pass.substring(pass.length() - 1) + "0";
            if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                int sum = Integer.parseInt(strSum, 16);
                data[7 + intLen - 1] = (byte) (sum - 256);
            } else {
                data[7 + intLen - 1] = Byte.valueOf(strSum, 16);//转换成16进制
            }
        } else {
            for (int i = 0; i < intLen; i++) {
                String strSum = pass.substring(i * 2, (i + 1) * 2);
                if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                    int sum = Integer.parseInt(strSum, 16);
                    data[7 + i] = (byte) (sum - 256);
                } else {
                    data[7 + i] = Byte.valueOf(strSum, 16);//转换成16进制
                }
            }
        }
        // The password area is data[7..12], which holds up to 12 digits. This zero-fills what the
        // digits leave free: 6 - intLen bytes, e.g. 3 bytes after a 5-digit password.
        int theRest = 14 - (7 + intLen + 1);
        if (theRest > 0) {//剩余不满的个数全部填充0
            for (int i = 0; i < theRest; i++) {
                data[7 + intLen + i] = 0;
            }
        }
        // The checksum is the byte sum of data[0..12], wrapping modulo 256. It must run last,
        // after every other byte is final. data[13] starts at 0 because the array is new.
        for (int i = 0; i < 13; i++) {
            data[13] += data[i];  //校验和
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 解析空调数据
     */
    static AirConditionerConfig parseAirConditionerConfig(RespPacket respData) {
        AirConditionerConfig config = new AirConditionerConfig();
        try {
            byte[] data = respData.getData();
            // data[8..12] follow the same order the 0x27 request writes them: switch, mode, speed,
            // direction, temperature.
            if (respData.getCom() == (byte) 0x27) {
                config.setSwitchStatus(NumberUtil.byteToInt(data[8])); //空调开关
                config.setAirModel(NumberUtil.byteToInt(data[9]));//模式
                config.setAirSpeed(NumberUtil.byteToInt(data[10]));//风速
                config.setAirDirect(NumberUtil.byteToInt(data[11]));//风向
                config.setTemperature(NumberUtil.byteToInt(data[12]));//温度
            }
        } catch (Exception e) {
            // Callers get null when the reply is too short or has no data. A reply whose COM is
            // not 0x27 returns an unfilled config, not null.
            config = null;
            Log.e("SCSProtocol", "parseEnvParamData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 中央空调控制
     */
    static ReqPacket getExecNewAirCommand2(int deviceType,
                                           String strDeviceId, WiredDeviceConfig newairconfig, int subtype)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x27);
        comm.setLength1((byte) 13);	//指令长度
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[13];
        //设备类型
        data[0] = 2;
        //虚拟类型
        if (deviceType == 1) {
            // A deviceType other than 1 or 2 leaves data[1] and data[2] at 0, but the ID is still
            // parsed by the dotted branch below.
            data[1] = 1;
            data[2] = (byte) subtype;
        } else if (deviceType == 2) {
            data[1] = 2;
            data[2] = (byte) Tools.getRealSubtype(subtype);
        }
        //操作类型
        data[3] = 1;
        //设备ID
        if (deviceType == 1) {
            // For deviceType 1 the whole ID string is one decimal int, sent big-endian.
            int Id = Integer.parseInt(strDeviceId);
            //转换成hex
            data[4] = (byte) (Id >> 24);
            data[5] = (byte) (Id >> 16);
            data[6] = (byte) (Id >> 8);
            data[7] = (byte) (Id);
        } else  {


            // Other device types use dotted IDs: subtype 7 with "3.12.2" gives data[4..7] = 0, 3,
            // 12, 2, and subtype 8 with "5.9" gives 0, 0, 5, 9. Each part keeps only its low 8
            // bits. Too few parts throw ArrayIndexOutOfBoundsException, and non-numeric parts
            // throw NumberFormatException.
            String[] ids = strDeviceId.split("\\.");
            switch (subtype) {

                case 4:    //地暖
                case 5:
                case 6:    //地板采暖
                case 9:    //水暖
                case 14://电动开合帘
                case 15://电动开合帘
                {
                    int Id = Integer.parseInt(ids[0]);
                    //转换成hex
                    data[4] = (byte) (Id >> 24);
                    data[5] = (byte) (Id >> 16);
                    data[6] = (byte) (Id >> 8);
                    data[7] = (byte) (Id);
                    break;
                }
                case 7://控制板
                {
                    data[4] = 0;//次机地址
                    data[5] = (byte) Integer.parseInt(ids[0]);	//主机地址
                    data[6] = (byte) Integer.parseInt(ids[1]);//子机地址
                  //通道
                    data[7] = (byte) Integer.parseInt(ids[2]);
                    break;
                }
                case 8://模块
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                 //点位置
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 10://开合帘
                {
                    data[4] = 0;
                    data[5] = 0;
                    data[6] = (byte) Integer.parseInt(ids[0]);
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 11:
                case 12: //解码器
                {
                    data[4] = 0;
                    data[5] = 0;
                    data[6] = 0;
                    data[7] = (byte) Integer.parseInt(ids[0]);//地址
                    break;
                }
                case 13://周界
                {
                    data[4] = 0;
                    data[5] = 0;
                    data[6] = (byte) Integer.parseInt(ids[0]);
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 16://消防
                {
                    data[4] = 0;
                    data[5] = 0;
                    data[6] = (byte) Integer.parseInt(ids[0]);
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }

                default:
                {
                    int Id = Integer.parseInt(ids[0]);
                    //转换成hex
                    data[4] = (byte) (Id >> 24);
                    data[5] = (byte) (Id >> 16);
                    data[6] = (byte) (Id >> 8);
                    data[7] = (byte) (Id);
                    break;
                }
            }
        }
        //电源
        String status;//中央空调开关
        // Only 1 means on. Every other value sends 2, not 0.
        if (newairconfig.getSwitchStatus() == 1) {
            data[8] = 1;
            status = "开";
        } else {
            data[8] = 2;
            status = "关";
        }
        //空调模式，其他值按2处理
        if (newairconfig.getAirModel() == 0) {
            data[9] = 0;
        } else if (newairconfig.getAirModel() == 1) {
            data[9] = 1;
        } else if (newairconfig.getAirModel() == 2) {
            data[9] = 2;
        } else if (newairconfig.getAirModel() == 3) {
            data[9] = 3;
        } else if (newairconfig.getAirModel() == 4) {
            data[9] = 4;
        } else if (newairconfig.getAirModel() == 5) {
            data[9] = 5;
        } else {
            // Modes 0..5 pass through unchanged; any other value is sent as 2.
            data[9] = 2;
        }
        //风速，其他值按2处理
        if (newairconfig.getAirSpeed() == 0) {
            data[10] = 0;
        } else if (newairconfig.getAirSpeed() == 1) {
            data[10] = 1;
        } else if (newairconfig.getAirSpeed() == 2) {
            data[10] = 2;
        } else if (newairconfig.getAirSpeed() == 3) {
            data[10] = 3;
        } else if (newairconfig.getAirSpeed() == 4) {
            data[10] = 4;
        } else if (newairconfig.getAirSpeed() == 5) {
            data[10] = 5;
        } else if (newairconfig.getAirSpeed() == 6) {
            data[10] = 6;
        } else if (newairconfig.getAirSpeed() == 7) {
            data[10] = 7;
        } else {
            // Speeds 0..7 pass through unchanged; any other value is sent as 2.
            data[10] = 2;
        }
        //风向，其他值按1处理
        if (newairconfig.getAirDirect() == 0) {
            data[11] = 0;
        } else if (newairconfig.getAirDirect() == 1) {
            data[11] = 1;
        } else if (newairconfig.getAirDirect() ==2) {
            data[11] = 2;
        } else if (newairconfig.getAirDirect() == 3) {
            data[11] = 3;
        } else if (newairconfig.getAirDirect() == 4) {
            data[11] = 4;
        } else if (newairconfig.getAirDirect() == 5) {
            data[11] = 5;
        } else if (newairconfig.getAirDirect() == 6) {
            data[11] = 6;
        } else {
            // Directions 0..6 pass through unchanged; any other value is sent as 1.
            data[11] = 1;
        }

        //温度
        data[12] = (byte) newairconfig.getTemperature();
        StringBuilder sb = new StringBuilder();
        // The log shows the raw config values. Out-of-range mode, speed or direction values were
        // replaced above, so the log can differ from what data[9..11] hold.
        sb.append("品牌：" + Tools.getAirConditionName(subtype)).
                append(",开关：" + status).
                append(",风向：" + Tools.getAirCondtionDirection(newairconfig.getAirDirect())).
                append(",风速：" + Tools.getAirCondtionSpeed(newairconfig.getAirSpeed())).
                append(",模式：" + Tools.getAirCondtionModel(newairconfig.getAirModel())).
                append(",温度：" + newairconfig.getTemperature());
        Log.d("中央空调控制属性", sb.toString());

        Log.d("中央空调控制", "data[0-12]: " + Arrays.toString(data));
        comm.setData(data);
        return comm;
    }

    /**
     * 查询中央空调的属性
     * */

    static ReqPacket getExecNewAirQueryCommand2(int deviceType,
                                                String StrDeviceId, int subType) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x27);
        comm.setLength1((byte) 13);	//指令长度
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[13];
        //设备类型
        data[0] = 2;
        //虚拟类型
        if (deviceType == 1) {
            data[1] = 1;
            data[2] = (byte) subType;
        } else if (deviceType == 2) {
            data[1] = 2;
            data[2] = (byte) Tools.getRealSubtype(subType);
        }
        //操作类型：查询
        data[3] = 2;
        //设备ID
        String[] ids = StrDeviceId.split("\\.");
        if (deviceType == 1) {
            // The split above goes unused on this path. A dotted ID here throws
            // NumberFormatException.
            int Id = Integer.parseInt(StrDeviceId);
            //转换成hex
            data[4] = (byte) (Id >> 24);
            data[5] = (byte) (Id >> 16);
            data[6] = (byte) (Id >> 8);
            data[7] = (byte) (Id);
        } else {
            switch (subType) {
                case 4:    //地暖
                case 5:
                case 6:    //地板采暖
                case 9:    //水暖
                case 14://电动开合帘
                case 15://电动开合帘
                {
                    int Id = Integer.parseInt(ids[0]);
                    //转换成hex
                    data[4] = (byte) (Id >> 24);
                    data[5] = (byte) (Id >> 16);
                    data[6] = (byte) (Id >> 8);
                    data[7] = (byte) (Id);
                    break;
                }
                case 7://控制板
                {
                    data[4] = 0;//次机地址
                    data[5] = (byte) Integer.parseInt(ids[0]);	//主机地址
                    data[6] = (byte) Integer.parseInt(ids[1]);//子机地址
                    //通道
                    data[7] = (byte) Integer.parseInt(ids[2]);
                    break;
                }
                case 8://模块
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                    //点位置
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 10://开合帘
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 11://485面板
                case 12: //解码器
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = 0;//子机地址
                    data[7] = (byte) Integer.parseInt(ids[0]);
                    break;
                }
                case 13://周界
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 16://消防
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                default:
                {
                    int Id = Integer.parseInt(ids[0]);
                    //转换成hex
                    data[4] = (byte) (Id >> 24);
                    data[5] = (byte) (Id >> 16);
                    data[6] = (byte) (Id >> 8);
                    data[7] = (byte) (Id);
                    break;
                }
            }
        }
        // The state bytes are zero in a query but keep the data field at 13 bytes, matching the
        // control command.
        data[8] = 0;//开关
        data[9] = 0;//模式
        data[10] = 0;//风速
        data[11] = 0;//风向
        data[12] = 0;//温度
        Log.d("中央空调查询", "data[0-12]: " + Arrays.toString(data));
        comm.setData(data);
        return comm;
    }
    /**
     * 无线场景设备配对上传
     */
    static ReqPacket getUploadWirelessSceneDeviceCommand(int controlID,
                                                         int keyValue, int deviceType, int sceneID, int status) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x01);
        comm.setLength1((byte) 10);
        comm.setLength2((byte) 0x00);
        Log.d("SCSProtocol", "getUploadWirelessSceneDeviceCommand: +控制ID" + controlID);
        byte[] data = new byte[10];

        data[0] = (byte) (controlID >> 24);
        data[1] = (byte) (controlID >> 16);
        data[2] = (byte) (controlID >> 8);
        data[3] = (byte) controlID;
        //键值
        data[4] = (byte) keyValue;
        //数据类型
        data[5] = (byte) 0xfc;
        //设备类型
        if (0 == deviceType) {
            // Any deviceType other than 0, 1 or 2 leaves data[6] at 0.
            data[6] = 0x01;
        } else if (1 == deviceType){
            data[6] = 0x11;
        } else if (2 == deviceType){
            data[6] = 0x0d;
        }
        data[7] = (byte) sceneID;
        data[8] = (byte) status;
        data[9] = (byte) (0x00);

        Log.d("SCSProtocol", "上传单个无线场景设备: " + Arrays.toString(data));
        comm.setData(data);
        return comm;
    }

    /**
     * 解析无线场景配对上传的应答
     */
    static boolean parseUploadWirelessSceneDeviceData(RespPacket respData) {
        byte[] data = respData.getData();
        boolean result = false;
        // A reply without data counts as failure rather than throwing.
        if (data == null)
            return result;
        // Success requires COM 1 and exactly one data byte equal to 0x11; anything else, including
        // empty data, is false.
        if ((1 == respData.getCom()) && (1 == data.length) && (0x11 == data[0])) {
            result = true;
        }
        return result;
    }
    /**
     * 酒店设置临时密码
     */
    static ReqPacket getHotelSetSmartLockTempPwdCommand(long deviceID,
                                                        String minorPwd, int time, int times) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x7e);
        comm.setLength1((byte) 17);
        comm.setLength2((byte) 0);

        byte[] data = new byte[17];
        data[0] = 0x5;
        // Low 32 bits of deviceID, low byte first.
        data[1] = (byte) deviceID;
        data[2] = (byte) (deviceID >> 8);
        data[3] = (byte) (deviceID >> 16);
        data[4] = (byte) (deviceID >> 24);

        data[5] = (byte) minorPwd.length();
        int intLen = (minorPwd.length() / 2 + (minorPwd.length() % 2));//转化成16进制后的密码长度
        boolean isOdd = ((minorPwd.length() % 2 != 0) ? true : false);//判断决定是不是补0,false就是不做处理
        if (isOdd) {
            for (int i = 0; i < intLen - 1; i++) {
                String strSum = minorPwd.substring(i * 2, (i + 1) * 2);
                if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                    int sum = Integer.parseInt(strSum, 16);
                    data[6 + i] = (byte) (sum - 256);
                } else {
                    data[6 + i] = Byte.valueOf(strSum, 16);//转换成16进制
                }
            }
            String strSum = minorPwd.substring(minorPwd.length() - 1) + "0";
            if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                int sum = Integer.parseInt(strSum, 16);
                data[6 + intLen - 1] = (byte) (sum - 256);
            } else {
                data[6 + intLen - 1] = Byte.valueOf(strSum, 16);//转换成16进制
            }
        } else {
            for (int i = 0; i < intLen; i++) {
                String strSum = minorPwd.substring(i * 2, (i + 1) * 2);
                if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                    int sum = Integer.parseInt(strSum, 16);
                    data[6 + i] = (byte) (sum - 256);
                } else {
                    data[6 + i] = Byte.valueOf(strSum, 16);//转换成16进制
                }
            }

        }
        // Same digit packing as the 433 lock password, but starting at data[6] with no operation
        // code. The area data[6..10] holds up to 10 digits. This zero-fills 5 - intLen bytes, and
        // data[11] is never written, so it stays 0.
        int theRest = 11 - (6 + intLen);
        if (theRest > 0) {//剩余不满的个数全部填充0
            for (int i = 0; i < theRest; i++) {
                data[6 + intLen + i] = 0;
            }
        }
        //次数是9个9则全0
        if(999999999 == times){
            // A times value of 999999999 clears the count byte and also the four time bytes below,
            // whatever time was passed.
            data[12] = 0;
        }else {
            // Only the low byte of times is sent: 300 goes out as 44.
            data[12] = (byte) times;
        }
        //时间
        if(999999999 == times){
            data[13] = 0;
            data[14] = 0;
            data[15] = 0;
            data[16] = 0;
        } else {
            // Time is big-endian here, while the device ID in the same packet is little-endian.
            data[13] = (byte) (time >> 24);
            data[14] = (byte) (time >> 16);
            data[15] = (byte) (time >> 8);
            data[16] = (byte) (time);
        }
        comm.setData(data);
        return comm;
    }
}
