package et.song.jni;

import android.icu.text.Transliterator;

/**
 * Pinyin sort key of a text: Chinese characters become their lower-case pinyin without tones,
 * other letters are lower-cased, and all spaces are dropped (长虹 gives "zhanghong").
 */
public final class ETPyinEx {
	private static Transliterator sTrans = null;

	private ETPyinEx() {
	}

	public static synchronized String Pyin(String s) {
		if (sTrans == null) {
			sTrans = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");
		}
		return sTrans.transliterate(s).replaceAll("\\s+", "");
	}
}
