/*
 * Forwards each IR operation to ETIR with the fixed table code 12032, which ETIR.Builder maps to
 * HW. No fields are held, so calls can come in any order.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * HW 红外解码
 */
@SuppressWarnings("unused")
public final class HW implements IR
{
    /**
     * FindType, FindBrand and Search make the same native call: the index fills SearchKeyData's
     * brand argument and key fills keyIndex.
     */
    @Override
    public byte[] FindType(int typeIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(12032, typeIndex, key);
    }

    @Override
    public byte[] FindBrand(int brandIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(12032, brandIndex, key);
    }

    @Override
    public byte[] Search(int arrayIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(12032, arrayIndex, key);
    }

    /**
     * Key learning has no table argument, so this result does not depend on the table this object
     * serves.
     */
    @Override
    public byte[] GetStudyData(byte[] keyCodeBytes, int codeCount)
    {
        return ETIR.StudyKeyCode(keyCodeBytes, codeCount);
    }

    @Override
    public int[] GetBrandArray(int brand)
    {
        return ETIR.GetBrandArray(12032, brand);
    }

    @Override
    public int[] GetTypeArray(int type)
    {
        return ETIR.GetTypeArray(12032, type);
    }

    @Override
    public int GetTypeCount(int type)
    {
        return ETIR.GetTypeCount(12032, type);
    }

    @Override
    public int GetBrandCount(int brand)
    {
        return ETIR.GetBrandCount(12032, brand);
    }

    @Override
    public int GetTableCount()
    {
        return ETIR.GetTableCount(12032);
    }
}
