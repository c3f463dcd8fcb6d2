/*
 * Scene of one area, carrying a name, a tag, a deletion status and a wireless key value. Its
 * SceneDevice entries live in the public devices list, and scenes sort by sceneID.
 */
package com.socket.scs.model;

import java.util.ArrayList;
import java.util.List;

public class Scene extends BaseModel implements Comparable<Scene> {

	private static final long serialVersionUID = 1L;

	public static final int STATUS_ENABLE_TO_DEL = 0;
	public static final int STATUS_UNABLE_TO_DEL = 1;

	private int sceneID = -1;
	private int areaID = -1;
	private String sceneName;
	private String tag;
	private int status = STATUS_ENABLE_TO_DEL;
	private int keyvalue; // 无线场景键值
	/**
	 * Public and initialised empty, so callers add entries directly and never find it null unless
	 * they assign null.
	 */
	public List<SceneDevice> devices=new ArrayList<SceneDevice>();

	/**
	 * @return 无线场景键值
	 */
	public int getKeyvalue() {
		return keyvalue;
	}

	/**
	 * 设置无线场景键值
	 * 
	 * @param keyvalue
	 */
	public void setKeyvalue(int keyvalue) {
		this.keyvalue = keyvalue;
	}

	/**
	 * @return sceneID 场景id
	 */
	public int getSceneID() {
		return sceneID;
	}

	/**
	 * 设置 场景id
	 * 
	 * @param sceneID
	 */
	public void setSceneID(int sceneID) {
		this.sceneID = sceneID;
	}

	/**
	 * @return areaID 区域码id
	 */
	public int getAreaID() {
		return areaID;
	}

	/**
	 * 设置 区域码id
	 * 
	 * @param areaID
	 */
	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}

	/**
	 * @return sceneName 场景名称
	 */
	public String getSceneName() {
		return sceneName;
	}

	/**
	 * 设置 场景名称
	 * 
	 * @param sceneName
	 */
	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	/**
	 * @return tag 标签
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * 设置 标签
	 * 
	 * @param tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public Scene clone() {
		return (Scene) super.clone();
	}

	@Override
	public String toString() {
		// Shows only the scene id, so two scenes with the same id print identically whatever their
		// names.
		return "场景编号 " + this.getSceneID();
	}

	@Override
	public int compareTo(Scene composeIndexOrderItem) {
		int sceneID = this.sceneID - composeIndexOrderItem.getSceneID();
		return sceneID;
	}

}
