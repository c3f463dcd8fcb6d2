/*
 * Turns a key code into a four-part command: partition, source, command code and parameter.
 * setCentralVoiceComandData selects these from the KEY_VALUE_ code and stores them in public
 * fields that callers read directly or through getters. It also keeps two pieces of state across
 * calls: a power flag used by the power key and a source counter used by the source-step keys.
 * Calls therefore depend on order, and the same key can yield a different command depending on
 * earlier keys sent to the same object.
 */
package com.socket.scs.model;

public class CentralVoiceComandData extends BaseModel {
	/**
	 * PRAMA_MINUS and PRAMA_DEFAULT are both 0, so a minus step and a command with no parameter
	 * carry the same value. Only PRAMA_PLUS (1) differs.
	 */
	public static final int PRAMA_MINUS = 0x00;
	public static final int PRAMA_PLUS = 0x01;
	public static final int PRAMA_DEFAULT = 0X00;

	/**
	 * Command codes lie between 0xa0 and 0xab, and the switch below stores only these ten codes.
	 */
	public static final int COMAND_POWER_OFF = 0xa0;
	public static final int COMAND_POWER_ON = 0xa1;
	public static final int COMAND_PAUSE = 0xa3;
	public static final int COMAND_PLAY = 0xa2;
	public static final int COMAND_STOP = 0xa4;
	public static final int COMAND_PRE = 0xa5;
	public static final int COMAND_NEXT = 0xa6;
	public static final int COMAND_VOLUME = 0xa7;
	public static final int COMAND_TREBLE = 0xa9;
	public static final int COMAND_BASS = 0xab;

	/**
	 * Sources run from 0 to 9 with no gaps, the exact range the source counter cycles through. 0
	 * is SOURCE_CURRENT, which every key that is not a source key sends.
	 */
	public static final int SOURCE_CURRENT = 0x00;
	public static final int SOURCE_MP3 = 0x01;
	public static final int SOURCE_TNR = 0x02;
	public static final int SOURCE_DVD = 0x03;
	public static final int SOURCE_PC = 0x04;
	public static final int SOURCE_TV = 0x05;
	public static final int SOURCE_AUX = 0x06;
	public static final int SOURCE_IPOD = 0x07;
	public static final int SOURCE_SD = 0x08;
	public static final int SOURCE_FM = 0x09;

	/**
	 * Key codes 0x01 to 0x19 are the inputs setCentralVoiceComandData handles, and any other code
	 * matches no case.
	 */
	public static final int KEY_VALUE_IPOD = 0x01;
	public static final int KEY_VALUE_POWER = 0x02;
	public static final int KEY_VALUE_MP3 = 0x03;
	public static final int KEY_VALUE_FM = 0x04;
	public static final int KEY_VALUE_SD = 0x05;
	public static final int KEY_VALUE_TNR = 0x06;
	public static final int KEY_VALUE_DVD = 0x07;
	public static final int KEY_VALUE_PC = 0x08;
	public static final int KEY_VALUE_TV = 0x09;
	public static final int KEY_VALUE_AUX = 0x0a;
	public static final int KEY_VALUE_VOLPLS = 0x0b;
	public static final int KEY_VALUE_VOLMIS = 0x0c;
	public static final int KEY_VALUE_PRE = 0x0d;
	public static final int KEY_VALUE_PAUSE = 0x0e;
	public static final int KEY_VALUE_PLAY = 0x0f;
	public static final int KEY_VALUE_STOP = 0x10;
	public static final int KEY_VALUE_NEXT = 0x11;
	public static final int KEY_VALUE_SRCPLS = 0x12;
	public static final int KEY_VALUE_SRCMIS = 0x13;
	public static final int KEY_VALUE_BASMIS = 0x14;
	public static final int KEY_VALUE_BASPLS = 0x15;
	public static final int KEY_VALUE_TRBMIS = 0x16;
	public static final int KEY_VALUE_TRBPLS = 0x17;
	public static final int KEY_VALUE_OPEN = 0x18;
	public static final int KEY_VALUE_CLOSE = 0x19;
	
	
	/**
	 * Lists each of the 25 key codes exactly once, with OPEN and CLOSE placed right after POWER
	 * rather than in numeric order, so code that iterates it sees that order.
	 */
	public static final int[] mAllValues = { KEY_VALUE_IPOD, KEY_VALUE_POWER, KEY_VALUE_OPEN, 
		KEY_VALUE_CLOSE, KEY_VALUE_MP3, KEY_VALUE_FM, KEY_VALUE_SD, 
		KEY_VALUE_TNR, KEY_VALUE_DVD, KEY_VALUE_PC, KEY_VALUE_TV, 
		KEY_VALUE_AUX, KEY_VALUE_VOLPLS, KEY_VALUE_VOLMIS, KEY_VALUE_PRE, 
		KEY_VALUE_PAUSE, KEY_VALUE_PLAY, KEY_VALUE_STOP, KEY_VALUE_NEXT, 
		KEY_VALUE_SRCPLS, KEY_VALUE_SRCMIS, KEY_VALUE_BASMIS, KEY_VALUE_BASPLS, 
		KEY_VALUE_TRBMIS, KEY_VALUE_TRBPLS};

	private static final long serialVersionUID = 1l;

