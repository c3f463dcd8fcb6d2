/*
 * Holds one environment monitor's id, name, host, status and type, plus its devices in a public
 * list that callers fill directly.
 */
package com.socket.scs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An environment monitor holding its sensor devices. monitorType 1 is RS485, 2 is RF433.
 */
public class EnvMonitor extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * monitorID and hostID start at -1 and keep that value until a setter runs.
	 */
	private int monitorID = -1;
	private String monitorName;
	private int hostID = -1;
	/**
	 * A new monitor takes the same initial status constant as normal devices.
	 */
	private int status = NormalDevice.STATUS_ENABLE_TO_DEL;
	private int monitorType = 1; // 监测类型 1:RS485 2:RF433
	/**
	 * Public and mutable; there is no accessor for it.
	 */
	public List<EnvMonitorDevice> envMonitorDevices = new ArrayList<EnvMonitorDevice>();

	public int getMonitorID() {
		return monitorID;
	}

	public void setMonitorID(int monitorID) {
		this.monitorID = monitorID;
	}

	public String getMonitorName() {
		return monitorName;
	}

	public void setMonitorName(String monitorName) {
		this.monitorName = monitorName;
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

	public int getMonitorType() {
		return monitorType;
	}

	public void setMonitorType(int monitorType) {
		this.monitorType = monitorType;
	}
}
