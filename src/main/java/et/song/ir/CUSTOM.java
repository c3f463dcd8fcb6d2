/*
 * Implements IR by forwarding to the native ETIR functions with the table argument fixed at
 * -33554432. This negative value is passed unchanged on every table-based call.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class CUSTOM implements IR {
	
	@Override
	public byte[] FindType (int type, int key) throws Exception {
		return ETIR.SearchKeyData(-33554432, type, key);
	}
	
	@Override
	public byte[] FindBrand (int brand, int key) throws Exception {
		return ETIR.SearchKeyData(-33554432, brand, key);
	}
	
	@Override
	public byte[] Search (int index, int key) throws Exception {
		return ETIR.SearchKeyData(-33554432, index, key);
	}
	
	/**
	 * Study decoding takes no table argument, so this matches the other table classes.
	 */
	@Override
	public byte[] GetStudyData (byte[] buf, int len) {
		return ETIR.StudyKeyCode(buf, len);
	}

	@Override
	public int[] GetBrandArray (int key) {
		return ETIR.GetBrandArray(-33554432, key);
	}
	
	@Override
	public int[] GetTypeArray (int key) {
		return ETIR.GetTypeArray(-33554432, key);
	}
	
	@Override
	public int GetTypeCount (int key) {
		return ETIR.GetTypeCount(-33554432, key);
	}
	
	@Override
	public int GetBrandCount (int key) {
		return ETIR.GetBrandCount(-33554432, key);
	}

	@Override
	public int GetTableCount () {
		return ETIR.GetTableCount(-33554432);
	}

}
