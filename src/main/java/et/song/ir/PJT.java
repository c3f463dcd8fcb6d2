/*
 * Sends every IR operation to the ETIR natives with table code 40960, which ETIR.Builder maps to
 * PJT. Nothing is stored in the object, so each call stands alone.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * PJT 红外解码
 */
@SuppressWarnings("unused")
public final class PJT implements IR
{
    /**
     * FindType, FindBrand and Search are one and the same call, placing the index in
     * SearchKeyData's brand argument and key in keyIndex.
     */
    @Override
    public byte[] FindType(int typeIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(40960, typeIndex, key);
    }

    @Override
    public byte[] FindBrand(int brandIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(40960, brandIndex, key);
    }

    @Override
    public byte[] Search(int arrayIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(40960, arrayIndex, key);
    }

    /**
     * Key learning takes no table code and is shared unchanged with the other table classes.
     */
    @Override
    public byte[] GetStudyData(byte[] keyCodeBytes, int codeCount)
    {
        return ETIR.StudyKeyCode(keyCodeBytes, codeCount);
    }

    @Override
    public int GetTypeCount(int type)
    {
        return ETIR.GetTypeCount(40960, type);
    }

    @Override
    public int GetBrandCount(int brand)
    {
        return ETIR.GetBrandCount(40960, brand);
    }

    @Override
    public int[] GetBrandArray(int brand)
    {
        return ETIR.GetBrandArray(40960, brand);
    }

    @Override
    public int[] GetTypeArray(int type)
    {
        return ETIR.GetTypeArray(40960, type);
    }

    @Override
    public int GetTableCount()
    {
        return ETIR.GetTableCount(40960);
    }
}
