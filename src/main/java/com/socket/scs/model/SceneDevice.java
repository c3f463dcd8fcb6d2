/*
 * One action inside a scene. It records which scene it belongs to, the kind of target it addresses
 * (sceneType), the target's device type and id, the switch state, a delay and an order position.
 * It also holds optional music, broadcast and air-conditioning parameters. Most int fields start
 * at -1, while delay and orderID start at 0, pattern at SCENETYPE_PATTERN_FUNCTION and connectType
 * at 1. toString2 prints every field for inspection.
 */
package com.socket.scs.model;

public class SceneDevice extends BaseModel{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values for sceneType, running from 0 to 5.
	 */
	public static final int SCENETYPE_WIRELESS_SCENE=0;//无线场景
	public static final int SCENETYPE_WIRELESS_DEVICE=1;// 无线设备
	public static final int SCENETYPE_INFRARED_DEVICE=2;//红外设备
	public static final int SCENETYPE_WIRED_DEVICE=3;//有线设备
	public static final int SCENETYPE_DEFENCE_DEVICE=4;//布防设备
	public static final int SCENETYPE_SCENECALL = 5;//场景调用

	/**
	 * Values for pattern. They share the number 1 with SCENETYPE_WIRELESS_DEVICE, so pattern
	 * should only be compared with these two constants.
	 */
	public static final int SCENETYPE_PATTERN_FUNCTION=1;//按功能
	public static final int SCENETYPE_PATTERN_ORDER=2;//按顺序
	
	/**
	 * Not referenced in this class; the delay field itself starts at 0, not at this value.
	 */
	public static final int DEFAULT_DELAY=1000;

	private int id=-1;//数据库编号
	private int sceneID=-1;
	private int sceneType=-1;
	private int deviceType=-1;
	private int deviceID=-1;
	private int switchStatus=-1;
	private int delay=0;
	private int hostID=-1;
	/**
	 * Defaults to 0, so entries whose order is never set all share position 0.
	 */
	private int orderID;//排序id
	private int music=-1;
	private int pattern=SCENETYPE_PATTERN_FUNCTION;//广播匹配模式
	private int voice=-1;//广播音量
	private int musicID=-1;
	private int musicHost=-1;
	private int connectType=1;//主机类型
	
	/**
	 * The four air-conditioning fields start at -1 and are stored as given, with no range check.
	 */
	private int airTemp = -1;
	private int airModel = -1;
	private int airSpeed = -1;
	private int airDirection = -1;
	
	
	public int getAirTemp() {
		return airTemp;
	}

	public void setAirTemp(int airTemp) {
		this.airTemp = airTemp;
	}

	public int getAirModel() {
		return airModel;
	}

	public void setAirModel(int airModel) {
		this.airModel = airModel;
	}

	public int getAirSpeed() {
		return airSpeed;
	}

	public void setAirSpeed(int airSpeed) {
		this.airSpeed = airSpeed;
	}
	
	public int getAirDirection() {
		return airDirection;
	}

	public void setAirDirection(int airDirection) {
		this.airDirection = airDirection;
	}

	public int getMusicHost() {
		return musicHost;
	}

	public void setMusicHost(int musicHost) {
		this.musicHost = musicHost;
	}

	
	public int getConnectType() {
		return connectType;
	}

	public void setConnectType(int connectType) {
		this.connectType = connectType;
	}

	public int getMusic() {
		return music;
	}

	public int getMusicID() {
		return musicID;
	}

	public void setMusicID(int musicID) {
		this.musicID = musicID;
	}

	public void setMusic(int music) {
		this.music = music;
	}

	public int getPattern() {
		return pattern;
	}
	
	public void setPattern(int pattern) {
		this.pattern = pattern;
	}

	public int getVoice() {
		return voice;
	}

	public void setVoice(int voice) {
		this.voice = voice;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSceneID() {
		return sceneID;
	}

	public void setSceneID(int sceneID) {
		this.sceneID = sceneID;
	}

	public int getSceneType() {
		return sceneType;
	}

	public void setSceneType(int sceneType) {
		this.sceneType = sceneType;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public int getSwitchStatus() {
		return switchStatus;
	}

	public void setSwitchStatus(int switchStatus) {
		this.switchStatus = switchStatus;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getHostID() {
		return hostID;
	}

	public void setHostID(int hostID) {
		this.hostID = hostID;
	}

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	/**
	 * Builds the text by repeated concatenation, listing airDirection first and then the other
	 * fields roughly in declaration order. The result is one line with fields separated by ", ".
	 */
	public String toString2(){
		String str = "SceneDevice{";
		
		str += "airDirection=" + airDirection;
		str += ", connectType=" + connectType;
		str += ", id=" + id;
		str += ", sceneID=" + sceneID;
		str += ", sceneType=" + sceneType;
		str += ", deviceType=" + deviceType;
		str += ", deviceID=" + deviceID;
		str += ", switchStatus=" + switchStatus;
		str += ", delay=" + delay;
		str += ", hostID=" + hostID;
		str += ", orderID=" + orderID;
		str += ", music=" + music;
		str += ", pattern=" + pattern;
		str += ", voice=" + voice;
		str += ", musicID=" + musicID;
		str += ", musicHost=" + musicHost;
		str += ", airTemp=" + airTemp;
		str += ", airModel=" + airModel;
		str += ", airSpeed=" + airSpeed;
		
		str += "}";
		return str;
	}
	
}
