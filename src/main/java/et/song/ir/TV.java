/*
 * Routes each IR operation to the ETIR natives with table code 8192, which ETIR.Builder maps to
 * TV. The object holds nothing, so it only forwards calls.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * 电视机的红外码库解码
 */
@SuppressWarnings("unused")
public final class TV implements IR
{
    /**
     * FindType, FindBrand and Search make one identical native call, with the index going in as
     * SearchKeyData's brand and key as keyIndex.
     */
    @Override
    public byte[] FindType(int typeIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(8192, typeIndex, key);
    }

    @Override
    public byte[] FindBrand(int brandIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(8192, brandIndex, key);
    }

    @Override
    public byte[] Search(int arrayIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(8192, arrayIndex, key);
    }

    /**
     * Key learning carries no table code and behaves the same as in every table class.
     */
    @Override
    public byte[] GetStudyData(byte[] keyCodeBytes, int codeCount)
    {
        return ETIR.StudyKeyCode(keyCodeBytes, codeCount);
    }

    @Override
    public int[] GetBrandArray(int brand)
    {
        return ETIR.GetBrandArray(8192, brand);
    }

    @Override
    public int[] GetTypeArray(int type)
    {
        return ETIR.GetTypeArray(8192, type);
    }

    @Override
    public int GetTypeCount(int type)
    {
        return ETIR.GetTypeCount(8192, type);
    }

    @Override
    public int GetBrandCount(int brand)
    {
        return ETIR.GetBrandCount(8192, brand);
    }

    @Override
    public int GetTableCount()
    {
        return ETIR.GetTableCount(8192);
    }
}
