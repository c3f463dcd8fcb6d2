package com.socket.scs.model;

/**
 * A programmed scene on the host, shown in spinners by name.
 */
public class ProgramScene extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int sceneID = -1;
	private String sceneName;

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

	@Override
	public String toString() {
		return sceneName;
	}
}
