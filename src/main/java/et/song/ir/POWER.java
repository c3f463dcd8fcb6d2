/*
 * Forwards all IR operations to ETIR with table code 11008, the code ETIR.Builder maps to POWER.
 * With no fields, the object is a plain pass-through to the native layer.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * POWER 红外解码
 */
@SuppressWarnings("unused")
public final class POWER implements IR
{
    /**
     * FindType, FindBrand and Search issue the identical native call, the index landing in
     * SearchKeyData's brand slot, so equal inputs give equal results.
     */
    @Override
    public byte[] FindType(int typeIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(11008, typeIndex, key);
    }

    @Override
    public byte[] FindBrand(int brandIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(11008, brandIndex, key);
    }

    @Override
    public byte[] Search(int arrayIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(11008, arrayIndex, key);
    }

    /**
     * Key learning carries no table code and is the same call as in the other table classes.
     */
    @Override
    public byte[] GetStudyData(byte[] keyCodeBytes, int codeCount)
    {
        return ETIR.StudyKeyCode(keyCodeBytes, codeCount);
    }

    @Override
    public int[] GetBrandArray(int brand)
    {
        return ETIR.GetBrandArray(11008, brand);
    }

    @Override
    public int[] GetTypeArray(int type)
    {
        return ETIR.GetTypeArray(11008, type);
    }

    @Override
    public int GetTypeCount(int type)
    {
        return ETIR.GetTypeCount(11008, type);
    }

    @Override
    public int GetBrandCount(int brand)
    {
        return ETIR.GetBrandCount(11008, brand);
    }

    @Override
    public int GetTableCount()
    {
        return ETIR.GetTableCount(11008);
    }
}
