/*
 * Holds one scene area's id, name and status, with its scenes in a public list filled by callers.
 */
package com.socket.scs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene area holding its scenes.
 */
public class SceneArea extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int areaID = -1;
	private String areaName;
	/**
	 * Starts as Scene.STATUS_ENABLE_TO_DEL; areaID starts at -1.
	 */
	private int status = Scene.STATUS_ENABLE_TO_DEL;
	public List<Scene> scenes = new ArrayList<Scene>();

	public int getAreaID() {
		return areaID;
	}

	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
