/*
 * Plain holder of two hour-and-minute pairs, two scene-related ints, a time value, two check flags
 * and a content string. It has a getter and setter for each field and no logic of its own.
 */
package com.socket.scs.model;

public class TimeConfige extends BaseModel{
	
	/**
	 * Hours and minutes are stored as given. Nothing here keeps hours within 0 to 23 or minutes
	 * within 0 to 59.
	 */
	private int firsthour;                     
	private int firstmin;
	private int secondhour;                     
	private int secondmin;
	private int opensnece;
	private int closesnece;
	private int policetime;
	private int trumpetCk;
	private int policeCk;
	/**
	 * The only reference field, so it is null until setPolicecontent is called; every int field
	 * starts at 0.
	 */
	private String policecontent;
	
	public int getFirsthour() {
		return firsthour;
	}
	public void setFirsthour(int firsthour) {
		this.firsthour = firsthour;
	}
	public int getFirstmin() {
		return firstmin;
	}
	public void setFirstmin(int firstmin) {
		this.firstmin = firstmin;
	}
	public int getSecondhour() {
		return secondhour;
	}
	public void setSecondhour(int secondhour) {
		this.secondhour = secondhour;
	}
	public int getSecondmin() {
		return secondmin;
	}
	public void setSecondmin(int secondmin) {
		this.secondmin = secondmin;
	}
	public int getOpensnece() {
		return opensnece;
	}
	public void setOpensnece(int opensnece) {
		this.opensnece = opensnece;
	}
	public int getClosesnece() {
		return closesnece;
	}
	public void setClosesnece(int closesnece) {
		this.closesnece = closesnece;
	}
	public String getPolicecontent() {
		return policecontent;
	}
	public void setPolicecontent(String policecontent) {
		this.policecontent = policecontent;
	}
	public int getPolicetime() {
		return policetime;
	}
	public void setPolicetime(int policetime) {
		this.policetime = policetime;
	}
	public int getTrumpetCk() {
		return trumpetCk;
	}
	public void setTrumpetCk(int trumpetCk) {
		this.trumpetCk = trumpetCk;
	}
	public int getPoliceCk() {
		return policeCk;
	}
	public void setPoliceCk(int policeCk) {
		this.policeCk = policeCk;
	}
	

}
