/*
 * Checks that ETTool converts bytes to upper-case hex without separators and back again. Either
 * letter case parses, a null gives an empty string, and an empty string gives an empty array.
 */
package et.song.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ETToolTest {

	@Test
	public void codesBecomeUpperCaseHexWithoutSeparatorsAndBack() {
		byte[] code = { 0x5A, (byte) 0xC0, 0x00, 0x0F, (byte) 0xFF };
		assertEquals("5AC0000FFF", ETTool.BytesToHexString(code));
		assertArrayEquals(code, ETTool.HexStringToBytes("5AC0000FFF"));
		assertArrayEquals(code, ETTool.HexStringToBytes("5ac0000fff"));
		assertEquals("", ETTool.BytesToHexString(null));
		assertEquals(0, ETTool.HexStringToBytes("").length);
	}
}
