package et.song.jni;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin sort key of a text, as ETPyinEx gives it; every mode gives the full lower-case pinyin.
 */
public final class ETPyin {

	private ETPyin() {
	}

	public static String Pyin(String s, int mode) throws UnsupportedEncodingException {
		return ETPyinEx.Pyin(s);
	}
}
