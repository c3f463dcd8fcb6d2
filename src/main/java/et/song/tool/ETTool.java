package et.song.tool;

/**
 * Codes as hex text: two upper-case digits per byte, no separators.
 */
public final class ETTool {

	private ETTool() {
	}

	/**
	 * "" for null.
	 */
	public static String BytesToHexString(byte[] b) {
		if (b == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte v : b) {
			sb.append(String.format("%02X", v & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * Reads either case; an empty array for null. A digit that is not hex throws
	 * NumberFormatException.
	 */
	public static byte[] HexStringToBytes(String s) {
		if (s == null) {
			return new byte[0];
		}
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int hi = Character.digit(s.charAt(i * 2), 16);
			int lo = Character.digit(s.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new NumberFormatException(s);
			}
			b[i] = (byte) (hi << 4 | lo);
		}
		return b;
	}
}