	/**
	 * Output of the last setCentralVoiceComandData call. All four start at 0, so before any call
	 * they read as partition 0, SOURCE_CURRENT, command 0 and PRAMA_DEFAULT.
	 */
	public int partition = 0x00;
	public int source = 0x00;
	public int comand = 0x00;
	public int prama = 0x00;

	/**
	 * Position in the 0 to 9 source cycle, moved only by the two source-step keys, so picking a
	 * source directly, such as KEY_VALUE_DVD, does not change where the next step starts.
	 * BaseModel.clone copies this value and the power flag, so a clone continues from the same
	 * state.
	 */
	private int currentSource = 0;
	/**
	 * KEY_VALUE_POWER reads and flips this flag. Every other key that sends a power command also
	 * updates it.
	 */
	private boolean isPowerOn = false;

	/**
	 * These setters overwrite one output field without touching the power flag or source counter,
	 * so a later power toggle ignores a command set this way.
	 */
	public void setPartition(int partition) {
		this.partition = partition;
	}

	public int getPartition() {
		return this.partition;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getSource() {
		return this.source;
	}

	public void setComand(int comand) {
		this.comand = comand;
	}

	public int getComand() {
		return this.comand;
	}

	public void setPrama(int prama) {
		this.prama = prama;
	}

	public int getPrama() {
		return this.prama;
	}

	/**
	 * Sets all four output fields from keyvalue and partition, then resyncs the power flag from
	 * the chosen command. For a key code outside the switch nothing is written: the fields keep
	 * the previous call's values, partition is ignored, and the flag is recomputed from the stale
	 * command. For example, after KEY_VALUE_CLOSE an unknown code leaves command 0xa0 and the flag
	 * false.
	 */
	public void setCentralVoiceComandData(int keyvalue, int partition) {
		switch (keyvalue) {
		// On a fresh object the flag is false, so the first press sends COMAND_POWER_ON (0xa1) and
		// the second sends COMAND_POWER_OFF (0xa0). After KEY_VALUE_OPEN or any source key, the
		// next press sends off.
		case KEY_VALUE_POWER:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			if (isPowerOn) {
				this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_OFF);
				isPowerOn = false;
			} else {
				this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
				isPowerOn = true;
			}
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		// OPEN and CLOSE send fixed on and off commands whatever the flag holds, unlike the
		// toggling power key.
		case KEY_VALUE_OPEN:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_CLOSE:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_OFF);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		// Each direct source key sends power-on with its fixed source code. For example,
		// KEY_VALUE_IPOD gives source 0x07 with command 0xa1.
		case KEY_VALUE_IPOD:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_IPOD);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_MP3:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_MP3);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_FM:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_FM);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_SD:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_SD);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_TNR:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_TNR);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_DVD:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_DVD);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_PC:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_PC);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_TV:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_TV);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_AUX:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_AUX);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		// Volume up and down share COMAND_VOLUME and differ only in the parameter, 1 for plus and
		// 0 for minus.
		case KEY_VALUE_VOLPLS:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_VOLUME);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_PLUS);
			break;
		case KEY_VALUE_VOLMIS:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_VOLUME);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_MINUS);
			break;
		// Transport keys address SOURCE_CURRENT with their own command code and the default
		// parameter.
		case KEY_VALUE_PRE:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_PRE);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_PAUSE:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_PAUSE);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_PLAY:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_PLAY);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_STOP:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_STOP);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_NEXT:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_NEXT);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		// Steps the counter up and wraps 10 back to 0, so from 9 it sends source 0
		// (SOURCE_CURRENT). From the initial 0, the first press sends 1 (SOURCE_MP3). The command
		// is power-on, so the flag becomes true.
		case KEY_VALUE_SRCPLS:
			currentSource++;
			if (currentSource >= 10) {
				currentSource = 0;
			}
			this.setPartition(partition);
			this.setSource(currentSource);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		// Steps the counter down and wraps -1 to 9, so the first press on a fresh object sends
		// source 9 (SOURCE_FM).
		case KEY_VALUE_SRCMIS:
			currentSource--;
			if (currentSource < 0) {
				currentSource = 9;
			}
			this.setPartition(partition);
			this.setSource(currentSource);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_POWER_ON);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		// Bass down uses PRAMA_DEFAULT, which equals PRAMA_MINUS, so it sends parameter 0 where
		// bass up sends 1.
		case KEY_VALUE_BASMIS:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_BASS);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_BASPLS:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_BASS);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_PLUS);
			break;
		// Treble follows the bass pattern: parameter 0 for down and PRAMA_PLUS for up.
		case KEY_VALUE_TRBMIS:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_TREBLE);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_DEFAULT);
			break;
		case KEY_VALUE_TRBPLS:
			this.setPartition(partition);
			this.setSource(com.socket.scs.model.CentralVoiceComandData.SOURCE_CURRENT);
			this.setComand(com.socket.scs.model.CentralVoiceComandData.COMAND_TREBLE);
			this.setPrama(com.socket.scs.model.CentralVoiceComandData.PRAMA_PLUS);
			break;
		}
		// Keeps the flag in line with the command just chosen, so the power toggle after an OPEN,
		// CLOSE or source key starts from the right state. Commands other than on and off leave it
		// unchanged.
		if (this.comand == COMAND_POWER_ON) {
			isPowerOn = true;
		} else if (this.comand == COMAND_POWER_OFF) {
			isPowerOn = false;
		}
	}
}
