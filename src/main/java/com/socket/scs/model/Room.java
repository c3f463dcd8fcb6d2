/*
 * Holds one room's id, name, floor, host and status, with its wireless devices in a public list.
 * The floor is linked by floorID, not by a reference.
 */
package com.socket.scs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A room on a floor holding its wireless devices. hostID stays -1 until a host is assigned.
 */
public class Room extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * roomID and floorID start at -1 and stay so until set.
	 */
	private int roomID = -1;
	private String roomName;
	private int floorID = -1;
	private int hostID = -1;
	private int status = NormalDevice.STATUS_ENABLE_TO_DEL;
	public List<WirelessDevice> devices = new ArrayList<WirelessDevice>();

	public int getRoomID() {
		return roomID;
	}

	public void setRoomID(int roomID) {
		this.roomID = roomID;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public int getFloorID() {
		return floorID;
	}

	public void setFloorID(int floorID) {
		this.floorID = floorID;
	}

	public int getHostID() {
		return hostID;
	}

	public void setHostID(int hostID) {
		this.hostID = hostID;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns the name, so rooms list by name; with no name set it returns null.
	 */
	@Override
	public String toString() {
		return roomName;
	}
}
