package com.socket.scs.protocol;

import android.util.Log;

import com.socket.scs.common.NumberUtil;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.DefenceSettingList;
import com.socket.scs.model.TimeConfige;
import com.socket.scs.model.WiredDeviceConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds request packets and parses response packets; each parser first checks the command code
 * (0x27, 0x73, 0x50, 0x51 or 0x53) that its layout belongs to.
 */
public class SCSProtocol
{
    public static final int[] DEFAULT_AREA_IDS = {0x1, 0x2, 0x3, 0x4};

    private static boolean hasBytes(byte[] data, int index, int count)
    {
        // Written as index <= length - count instead of index + count <= length, so a huge count
        // cannot overflow int and pass. Null data or a negative index or count gives false.
        return data != null && index >= 0 && count >= 0 && index <= data.length - count;
    }

    /********************
     *device control
     ********************/

    static ReqPacket getexecNewAirCommand(int devicetype, int ID, AirConditionerConfig newairconfig, int subtype)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x27);
        comm.setLength1((byte) 0x0D);
        comm.setLength2((byte) 0x00);
        // The thirteen-byte payload matches Length1 0x0D. Any field whose value matches no branch
        // below stays 0.
        byte[] data = new byte[0x0D];
        data[0] = 0X02;
        if (devicetype == 1)
        { data[1] = 0X01; }
        if (devicetype == 2)
        { data[1] = 0X02; }
        data[2] = (byte) subtype;
        data[3] = 0X01;
        // ID is sent big-endian in four bytes, e.g. 0x01020304 becomes 01 02 03 04.
        data[4] = (byte) (ID >> 24);
        data[5] = (byte) (ID >> 16);
        data[6] = (byte) (ID >> 8);
        data[7] = (byte) ID;
        // Switch status 1 is sent as 1 and status 0 as 2. Any other status leaves 0.
        if (newairconfig.getSwitchStatus() == 1)
        { data[8] = 0X01; }
        if (newairconfig.getSwitchStatus() == 0)
        { data[8] = 0X02; }
        if (newairconfig.getAirModel() == 1)
        { data[9] = 0X01; }
        else if (newairconfig.getAirModel() == 2)
        { data[9] = 0X02; }
        else if (newairconfig.getAirModel() == 3)
        { data[9] = 0X03; }
        else if (newairconfig.getAirModel() == 4)
        { data[9] = 0X04; }
        else if (newairconfig.getAirModel() == 5)
        { data[9] = 0X05; }
        else if (newairconfig.getAirModel() == 6)
        { data[9] = 0X06; }
        if (newairconfig.getAirSpeed() == 1)
        { data[10] = 0X01; }
        else if (newairconfig.getAirSpeed() == 2)
        { data[10] = 0X02; }
        else if (newairconfig.getAirSpeed() == 3)
        { data[10] = 0X03; }
        else if (newairconfig.getAirSpeed() == 4)
        { data[10] = 0X04; }
        if (newairconfig.getAirDirect() == 1)
        { data[11] = 0X02; }
        else if (newairconfig.getAirDirect() == 2)
        { data[11] = 0X02; }
        else if (newairconfig.getAirDirect() == 3)
        { data[11] = 0X02; }
        else if (newairconfig.getAirDirect() == 4)
        { data[11] = 0X04; }
        // Only the low 8 bits of the temperature are sent.
        data[12] = (byte) newairconfig.getTemperature();
        comm.setData(data);
        return comm;
    }
    
    static ReqPacket getExecNewAirCommand1(int devicetype, int ID, AirConditionerConfig newairconfig, int subtype)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x27);
        comm.setLength1((byte) 0x0D);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[0x0D];
        data[0] = 0X02;
        if (devicetype == 1)
        { data[1] = 0X01; }
        if (devicetype == 2)
        { data[1] = 0X02; }

        // The incoming subtype is remapped to a different device mode code. Unknown subtypes fall
        // back to 0x04, the same as subtype 0x04.
        switch(subtype)
        {
            case 0x04:
            {
                data[2] = 0X04;//自动
                break;
            }
            case 0x05:
            {
                data[2] = 0x7;//全热交换
                break;
            }
            case 0x06:
            {
                data[2] = 0x8;//板式
                break;
            }
            case 0x07:
            {
                data[2] = 0x9;//转轮
                break;
            }
            case 0x08:
            {
                data[2] = 0x5;//制冷
                break;
            }
            case 0x09:
            {
                data[2] = 0x6;//制热
                break;
            }
            case 0x0A:
            {
                data[2] = 0xD; //地暖
                break;
            }
            default:
            {
                data[2] = 0X04;//自动
                break;
            }
        }

        data[3] = 0X01;
        data[4] = (byte) (ID >> 24);
        data[5] = (byte) (ID >> 16);
        data[6] = (byte) (ID >> 8);
        data[7] = (byte) ID;
        if (newairconfig.getSwitchStatus() == 1)
        { data[8] = 0X01; }
        if (newairconfig.getSwitchStatus() == 0)
        { data[8] = 0X02; }


        //风机模式
        if (newairconfig.getAirModel() == 1)
        { data[9] = 0X01; }
        else if (newairconfig.getAirModel() == 2)
        { data[9] = 0X02; }
        else if (newairconfig.getAirModel() == 3)
        { data[9] = 0X03; }
        else if (newairconfig.getAirModel() == 4)
        { data[9] = 0X04; }
        else if (newairconfig.getAirModel() == 5)
        { data[9] = 0X05; }
        // Speeds 0 to 7 pass through unchanged. Values outside that range leave 0.
        if (newairconfig.getAirSpeed() == 0)
        { data[10] = 0X00; }
        else if (newairconfig.getAirSpeed() == 1)
        { data[10] = 0X01; }
        else if (newairconfig.getAirSpeed() == 2)
        { data[10] = 0X02; }
        else if (newairconfig.getAirSpeed() == 3)
        { data[10] = 0X03; }
        else if (newairconfig.getAirSpeed() == 4)
        { data[10] = 0X04; }
        else if (newairconfig.getAirSpeed() == 5)
        { data[10] = 0X05; }
        else if (newairconfig.getAirSpeed() == 6)
        { data[10] = 0X06; }
        else if (newairconfig.getAirSpeed() == 7)
        { data[10] = 0X07; }

        // Directions 0 to 6 pass through unchanged. Values outside that range leave 0.
        if (newairconfig.getAirDirect() == 0)
        { data[11] = 0X00; }
        else if (newairconfig.getAirDirect() == 1)
        { data[11] = 0X01; }
        else if (newairconfig.getAirDirect() == 2)
        { data[11] = 0X02; }
        else if (newairconfig.getAirDirect() == 3)
        { data[11] = 0X03; }
        else if (newairconfig.getAirDirect() == 4)
        { data[11] = 0X04; }
        else if (newairconfig.getAirDirect() == 5)
        { data[11] = 0X05; }
        else if (newairconfig.getAirDirect() == 6)
        { data[11] = 0X06; }
        data[12] = (byte) newairconfig.getTemperature();
        comm.setData(data);
        return comm;
    }

    /**
     * 获取二次分区
     */
    static ReqPacket getDefenceAreasQueryCommand()
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x73);
        comm.setLength1((byte) 0x01);
        comm.setLength2((byte) 0x00);
        byte[] data = {(byte) 0x11};
        comm.setData(data);
        return comm;
    }
    
    /**根据分区ID，查询分区下的定时任务
    */
    static ReqPacket getDefenceListQueryCommand(int defenceID)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x50);
        comm.setLength1((byte) 0x01);
        comm.setLength2((byte) 0x00);
        // Only the low 8 bits of defenceID are sent.
        byte[] data = {(byte) defenceID};
        comm.setData(data);
        return comm;
    }
    
    /**根据id查询定时属性
    */
    static ReqPacket getDefenceTimeCommand(DefenceSettingList defenceSettingList)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x51);
        comm.setLength1((byte) 0x03);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[3];
        // Only the low 8 bits of the ID and of the list position are sent.
        data[0]=(byte) defenceSettingList.getDenfenceId();//定时任务id
        data[1]=(byte) defenceSettingList.getDefenceListPosition();
        //第三个参数是定时类型，1为所有，0为回路
        if(defenceSettingList.getDefenceTppe()==0)
        	data[2]=(byte) 0;
        else
        	data[2]=(byte) 0;
        comm.setData(data);
        return comm;
    }
    
    /**查询定时任务属性
    */
    static ReqPacket getDefenceItemListCommand(DefenceSettingList defenceSettingList)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x51);
        comm.setLength1((byte) 0x03);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[3];
        data[0]=(byte) defenceSettingList.getDenfenceId();//定时任务id
        data[1]=(byte) defenceSettingList.getDefenceListPosition();
        //第三个参数是定时类型，1为所有，0为回路
        if(defenceSettingList.getDefenceTppe()==1)
        	data[2]=(byte) 0;
        else
        	data[2]=(byte) 1;
        comm.setData(data);
        return comm;
    }
    
    /*******************
     *发送消息解析
     *******************/
    static WiredDeviceConfig parseNewAirQueryData(RespPacket respData)
    {
    	WiredDeviceConfig airConditionerConfig = new WiredDeviceConfig();
        byte[] data = respData.getData();
        Log.d("查询空调返回", "parseNewAirQueryData: "+Arrays.toString(data));
        // Needs bytes 8 to 12. On a wrong command or a short payload the returned config keeps its
        // defaults and is never null.
        if (0x27 == respData.getCom() && hasBytes(data, 8, 5))
        {
            airConditionerConfig.setSwitchStatus(NumberUtil.byteToInt(data[8]));
            airConditionerConfig.setAirModel(NumberUtil.byteToInt(data[9]));
            airConditionerConfig.setAirSpeed(NumberUtil.byteToInt(data[10]));
            airConditionerConfig.setAirDirect(NumberUtil.byteToInt(data[11]));
            airConditionerConfig.setTemperature(NumberUtil.byteToInt(data[12]));
        }
        else
        {
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-" + respData);
        }
    	return airConditionerConfig;
    }

    static List<DefenceArea> parseDefenceAreasData(RespPacket respData)
    {
        List<DefenceArea> areas = new ArrayList<>();
        byte[] data = respData.getData();
        if (0x73 == respData.getCom() && hasBytes(data, 0, 1))
        {
            // Layout: a count byte, then per area an ID, a status byte, a name length in bytes and
            // a UTF-16BE name. A count larger than the data allows stops at the first truncated
            // record, keeping the areas already read.
            int areaCount = NumberUtil.byteToInt(data[0]);
            Log.d("SCSProtocol", "parseDefenceAreasData: 解析安防区域"+Arrays.toString(data));
            int beginIndex = 0x1;
            for (int i = 0; i < areaCount; i++)
            {
                if (!hasBytes(data, beginIndex, 3))
                {
                    break;
                }
                DefenceArea area = new DefenceArea();
                area.setAreaID(NumberUtil.byteToInt(data[beginIndex++]));
                // Relies on DEFAULT_AREA_IDS being ascending. IDs 1 to 4 get status 1 and others
                // keep the default.
                if (area.getAreaID() >= DEFAULT_AREA_IDS[0] && area.getAreaID() <= DEFAULT_AREA_IDS[DEFAULT_AREA_IDS.length - 1])
                {
                    area.setStatus(0x1);
                }
                area.setAreaStatus(NumberUtil.byteToInt(data[beginIndex++]));
                int nameLen = NumberUtil.byteToInt(data[beginIndex++]);
                if (!hasBytes(data, beginIndex, nameLen))
                {
                    break;
                }
                byte[] nameArr = new byte[nameLen];
                for (int j = 0; j < nameLen; j++)
                {
                    nameArr[j] = data[beginIndex++];
                }
                try
                {
                    // With an odd name length the last byte is left dangling. The String
                    // constructor replaces malformed input instead of throwing.
                    area.setAreaName(new String(nameArr, "UTF-16BE"));
                }
                catch (UnsupportedEncodingException e)
                {
                    Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                    e.printStackTrace();
                }
                areas.add(area);
                Log.d("SCSProtocol", "parseDefenceAreasData: 解析安防区域"+area.toString2());
            }
        }
        else
        {
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-" + respData);
        }
        return areas;
    }

    static List<Integer> parseSceneSearchData(RespPacket respData)
    {
        List<Integer> list = new ArrayList<>();
        byte[] data = respData.getData();
        if (0x53 == respData.getCom() && hasBytes(data, 0, 1))
        {
            // The count is clamped to the bytes actually present, e.g. a count of 5 in a 3-byte
            // payload yields two IDs. A wrong command code returns an empty list without logging.
            int scenenum = Math.min(NumberUtil.byteToInt(data[0x00]), data.length - 1);
            for (int i = 1; i <= scenenum; i++)
            {
                list.add(NumberUtil.byteToInt(data[i]));
            }
        }
        return list;
    }
    
    /**
     * 解析具体时间
     */
    static List<DefenceSettingList> parseDefenceListData(RespPacket respData)
    {
    	List<DefenceSettingList> defenceSettingLists = new ArrayList<>();
        byte[] data = respData.getData();
        Log.d("SCSProtocol", "parseDefenceListData: "+Arrays.toString(data));
        if (0x50 == respData.getCom() && hasBytes(data, 0, 1))
        {
            int areaCount = NumberUtil.byteToInt(data[0]);
            int beginIndex = 0x1;
            for (int i = 0; i < areaCount; i++)
            {
            	if (!hasBytes(data, beginIndex, 3))
            	{
            		break;
            	}
            	DefenceSettingList defenceSettingList=new DefenceSettingList();
            	defenceSettingList.setDenfenceId(NumberUtil.byteToInt(data[beginIndex++]));
            	defenceSettingList.setDefenceListPosition(NumberUtil.byteToInt(data[beginIndex++]));
            	int nameLenth = NumberUtil.byteToInt(data[beginIndex++]);
            	// The extra byte covers the item type read right after the name.
            	if (!hasBytes(data, beginIndex, nameLenth + 1))
            	{
            		break;
            	}
                byte[] devicename = new byte[nameLenth];
                for (int j = 0; j < nameLenth; j++)
                {
                    devicename[j] = data[beginIndex++];
                }
                try
                {
                    defenceSettingList.setDefenName(new String(devicename, "UTF-16BE"));
                }
                catch (UnsupportedEncodingException e)
                {
                    Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                    e.printStackTrace();
                }
                int itemtype=NumberUtil.byteToInt(data[beginIndex++]);
                // Type 0 carries a one-byte device ID and any other type a four-byte ID, so the
                // bound to check depends on the type byte just read.
                if (!hasBytes(data, beginIndex, itemtype == 0 ? 1 : 0x4))
                {
                    break;
                }
                // The stored type is the inverse of the wire type: wire 0 is stored as 1 and any
                // other wire value as 0. getDefenceItemListCommand reverses this when sending.
                if(itemtype==0)
                {//1,所有灯
                	defenceSettingList.setDefenceTppe(1);
                	defenceSettingList.setDeviceID(NumberUtil.byteToInt(data[beginIndex++]));
                }else
                {//0,单回路灯
                	Log.d("SCSProtocol", "parseDefenceListData: 55555");
                	defenceSettingList.setDefenceTppe(0);
                	byte[] devIDBytes = new byte[0x4];
                	for (int j = 0; j < 0x4; j++)
                    {
                        devIDBytes[j] = data[beginIndex++];
                    }
                	Log.d("SCSProtocol", "parseDefenceListData: "+Arrays.toString(devIDBytes));
                	defenceSettingList.setDeviceID(NumberUtil.byteArrayToInteger(devIDBytes));
                }
                Log.d("SCSProtocol", "parseDefenceListData: id"+defenceSettingList.toString());
                defenceSettingLists.add(defenceSettingList);
            }
        }
        else
        {
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-" + respData);
        }
        return defenceSettingLists;
    }
    
    /**
     * 解析定时具体数据
     */
    static List<TimeConfige> parseTimeConfigeData(RespPacket respData, int fenceType)
    {
    	List<TimeConfige> timeConfiges = new ArrayList<>();
        byte[] data = respData.getData();
        if (0x51 == respData.getCom())
        {
          // A fenceType other than 0 or 1, or a payload too short to reach the name length,
          // returns an empty list without logging.
          if(fenceType==0)
          {
        	  //fenceType：0为所有，1为回路
        	  int beginIndex = 0x9;
        	  // 名字长度9，名字(xx)
              if (!hasBytes(data, beginIndex, 1))
              {
                  return timeConfiges;
              }
              int nameLenth = NumberUtil.byteToInt(data[beginIndex++]);
              // The two extra bytes are the status byte skipped after the name and the timer
              // count, so both reads below stay in bounds.
              if (!hasBytes(data, beginIndex, nameLenth + 2))
              {
                  return timeConfiges;
              }
              byte[] devicename = new byte[nameLenth];
              for (int j = 0; j < nameLenth; j++)
              {
                  devicename[j] = data[beginIndex++];
              }
              //            回路状态（1字节）,         定时次数（1字节）
              beginIndex++;
              // The count is one unsigned byte, so at most 255 timers are read.
              int timenum = NumberUtil.byteToInt(data[beginIndex++]);
              for (int i = 0; i < timenum; i++)
              {
            	  // Each timer has nine fixed bytes (four time bytes, two scene bytes, flag, sound
            	  // marker, message length) before its variable-length message. A truncated record
            	  // ends the loop and keeps the timers already parsed.
            	  if (!hasBytes(data, beginIndex, 9))
            	  {
            		  break;
            	  }
            	  TimeConfige timeConfige=new TimeConfige();
            	  timeConfige.setFirsthour(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setFirstmin(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setSecondhour(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setSecondmin(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setOpensnece(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setClosesnece(NumberUtil.byteToInt(data[beginIndex++]));
            	  // The flag byte packs two fields: bit 7 selects the buzzer and bits 0-6 hold the
            	  // custom time, e.g. 0x85 gives TrumpetCk 1 and time 5.
            	  if((data[beginIndex++]&128)==128)
            		  timeConfige.setTrumpetCk(1);//蜂鸣器选择
            	  else
            		  timeConfige.setTrumpetCk(0);
            	  // beginIndex has already moved past the flag byte, hence the -1.
            	  timeConfige.setPolicetime(data[beginIndex-1]&127);//自定义时间
            	  if(NumberUtil.byteToInt(data[beginIndex++])==2)//声音标记
            		  timeConfige.setPoliceCk(1);
            	  else
            		  timeConfige.setPoliceCk(0);
            	  int msgnum = NumberUtil.byteToInt(data[beginIndex++]);
            	  if (!hasBytes(data, beginIndex, msgnum))
            	  {
            		  break;
            	  }
            	  byte[] policename = new byte[msgnum];
                  for (int j = 0; j < msgnum; j++)
                  {
                      policename[j] = data[beginIndex++];
                  }
                  try
                  {
                      timeConfige.setPolicecontent(new String(policename, "UTF-16BE"));
                  }catch (UnsupportedEncodingException e)
                  {
                      e.printStackTrace();
                  }
                  timeConfiges.add(timeConfige);
              }
          }else if(fenceType==1)
          {
        	//fenceType：0为所有，1为回路
        	  int beginIndex = 0x7;
        	  // 名字长度7，名字(xx)
              if (!hasBytes(data, beginIndex, 1))
              {
                  return timeConfiges;
              }
              int nameLenth = NumberUtil.byteToInt(data[beginIndex++]);
              // This layout has no status byte after the name, so only the count byte is added.
              // The name length sits at offset 7 here, not 9.
              if (!hasBytes(data, beginIndex, nameLenth + 1))
              {
                  return timeConfiges;
              }
              byte[] devicename = new byte[nameLenth];
              for (int j = 0; j < nameLenth; j++)
              {
                  devicename[j] = data[beginIndex++];
              }
              int timenum = NumberUtil.byteToInt(data[beginIndex++]);
              for (int i = 0; i < timenum; i++)
              {
            	  if (!hasBytes(data, beginIndex, 9))
            	  {
            		  break;
            	  }
            	  TimeConfige timeConfige=new TimeConfige();
            	  timeConfige.setFirsthour(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setFirstmin(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setSecondhour(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setSecondmin(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setOpensnece(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setClosesnece(NumberUtil.byteToInt(data[beginIndex++]));
            	  if((data[beginIndex++]&128)==128)//时间标志，1代表设置
            		  timeConfige.setTrumpetCk(1);//蜂鸣器选择
            	  else
            		  timeConfige.setTrumpetCk(0);
            	  timeConfige.setPolicetime(data[beginIndex-1]&127);//自定义时间
            	  if(NumberUtil.byteToInt(data[beginIndex++])==2)//声音标记
            		  timeConfige.setPoliceCk(1);
            	  else
            		  timeConfige.setPoliceCk(0);
            	  int msgnum = NumberUtil.byteToInt(data[beginIndex++]);
            	  if (!hasBytes(data, beginIndex, msgnum))
            	  {
            		  break;
            	  }
            	  byte[] policename = new byte[msgnum];
                  for (int j = 0; j < msgnum; j++)
                  {
                      policename[j] = data[beginIndex++];
                  }
                  try
                  {
                      timeConfige.setPolicecontent(new String(policename, "UTF-16BE"));
                  }catch (UnsupportedEncodingException e)
                  {
                      e.printStackTrace();
                  }
                  timeConfiges.add(timeConfige);
              }
          }
        }
        else
        {
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-" + respData);
        }
        return timeConfiges;
    }
}
