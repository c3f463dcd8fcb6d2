/*
 * Base for the model classes: Serializable, with a clone that returns a shallow field copy typed
 * as BaseModel, or null after printing the stack trace if cloning fails.
 */
package com.socket.scs.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable, Cloneable {
	public static final int INT_NULL = -1;
	
	private static final long serialVersionUID = 1L;

	@Override
	public BaseModel clone() {
		BaseModel o = null;
		try {
			o = (BaseModel) super.clone();
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
