/*
 * Pairs one key value and display name with a music id; toString returns just the key name, and
 * setKyeValue is the setter that stores keyValue.
 */
package com.socket.scs.model;

public class MusicKey extends BaseModel {
    private static final long serialVersionUID = 1L;

    private int musicID;
    private int keyValue;
    private String keyName;

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getKeyValue() {
        return keyValue;
    }

    public void setKyeValue(int keyValue) {
        this.keyValue = keyValue;
    }

    public int getMusicID() {
        return musicID;
    }

    public void setMusicID(int musicID) {
        this.musicID = musicID;
    }

    @Override
    public String toString() {
        return this.keyName;
    }
}
