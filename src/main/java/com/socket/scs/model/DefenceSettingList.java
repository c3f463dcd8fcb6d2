/*
 * Carries one row of defence-zone settings as seven plain fields with getters, setters and a
 * toString that prints them all; no setter checks or converts its value, so what a caller stores
 * is read back unchanged.
 */
package com.socket.scs.model;

public class DefenceSettingList extends BaseModel {

	private int defenceListPosition; //防区布撤防列表的位置
	/**
	 * No range is enforced here; an instance that was never set reads 0, as every int field in
	 * this class does.
	 */
	private int defenceNum;
	private int denfenceId;   //防区ID
	private int configeId; //虚拟主机ID
	private String defenName; //名称
	private int defenceTppe; //类型
	private int deviceID; //设备ID

	public int getDefenceListPosition() {
		return defenceListPosition;
	}
	public void setDefenceListPosition(int defenceListPosition) {
		this.defenceListPosition = defenceListPosition;
	}
	public int getDefenceNum() {
		return defenceNum;
	}
	public void setDefenceNum(int defenceNum) {
		this.defenceNum = defenceNum;
	}

	public int getDenfenceId() {
		return denfenceId;
	}

	public void setDenfenceId(int denfenceId) {
		this.denfenceId = denfenceId;
	}

	public int getConfigeId() {
		return configeId;
	}

	public void setConfigeId(int configeId) {
		this.configeId = configeId;
	}

	public String getDefenName() {
		return defenName;
	}

	public void setDefenName(String defenName) {
		this.defenName = defenName;
	}

	public int getDefenceTppe() {
		return defenceTppe;
	}

	public void setDefenceTppe(int defenceTppe) {
		this.defenceTppe = defenceTppe;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	/**
	 * Builds a debug string of every field in declaration order, with defenName in single quotes,
	 * so a null name prints as 'null' rather than throwing.
	 */
	@Override
	public String toString() {
		return "DefenceSettingList{" +
				"defenceListPosition=" + defenceListPosition +
				", defenceNum=" + defenceNum +
				", denfenceId=" + denfenceId +
				", configeId=" + configeId +
				", defenName='" + defenName + '\'' +
				", defenceTppe=" + defenceTppe +
				", deviceID=" + deviceID +
				'}';
	}
}
