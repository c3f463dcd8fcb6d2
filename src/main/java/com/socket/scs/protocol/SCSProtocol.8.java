package com.socket.scs.protocol;

import android.util.Log;

import com.socket.scs.common.NumberUtil;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.InfraredDevice;

import et.song.tool.ETTool;
import java.util.Calendar;

/**
 * Builds request packets for the host protocol and parses its replies. Each command is identified
 * by a com byte. Each parser first checks that the reply carries the same com byte, and otherwise
 * returns its failure value.
 */
public class SCSProtocol {

    /**
     * 构建获取布撤防设备ID的请求数据包
     *
     * @return 布撤防设备ID请求数据包
     */
    static ReqPacket getDefenceDevIDCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x70);
        comm.setLength1((byte) 0x00);
        comm.setLength2((byte) 0x00);
        comm.setData(new byte[0]);
        return comm;
    }

    /**
     * 构建布撤防设置的请求数据数据包
     *
     * @param devID      控制器设备ID号（4byte）
     * @param areaID     需要布撤防的防区值
     * @param operatType 布撤防状态
     * @return 布撤防设置请求数据包
     */
    static ReqPacket getDefenceAreaSettingCommand(int devID, int areaID, int operatType) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x78);
        int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        // byte0-3	设备号
        data[0] = (byte) (devID >> 24);
        data[1] = (byte) (devID >> 16);
        data[2] = (byte) (devID >> 8);
        data[3] = (byte) (devID);
        // byte4	IO通道号
        data[4] = (byte) areaID;
        // byte5	固定为0xA6
        data[5] = (byte) 0xA6;
        // byte6	IO状态
        data[6] = (byte) operatType;
        comm.setData(data);
        return comm;
    }

    /**
     * 解析布撤防设备ID的返回数据
     *
     * @param respData 布撤防设备ID返回数据包
     * @return 布撤防ID，获取失败时返回-1，命令不符或出现异常时返回-2
     */
    static long parseDefenceDevIDData(RespPacket respData) {
        // -2 covers both a mismatched command and any exception, including one thrown by the
        // conversion below. -1 means the host answered with no data.
        long devID = -2;
        try {
            byte[] data = respData.getData();
            if (0x70 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    devID = -1;
                } else {
                    devID = NumberUtil.byteArrayToLong(data, 0, 4);
                }
            } else {
                Log.w("SCSProtocol", "parseDefenceDevIDData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            devID = -2;
            Log.e("SCSProtocol", "parseDefenceDevIDData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return devID;
    }

    /**
     * 构建报警对象电话号码设置的请求数据数据包
     * <br>（注：指定报警对象电话号码不能超过5个）
     *
     * @param phones 报警对象电话号码列表
     * @return 报警对象电话号码设置请求数据包
     */
    static ReqPacket getAlarmPhoneSettingCommand(String[] phones) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6C);
        // length:至少为1（号码个数），再加上每个号码的长度字节及内容
        int length = 1;
        if (phones == null) {
            phones = new String[0];
        }
        int phonesCount = phones.length;
        // A null array was turned into an empty one above, so passing null sends only a count byte
        // of 0.
        if (phonesCount > 5) {
            throw new IllegalArgumentException("the count of alarm phones are more than5");
        }
        for (int i = 0; i < phonesCount; i++) {
            int len = phones[i].length();
            if (len > 18) {
                throw new IllegalArgumentException();
            }
            length += len + 1;
        }
        // Length1 is the low byte and Length2 the high byte of the data length. With at most 5
        // numbers of 18 characters, the length peaks at 1 + 5 × 19 = 96, so Length2 is always 0
        // here.
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        // 0：	号码个数
        data[0] = (byte) phonesCount;
        // 下一个报警对象索引
        int index = 1;
        for (int i = 0; i < phonesCount; i++) {
            String phone = phones[i];
            int phoneLen = phones[i].length();
            // x：	第x个报警对象号码长度
            data[index++] = (byte) phoneLen;
            // xx：	第x个报警对象内容，以字符的方式存储
            for (int j = 0; j < phoneLen; j++) {
                // Each char is cut to its low 8 bits, so only characters in 0..255 survive
                // unchanged. Digits and '+' map one to one.
                data[index++] = (byte) phone.charAt(j);
            }
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 构建报警对象电话号码查询的请求数据数据包
     *
     * @return 报警对象电话号码查询请求数据包
     */
    static ReqPacket getAlarmPhoneQueryCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6D);
        comm.setLength1((byte) 1);
        comm.setLength2((byte) 0);
        byte[] data = new byte[1];
        data[0] = (byte) 0x01;
        comm.setData(data);
        return comm;
    }

    /**
     * 解析报警对象电话号码的返回数据
     *
     * @param respData 报警对象电话号码返回数据包
     * @return 报警对象电话号码列表数据，命令不符时将返回null
     */
    static String[] parseAlarmPhoneData(RespPacket respData) {
        String[] phones = null;
        byte[] data = respData.getData();
        // This parser has no try, so a null respData throws to the caller. A count byte of 0 gives
        // an empty array, which differs from the null returned for bad or mismatched data.
        if (0x6D == respData.getCom()) {
            if (data == null || data.length < 1) {
                Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
                return null;
            }
            int phonesCount = NumberUtil.byteToInt(data[0]);
            phones = new String[phonesCount];
            int index = 1;
            for (int i = 0; i < phonesCount; i++) {
                // This is checked before each length byte is read, so a count larger than the
                // entries present returns null instead of a partial list.
                if (index >= data.length) {
                    Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
                    return null;
                }
                int len = NumberUtil.byteToInt(data[index++]);
                // A length running past the end of data also returns null, so a partially filled
                // array is never returned.
                if (len > data.length - index) {
                    Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
                    return null;
                }
                phones[i] = "";
                for (int j = 0; j < len; j++) {
                    phones[i] += (char) NumberUtil.byteToInt(data[index++]);
                }
            }
        } else {
            Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
        }
        return phones;
    }

    /**
     * 构建报警消除的请求数据数据包
     *
     * @return 报警消除请求数据包
     */
    static ReqPacket getClearAlarmCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x71);
        comm.setLength1((byte) 0);
        comm.setLength2((byte) 0);
        byte[] data = new byte[0];
        comm.setData(data);
        return comm;
    }

    /**
     * 构建时间校准的请求数据数据包
     *
     * @param cal 校准使用的日历变量
     * @return 时间校准请求数据包
     */
    static ReqPacket getAjustHostTimeCommand(Calendar cal) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x65);
        int length = 16;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0);
        byte[] data = new byte[length];
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, while the packet carries 1..12.
        int month = 1 + cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // byte0-3	年（低字节在前）
        data[0] = (byte) year;
        data[1] = (byte) (year >> 8);
        data[2] = (byte) (year >> 16);
        data[3] = (byte) (year >> 24);
        // byte4	月
        data[4] = (byte) month;
        // byte5	日
        data[5] = (byte) day;
        // byte6	时
        data[6] = (byte) hour;
        // byte7	分
        data[7] = (byte) minute;
        // byte8	秒
        data[8] = (byte) second;
        comm.setData(data);
        return comm;
    }

    /**
     * 构建时间查询的请求数据数据包
     *
     * @return 时间查询请求数据包
     */
    static ReqPacket getQueryHostTimeCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x66);
        comm.setLength1((byte) 1);
        comm.setLength2((byte) 0);
        // 该数组索引0的值(0x11)是查询协议指定参数
        byte[] data = new byte[]{0x11};
        comm.setData(data);
        return comm;
    }

    /**
     * 解析中心主机返回的时间数据
     *
     * @param respData 时间查询返回数据包
     * @return 中心主机的时间，命令不符时将返回null
     */
    static Calendar parseHostTimeData(RespPacket respData) {
        Calendar cal = null;
        byte[] data = respData.getData();
        if (0x66 == respData.getCom()) {
            // All nine bytes, year through second, are read, so anything shorter is rejected
            // before the Calendar is touched.
            if (data == null || data.length < 9) {
                Log.w("SCSProtocol", "parseHostTimeData(): data is invalid-" + respData);
                return null;
            }
            // The Calendar starts from the current time, so fields not set below, such as
            // milliseconds, keep their current values.
            cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, NumberUtil.byteArrayToInt(
                    new byte[]{data[0], data[1], data[2], data[3]}, 0, 4));
            // The host sends months as 1..12, while Calendar.MONTH is 0-based.
            cal.set(Calendar.MONTH, NumberUtil.byteToInt(data[4]) - 1);
            cal.set(Calendar.DAY_OF_MONTH, NumberUtil.byteToInt(data[5]));
            cal.set(Calendar.HOUR_OF_DAY, NumberUtil.byteToInt(data[6]));
            cal.set(Calendar.MINUTE, NumberUtil.byteToInt(data[7]));
            cal.set(Calendar.SECOND, NumberUtil.byteToInt(data[8]));
        } else {
            Log.w("SCSProtocol", "parseHostTimeData(): data is invalid-" + respData);
        }
        return cal;
    }

    /**
     * 控制设备开关的发送指令
     *
     * @param wiredType    设备类型
     * @param device_id    设备ID
     * @param what         操作类型(开、关)
     * @param temperLimits 温度模块中的上限(分闸)
     * @param co2Limits    CO2中的上限(分闸)
     * @return 设备开关控制请求数据包
     */
    static ReqPacket getWiredDevCommand(int wiredType, long device_id, int what, int temperLimits, int co2Limits) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x08);
        int length = 17;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        // byte0	设备类型
        data[0] = (byte) wiredType;
        // byte1	设备ID(低字节在前)
        data[1] = (byte) device_id;
        data[2] = (byte) (device_id >> 8);
        // byte3	控制类型(0XA4)
        data[3] = (byte) 0xA4;
        // byte4	开/关(1开，其他情况发送2)
        if (what == 1) {
            data[4] = (byte) 1;
        } else {
            data[4] = (byte) 2;
        }
        // byte5	温度上限
        data[5] = (byte) temperLimits;
        // byte6	固定为0
        data[6] = (byte) 0x00;
        comm.setData(data);
        return comm;
    }

    /**
     * 控制智能锁的发送指令
     *
     * @param iType    智能锁子类型
     * @param address  智能锁的ID
     * @param lockType 操作类型(1、2，其他情况发送3)
     * @return 智能锁控制请求数据包
     */
    static ReqPacket getSmartlockCommand(int iType, long address, int lockType) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x74);
        final int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] sendArray = new byte[length];
        // byte0	智能锁类型
        sendArray[0] = (byte) iType;
        // byte1-4	设备ID(低字节在前)
        sendArray[1] = (byte) address;
        sendArray[2] = (byte) (address >> 8);
        sendArray[3] = (byte) (address >> 16);
        sendArray[4] = (byte) (address >> 24);
        // byte5	操作类型
        if (lockType == 1) {
            sendArray[5] = (byte) 1;
        } else if (lockType == 2) {
            sendArray[5] = (byte) 2;
        } else {
            sendArray[5] = (byte) 3;
        }
        // 校验和
        sendArray[length - 1] = (byte) (sendArray[0] + sendArray[1] + sendArray[2]
                + sendArray[3] + sendArray[4] + sendArray[5]);
        comm.setData(sendArray);
        return comm;
    }

    /**
     * 中央背景音乐控制的发送指令
     *
     * @param block         分区号
     * @param src           音源
     * @param operationType 消息类型
     * @param value         参数值
     * @return 中央背景音乐控制请求数据包
     */
    static ReqPacket getCentralVoiceCommand(int block, int src, int operationType, int value) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x09);
        int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] sendArray = new byte[length];
        // 起始码
        sendArray[0] = (byte) 0xFF;
        // 分区号
        sendArray[1] = (byte) block;
        // 音源
        sendArray[2] = (byte) src;
        // 操作类型
        sendArray[3] = (byte) operationType;
        // 参数值
        sendArray[4] = (byte) value;
        // 校验和		Sum（分区号+音源+操作类型+参数值）
        sendArray[5] = (byte) (sendArray[1] + sendArray[2] + sendArray[3] + sendArray[4]);
        // 结束符
        sendArray[6] = (byte) 0xfe;
        comm.setData(sendArray);
        return comm;
    }

    /**
     * 读取智能锁的状态
     *
     * @param respData 智能锁操作返回的数据包
     * @return 智能锁状态，数据为空时返回-1、命令不符或出现异常时返回-2
     */
    static int parseSmartLockStatusData(RespPacket respData) {
        int status = -2;
        try {
            byte[] data = respData.getData();
            if (0x74 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    status = -1;
                } else {
                    // No mask is applied, so the status byte is sign-extended and the result
                    // ranges over -128..127.
                    status = (int) data[0];
                }
            } else {
                Log.w("SCSProtocol", "parseSmartLockStatusData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            status = -2;
            Log.e("SCSProtocol", "parseSmartLockStatusData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 构建智能锁设备ID注册的请求数据数据包
     *
     * @param devID 被注册的智能锁设备ID
     * @return 智能锁设备ID注册的请求数据包
     */
    static ReqPacket getSmartLockDevIDRegistCommand(long devID) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x7C);
        final int length = 4;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        // The device ID goes out low byte first, matching the smart lock control and temporary
        // password packets.
        data[0] = (byte) devID;
        data[1] = (byte) (devID >> 8);
        data[2] = (byte) (devID >> 16);
        data[3] = (byte) (devID >> 24);
        comm.setData(data);
        return comm;
    }

    /**
     * 构建智能锁设备ID注册解除的请求数据数据包
     *
     * @param devID 被注册的智能锁设备ID
     * @return 智能锁设备注册解除的请求数据包
     */
    static ReqPacket getSmartLockDevIDUnRegistCommand(long devID) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x7D);
        final int length = 4;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        data[0] = (byte) devID;
        data[1] = (byte) (devID >> 8);
        data[2] = (byte) (devID >> 16);
        data[3] = (byte) (devID >> 24);
        comm.setData(data);
        return comm;
    }

    /**
     * 构建读取智能锁户号的请求数据数据包
     *
     * @return 智能锁户号查询的请求数据包
     */
    static ReqPacket getSmartLockDevIDCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x75);
        final int length = 0;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        comm.setData(data);
        return comm;
    }

    /**
     * 构建智能锁密码设置的请求数据数据包
     *
     * @param devID 设备ID
     * @param pwd   临时密码
     * @return 智能锁密码设置的请求数据包
     */
    static ReqPacket getSetSmartLockTempPwdCommand(long devID, String pwd) {
        if (pwd == null) {
            pwd = "";
        }
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x7E);
        // Four ID bytes, low byte first, come before the password. A null password sends only the
        // ID.
        int length = 4 + pwd.length();
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        data[0] = (byte) devID;
        data[1] = (byte) (devID >> 8);
        data[2] = (byte) (devID >> 16);
        data[3] = (byte) (devID >> 24);
        int index = 4;
        for (int i = 0; i < pwd.length(); i++) {
            // Each password char is cut to its low 8 bits.
            data[index++] = (byte) pwd.charAt(i);
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 读取智能锁的户号
     *
     * @param respData 智能锁户号读取返回数据包
     * @return 智能锁设备户号，数据为空时返回-1、命令不符或出现异常时返回-2
     */
    static long parseSmartLockIDData(RespPacket respData) {
        // -2 covers a mismatched command and any exception, including a null respData or a throw
        // from the conversion. -1 means the reply had no data.
        long devID = -2;
        try {
            byte[] data = respData.getData();
            if (0x75 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    devID = -1;
                } else {
                    devID = NumberUtil.byteArrayToLong(data, 0, 4);
                }
            } else {
                Log.w("SCSProtocol", "parseSmartLockIDData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            devID = -2;
            Log.e("SCSProtocol", "parseSmartLockIDData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return devID;
    }

    /**
     * 构建主机UID验证的请求数据数据包
     *
     * @param uid 中心主机UID
     * @return 主机UID验证请求数据包
     */
    static ReqPacket getValidateHostUIDCommand(String uid) {
        if (uid == null) {
            uid = "";
        }
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x77);
        // The length is split into low and high bytes. For example, a 300-character uid gives
        // Length1 0x2C and Length2 0x01. A null uid sends an empty data block.
        int length = uid.length();
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) uid.charAt(i);
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 读取中心主机返回的主机UID验证结果
     *
     * @param respData 中心主机UID验证返回数据包
     * @return 中心主机UID验证结果(返回数据的首字节，数据为空、出现异常时为2)
     */
    static int parseValidateHostUIDData(RespPacket respData) {
        int checkResult = 2;
        try {
            if (respData == null) {
                return 2;
            }
            byte[] data = respData.getData();
            if (0x77 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    checkResult = 2;
                } else {
                    // Masking with 0xFF keeps the result in 0..255. Value 2 is also what this
                    // method returns for a null packet, empty data, a mismatched command or an
                    // exception.
                    checkResult = (int) data[0] & 0xFF;
                }
            } else {
                Log.w("SCSProtocol", "parseValidateHostUIDData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            checkResult = 2;
            Log.e("SCSProtocol", "parseValidateHostUIDData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return checkResult;
    }

    /**
     * 构建中心主机密码验证的请求数据数据包
     *
     * @param pwd 中心主机密码
     * @return 中心主机密码验证请求数据包
     */
    static ReqPacket getValidateHostPwdCommand(String pwd) {
        if (pwd == null) {
            pwd = "";
        }
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x76);
        // The length is split into low and high bytes as for the UID, and a null password sends an
        // empty data block.
        int length = pwd.length();
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) pwd.charAt(i);
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 读取中心主机返回的主机密码验证结果
     *
     * @param respData 中心主机密码验证返回数据包
     * @return 中心主机密码验证结果（返回数据的首字节，数据为空、出现异常时为0）
     */
    static int parseValidateHostPwdData(RespPacket respData) {
        int checkResult = 0;
        try {
            // A null respData throws here and is caught, so it yields 0 like any other failure. A
            // mismatched command also returns 0.
            byte[] data = respData.getData();
            if (0x76 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    checkResult = 0;
                } else {
                    checkResult = (int) data[0] & 0xFF;
                }
            } else {
                Log.w("SCSProtocol", "parseValidateHostPwdData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            checkResult = 0;
            Log.e("SCSProtocol", "parseValidateHostPwdData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return checkResult;
    }

    /*
     * 0x63	挟持电话设置
     *
     * 发送数据：	
     * 		索引0	号码个数(1BYTE)
     * 		索引X	第X个号码长度(1BYTE)
     * 		索引X+1	第X个号码内容
     */

    /**
     * 生成挟持电话设置数据包
     *
     * @param stressPhones 挟持电话列表
     * @return 挟持电话设置数据包
     */
    static ReqPacket getStressPhoneSettingCommand(String[] stressPhones) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x63);
        // length:至少为1（号码个数），再加上每个号码的长度字节及内容
        int length = 1;
        if (stressPhones == null) {
            stressPhones = new String[0];
        }
        int phonesCount = stressPhones.length;
        // With at most 3 numbers of up to 18 characters, the length stays within 1 + 3 × 19 = 58.
        if (phonesCount > 3) {
            throw new IllegalArgumentException(
                    "the count of alarm phones are more than" + 3);
        }
        for (int i = 0; i < phonesCount; i++) {
            int len = stressPhones[i].length();
            if (len > 18) {
                throw new IllegalArgumentException();
            }
            length += len + 1;
        }
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        // 0：	号码个数
        data[0] = (byte) phonesCount;
        // 下一个报警对象索引
        int index = 1;
        for (int i = 0; i < phonesCount; i++) {
            String phone = stressPhones[i];
            int phoneLen = stressPhones[i].length();
            // x：	第x个报警对象号码长度
            data[index++] = (byte) phoneLen;
            // xx：	第x个报警对象内容，以字符的方式存储
            for (int j = 0; j < phoneLen; j++) {
                // As with alarm phones, each char keeps only its low 8 bits.
                data[index++] = (byte) phone.charAt(j);
            }
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 生成挟持电话查询数据包
     *
     * @return 挟持电话查询数据包
     */
    static ReqPacket getStressPhoneQueryCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x64);
        // length:至少为1
        comm.setLength1((byte) 1);
        comm.setLength2((byte) 0);
        byte[] data = new byte[1];
        // 该数组索引0的值(0x01)是查询协议指定参数
        data[0] = (byte) 0x01;
        comm.setData(data);
        return comm;
    }

    /**
     * 解析挟持电话数据
     *
     * @param respData 挟持电话查询返回数据包
     * @return 挟持电话列表
     */
    static String[] parseStressPhoneData(RespPacket respData) {
        String[] phones = null;
        byte[] data = respData.getData();
        if (0x64 == respData.getCom()) {
            if (data == null || data.length < 1) {
                Log.w("SCSProtocol", "parseStressPhoneData(): data is invalid-" + respData);
                return null;
            }
            // The layout and checks are the same as for alarm phones. Null means a bad or
            // mismatched reply; an empty array means a count of 0.
            int phonesCount = NumberUtil.byteToInt(data[0]);
            phones = new String[phonesCount];
            int index = 1;
            for (int i = 0; i < phonesCount; i++) {
                if (index >= data.length) {
                    Log.w("SCSProtocol", "parseStressPhoneData(): data is invalid-" + respData);
                    return null;
                }
                int len = NumberUtil.byteToInt(data[index++]);
                if (len > data.length - index) {
                    Log.w("SCSProtocol", "parseStressPhoneData(): data is invalid-" + respData);
                    return null;
                }
                phones[i] = "";
                for (int j = 0; j < len; j++) {
                    phones[i] += (char) NumberUtil.byteToInt(data[index++]);
                }
            }
        } else {
            Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
        }
        return phones;
    }

    // 音乐按键控制指令
    public static ReqPacket getMusicKeyCommand(int keyHostID, int key, int musicHost) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x25);
        int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        // keyHostID goes out as two bytes, high byte first, so only its low 16 bits count.
        byte[] data = new byte[]{
                (byte) musicHost,
                (byte) (keyHostID >> 8),
                (byte) keyHostID,
                (byte) key,
                (byte) 0x00,
                (byte) 0x25,
                (byte) 0x00};
        comm.setData(data);
        return comm;
    }

    public static ReqPacket getMusicCommand(int hostID, int mucisid, int musicHost, int type) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x25);
        int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        // hostID and mucisid each go out high byte first, keeping only their low 16 bits.
        byte[] data = new byte[]{
                (byte) musicHost,
                (byte) (hostID >> 8),
                (byte) hostID,
                (byte) (mucisid >> 8),
                (byte) mucisid,
                (byte) type,
                (byte) 0x00};
        comm.setData(data);
        return comm;
    }

    // 红外控制指令：byte0-3 设备ID，byte4 控制标识，byte5 设备类型码，byte6 按键值，
    // byte7-10 转发器ID，之后为十六进制字符串转换得到的红外码
    public static ReqPacket getNewInfraredCommand(
            int devId, int deviceType, int keyvalue, String chr, int forwardId) {
        ReqPacket comm = new ReqPacket();

        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x02);
        int length = chr.length();
        // Two hex characters make one code byte, after an 11-byte header. For example, chr
        // "A1B2C3" gives 3 code bytes and a length of 14.
        length = length / 2 + 11;
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        data[0] = (byte) (devId >> 24);
        data[1] = (byte) (devId >> 16);
        data[2] = (byte) (devId >> 8);
        data[3] = (byte) (devId);
        data[4] = (byte) 0x01; //control
        // A deviceType not listed here leaves data[5] at 0.
        switch (deviceType) {
            case 3:
                data[5] = 0x61;
                break;
            case 5:
                data[5] = 0x63;
                break;
            case 6:
                data[5] = 0x62;
                break;
            case 7:
                data[5] = 0x64;
                break;
            case 8:
                data[5] = 0x66;
                break;
            case 9:
                data[5] = 0x65;
                break;
            case 10:
                data[5] = 0x67;
                break;
            default:
                break;
        }
        data[6] = (byte) keyvalue;
        data[7] = (byte) (forwardId >> 24);
        data[8] = (byte) (forwardId >> 16);
        data[9] = (byte) (forwardId >> 8);
        data[10] = (byte) forwardId;
        // If decoding fails, the exception is only logged. The packet still goes out, with zero
        // bytes where the code would be.
        try {
            byte[] b = ETTool.HexStringToBytes(chr);
            for (int i = 0; i < b.length; i++) {
                data[i + 11] = b[i];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        comm.setData(data);
        return comm;
    }

    // 空调控制指令：byte0-3 转发器ID，byte4 空调别名，byte5 空调类型码(0x70)，
    // byte6 操作方式(1或2)，byte7-10 控制器ID，byte11-12 空调码第2、3字节，
    // 之后为从空调码索引11开始的数据（索引11为数据长度）
    public static ReqPacket getNewAirConditioningCommand(
            int keyValue, String acData, int controllerID,
            InfraredDevice infraredDevice,
            AirConditionerConfig airConditionerConfig,
            int vauleType, int valueData) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x02);
        int length = 0;
        byte[] b = {};
        try {
            b = ETTool.HexStringToBytes(acData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // acData must decode to at least 12 bytes. Index 11 is read outside the try, so a shorter
        // or undecodable string throws here. Byte 11 is signed and gives the count of trailing
        // bytes, so it must be 1..127 for the array length to be positive.
        int numbernew = b[11];
        // Thirteen header bytes come before the copied block. For example, b[11] = 5 gives a
        // length of 18, and data[13..17] receives b[11..15].
        length = numbernew + 13;

        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        int forwardId = infraredDevice.getForwordID();
        data[0] = (byte) (forwardId >> 24);
        data[1] = (byte) (forwardId >> 16);
        data[2] = (byte) (forwardId >> 8);
        data[3] = (byte) forwardId;
        data[4] = (byte) infraredDevice.getAirAlias();
        data[5] = 0x70;
        // Any vauleType other than 1 is sent as 2.
        if (vauleType == 1) {
            data[6] = 1;
        } else {
            data[6] = 2;
        }

        data[7] = (byte) (controllerID >> 24);
        data[8] = (byte) (controllerID >> 16);
        data[9] = (byte) (controllerID >> 8);
        data[10] = (byte) controllerID;
        try {
            data[11] = b[2];
            data[12] = b[3];
            // The loop and the statement after it together copy b[11] bytes starting at b[11], so
            // the length byte itself lands in data[13].
            int number = b[11] - 1;
            for (int i = 0; i < number; i++) {
                data[i + 13] = b[i + 11];
            }
            data[number + 13] = b[number + 11];

        } catch (Exception e) {
            e.printStackTrace();
        }
        comm.setData(data);
        return comm;
    }

}
