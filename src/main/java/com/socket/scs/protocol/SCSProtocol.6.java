package com.socket.scs.protocol;

import android.util.Log;

import com.socket.scs.common.NumberUtil;
import com.socket.scs.model.DefenceItem;
import com.socket.scs.model.DefenceItemNew;
import com.socket.scs.model.TimeConfige;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SCSProtocol {

    static DefenceItemNew parsefenceItemNewData(RespPacket respData,int fenceType){
        DefenceItemNew defenceItemNew = new DefenceItemNew();
        byte[] data = respData.getData();
        // Only command 0x51 is parsed. If the data is short, the item is returned with only the
        // fields read so far, and the method does not throw.
        if(0x51 == respData.getCom()){
            if(!hasBytes(data, 0, 3)){
                Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                return defenceItemNew;
            }
            int defenceID = NumberUtil.byteToInt(data[0]);
            int defenceListPostion = NumberUtil.byteToInt(data[1]);
            int defenceAreaID = NumberUtil.byteToInt(data[2]);
            defenceItemNew.setDefenceId(defenceID);
            defenceItemNew.setDefenceListPosition(defenceListPostion);
            // Area ID 0 maps to item type 1, and any other value maps to type 0.
            if(defenceAreaID==0x00) {
                defenceItemNew.setItemType(1);
            }else {
                defenceItemNew.setItemType(0);
            }
            int index = 3;
            // Only fenceType 0 (wireless layout, 4-byte ID) and 1 (wired layout, 1-byte ID) read a
            // body. Other values leave only the three header fields set.
            if (fenceType == 0) {
                if(!hasBytes(data, index, 4+2+1)){
                    Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                    return defenceItemNew;
                }
                //解析无线子设备数据
                //设备ID
                byte[] devIDBytes = new byte[4];//设备ID为4个字节
                devIDBytes[0] = data[index++];
                devIDBytes[1] = data[index++];
                devIDBytes[2] = data[index++];
                devIDBytes[3] = data[index++];
                defenceItemNew.setDeviceId(NumberUtil.byteArrayToInteger(devIDBytes));
                //防区延时
                defenceItemNew.setDelay((data[index++] & 0xFF)<<8|(data[index++] & 0xFF));
                //设备名称长度
                int nameLenth = NumberUtil.byteToInt(data[index++]);
                // The extra 2 bytes cover the trigger byte and the period count that follow the
                // name.
                if(!hasBytes(data, index, nameLenth+2)){
                    Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                    return defenceItemNew;
                }
                byte[] devicename = new byte[nameLenth];
                for(int i=0;i<nameLenth;i++){
                    devicename[i] = data[index++];
                }
                try {
                    defenceItemNew.setDeviceName(new String(devicename,"UTF-16BE"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //触发设备
                if(NumberUtil.byteToInt(data[index++])==0x01){
                    defenceItemNew.setYaokongqi(true);
                }else if(NumberUtil.byteToInt(data[(index-1)])==0x02){
                    defenceItemNew.setXiechibaojing(true);
                }
                //时段个数
                defenceItemNew.setTimenum(NumberUtil.byteToInt(data[index++]));
            }else if(fenceType == 1){
                if(!hasBytes(data, index, 1+1+2+1)){
                    Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                    return defenceItemNew;
                }
                //解析有线子设备数据
                //设备ID
                defenceItemNew.setDeviceId(NumberUtil.byteToInt(data[index++]));
                //触发类型
                if(NumberUtil.byteToInt(data[index++]) == 1) {
                    defenceItemNew.setTriggerType(1);
                }else {
                    defenceItemNew.setTriggerType(0);
                }
                //防区延时
                defenceItemNew.setDelay((data[index++] & 0xFF)<<8|(data[index++] & 0xFF));
                //设备名称长度
                int nameLenth = NumberUtil.byteToInt(data[index++]);
                // The extra 1 byte covers the period count after the name. The wired layout has no
                // trigger byte.
                if(!hasBytes(data, index, nameLenth+1)){
                    Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                    return defenceItemNew;
                }
                byte[] devicename = new byte[nameLenth];
                for(int i=0;i<nameLenth;i++){
                    devicename[i] = data[index++];
                }
                try {
                    defenceItemNew.setDeviceName(new String(devicename,"UTF-16BE"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //时段个数
                defenceItemNew.setTimenum(NumberUtil.byteToInt(data[index++]));
            }
        }else{
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-"+respData);
        }
        return defenceItemNew;
    }

    private static boolean hasBytes(byte[] data, int index, int count){
        // Written as length minus index, so a large count cannot overflow the sum. A count of 0 at
        // the very end of the array passes.
        return data != null && index >= 0 && count >= 0 && data.length - index >= count;
    }
    /**
     * 请求当前设备无线设备的防区信息
     * @return
     */
    static ReqPacket getWirelessAlarmQueryCommand(){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6F);
        comm.setLength1((byte) 0x01);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[1];
        // A single data byte 0x01, with its length of 1 split into the low byte (length1) and high
        // byte (length2).
        data[0]=(byte)0x01;
        comm.setData(data);
        return comm;
    }
    /**
     * 请求当前设备有线设备的防区信息
     * @return
     */
    static ReqPacket getWiredAlarmQueryCommand(){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6b);
        comm.setLength1((byte) 0x01);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[1];
        // Same one-byte body as the wireless query. Only the command byte 0x6b differs.
        data[0]=(byte)0x01;
        comm.setData(data);
        return comm;
    }
    /**
     * 防区设置指令
     * @param controlID 主控id
     * @param defeanceareas 防区列表
     * @return
     */
    static ReqPacket getWirelessAlarmSettingCommand(int controlID, List<DefenceItem> defeanceareas){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6E);
        int dataLen = 1+4;
        String deviceName;
        String alarmContent;
        DefenceItem defenceItem;
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        int defenceAreasNum = defeanceareas.size();
        int itemLen;
        for(int i=0;i<defenceAreasNum;i++){
            defenceItem = defeanceareas.get(i);
            if(defenceItem.getItemType()!=1){
                continue;
            }
            deviceName = defenceItem.getDeviceName();
            alarmContent = defenceItem.getAlarmContent();
            deviceName = (deviceName==null)?"":deviceName;
            alarmContent = (alarmContent==null)?"":alarmContent;
            byte[] nameBytes,contentBytes;
            try {
                nameBytes = deviceName.getBytes("UTF-16BE");
                if(nameBytes.length >10){
                    Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:"+deviceName);
                    // The break ends the whole loop, so this item and all later ones are left out.
                    // Items already accepted are still sent.
                    break;
                }
                contentBytes = alarmContent.getBytes("UTF-16BE");
                if(contentBytes.length >30){
                    Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() content bytes larger than 30");
                    break;
                }
                // 9 fixed bytes plus the name and content. With the 10- and 30-byte maximums, an
                // item is at most 49 bytes.
                itemLen =  4+1+1+1+1+nameBytes.length+1+contentBytes.length;
                byte[] items = new byte[itemLen];
                int idx = 0;
                int devID = defenceItem.getDeviceID();
                //设备ID
                items[idx++] = (byte) devID;
                items[idx++] = (byte) (devID >> 8);
                items[idx++] = (byte) (devID >> 16);
                items[idx++] = (byte) (devID >> 24);
                //触发警报场景ID
                items[idx++] = (byte) defenceItem.getTriggerWirelessSceneID();
                //解除警报场景ID
                items[idx++] = (byte) defenceItem.getReleaseWirelessSceneID();
                //所属防区ID
                items[idx++] = (byte) defenceItem.getAreaID();
                //设备名称长度
                items[idx++] = (byte) nameBytes.length;
                //设备名称
                int j;
                for (j = 0; j < nameBytes.length; j++) {
                    items[idx++] = nameBytes[j];
                }
                //报警内容长度
                items[idx++] = (byte) contentBytes.length;
                //报警内容
                for (j = 0; j < contentBytes.length; j++) {
                    items[idx++] = contentBytes[j];
                }
                dataLen +=itemLen;
                availabeItems.add(items);
            } catch (UnsupportedEncodingException e) {
                Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                e.printStackTrace();
                break;
            }
        }
        // The limit is checked only after encoding, and it counts only items of type 1 that were
        // kept.
        if(availabeItems.size()>25){
            throw new IllegalArgumentException("the count of wireless alarms are more than 25");
        }
        // Length1 carries the low byte and length2 the high byte. For example, 300 bytes gives
        // 0x2C and 0x01.
        comm.setLength1((byte) dataLen);
        comm.setLength2((byte) (dataLen>>8));

        byte[] data = new byte[dataLen];
        int idx = 0;
        int itemsCount = availabeItems.size();
        //无线设备数量
        data[idx++]=(byte) itemsCount;
        //设备id
        data[idx++]=(byte) (controlID>>24);
        data[idx++]=(byte) (controlID>>16);
        data[idx++]=(byte) (controlID>>8);
        data[idx++]=(byte) controlID;
        for(int i=0;i<itemsCount;i++){
            byte[] items = availabeItems.get(i);
            NumberUtil.copyByteArray(data,items,idx);
            idx += items.length;
        }
        comm.setData(data);
        return comm;
    }
    static  ReqPacket getWirelessAlarmSettingCommandNew(int controlID, List<DefenceItem> defeanceareas){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6E);
        int dataLen = 1+4;
        String deviceName;
        String alarmContent;
        DefenceItem defenceItem;
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        int defenceAreasNum = defeanceareas.size();
        int itemLen;
        for(int i=0;i<defenceAreasNum;i++){
            defenceItem = defeanceareas.get(i);
            if(defenceItem.getItemType()!=1){
                continue;
            }
            deviceName = defenceItem.getDeviceName();
            alarmContent = defenceItem.getAlarmContent();
            deviceName = (deviceName==null)?"":deviceName;
            alarmContent = (alarmContent==null)?"":alarmContent;
            byte[] nameBytes,contentBytes;
            try {
                nameBytes = deviceName.getBytes("UTF-16BE");
                if(nameBytes.length >10){
                    Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:"+deviceName);
                    break;
                }
                contentBytes = alarmContent.getBytes("UTF-16BE");
                if(contentBytes.length >30){
                    Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() content bytes larger than 30");
                    break;
                }
                // 14 fixed bytes plus the name and content, so an item is at most 54 bytes. 25
                // such items plus the 5-byte header give 1355, which fits the two length bytes.
                itemLen =  4+1+1+1+1+1+2+1+1+nameBytes.length+1+contentBytes.length;
                byte[] items = new byte[itemLen];
                int idx = 0;
                int devID = defenceItem.getDeviceID();
                //设备ID
                items[idx++] = (byte) devID;
                items[idx++] = (byte) (devID >> 8);
                items[idx++] = (byte) (devID >> 16);
                items[idx++] = (byte) (devID >> 24);
                //触发警报场景ID
                items[idx++] = (byte) defenceItem.getTriggerWirelessSceneID();
                //解除警报场景ID
                items[idx++] = (byte) defenceItem.getReleaseWirelessSceneID();
                //所属防区ID
                items[idx++] = (byte) defenceItem.getAreaID();
                //报警方式
                items[idx++] = (byte) (defenceItem.getLoudspeaker()==true?2:1);
                items[idx++] = (byte) (defenceItem.getSms()==true?2:1);
                //防区延时
                items[idx++]=(byte)(defenceItem.getDelay()>>8);
                items[idx++]=(byte)(defenceItem.getDelay());
                //遥控器/挟持报警
                if(defenceItem.getRemoteControl()==true){
                    items[idx++] = (byte) (0x01);
                }else if(defenceItem.getStressControl()==true){
                    items[idx++] = (byte) (0x02);
                }else{
                    items[idx++] = (byte) (0x00);
                }
                //设备名称长度
                items[idx++] = (byte) nameBytes.length;
                //设备名称
                int j;
                for (j = 0; j < nameBytes.length; j++) {
                    items[idx++] = nameBytes[j];
                }
                //报警内容长度
                items[idx++] = (byte) contentBytes.length;
                //报警内容
                for (j = 0; j < contentBytes.length; j++) {

                    items[idx++] = contentBytes[j];
                }
                dataLen +=itemLen;
                availabeItems.add(items);
            } catch (UnsupportedEncodingException e) {
                Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                e.printStackTrace();
                break;
            }
        }
        if(availabeItems.size()>25){
            throw new IllegalArgumentException("the count of wireless alarms are more than 25");
        }
        comm.setLength1((byte) dataLen);
        comm.setLength2((byte) (dataLen>>8));

        byte[] data = new byte[dataLen];
        int idx = 0;
        int itemsCount = availabeItems.size();
        //无线设备数量
        data[idx++]=(byte) itemsCount;
        //设备id
        data[idx++]=(byte) (controlID>>24);
        data[idx++]=(byte) (controlID>>16);
        data[idx++]=(byte) (controlID>>8);
        data[idx++]=(byte) controlID;
        for(int i=0;i<itemsCount;i++){
            byte[] items = availabeItems.get(i);
            NumberUtil.copyByteArray(data,items,idx);
            idx += items.length;
        }
        comm.setData(data);
        return comm;
    }
    static ReqPacket getWirelessDefenceCommand(int controlID, List<TimeConfige> defeanceareas, DefenceItemNew defenceItemNew,int newdenfenceId,int positionlist){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6E);
        String deviceName;
        deviceName = defenceItemNew.getDeviceName();
        byte[] nameBytes=new byte[0];
        try {
            // The device name must be non-null, because getBytes is called on it directly.
            nameBytes = deviceName.getBytes("UTF-16BE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An over-long name is only logged here and is still encoded and sent.
        if(nameBytes.length >10){
            Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:"+deviceName);
        }
        // 16 fixed bytes plus the name bytes. Each time period adds 9 bytes plus its SMS content.
        int dataLen = 1+1+1+4+4+2+1+nameBytes.length+1+1;//编号 位置 种类 主控id 设备id 延时 名称长度 名称 触发设备 时段个数
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        // The loop count comes from getTimenum(), not from the list size, so the list must hold at
        // least that many entries.
        int defenceAreasNum = defenceItemNew.getTimenum();
        int itemLen;
        for(int i=0;i<defenceAreasNum;i++){
            TimeConfige timeConfiges = defeanceareas.get(i);
            String  alarmContent=timeConfiges.getPolicecontent();
            byte[] contentBytes=new byte[0];
            try {
                contentBytes = alarmContent.getBytes("UTF-16BE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
                itemLen =   1+1+1+1+1+1+1+1+1+contentBytes.length;
                byte[] items = new byte[itemLen];
                int idx = 0;
                //开始小时
                items[idx++] =(byte) timeConfiges.getFirsthour();
                //开始分钟
                items[idx++] =(byte) timeConfiges.getFirstmin();
                //结束小时
                items[idx++] =(byte) timeConfiges.getSecondhour();
                //结束分钟
                items[idx++] =(byte) timeConfiges.getSecondmin();
                //开启场景
                items[idx++] = (byte) timeConfiges.getOpensnece();
                //关闭场景
                items[idx++] = (byte) timeConfiges.getClosesnece();
                // The trumpet flag is shifted into bit 7 and ORed with the alarm time. For
                // example, 1 and 30 give 0x9E.
                items[idx++] = (byte) (timeConfiges.getTrumpetCk()<<7|timeConfiges.getPolicetime());
                // A police flag of 1 is encoded as 2, and anything else as 1.
                if(timeConfiges.getPoliceCk()==1) {
                    items[idx++] = (byte) (0x02);
                }else{
                    items[idx++] = (byte) (0x01);
                }
                //短信内容长度
                items[idx++] = (byte) contentBytes.length;
                //短信内容
                int j;
                for (j = 0; j < contentBytes.length; j++) {
                    items[idx++] = contentBytes[j];
                }
                dataLen +=itemLen;
                availabeItems.add(items);
            }
        byte[] data=new byte[dataLen];
        int idx=0;
        data[idx++]=(byte)newdenfenceId;//编号
        data[idx++]=(byte)positionlist;//位置ID
        if(defenceItemNew.getItemType()==1) {
            data[idx++]=(byte)0X01;
        }else{
            data[idx++]=(byte)0X00;
        }//种类
        data[idx++]=(byte) (controlID>>24);
        data[idx++]=(byte) (controlID>>16);
        data[idx++]=(byte) (controlID>>8);
        data[idx++]=(byte) (controlID);
        // The device ID is written low byte first, after the big-endian controller ID.
        data[idx++]=(byte) (defenceItemNew.getDeviceId());
        data[idx++]=(byte) (defenceItemNew.getDeviceId()>>8);
        data[idx++]=(byte) (defenceItemNew.getDeviceId()>>16);
        data[idx++]=(byte) (defenceItemNew.getDeviceId()>>24);
        // The delay is written high byte first, matching how parsefenceItemNewData reads it.
        data[idx++]=(byte) (defenceItemNew.getDelay()>>8);
        data[idx++]=(byte) (defenceItemNew.getDelay());
        data[idx++]=(byte)nameBytes.length;
        int j;
        for (j = 0; j < nameBytes.length; j++) {
            data[idx++] = nameBytes[j];
        }
        //触发设备
        if(defenceItemNew.isYaokongqi()==true){
            data[idx++]=(byte)0x01;
        }else if(defenceItemNew.isXiechibaojing()==true){
            data[idx++]=(byte)0x02;
        }else{
            data[idx++]=(byte)0x00;
        }
        // The period count written here is getTimenum(), and the loop above produced exactly that
        // many period items.
        data[idx++]=(byte)defenceItemNew.getTimenum();
            int itemsCount = availabeItems.size();
            for(int i=0;i<itemsCount;i++){
                byte[] items = availabeItems.get(i);
                NumberUtil.copyByteArray(data,items,idx);
                idx += items.length;
            }
        comm.setLength1((byte) dataLen);
        comm.setLength2((byte) (dataLen>>8));
        comm.setData(data);
        return comm;
    }
    /**
     * 解析无线设备响应数据包
     * @param respData
     * @return
     */
    static List<DefenceItem> parseWirelessAlarmData(RespPacket respData){
        List<DefenceItem> devices = new ArrayList<DefenceItem>();
        DefenceItem defenceItem;
        byte[] data = respData.getData();
        try{
            // Only command 0x6F is parsed. Any other command returns an empty list.
            if(0x6f == respData.getCom()){
                //无线设备数量
                int masterDeviceNum = NumberUtil.byteToInt(data[0]);
                // Skips the count byte and the 4 bytes that follow it, the same 1+4 header the
                // setting command writes.
                int index = 5;
                for(int j=0;j<masterDeviceNum;j++){
                    defenceItem = new DefenceItem();
                    // Every item from this response is marked type 1, the type the setting
                    // commands keep when encoding.
                    defenceItem.setItemType(1);
                    //解析无线子设备数据
                    //设备ID
                    byte[] devIDBytes = new byte[4];//设备ID为4个字节
                    devIDBytes[0] = data[index++];
                    devIDBytes[1] = data[index++];
                    devIDBytes[2] = data[index++];
                    devIDBytes[3] = data[index++];
                    defenceItem.setDeviceID(NumberUtil.byteArrayToInteger(devIDBytes));
                    //触发警报场景ID
                    defenceItem.setTriggerWirelessSceneID(NumberUtil.byteToInt(data[index++]));
                    //解除警报场景ID
                    defenceItem.setReleaseWirelessSceneID(NumberUtil.byteToInt(data[index++]));
                    //所属防区ID
                    defenceItem.setAreaID(NumberUtil.byteToInt(data[index++]));
                    //设备名称长度
                    byte[] nameBytes;
                    int nameLenth = NumberUtil.byteToInt(data[index++]);
                    nameBytes = new byte[nameLenth];
                    for(int i=0;i<nameLenth;i++){
                        nameBytes[i] = data[index++];
                    }
                    try {
                        String nameStr = new String(nameBytes,"UTF-16BE");
                        defenceItem.setDeviceName(nameStr);
                    } catch (UnsupportedEncodingException e) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e.printStackTrace();
                    }
                    //报警内容长度+报警内容
                    int contentLenth = NumberUtil.byteToInt(data[index++]);
                    byte[] contentBytes = new byte[contentLenth];
                    for(int i=0;i<contentLenth;i++){
                        contentBytes[i] = data[index++];
                    }
                    try {
                        String contentStr = new String(contentBytes,"UTF-16BE");
                        defenceItem.setAlarmContent(contentStr);
                    } catch (UnsupportedEncodingException e) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e.printStackTrace();
                    }
                    devices.add(defenceItem);
                }
            }else{
                Log.w("SCSProtocol", "parseWirelessAlarmData(): data is invalid-"+respData);
            }
        }catch(Exception ex){
            Log.e("SCSProtocol", "parseWirelessAlarmData(): error occurred!-"+respData);
            ex.printStackTrace();
        }
        return devices;
    }

}
