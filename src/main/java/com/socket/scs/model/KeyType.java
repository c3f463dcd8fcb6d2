/*
 * Fixed integer codes for TV remote keys, numbered 0 to 24 with no gaps; the class holds nothing
 * but constants.
 */
package com.socket.scs.model;

public class KeyType {
	public static final int TYPE_TV_MUTE 	= 0;
	public static final int TYPE_TV_POWER 	= 1;
	/**
	 * The digit codes are consecutive, so the code for digit d is TYPE_TV_0 + d, e.g. digit 7 is 2
	 * + 7 = 9.
	 */
	public static final int TYPE_TV_0 		= 2;
	public static final int TYPE_TV_1 		= 3;
	public static final int TYPE_TV_2 		= 4;
	public static final int TYPE_TV_3 		= 5;
	public static final int TYPE_TV_4 		= 6;
	public static final int TYPE_TV_5 		= 7;
	public static final int TYPE_TV_6 		= 8;
	public static final int TYPE_TV_7 		= 9;
	public static final int TYPE_TV_8 		= 10;
	public static final int TYPE_TV_9 		= 11;
	public static final int TYPE_TV_CONVERT = 12;
	public static final int TYPE_TV_BACK 		= 13;
	public static final int TYPE_TV_VOL_MINUS 	= 14;
	public static final int TYPE_TV_VOL_PLUS 	= 15;
	public static final int TYPE_TV_CHANNEL_MINUS = 16;
	public static final int TYPE_TV_CHANNEL_PLUS 	= 17;
	public static final int TYPE_TV_UP 		= 18;
	public static final int TYPE_TV_DOWN 	= 19;
	public static final int TYPE_TV_LEFT		= 20;
	public static final int TYPE_TV_RIGHT 	= 21;
	public static final int TYPE_TV_OK 		= 22;
	public static final int TYPE_TV_MENU 	= 23;
	public static final int TYPE_TV_AV_TV 	= 24;
}
