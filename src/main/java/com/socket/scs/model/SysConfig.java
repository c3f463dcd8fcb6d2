/*
 * Configuration record keyed by type, holding an enabled state, a string value and a tag.
 * getDefaultTagByType supplies the built-in tag text for the three known types.
 */
package com.socket.scs.model;

public class SysConfig extends BaseModel {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_SETTING_ENTER_PWD = 1; //后台设置进入密码
	public static final int TYPE_UI_FUNCTION_LOCK=2;//前台功能锁
	public static final int TYPE_SMARTLOCK_UI_ENTER_PWD=3;//智能门锁进入密码

	public static final int STATE_ENABLED = 1;
	public static final int STATE_NOT_ENABLED = 0;

	/**
	 * Lock states are strings because they are stored in the String value field.
	 */
	public static final String FUNCTION_LOCK_VALUE_LOCKED ="1";
	public static final String FUNCTION_LOCK_VALUE_UNLOCKED ="0";

	/**
	 * configID and type start at -1; state starts at 0, which equals STATE_NOT_ENABLED.
	 */
	private int configID = -1;
	private int type = -1;
	private int state;
	private String value;
	private String tag;

	public int getConfigID() {
		return configID;
	}

	public void setConfigID(int configID) {
		this.configID = configID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	
	/**
	 * 根据类型获取默认tag
	 * @param type
	 * @return
	 */
	public static String getDefaultTagByType(int type) {
		// Returns null for any type other than 1, 2 or 3, so callers must handle a missing tag.
		String defaultTag = null;
		
		switch (type) {
		case TYPE_SETTING_ENTER_PWD:
			defaultTag = "后台设置密码";
			break;

		case TYPE_UI_FUNCTION_LOCK:
			defaultTag = "前台功能锁";
			break;
			
		case TYPE_SMARTLOCK_UI_ENTER_PWD:
			defaultTag = "智能锁进入密码";
			break;
			
		default:
			break;

		}
		return defaultTag;
	}
}
