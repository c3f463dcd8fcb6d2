package com.socket.scs.protocol;

import android.util.Log;

import com.socket.scs.common.NumberUtil;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.EnvInfo;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.Plan;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SCSProtocol {

	static ReqPacket getPlanSettingCommandNew(int scene_controlID, List<Plan> plans) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x67);

		int count = plans.size();// count of plans
		// Twenty plans or fewer keeps the count within data[0]'s single byte.
		if (count > 20) {
			throw new IllegalArgumentException("the count of plans are more than 20");
		}
		int length1 = 1 + 4;// 1 byte for count of plans and 4 bytes for controlID
		int p_name_length;//计划名称的字节长度
		String p_name;//计划名称
		for (int i = 0; i < count; i++) {
			Plan mPlan = plans.get(i);
			p_name = mPlan.getPlanName();
			try {
				byte[] p_name_bytes = p_name.getBytes("UTF-16BE");
				p_name_length = p_name_bytes.length;
				// The limit is in encoded bytes, so 20 bytes is 10 UTF-16 code units. The
				// exception stops the whole command before any packet is built.
				if (p_name_length > 20)// the max length of plan name is 20
				{
					Log.e("SCSProtocol", "the length of plan name is greater than 20:"
							+ p_name);
					throw new IllegalArgumentException();
				}

				length1 += 1 + p_name_length + 1 + 1 + 1 + 1 + 1 + 1;// 计划名字的长度 1个字节 + 名字的内容 + 情景ID的参数+区域序号+区域状态+星期+时+分

			} catch (UnsupportedEncodingException e1) {
				Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
				length1 += 1 + 0 + 1 + 1 + 1 + 1 + 1 + 1;// 计划名字的长度 1个字节 + 名字的内容(空) + 情景ID的参数+区域序号+区域状态+星期+时+分
			}
		}
		// The length can exceed one byte. Twenty plans with 20-byte names give 5 + 20*27 = 545,
		// sent as low 0x21 and high 0x02.
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		// The first loop's total must equal the bytes the second loop writes. Each plan takes 1
		// name-length byte, the name, then 6 fixed bytes: scene, area, status, week, hour, minute.
		// A name "AB" is 4 bytes in UTF-16BE, so that plan takes 1+4+6 = 11 bytes.
		byte[] data = new byte[length1];//数据部分
		data[0] = (byte) count;//plans count
		// The control ID is written big-endian in bytes 1 to 4.
		data[1] = (byte) (scene_controlID >> 24);
		data[2] = (byte) (scene_controlID >> 16);
		data[3] = (byte) (scene_controlID >> 8);
		data[4] = (byte) scene_controlID;

		int beginIndex = 5;
		for (int i = 0; i < count; i++) {
			Plan mPlan = plans.get(i);
			int s_index = mPlan.getWirelessSceneID();//scene id
			int week = mPlan.getWeek();
			int hour = mPlan.getHour();
			int minute = mPlan.getMinute();
			int areaID = mPlan.getAreaID();
			int areaStatus = mPlan.isAreaStatusOpen()?1:0;
			p_name = mPlan.getPlanName();
			try {
				byte[] p_name_bytes = p_name.getBytes("UTF-16BE");
				p_name_length = p_name_bytes.length;

				data[beginIndex++] = (byte) p_name_length;// plan name length
				for (int j = 0; j < p_name_length; j++) {
					data[beginIndex++] = p_name_bytes[j];// plan name
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			data[beginIndex++] = (byte) s_index;// scene id
			data[beginIndex++] = (byte) areaID;// 区域序号
			data[beginIndex++] = (byte) areaStatus;// 区域状态
			data[beginIndex++] = (byte) week;//星期
			data[beginIndex++] = (byte) hour;//小时
			data[beginIndex++] = (byte) minute;//分钟
		}
		comm.setData(data);
		return comm;
	}
	
	/**
	 * 查询计划上面的定时器任务
	 */
	static ReqPacket getPlanQueryCommand() {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x68);
		
		int length1 = 1;// 长度为1
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		byte[] data = new byte[length1];
		data[0] = 1;

		comm.setData(data);
		return comm;
	}
	
	/**
	 * 解析出所有的定时器任务
	 */
	static List<Plan> parsePlansData(RespPacket respData) {
		List<Plan> plans = new ArrayList<Plan>();
		if (respData != null) {
			byte[] data = respData.getData();
			try {
				if (0x68 == respData.getCom()) {
					int count = NumberUtil.byteToInt(data[0]);// plans 数目
					// Bytes 1 to 4 are skipped, matching the control ID slot of the setting
					// command. Each plan here is 1+name+4 bytes, with no area ID or area status.
					int index = 5;

					for (int i = 0; i < count; i++) {
						Plan mPlan = new Plan();
						int p_name_length = NumberUtil.byteToInt(data[index++]);// plans name length
						byte[] p_name_bytes = new byte[p_name_length];
						for (int j = 0; j < p_name_length; j++) {
							p_name_bytes[j] = data[index++];
						}

						String p_name;
						try {
							p_name = new String(p_name_bytes, "UTF-16BE");
							mPlan.setPlanName(p_name);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						int scene_id = NumberUtil.byteToInt(data[index++]);// plans id
						int week = NumberUtil.byteToInt(data[index++]);
						int hour = NumberUtil.byteToInt(data[index++]);
						int minute = NumberUtil.byteToInt(data[index++]);
						
						mPlan.setWirelessSceneID(scene_id);
						mPlan.setWeek(week);
						mPlan.setHour(hour);
						mPlan.setMinute(minute);

						plans.add(mPlan);
					}
				}else{
					Log.w("SCSProtocol", "parsePlansData(): data is invalid-" + respData);
				}
			} catch (Exception e) {
				Log.e("SCSProtocol", "parsePlansData(): error occurred!-" + respData);
				e.printStackTrace();
			}
		}
		return plans;
	}

	/**
	 * 解析出所有的定时器任务(含区域序号和区域状态)
	 */
	static List<Plan> parsePlansDataNew(RespPacket respData) {
		List<Plan> plans = new ArrayList<Plan>();
		if (respData != null) {
			byte[] data = respData.getData();
			try {
				if (0x68 == respData.getCom()) {
					int count = NumberUtil.byteToInt(data[0]);// plans 数目
					// The per-plan order must match getPlanSettingCommandNew: scene, area, status,
					// week, hour, minute.
					int index = 5;

					for (int i = 0; i < count; i++) {
						Plan mPlan = new Plan();
						int p_name_length = NumberUtil.byteToInt(data[index++]);// plans name length
						byte[] p_name_bytes = new byte[p_name_length];
						for (int j = 0; j < p_name_length; j++) {
							p_name_bytes[j] = data[index++];
						}

						String p_name;
						try {
							p_name = new String(p_name_bytes, "UTF-16BE");
							mPlan.setPlanName(p_name);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						int scene_id = NumberUtil.byteToInt(data[index++]);// plans id
						int areaID = NumberUtil.byteToInt(data[index++]);
						int areaStatus = NumberUtil.byteToInt(data[index++]);
						int week = NumberUtil.byteToInt(data[index++]);
						int hour = NumberUtil.byteToInt(data[index++]);
						int minute = NumberUtil.byteToInt(data[index++]);
						
						mPlan.setWirelessSceneID(scene_id);
						mPlan.setAreaID(areaID);
						mPlan.setAreaStatusOpen(areaStatus==1);
						mPlan.setWeek(week);
						mPlan.setHour(hour);
						mPlan.setMinute(minute);

						plans.add(mPlan);
					}
				}else{
					Log.w("SCSProtocol", "parsePlansData(): data is invalid-" + respData);
				}
			} catch (Exception e) {
				Log.e("SCSProtocol", "parsePlansData(): error occurred!-" + respData);
				e.printStackTrace();
			}
		}
		return plans;
	}
	
	/**
	 * 查询网关环境值(CO2环境)
	 */
	static ReqPacket getEnvQueryCommand(int devID, int type) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		// Any type other than 1 or 2 leaves the command byte unset.
		if(type == 1) {
			comm.setCom((byte) 0x69);
		}else if(type == 2) {
			comm.setCom((byte) 0x79);
		}
		
		int length1 = 1;// 长度为1
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		byte[] data = new byte[length1];
		data[0] = (byte) devID;//所要查询环境监测仪的id

		comm.setData(data);
		return comm;
	}
	
	/**
	 * 解析环境监测仪的数据
	 */
	static EnvInfo parseEnvInfoData(RespPacket respData) {
		EnvInfo envInfo = null;
	        
		try {
			byte[] data = respData.getData();
			if (0x69 == respData.getCom()) {
				envInfo = new EnvInfo();
				int devID = NumberUtil.byteToInt(data[0]);
				envInfo.setEnvDevID(devID);//id
				// CO2 is big-endian, so bytes 0x01 0xF4 give 500.
				int co2 = NumberUtil.byteToInt(data[1]) * 256 + NumberUtil.byteToInt(data[2]);
				envInfo.setCo2(co2);//CO2
				int temp = NumberUtil.byteArrayToInt(new byte[]{data[4],data[3]},0,2);
				// The raw temperature is in tenths, so 253 becomes 25.3.
				envInfo.setTemperature(temp / 10f);//温度
				envInfo.setHumidity(NumberUtil.byteToInt(data[5]));//湿度
				envInfo.setVOC(NumberUtil.byteToInt(data[6]));//VOC
			}else if (0x79 == respData.getCom()) {
				envInfo = new EnvInfo();
				int devID = NumberUtil.byteToInt(data[0]);
				envInfo.setEnvDevID(devID);//id
				int co2 = NumberUtil.byteToInt(data[1])*256 + NumberUtil.byteToInt(data[2]);
				envInfo.setCo2(co2);//CO2
				int temp = NumberUtil.byteArrayToInt(new byte[]{data[4], data[3]},0,2);
				envInfo.setTemperature(temp / 10f);//温度
				
				envInfo.setHumidity(NumberUtil.byteToInt(data[6]));//湿度
				
				envInfo.setVOC(NumberUtil.byteToInt(data[8]));//VOC
				
				int pM25 =  NumberUtil.byteArrayToInt(new byte[]{data[10], data[9]},0,2);
				envInfo.setPM25(pM25);//PM2.5
			}else{
				Log.w("SCSProtocol", "parseEnvInfoData(): data is invalid-" + respData);
			}
		} catch (Exception e) {
			envInfo = null;
			Log.e("SCSProtocol", "parseEnvInfoData(): error occurred!-" + respData);
			e.printStackTrace();
		}
		return envInfo;
	}
	
	/**
	 * 查询报警参数
	 */
	static ReqPacket getEnvParamQueryCommand(int controlID, EnvMonitorDevice mEnvDevice) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x7b);
		
		int length1 = 7;// 长度为7
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		byte[] data = new byte[length1];
		
		data[0] = (byte) (controlID >> 24);//控制ID
        data[1] = (byte) (controlID >> 16); 
        data[2] = (byte) (controlID >> 8); 
        data[3] = (byte) (controlID);
        
        data[4] = (byte)mEnvDevice.getMonitorDevID();//监测设备的id
        int envType = 0;
        // Device types 0 to 3 map to the character codes '0', '2', '4' and '8', which
        // parseEnvParamData matches. Any other type leaves 0 here.
        switch(mEnvDevice.getMonitorDevType()) {
	        case 0 :
	        	envType = 0x30;
	        	break;
	        case 1 :
	        	envType = 0x32;
	        	break;
	        case 2 :
	        	envType = 0x34;
	        	break;
	        case 3 :
	        	envType = 0x38;
	        	break;
        }
        // The query sends the type code plus one, unlike the setting command, which sends it
        // unchanged. Type 1 is sent as 0x33.
        data[5] = (byte)(envType+1);//类型+1
        data[6] = 0x01; //参数

		comm.setData(data);
		return comm;
	}

	/**
	 * 设置报警参数
	 */
	static ReqPacket getEnvParamSettingCommand(int controlID, EnvMonitorDevice mEnvDevice) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x7a);
		
		int length1 = 12;// 长度为12
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		byte[] data = new byte[length1];
		
		data[0] = (byte) (controlID >> 24);//控制ID
        data[1] = (byte) (controlID >> 16); 
        data[2] = (byte) (controlID >> 8); 
        data[3] = (byte) (controlID);
        
        data[4] = (byte)mEnvDevice.getMonitorDevID();//监测设备的id
        
        int envType = 0;
        switch(mEnvDevice.getMonitorDevType()) {
	        case 0 :
	        	envType = 0x30;
	        	break;
	        case 1 :
	        	envType = 0x32;
	        	break;
	        case 2 :
	        	envType = 0x34;
	        	break;
	        case 3 :
	        	envType = 0x38;
	        	break;
        }
        data[5] = (byte)envType;   //类型
        
        // The limits are cast to one byte. Values 0 to 255 survive, because parseEnvParamData
        // reads them back unsigned.
        data[6] = (byte)mEnvDevice.getEnvUpperLimit();//告警上限
        data[7] = (byte)mEnvDevice.getEnvUpperLimitSceneType();//告警情景类型
        data[8] = (byte)mEnvDevice.getEnvUpperLimitSceneId();//告警情景id
        data[9] = (byte)mEnvDevice.getEnvLowerLimit();//告警下限
        data[10] =(byte)mEnvDevice.getEnvLowerLimitSceneType();//告警情景类型
        data[11] = (byte)mEnvDevice.getEnvLowerLimitSceneId();//告警情景id
        
		comm.setData(data);
		return comm;
	}
	
	/**
	 * 解析空气质量的参数
	 */
	static EnvMonitorDevice parseEnvParamData(RespPacket respData) {
		EnvMonitorDevice mEnvDevice = null;
		try {
			byte[] data = respData.getData();
			if ( respData.getCom() == 0x7b) {	//0x7b表示查询
				mEnvDevice = new EnvMonitorDevice();
				// The response starts at the device ID, with no control ID in front.
				mEnvDevice.setMonitorDevID(data[0]);
				// A type byte outside '0', '2', '4' and '8' leaves the device type at its default.
				switch(data[1]) {
				case '0':
					mEnvDevice.setMonitorDevType(0);
					break;
				case '2':
					mEnvDevice.setMonitorDevType(1);
					break;
				case '4':
					mEnvDevice.setMonitorDevType(2);
					break;
				case '8':
					mEnvDevice.setMonitorDevType(3);
					break;
				}
				
				// The & 0x0FF turns a byte -56 into 200. The scene type and scene ID bytes are
				// stored signed as received.
				mEnvDevice.setEnvUpperLimit(data[2]&0x0FF);//按无符号数读取
				mEnvDevice.setEnvUpperLimitSceneType(data[3]);
				mEnvDevice.setEnvUpperLimitSceneId(data[4]);
				
				mEnvDevice.setEnvLowerLimit(data[5]&0x0FF);//按无符号数读取
				mEnvDevice.setEnvLowerLimitSceneType(data[6]);
				mEnvDevice.setEnvLowerLimitSceneId(data[7]);
			}
		} catch (Exception e) {
			mEnvDevice = null;
			Log.e("SCSProtocol", "parseEnvParamData(): error occurred!-" + respData);
			e.printStackTrace();
		}
		return mEnvDevice;
	}

	/**
	 * 组成区域编辑信息的数据包
	 * @param mDefenceAreaList   区域集合
	 * @return
	 */
	static ReqPacket getDefenceAreasSettingCommand(List<DefenceArea> mDefenceAreaList) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x72);

		int length = 1; // 1 byte for count of Area
		int count = mDefenceAreaList.size();
		byte[] objByte;
		String strName;

		List<byte[]> tempData = new ArrayList<byte[]>();
		for (int i = 0; i < count; i++) {// 将要写入到数据包的内容放进集合中
			DefenceArea mDefenceArea = mDefenceAreaList.get(i);
			strName = mDefenceArea.getAreaName();
			try {
				// A null name is sent as an empty name of length 0.
				if(strName==null)
					strName="";
				objByte = strName.getBytes("UTF-16BE");
				// This exception is not caught here, so one name over 20 bytes fails the whole
				// command.
				if(objByte.length > 20){
					throw new IllegalArgumentException("the length of defence area name more than 20!");
				}
			} catch (UnsupportedEncodingException e) {
				objByte = new byte[]{};// 区域名称为空
				Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
				e.printStackTrace();
			}


			int len = objByte.length;
			// Each area takes 3 bytes plus its name. Areas named "A" and "" give a total of 1 + 5
			// + 3 = 9.
			byte[] data = new byte[len + 3]; // 3 :区域序号+状态 +名称长度
			data[0] = (byte) mDefenceArea.getAreaID();// 区域序号
			data[1] = (byte)mDefenceArea.getAreaStatus();// 区域状态
			data[2] = (byte) len;
			NumberUtil.copyByteArray(data, objByte, 3);

			tempData.add(data);// 将该区域的数据包内容放进集合中
			length += data.length;
		}

		comm.setLength1((byte) length);// 长度的低位
		comm.setLength2((byte) (length >> 8));// 长度的高位

		byte[] data = new byte[length];
		int index = 0;
		data[index++] = (byte)count;// 区域的个数

		for (int j = 0; j < tempData.size(); j++) {
			byte[] temp = tempData.get(j);
			NumberUtil.copyByteArray(data, temp, index);
			index += temp.length;
		}
		comm.setData(data);
		return comm;
	}

	static ReqPacket getExecNewAirQueryCommand(
			int devicetype,
			int Id,
			int subtype){
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x27);

		// The size is fixed at 8, so the high length byte is always 0.
		final int length = 8;
		comm.setLength1((byte) length);// 低位
		comm.setLength2((byte) 0);// 高位

		byte[] data = new byte[length];
		/*
			描述	长度（字节）	处理规则
			子系统	1	常数，2
			设备类型	1	1：新风机，2：空调
			信息表征	1	subtype
            设备地址类型	1	常数 2
			设备地址	4	地址值
		 */
		data[0] = 0x02;
		// A device type other than 1 or 2 leaves byte 1 as 0.
		if (devicetype == 1)
			data[1] = 0x01;
		if (devicetype == 2)
			data[1] = 0x02;
		data[2] = (byte) subtype;
		data[3] = 0x02;
		// The address is written big-endian in bytes 4 to 7.
		data[4] = (byte) (Id >> 24);
		data[5] = (byte) (Id >> 16);
		data[6] = (byte) (Id >> 8);
		data[7] = (byte) Id;
		comm.setData(data);
		return comm;
	}

	static ReqPacket getExecNewAirQueryCommand2(
			int devicetype,
			String StrDeviceId,
			AirConditionerConfig newairconfig,
			int subtype){
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x27);

		final int length = 13;
		comm.setLength1((byte) length);// 低位
		comm.setLength2((byte) 0);// 高位

		byte[] data = new byte[length];
		/*
			描述	长度（字节）	处理规则
			子系统	1	常数，2
			设备类型	1	1：新风机，2：空调
			信息表征	1	由subtype换算
            设备地址类型	1	常数,2
			设备地址	4	地址值
            开关机	  1
            模式	  1
            风速	  1
            风向	  1
            温度	  1
		 */
		data[0] = 0x02;
		if (devicetype == 1)
			data[1] = 0x01;
		else if (devicetype == 2)
			data[1] = 0x02;

		// Unlisted subtypes fall back to info code 0x04, the same as subtype 4.
		switch (subtype){
			case 4:
				data[2] = 0x04;
				break;
			case 5:
				data[2] = 0x07;
				break;
			case 6:
				data[2] = 0x08;
				break;
			case 7:
				data[2] = 0x09;
				break;
			case 8:
				data[2] = 0x05;
				break;
			case 9:
				data[2] = 0x06;
				break;
			case 10:
				data[2] = 0x0D;
				break;
			default:
				data[2] = 0x04;
		}

		data[3] = 0x02;

		// 设备地址由以"."分隔的字符串组成
		String[] ids = StrDeviceId.split("\\.");
		// How the address is read depends on the subtype. For subtype 7, "1.2.3" becomes 00 01 02
		// 03. Subtypes 8 and 10 use two parts in bytes 6 and 7. The others parse the first part as
		// one 32-bit integer.
		switch (subtype){
			case 4:
			case 5:
			case 6:
			case 9:
				// A non-numeric part throws NumberFormatException and too few parts throws
				// ArrayIndexOutOfBoundsException. Neither is caught in this method.
				int Id = Integer.parseInt(ids[0]);
				data[4] = (byte) (Id >> 24);
				data[5] = (byte) (Id >> 16);
				data[6] = (byte) (Id >> 8);
				data[7] = (byte) Id;
				break;
			case 7:
				data[4] = 0x00;
				data[5] = (byte)Integer.parseInt(ids[0]);
				data[6] = (byte)Integer.parseInt(ids[1]);
				data[7] = (byte)Integer.parseInt(ids[2]);
				break;
			case 8:
				data[4] = 0x00;
				data[5] = 0x00;
				data[6] = (byte)Integer.parseInt(ids[0]);
				data[7] = (byte)Integer.parseInt(ids[1]);
				break;
			case 10:
				data[4] = 0x00;
				data[5] = 0x00;
				data[6] = (byte)Integer.parseInt(ids[0]);
				data[7] = (byte)Integer.parseInt(ids[1]);
				break;
			default:
				int Id1 = Integer.parseInt(ids[0]);
				data[4] = (byte) (Id1 >> 24);
				data[5] = (byte) (Id1 >> 16);
				data[6] = (byte) (Id1 >> 8);
				data[7] = (byte) Id1;
				break;
		}

		// Without a config the defaults are: switch code 0x02 (the value sent when switch status
		// is 1), mode 0, speed 0, direction 0 and 22 degrees.
		if (newairconfig == null){
			data[8] = 0x02;
			data[9] = 0x00;
			data[10] = 0x00;
			data[11] = 0x00;
			data[12] = 22;
		}else {
			//设置开关机为开
			if (newairconfig.getSwitchStatus() == 1){
				data[8] = 0x02;
			}
			//设置开关机为关
			if (newairconfig.getSwitchStatus() == 0){
				data[8] = 0x01;
			}
			//模式
			if (newairconfig.getAirModel() == 0){
				data[9] = 0x00;
			}else if (newairconfig.getAirModel() == 1){
				data[9] = 0x01;
			}else if (newairconfig.getAirModel() == 2){
				data[9] = 0x02;
			}else if (newairconfig.getAirModel() == 3){
				data[9] = 0x03;
			}else if (newairconfig.getAirModel() == 4){
				data[9] = 0x04;
			}else if (newairconfig.getAirModel() == 5){
				data[9] = 0x05;
			}


			//设置风速信息
			if (newairconfig.getAirSpeed() == 0){
				data[10] = 0x00;
			}else if (newairconfig.getAirSpeed() == 1){
				data[10] = 0x01;
			}else if (newairconfig.getAirSpeed() == 2){
				data[10] = 0x02;
			}else if (newairconfig.getAirSpeed() == 3){
				data[10] = 0x03;
			}else if (newairconfig.getAirSpeed() == 4){
				data[10] = 0x04;
			}else if (newairconfig.getAirSpeed() == 5){
				data[10] = 0x05;
			}else if (newairconfig.getAirSpeed() == 6){
				data[10] = 0x06;
			}else if (newairconfig.getAirSpeed() == 7){
				data[10] = 0x07;
			}


			//设置送风风向信息
			if (newairconfig.getAirDirect() == 0){
				data[11] = 0x00;
			}else if (newairconfig.getAirDirect() == 1){
				data[11] = 0x01;
			}else if (newairconfig.getAirDirect() == 2){
				data[11] = 0x02;
			}else if (newairconfig.getAirDirect() == 3){
				data[11] = 0x03;
			}else if (newairconfig.getAirDirect() == 4){
				data[11] = 0x04;
			}else if (newairconfig.getAirDirect() == 5){
				data[11] = 0x05;
			}else if (newairconfig.getAirDirect() == 6){
				data[11] = 0x06;
			}

			//设置温度的温度信息
			data[12] = (byte)newairconfig.getTemperature();
		}

		String tempstr = "";
		// Bytes are logged as signed decimals, so 0xF4 shows as -12.
		for (byte td:data) {
			tempstr = tempstr + td + " ";
		}
		Log.d("中央空调查询", "data[0-12]: " + tempstr);
		comm.setData(data);
		return comm;
	}


}
