/*
 * Forwards every IR operation to the ETIR natives using the table code 8448, the value
 * ETIR.Builder maps to IPTV. The class is stateless and adds no checks of its own.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * IPTV 红外解码
 */
@SuppressWarnings("unused")
public final class IPTV implements IR
{
    /**
     * FindType, FindBrand and Search are the same call, the index going in as SearchKeyData's
     * brand argument, so they return the same data for the same inputs.
     */
    @Override
    public byte[] FindType(int typeIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(8448, typeIndex, key);
    }

    @Override
    public byte[] FindBrand(int brandIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(8448, brandIndex, key);
    }

    @Override
    public byte[] Search(int arrayIndex, int key) throws Exception
    {
        return ETIR.SearchKeyData(8448, arrayIndex, key);
    }

    /**
     * Key learning passes no table code and matches the other table classes exactly.
     */
    @Override
    public byte[] GetStudyData(byte[] keyCodeBytes, int codeCount)
    {
        return ETIR.StudyKeyCode(keyCodeBytes, codeCount);
    }

    @Override
    public int[] GetBrandArray(int brand)
    {
        return ETIR.GetBrandArray(8448, brand);
    }

    @Override
    public int[] GetTypeArray(int type)
    {
        return ETIR.GetTypeArray(8448, type);
    }

    @Override
    public int GetTypeCount(int type)
    {
        return ETIR.GetTypeCount(8448, type);
    }

    @Override
    public int GetBrandCount(int brand)
    {
        return ETIR.GetBrandCount(8448, brand);
    }

    @Override
    public int GetTableCount()
    {
        return ETIR.GetTableCount(8448);
    }
}
