/*
 * Hands each IR operation to the ETIR natives with table code 11520, which ETIR.Builder maps to
 * SLR. The class is stateless, so any number of callers can use one object.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * SLR 红外解码
 */
@SuppressWarnings("unused")
public final class SLR implements IR
{
    /**
     * FindType, FindBrand and Search make the same call, sending the index as SearchKeyData's
     * brand and key as keyIndex.
     */
    @Override
    public byte[] FindType(int typeIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(11520, typeIndex, key);
    }

    @Override
    public byte[] FindBrand(int brandIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(11520, brandIndex, key);
    }

    @Override
    public byte[] Search(int arrayIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(11520, arrayIndex, key);
    }

    /**
     * Key learning needs no table code, so it is the same call as in every other table class.
     */
    @Override
    public byte[] GetStudyData(byte[] keyCodeBytes, int codeCount)
    {
        return ETIR.StudyKeyCode(keyCodeBytes, codeCount);
    }

    @Override
    public int[] GetBrandArray(int brand)
    {
        return ETIR.GetBrandArray(11520, brand);
    }

    @Override
    public int[] GetTypeArray(int type)
    {
        return ETIR.GetTypeArray(11520, type);
    }

    @Override
    public int GetTypeCount(int type)
    {
        return ETIR.GetTypeCount(11520, type);
    }

    @Override
    public int GetBrandCount(int brand)
    {
        return ETIR.GetBrandCount(11520, brand);
    }

    @Override
    public int GetTableCount()
    {
        return ETIR.GetTableCount(11520);
    }
}
