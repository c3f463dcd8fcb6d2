/*
 * Checks pinyin conversion: Chinese becomes lower-case pinyin, Latin letters are lower-cased,
 * digits are kept, and spaces are dropped.
 */
package et.song.jni;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ETPyinTest {

	@Test
	public void pinyinIsLowerCaseWithoutSeparators() throws Exception {
		assertEquals("haier", ETPyin.Pyin("海尔", 2));
		assertEquals("zhanghong", ETPyin.Pyin("长虹", 2));
		assertEquals("meidefs40", ETPyin.Pyin("美的 FS40", 2));
		assertEquals("tcl", ETPyinEx.Pyin("TCL"));
		assertEquals("aimeitefsw65", ETPyinEx.Pyin("艾美特 FSW65"));
	}
}
