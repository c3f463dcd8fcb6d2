/*
 * Routes every IR operation for one code table to the ETIR native library, always passing 32768,
 * the same code that ETIR.Builder maps to FANS. The class keeps no state, so each call is a direct
 * pass-through.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * FANS 红外解码
 */
@SuppressWarnings("unused")
public final class FANS implements IR
{
    /**
     * FindType, FindBrand and Search make the identical native call, with the index in
     * SearchKeyData's brand slot, so equal arguments give equal results.
     */
    @Override
    public byte[] FindType(int typeIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(32768, typeIndex, key);
    }

    @Override
    public byte[] FindBrand(int brandIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(32768, brandIndex, key);
    }

    @Override
    public byte[] Search(int arrayIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(32768, arrayIndex, key);
    }

    /**
     * Learning a key ignores the table code and is the same call in every table class.
     */
    @Override
    public byte[] GetStudyData(byte[] keyCodeBytes, int codeCount)
    {
        return ETIR.StudyKeyCode(keyCodeBytes, codeCount);
    }

    @Override
    public int[] GetBrandArray(int brand)
    {
        return ETIR.GetBrandArray(32768, brand);
    }

    @Override
    public int[] GetTypeArray(int type)
    {
        return ETIR.GetTypeArray(32768, type);
    }

    @Override
    public int GetTypeCount(int type)
    {
        return ETIR.GetTypeCount(32768, type);
    }

    @Override
    public int GetBrandCount(int brand)
    {
        return ETIR.GetBrandCount(32768, brand);
    }

    @Override
    public int GetTableCount()
    {
        return ETIR.GetTableCount(32768);
    }
}
