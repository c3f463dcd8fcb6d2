package com.socket.scs.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Byte and number helpers for the host protocol. Bytes are read unsigned.
 */
public final class NumberUtil {

	private NumberUtil() {
	}

	public static int byteToInt(byte b) {
		return b & 0xFF;
	}

	/**
	 * len bytes from off, low byte first.
	 */
	public static int byteArrayToInt(byte[] b, int off, int len) {
		int value = 0;
		for (int i = len - 1; i >= 0; i--) {
			value = (value << 8) | (b[off + i] & 0xFF);
		}
		return value;
	}

	/**
	 * len bytes from off, low byte first.
	 */
	public static long byteArrayToLong(byte[] b, int off, int len) {
		long value = 0;
		for (int i = len - 1; i >= 0; i--) {
			value = (value << 8) | (b[off + i] & 0xFF);
		}
		return value;
	}

	/**
	 * The whole array, low byte first.
	 */
	public static int byteArrayToInteger(byte[] b) {
		return byteArrayToInt(b, 0, b.length);
	}

	/**
	 * len bytes from off, high byte first.
	 */
	public static int byteReverseArrayToInt(byte[] b, int off, int len) {
		int value = 0;
		for (int i = 0; i < len; i++) {
			value = (value << 8) | (b[off + i] & 0xFF);
		}
		return value;
	}

	/**
	 * Copies all of src into dest from destIndex.
	 */
	public static void copyByteArray(byte[] dest, byte[] src, int destIndex) {
		System.arraycopy(src, 0, dest, destIndex, src.length);
	}

	/**
	 * The low len bits of value; element i is bit i.
	 */
	public static int[] intToBinary(int value, int len) {
		int[] bits = new int[len];
		for (int i = 0; i < len; i++) {
			bits[i] = (value >> i) & 1;
		}
		return bits;
	}

	/**
	 * The inverse of intToBinary: element i is bit i.
	 */
	public static int binaryToInt(int[] bits) {
		int value = 0;
		for (int i = 0; i < bits.length; i++) {
			value |= (bits[i] & 1) << i;
		}
		return value;
	}

	/**
	 * value rounded half up to digits decimals, e.g. (23.46f, 1) gives "23.5".
	 */
	public static String decimalFormat(float value, int digits) {
		return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Drops trailing zeros after the point, and the point itself: "23.0" gives "23".
	 */
	public static String deletePointZero(String s) {
		if (s == null || s.indexOf('.') < 0) {
			return s;
		}
		s = s.replaceAll("0+$", "");
		return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
	}
}
