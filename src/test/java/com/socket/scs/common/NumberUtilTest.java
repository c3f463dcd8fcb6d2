/*
 * Pins NumberUtil's byte and bit conversions with worked values.
 */
package com.socket.scs.common;

import static com.socket.scs.AppTestCase.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilTest {

	@Test
	public void bytesAreReadUnsignedLowByteFirstExceptTheReverseForm() {
		// 0x2C, 0x01 read low byte first gives 0x012C = 300, and offset 1 skips the 0x55. The
		// result 0x80000000L shows the top byte is not sign-extended. The reverse form reads 0, 0,
		// 0x01, 0x2C high byte first, which is also 300.
		assertEquals(0xF0, NumberUtil.byteToInt((byte) 0xF0));
		assertEquals(300, NumberUtil.byteArrayToInt(bytes(0x2C, 0x01), 0, 2));
		assertEquals(0xFFFF, NumberUtil.byteArrayToInt(bytes(0x55, 0xFF, 0xFF), 1, 2));
		assertEquals(1234567L, NumberUtil.byteArrayToLong(bytes(0x87, 0xD6, 0x12, 0x00), 0, 4));
		assertEquals(0x80000000L, NumberUtil.byteArrayToLong(bytes(0, 0, 0, 0x80), 0, 4));
		assertEquals(7654321, NumberUtil.byteArrayToInteger(bytes(0xB1, 0xCB, 0x74, 0x00)));
		assertEquals(300, NumberUtil.byteReverseArrayToInt(bytes(0, 0, 0x01, 0x2C), 0, 4));
	}

	@Test
	public void bitArraysHoldBitIAtElementI() {
		// 0x85 is 1000 0101, so element 0 holds the lowest bit.
		assertArrayEquals(new int[] {1, 0, 1, 0, 0, 0, 0, 1}, NumberUtil.intToBinary(0x85, 8));
		assertEquals(0x85, NumberUtil.binaryToInt(new int[] {1, 0, 1, 0, 0, 0, 0, 1}));
	}
}
