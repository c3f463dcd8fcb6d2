/*
 * Holds one floor's id, name and status, with its rooms in a public list filled by callers.
 * toString returns the name, so a floor shows by name wherever it is turned into text.
 */
package com.socket.scs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A floor holding its rooms.
 */
public class Floor extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at -1 until set.
	 */
	private int floorID = -1;
	private String floorName;
	private int status = NormalDevice.STATUS_ENABLE_TO_DEL;
	public List<Room> rooms = new ArrayList<Room>();

	public int getFloorID() {
		return floorID;
	}

	public void setFloorID(int floorID) {
		this.floorID = floorID;
	}

	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return floorName;
	}
}
