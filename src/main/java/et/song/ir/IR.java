package et.song.ir;

/**
 * One code table of the IR library. ETIR.Builder returns the decoder for a table code, and every
 * decoder passes that code back to the native lookups.
 */
public interface IR {

	byte[] FindType (int type, int key) throws Exception;

	byte[] FindBrand (int brand, int key) throws Exception;

	/**
	 * Code of key for a code-table row, as given by GetBrandArray or GetTypeArray.
	 */
	byte[] Search (int index, int key) throws Exception;

	byte[] GetStudyData (byte[] buf, int len);

	int[] GetBrandArray (int brand);

	int[] GetTypeArray (int type);

	int GetTypeCount (int type);

	int GetBrandCount (int brand);

	int GetTableCount ();
}
