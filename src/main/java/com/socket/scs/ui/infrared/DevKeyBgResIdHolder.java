/*
 * Pairs an infrared key with a background drawable id and a visibility flag that defaults to true.
 */
package com.socket.scs.ui.infrared;

import com.socket.scs.model.InfraredDevKey;

import java.io.Serializable;

class DevKeyBgResIdHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    public InfraredDevKey key;

    public int bgResId;

    public boolean visible = true;
}
