/*
 * Checks how AIR's Search moves the air-conditioner state with each key press. steps presses one
 * key repeatedly and records the state after each press, so the state carries over from one
 * assertion to the next on the same instance.
 */
package et.song.ir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.socket.scs.AppTestCase;

import org.junit.Test;

import java.util.Arrays;
import java.util.function.IntSupplier;

public class AIRTest extends AppTestCase {

	private static int[] steps(AIR air, int key, int times, IntSupplier state) throws Exception {
		int[] seen = new int[times];
		for (int i = 0; i < times; i++) {
			air.Search(7, key);
			seen[i] = state.getAsInt();
		}
		return seen;
	}

	@Test
	public void eachKeyStepsItsStateWithinItsRangeAndTheStateTravelsWithTheCode() throws Exception {
		AIR air = new AIR();
		assertArrayEquals(new int[] { 1, 0, 1 }, steps(air, 0xC001, 3, air::GetPower));
		assertArrayEquals(new int[] { 2, 3, 4, 5, 1 }, steps(air, 0xC003, 5, air::GetMode));
		assertArrayEquals(new int[] { 2, 3, 4, 1 }, steps(air, 0xC005, 4, air::GetWindRate));
		assertArrayEquals(new int[] { 2, 3, 4, 5, 1 }, steps(air, 0xC007, 5, air::GetWindDir));
		assertArrayEquals(new int[] { 1, 0 }, steps(air, 0xC009, 2, air::GetAutoWindDir));
		// The temperature climbs by one per press and stops at 30.
		assertArrayEquals(new int[] { 26, 27, 28, 29, 30, 30 }, steps(air, 0xC00B, 6, air::GetTemp));
		int[] down = steps(air, 0xC00D, 15, air::GetTemp);
		// Starting from 30, fourteen presses of 0xC00D reach 16 at index 13. The fifteenth press
		// leaves it at 16, the lower limit.
		assertEquals(16, down[13]);
		assertEquals(16, down[14]);

		byte[] at16 = air.Search(7, 0xC00D);
		byte[] at17 = air.Search(7, 0xC00B);
		assertFalse(Arrays.equals(at16, at17));
		for (byte[] code : new byte[][] { at16, at17 }) {
			// Byte 11 of a code gives the count of bytes that follow it, so the length is 11 plus
			// that count.
			int n = code[11];
			assertEquals(11 + n, code.length);
		}
	}
}
