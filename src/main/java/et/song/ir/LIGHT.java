/*
 * Passes each IR request straight to ETIR with table code 57344, the value ETIR.Builder maps to
 * LIGHT. No state is kept between calls, so any call order works.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * 灯控的红外码库解码
 */
@SuppressWarnings("unused")
public final class LIGHT implements IR
{
    /**
     * FindType, FindBrand and Search make one identical native call: the index is sent as
     * SearchKeyData's brand and key as its keyIndex.
     */
    @Override
    public byte[] FindType(int typeIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(57344, typeIndex, key);
    }

    @Override
    public byte[] FindBrand(int brandIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(57344, brandIndex, key);
    }

    @Override
    public byte[] Search(int arrayIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(57344, arrayIndex, key);
    }

    /**
     * Learning a key uses no table code, so it behaves the same here as in every table class.
     */
    @Override
    public byte[] GetStudyData(byte[] keyCodeBytes, int codeCount)
    {
        return ETIR.StudyKeyCode(keyCodeBytes, codeCount);
    }

    @Override
    public int[] GetBrandArray(int brand)
    {
        return ETIR.GetBrandArray(57344, brand);
    }

    @Override
    public int[] GetTypeArray(int type)
    {
        return ETIR.GetTypeArray(57344, type);
    }

    @Override
    public int GetTypeCount(int type)
    {
        return ETIR.GetTypeCount(57344, type);
    }

    @Override
    public int GetBrandCount(int brand)
    {
        return ETIR.GetBrandCount(57344, brand);
    }

    @Override
    public int GetTableCount()
    {
        return ETIR.GetTableCount(57344);
    }
}
