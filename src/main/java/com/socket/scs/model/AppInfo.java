/*
 * Holds one application's id, label and package name through plain getters and setters with no
 * checks; appID stays -1 until set.
 */
package com.socket.scs.model;

/**
 * An application in the "my applications" list.
 */
public class AppInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int appID = -1;
	private String appLabel;
	private String pkgName;

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
}
