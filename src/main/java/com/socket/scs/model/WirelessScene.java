/*
 * Holds one wireless scene's id, name, scene number and status. toString returns the name, so the
 * scene shows by name wherever it is turned into text.
 */
package com.socket.scs.model;

/**
 * A wireless scene; keyValue is the scene number sent to the host.
 */
public class WirelessScene extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int sceneID = -1;
	private String sceneName;
	/**
	 * keyValue and sceneID start at -1 until set; status starts as Scene.STATUS_ENABLE_TO_DEL.
	 */
	private int keyValue = -1;
	private int status = Scene.STATUS_ENABLE_TO_DEL;

	public int getSceneID() {
		return sceneID;
	}

	public void setSceneID(int sceneID) {
		this.sceneID = sceneID;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public int getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(int keyValue) {
		this.keyValue = keyValue;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return sceneName;
	}
}
