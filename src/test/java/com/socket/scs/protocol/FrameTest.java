/*
 * Checks the exact bytes of a switch frame and a password frame, with and without a UDP address.
 */
package com.socket.scs.protocol;

import static com.socket.scs.AppTestCase.bytes;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class FrameTest {

	@Test
	public void framesCarryTheSumOfTheirBytesAfterTheHeadPlus105() {
		ReqPacket lamp = SCSProtocol.getSwitchCommand(0x01020304, 5, 0);
		lamp.setType2_count((byte) 3);
		assertArrayEquals(bytes(0xAA, 0xAA, 0x11, 0x03, 0x01, 0x01, 0x07, 0x00, 1, 2, 3, 4, 5, 0x01, 0x02, 0x98, 0x0D, 0x0A),
				lamp.toByteArray());
		assertArrayEquals(bytes(0xAA, 0xAA, 0x11, 0x03, 0x01, 0x01, 0x0B, 0x00, 192, 168, 1, 20, 1, 2, 3, 4, 5, 0x01, 0x02, 0x19, 0x0D, 0x0A),
				lamp.toUDPByteArray(bytes(192, 168, 1, 20)));
		ReqPacket pwd = SCSProtocol.getValidateHostPwdCommand("1234");
		pwd.setType2_count((byte) 5);
		assertArrayEquals(bytes(0xAA, 0xAA, 0x11, 0x05, 0x01, 0x76, 0x04, 0x00, '1', '2', '3', '4', 0xC4, 0x0D, 0x0A),
				pwd.toByteArray());
	}
}
