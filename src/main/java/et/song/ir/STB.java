/*
 * Passes every IR operation to ETIR with table code 16384, the value ETIR.Builder maps to STB. No
 * state is kept, so each method is a single native call.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * STB 机顶盒红外解码
 */
@SuppressWarnings("unused")
public final class STB implements IR
{
    /**
     * FindType, FindBrand and Search are the identical call, with the index in SearchKeyData's
     * brand argument, and they match for equal inputs.
     */
    @Override
    public byte[] FindType(int typeIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(16384, typeIndex, key);
    }

    @Override
    public byte[] FindBrand(int brandIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(16384, brandIndex, key);
    }

    @Override
    public byte[] Search(int arrayIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(16384, arrayIndex, key);
    }

    /**
     * Key learning sends no table code and is shared as-is with the other table classes.
     */
    @Override
    public byte[] GetStudyData(byte[] keyCodeBytes, int codeCount)
    {
        return ETIR.StudyKeyCode(keyCodeBytes, codeCount);
    }

    @Override
    public int[] GetBrandArray(int brand)
    {
        return ETIR.GetBrandArray(16384, brand);
    }

    @Override
    public int[] GetTypeArray(int type)
    {
        return ETIR.GetTypeArray(16384, type);
    }

    @Override
    public int GetTypeCount(int type)
    {
        return ETIR.GetTypeCount(16384, type);
    }

    @Override
    public int GetBrandCount(int brand)
    {
        return ETIR.GetBrandCount(16384, brand);
    }

    @Override
    public int GetTableCount()
    {
        return ETIR.GetTableCount(16384);
    }
}
