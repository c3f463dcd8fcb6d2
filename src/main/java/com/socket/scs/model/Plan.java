/*
 * Scheduled plan tied to an area and a wireless scene, run at an hour and minute. Its days are
 * held as flags packed into one int, and element 0 of the converted array is the on/off flag.
 */
package com.socket.scs.model;

import com.socket.scs.common.NumberUtil;

public class Plan extends BaseModel{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Upper bound on the number of plans; nothing in this class enforces it.
	 */
	public static final int MAX_PLANS_COUNT=20;
	
	private int planID=-1;
	private int areaID;
	private String planName;
	private int hour;
	private int minute;
	private int wirelessSceneID=-1;
	private int week;//计划，按位表示，第0位为开关位，0：不启用此计划，1：启用此计划
	private boolean areaStatusOpen=true;
	
	public int getPlanID() {
		return planID;
	}

	public void setPlanID(int planID) {
		this.planID = planID;
	}
	
	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getWirelessSceneID() {
		return wirelessSceneID;
	}

	public void setWirelessSceneID(int wirelessSceneID) {
		this.wirelessSceneID = wirelessSceneID;
	}
	
	public int getWeek() {
		return week;
	}
	
	/**
	 * Converts week to an 8-element array with NumberUtil.intToBinary. isEnable and setEnable both
	 * rely on this same layout.
	 */
	public int[] getWeekBinary(){
		return NumberUtil.intToBinary(week, 8);
	}

	public void setWeek(int week) {
		this.week = week;
	}
	
	public void setWeekBinary(int[] week){
		this.week = NumberUtil.binaryToInt(week);
	}
	
	public boolean isEnable(){
		return NumberUtil.intToBinary(week, 8)[0]==1?true:false;
	}
	
	/**
	 * 设置计划是否启用
	 * @param isEnable
	 */
	public void setEnable(boolean isEnable){
		// Changes only element 0 and writes the array back through binaryToInt. The other seven
		// flags keep their values provided the two NumberUtil conversions are exact inverses.
		int[] weekstates = getWeekBinary();
		weekstates[0] = isEnable?1:0;
		setWeekBinary(weekstates);
	}

	public int getAreaID() {
		return areaID;
	}

	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}

	public boolean isAreaStatusOpen() {
		return areaStatusOpen;
	}

	public void setAreaStatusOpen(boolean areaStatusOpen) {
		this.areaStatusOpen = areaStatusOpen;
	}

	@Override
	public Plan clone() {
		return (Plan) super.clone();
	}
	
}
