/*
 * Implements IR by forwarding every call to the native ETIR functions, with the table argument
 * fixed at 24576 wherever one is taken.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class DVD implements IR {
	
	@Override
	public byte[] FindType (int type, int key) throws Exception {
		return ETIR.SearchKeyData(24576, type, key);
	}
	
	@Override
	public byte[] FindBrand (int brand, int key) throws Exception {
		return ETIR.SearchKeyData(24576, brand, key);
	}
	
	@Override
	public byte[] Search (int index, int key) throws Exception {
		return ETIR.SearchKeyData(24576, index, key);
	}
	
	@Override
	public byte[] GetStudyData (byte[] buf, int len) {
		return ETIR.StudyKeyCode(buf, len);
	}

	@Override
	public int[] GetBrandArray (int key) {
		return ETIR.GetBrandArray(24576, key);
	}
	
	/**
	 * The key argument is passed as given, with no range check on the Java side.
	 */
	@Override
	public int[] GetTypeArray (int key) {
		return ETIR.GetTypeArray(24576, key);
	}
	
	@Override
	public int GetTypeCount (int key) {
		return ETIR.GetTypeCount(24576, key);
	}
	
	@Override
	public int GetBrandCount (int key) {
		return ETIR.GetBrandCount(24576, key);
	}

	@Override
	public int GetTableCount () {
		return ETIR.GetTableCount(24576);
	}
	
}
