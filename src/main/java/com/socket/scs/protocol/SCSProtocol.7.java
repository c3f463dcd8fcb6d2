package com.socket.scs.protocol;

import android.util.Log;

import com.socket.scs.common.NumberUtil;
import com.socket.scs.model.DefenceItem;
import com.socket.scs.model.DefenceItemNew;
import com.socket.scs.model.DefenceSettingList;
import com.socket.scs.model.TimeConfige;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SCSProtocol {
    /**
     * Parse wireless alarm data
     */
    static List<DefenceItem> parseWirelessAlarmDataNew(RespPacket respData) {
        List<DefenceItem> defenceItems = new ArrayList<DefenceItem>();
        byte[] data = respData.getData();
        String str = "";
        try {
            // Only command 111 is parsed here; any other command is logged and an empty list is
            // returned.
            if (111 == respData.getCom()) {
                //返回的数据第一位为存放数据的总量
                int iAlarmCount = NumberUtil.byteToInt(data[0]); // items count
                // Each item has 4 device-ID bytes, 5 single bytes, 2 delay bytes and 1
                // remote-control byte, then a length-prefixed name and a length-prefixed content.
                // Offset i advances only through data[i++], so every field must be read in this
                // exact order.
                int i = 5; // 跳过总量和4字节的control id
                for (int j = 0; j < iAlarmCount; j++) {
                    DefenceItem alarmItem = new DefenceItem();
                    alarmItem.setItemType(1);
                    // Unlike the wired items, the wireless device ID takes four bytes.
                    byte[] devID = {data[i++], data[i++], data[i++], data[i++]};
                    alarmItem.setDeviceID(NumberUtil.byteArrayToInteger(devID));
                    alarmItem.setTriggerWirelessSceneID(NumberUtil.byteToInt(data[i++])); // 触发场景ID
                    alarmItem.setReleaseWirelessSceneID(NumberUtil.byteToInt(data[i++]));  // 解除场景ID
                    alarmItem.setAreaID(NumberUtil.byteToInt(data[i++])); // 防区
                    // Only the value 2 means enabled. Any other byte, including 1, parses as
                    // false, matching the 2/1 values the builders write.
                    alarmItem.setLoudspeaker(NumberUtil.byteToInt(data[i++]) == 2);//扬声器
                    alarmItem.setSms(NumberUtil.byteToInt(data[i++]) == 2);//短信
                    // The two delay bytes, high byte first as the builders write them, go into the
                    // last two slots of a zeroed 4-byte buffer.
                    byte[] bs = {0, 0, data[i++], data[i++]};
                    alarmItem.setDelay(NumberUtil.byteReverseArrayToInt(bs, 0, 4)); // 延时 循环值反转
                    // For remote control, 1 means enabled, unlike the loudspeaker and SMS flags.
                    alarmItem.setRemoteControl(NumberUtil.byteToInt(data[i++]) == 1);//遥控

                    // The length is a byte count of UTF-16BE text, so 10 means 5 BMP characters.
                    int nameBytes = NumberUtil.byteToInt(data[i++]); // 设备名称字节长度
                    //此字节数组用来存放设备名称的返回值
                    byte[] b = new byte[nameBytes];
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    // If decoding fails, the setter is skipped and the name keeps its default, but
                    // the offset has already moved past the bytes.
                    try {
                        //返回的为unicode字节数组，直接将第二个参数设置为UTF-16BE就可以了
                        str = new String(b, "UTF-16BE");
                        alarmItem.setDeviceName(str); // 设备名称返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }

                    int contentBytes = NumberUtil.byteToInt(data[i++]); // 告警内容字节长度
                    b = new byte[contentBytes];
                    //用来存取告警内容返回值
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    //将b中的字节转化为字符串
                    try {
                        str = new String(b, "UTF-16BE");
                        alarmItem.setAlarmContent(str); // 告警内容返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }
                    //将获得的告警数据添加到 defenceItems
                    defenceItems.add(alarmItem);
                }
            } else {
                Log.w("SCSProtocol", "parseWirelessAlarmData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            Log.e("SCSProtocol", "parseWirelessAlarmData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return defenceItems;
    }

    /**
     * Build the wired alarm setting command
     */
//将进来的数据组装
    static ReqPacket getWiredAlarmSettingCommand(int controlID, List<DefenceItem> defenceItems) {
        // The payload is a 5-byte header (item count and big-endian control ID) followed by one
        // variable-length record per wired item.
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 106);
        int commLen = 5;
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        for (int i = 0; i < defenceItems.size(); i++) {
            DefenceItem item = defenceItems.get(i);
            // Only items of type 0 are encoded. Other types are skipped and do not count toward
            // the limit of 4.
            if (item.getItemType() == 0) {

                String deviceName = item.getDeviceName();
                String alarmContent = item.getAlarmContent();
                if (deviceName == null) {
                    deviceName = "";
                }
                if (alarmContent == null) {
                    alarmContent = "";
                }
                try {
                    byte[] deviceNameBytes = deviceName.getBytes("UTF-16BE");
                    // 10 bytes of UTF-16BE is 5 BMP characters. The break ends the whole loop, so
                    // this item and every later one are left out, while earlier items are still
                    // sent.
                    if (deviceNameBytes.length > 10) {
                        Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:" + deviceName);
                        break;
                    }
                    byte[] alarmContentBytes = alarmContent.getBytes("UTF-16BE");
                    if (alarmContentBytes.length > 30) {
                        Log.e("SCSProtocol", "getWiredAlarmSettingCommand() content bytes larger than 30");
                        break;
                    }
                    // The 7 fixed bytes are five single fields, the name length byte and the
                    // content length byte.
                    int i1 = 7;
                    // Example: name "AB" (4 bytes) and content "X" (2 bytes) give itemLen = 7 + 4
                    // + 2 = 13.
                    int itemLen = i1 + deviceNameBytes.length + alarmContentBytes.length; // 7是一个有线设置的固定字节长度
                    byte[] itemData = new byte[itemLen];
                    itemData[0] = (byte) item.getTriggerWirelessSceneID(); //触发场景id
                    itemData[1] = (byte) item.getReleaseWirelessSceneID();//解除场景
                    itemData[2] = (byte) item.getAreaID();  // 防区、
                    itemData[3] = (byte) item.getTriggerType(); //触发类型
                    // The device ID is cut to its low byte.
                    itemData[4] = (byte) item.getDeviceID();  //触发的设备
                    itemData[5] = (byte) deviceNameBytes.length; //设备长度
                    int j;
                    for (j = 0; j < deviceNameBytes.length; j++) {
                        itemData[j + 6] = deviceNameBytes[j];//设备字节
                    }
                    // After the loop j equals the name length, so the content length lands at 6 +
                    // nameLen and the content starts at 7 + nameLen.
                    itemData[j + 6] = (byte) alarmContentBytes.length; // 告警内容字节长度
                    for (int k = 0; k < alarmContentBytes.length; k++) {
                        itemData[j + i1 + k] = alarmContentBytes[k];//告警内容字节
                    }
                    commLen += itemLen;
                    availabeItems.add(itemData);
                } catch (UnsupportedEncodingException e2) {
                    Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                    e2.printStackTrace();
                    break;
                }
            }
        }

        // The limit is checked only after encoding, on the items that passed the filters.
        if (availabeItems.size() > 4) {
            throw new IllegalArgumentException("the count of wired alarms are more than 4");
        }
        // The length goes out low byte first and is cut to 16 bits. One 13-byte item gives commLen
        // = 5 + 13 = 18.
        comm.setLength1((byte) commLen);
        comm.setLength2((byte) (commLen >> 8));
        byte[] data = new byte[commLen];
        int itemsCount = availabeItems.size();
        data[0] = (byte) itemsCount; // availableAlarmItem count
        data[1] = (byte) (controlID >> 24); // control id
        data[2] = (byte) (controlID >> 16);
        data[3] = (byte) (controlID >> 8);
        data[4] = (byte) (controlID);
        int dataOffset = 5;
        //将单个消息的数据添加到data中
        for (int i = 0; i < itemsCount; i++) {
            byte[] elem = availabeItems.get(i);
            NumberUtil.copyByteArray(data, elem, dataOffset);
            dataOffset += elem.length;
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 删除布防
     *
     * @param defenceSettingList
     * @return
     */
    static ReqPacket DeleteDefenceCommand(DefenceSettingList defenceSettingList) {
        // The payload is a fixed 3 bytes: defence ID, list position and a type flag.
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 82);
        int commLen = 3;
        byte[] data = new byte[commLen];
        comm.setLength1((byte) commLen);
        comm.setLength2((byte) (commLen >> 8));
        int i = 0;
        data[i] = (byte) defenceSettingList.getDenfenceId();
        i++;
        data[i] = (byte) defenceSettingList.getDefenceListPosition();//防区位置
        i++;
        // The flag is inverted: type 1 is sent as 0, and any other type is sent as 1.
        if (defenceSettingList.getDefenceTppe() == 1) {
            data[i] = 0;
        } else {
            data[i] = 1;
        }
        comm.setData(data);
        return comm;
    }

    /**
     * Build the wired alarm setting command with loudspeaker, sms and delay
     */

    static ReqPacket getWiredAlarmSettingCommandNew(int controlID, List<DefenceItem> defenceItems) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 106);
        int commLen = 5;
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        for (int i = 0; i < defenceItems.size(); i++) {
            DefenceItem item = defenceItems.get(i);
            if (item.getItemType() == 0) {

                String deviceName = item.getDeviceName();
                String alarmContent = item.getAlarmContent();
                if (deviceName == null) {
                    deviceName = "";
                }
                if (alarmContent == null) {
                    alarmContent = "";
                }
                try {
                    byte[] deviceNameBytes = deviceName.getBytes("UTF-16BE");
                    if (deviceNameBytes.length > 10) {
                        Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:" + deviceName);
                        break;
                    }
                    byte[] alarmContentBytes = alarmContent.getBytes("UTF-16BE");
                    if (alarmContentBytes.length > 30) {
                        Log.e("SCSProtocol", "getWiredAlarmSettingCommand() content bytes larger than 30");
                        break;
                    }
                    // The 11 fixed bytes are the 7 of the old layout plus loudspeaker, SMS and the
                    // two delay bytes.
                    int i1 = 7;
                    int i2 = 4;
                    // Example: a 4-byte name and 6-byte content give itemLen = 11 + 4 + 6 = 21.
                    int itemLen = i1 + deviceNameBytes.length + alarmContentBytes.length + i2; // 11是一个有线设置的固定字节长度
                    byte[] itemData = new byte[itemLen];
                    itemData[0] = (byte) item.getTriggerWirelessSceneID(); //触发场景id
                    itemData[1] = (byte) item.getReleaseWirelessSceneID();//解除场景
                    itemData[2] = (byte) item.getAreaID();  // 防区、
                    itemData[3] = (byte) item.getTriggerType(); //触发类型
                    itemData[4] = (byte) item.getDeviceID();  //触发的设备
                    int i3 = 2;
                    int i4 = 1;
                    // Enabled is sent as 2 and disabled as 1, never 0.
                    itemData[5] = (byte) (item.getLoudspeaker() ? i3 : i4); //扬声器
                    itemData[6] = (byte) (item.getSms() ? i3 : i4); //短信
                    // The delay is sent high byte first and cut to 16 bits.
                    itemData[7] = (byte) (item.getDelay() >> 8); //延时高字节
                    itemData[8] = (byte) (item.getDelay()); //延时低字节
                    itemData[9] = (byte) deviceNameBytes.length; //设备长度

                    int j;
                    for (j = 0; j < deviceNameBytes.length; j++) {
                        itemData[j + 10] = deviceNameBytes[j];//设备字节
                    }
                    // The content length sits at 10 + nameLen and the content starts at 11 +
                    // nameLen (j + i1 + i2).
                    itemData[j + 10] = (byte) alarmContentBytes.length; // 告警内容字节长度

                    for (int k = 0; k < alarmContentBytes.length; k++) {
                        itemData[j + i1 + i2 + k] = alarmContentBytes[k];//告警内容字节
                    }
                    commLen += itemLen;
                    availabeItems.add(itemData);
                } catch (UnsupportedEncodingException e2) {
                    Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                    e2.printStackTrace();
                    break;
                }
            }
        }

        if (availabeItems.size() > 4) {
            throw new IllegalArgumentException("the count of wired alarms are more than 4");
        }
        comm.setLength1((byte) commLen);
        comm.setLength2((byte) (commLen >> 8));
        byte[] data = new byte[commLen];
        int itemsCount = availabeItems.size();
        data[0] = (byte) itemsCount; // availableAlarmItem count
        data[1] = (byte) (controlID >> 24); // control id
        data[2] = (byte) (controlID >> 16);
        data[3] = (byte) (controlID >> 8);
        data[4] = (byte) (controlID);
        int dataOffset = 5;
        //将单个消息的数据添加到data中
        for (int i = 0; i < itemsCount; i++) {
            byte[] elem = availabeItems.get(i);
            NumberUtil.copyByteArray(data, elem, dataOffset);
            dataOffset += elem.length;
        }
        comm.setData(data);
        return comm;

    }

    /**
     * 组装有线布防命令
     *
     * @param controlID
     * @param defenceItems
     * @return
     */
    static ReqPacket getWiredDefenceCommand(int controlID, List<TimeConfige> defenceItems, DefenceItemNew defenceItemNew, int newdenfenceId, int positionlist) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 106);
        // A null device name or police content throws NullPointerException on getBytes. That
        // exception is not caught here.
        String deviceName = defenceItemNew.getDeviceName();
        byte[] deviceNameBytes = new byte[0];
        try {
            deviceNameBytes = deviceName.getBytes("UTF-16BE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An oversized name is only logged. It is still encoded and sent.
        if (deviceNameBytes.length > 10) {
            Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:" + deviceName);
        }

        // The 12 fixed header bytes run from the defence ID to the name-length byte. The extra 1
        // is the period-count byte written after the name.
        int commLen = 12 + 1 + deviceNameBytes.length;
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        // The loop runs getTimenum() times, not defenceItems.size(). The list must hold at least
        // that many entries, or get(i) throws.
        for (int i = 0; i < defenceItemNew.getTimenum(); i++) {

            TimeConfige item = defenceItems.get(i);
            String polictcontent = item.getPolicecontent();
            byte[] polictcontentBytes = new byte[0];
            try {
                polictcontentBytes = polictcontent.getBytes("UTF-16BE");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            int i1 = 9;
            // Example: a 6-byte police content gives itemLen = 9 + 6 = 15. With a 4-byte name and
            // one such period, commLen = 13 + 4 + 15 = 32.
            int itemLen = i1 + polictcontentBytes.length; // 9是一个时间段设置的固定字节长度
            byte[] itemData = new byte[itemLen];
            itemData[0] = (byte) item.getFirsthour();
            itemData[1] = (byte) item.getFirstmin();
            itemData[2] = (byte) item.getSecondhour();
            itemData[3] = (byte) item.getSecondmin();
            itemData[4] = (byte) item.getOpensnece();
            itemData[5] = (byte) item.getClosesnece();
            // The trumpet flag takes bit 7 and the police time the low 7 bits. A police time above
            // 127, or a trumpet value other than 0/1, would spill into the other field.
            itemData[6] = (byte) ((item.getTrumpetCk() << 7) | item.getPolicetime());
            int i2 = 2;
            int i3 = 1;
            // Only 1 is sent as enabled (2). Every other value is sent as 1.
            itemData[7] = (byte) (item.getPoliceCk() == 1 ? i2 : i3);
            itemData[8] = (byte) polictcontentBytes.length;
            for (int i4 = 0; i4 < polictcontentBytes.length; i4++) {
                itemData[i4 + i1] = polictcontentBytes[i4];
            }
            commLen += itemLen;
            availabeItems.add(itemData);
        }
        byte[] data = new byte[commLen];
        int i = 0;
        data[i] = (byte) newdenfenceId;
        i++;
        data[i] = (byte) positionlist;
        i++;
        int i1 = 1;
        // Item type 1 is sent as 1, and every other type as 0.
        data[i] = (byte) (defenceItemNew.getItemType() == i1 ? 1 : 0);
        i++;
        data[i] = (byte) (controlID >> 24);// control id
        i++;
        data[i] = (byte) (controlID >> 16);
        i++;
        data[i] = (byte) (controlID >> 8);
        i++;
        data[i] = (byte) (controlID);
        i++;
        // Any non-zero trigger type collapses to 1.
        data[i] = (byte) (defenceItemNew.getTriggerType() == 0 ? 0 : 1);
        i++;
        data[i] = (byte) defenceItemNew.getDeviceId();
        i++;
        data[i] = (byte) (defenceItemNew.getDelay() >> 8);
        i++;
        data[i] = (byte) defenceItemNew.getDelay();
        i++;
        data[i] = (byte) deviceNameBytes.length;
        i++;
        int j;
        for (j = 0; j < deviceNameBytes.length; j++) {
            data[j + i] = deviceNameBytes[j];//设备字节
        }
        // The same getTimenum() value that drove the loop is written as the period count, so the
        // receiver reads exactly that many records.
        data[j + i] = (byte) defenceItemNew.getTimenum(); // 时间段数量
        // This moves i past the name and the count byte. Periods then start at 12 + nameLen + 1.
        i += j;
        i++;
        int itemsCount = availabeItems.size();
        //将单个消息的数据添加到data中
        for (int k = 0; k < itemsCount; k++) {
            byte[] elem = availabeItems.get(k);
            NumberUtil.copyByteArray(data, elem, i);
            i += elem.length;
        }
        // The length is written after the payload is built, low byte first, cut to 16 bits.
        comm.setLength1((byte) commLen);
        comm.setLength2((byte) (commLen >> 8));
        comm.setData(data);
        return comm;
    }

    static List<DefenceItem> parseWiredAlarmData(RespPacket respData) {
        //判断此消息是否为有线告警
        List<DefenceItem> defenceItems = new ArrayList<DefenceItem>();
        byte[] data = respData.getData();
        String str = "";
        try {
            // Command 107 is shared with parseWiredAlarmDataNew. The two layouts cannot be told
            // apart by command, so the caller must pick the parser that matches the device.
            if (107 == respData.getCom()) {
                //返回的数据第一位为存放数据的总量
                int iAlarmCount = NumberUtil.byteToInt(data[0]); // items count
                // Each item has 5 single bytes, including a one-byte device ID, then a
                // length-prefixed name and a length-prefixed content, in the layout
                // getWiredAlarmSettingCommand writes.
                int i = 5; // 跳过总量和4字节的control id
                for (int j = 0; j < iAlarmCount; j++) {
                    DefenceItem alarmItem = new DefenceItem();
                    //将触发的消息标记为有线触发
                    alarmItem.setItemType(0);
                    alarmItem.setTriggerWirelessSceneID(NumberUtil.byteToInt(data[i++])); // 触发场景ID
                    alarmItem.setReleaseWirelessSceneID(NumberUtil.byteToInt(data[i++]));  // 解除场景ID
                    alarmItem.setAreaID(NumberUtil.byteToInt(data[i++])); // 防区
                    alarmItem.setTriggerType(NumberUtil.byteToInt(data[i++])); // 触发类型
                    alarmItem.setDeviceID(NumberUtil.byteToInt(data[i++])); // 设备ID

                    int nameBytes = NumberUtil.byteToInt(data[i++]); // 设备名称字节长度

                    //此字节数组用来存放设备名称的返回值
                    byte[] b = new byte[nameBytes];
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    try {
                        //返回的为unicode字节数组，直接将第二个参数设置为UTF-16BE就可以了
                        str = new String(b, "UTF-16BE");
                        alarmItem.setDeviceName(str); // 设备名称返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }
                    int contentBytes = NumberUtil.byteToInt(data[i++]); // 告警内容字节长度
                    b = new byte[contentBytes];
                    //用来存取告警内容返回值
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    //将b中的字节转化为字符串
                    try {
                        str = new String(b, "UTF-16BE");
                        alarmItem.setAlarmContent(str); // 告警内容返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }
                    //将获得的告警数据添加到 defenceItems
                    defenceItems.add(alarmItem);
                }
            } else {
                Log.w("SCSProtocol", "parseWiredAlarmData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            Log.e("SCSProtocol", "parseWiredAlarmData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return defenceItems;
    }


    /**
     * Parse wired alarm data with loudspeaker, sms and delay
     */
    static List<DefenceItem> parseWiredAlarmDataNew(RespPacket respData) {
        List<DefenceItem> defenceItems = new ArrayList<DefenceItem>();
        byte[] data = respData.getData();
        String str = "";
        try {
            if (107 == respData.getCom()) {
                //返回的数据第一位为存放数据的总量
                int iAlarmCount = NumberUtil.byteToInt(data[0]); // items count
                // Each item has the 5 single bytes plus loudspeaker, SMS and a 2-byte delay before
                // the name, in the layout getWiredAlarmSettingCommandNew writes.
                int i = 5; // 跳过总量和4字节的control id
                for (int j = 0; j < iAlarmCount; j++) {
                    DefenceItem alarmItem = new DefenceItem();
                    //将告警标记为有线
                    alarmItem.setItemType(0);
                    alarmItem.setTriggerWirelessSceneID(NumberUtil.byteToInt(data[i++])); // 触发场景ID
                    alarmItem.setReleaseWirelessSceneID(NumberUtil.byteToInt(data[i++]));  // 解除场景ID
                    alarmItem.setAreaID(NumberUtil.byteToInt(data[i++])); // 防区
                    alarmItem.setTriggerType(NumberUtil.byteToInt(data[i++])); // 触发类型
                    alarmItem.setDeviceID(NumberUtil.byteToInt(data[i++])); // 设备ID
                    alarmItem.setLoudspeaker(NumberUtil.byteToInt(data[i++]) == 2);//扬声器
                    alarmItem.setSms(NumberUtil.byteToInt(data[i++]) == 2);//短信
                    byte[] bs = {0, 0, data[i++], data[i++]};
                    alarmItem.setDelay(NumberUtil.byteReverseArrayToInt(bs, 0, 4)); // 延时 循环值反转

                    int nameBytes = NumberUtil.byteToInt(data[i++]); // 设备名称字节长度

                    //此字节数组用来存放设备名称的返回值
                    byte[] b = new byte[nameBytes];
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    try {
                        //返回的为unicode字节数组，直接将第二个参数设置为UTF-16BE就可以了
                        str = new String(b, "UTF-16BE");
                        alarmItem.setDeviceName(str); // 设备名称返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }

                    int contentBytes = NumberUtil.byteToInt(data[i++]); // 告警内容字节长度
                    b = new byte[contentBytes];
                    //用来存取告警内容返回值
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    //将b中的字节转化为字符串
                    try {
                        str = new String(b, "UTF-16BE");
                        alarmItem.setAlarmContent(str); // 告警内容返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }
                    //将获得的告警数据添加到 defenceItems
                    defenceItems.add(alarmItem);
                }
            } else {
                Log.w("SCSProtocol", "parseWiredAlarmData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            Log.e("SCSProtocol", "parseWiredAlarmData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return defenceItems;
    }

}
