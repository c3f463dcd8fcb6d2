/*
 * Creates 22 keys with IDs in the 0xa000 range and their codes from the IR table ETIR builds for
 * that base. Keys join the inherited list in order of i, and GetKeyByValue finds each ID by
 * scanning that list.
 */
package et.song.etclass;

import et.song.ir.IR;
import et.song.jni.ir.ETIR;

/**
 * Device with 22 keys on the table built for 0xa000. Like STB, it adds no extended key.
 */
public class ETDevicePJT extends ETDevice {
	private IR pjt = null;
	public ETDevicePJT(int brand_index, int brand_begin)
	{
		pjt = ETIR.Builder(0xa000);
		int count = 22;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetState(2);
			// i = 0..21 gives key IDs 0xa001, 0xa003 ... 0xa02b.
			key.SetKey(0xa000 | ((i<<1)+1));
			key.SetBrandIndex(brand_index);
			key.SetBrandPos(brand_begin);
			try
			{
				int brandArray[] = pjt.GetBrandArray(brand_index);
				key.SetValue(pjt.Search(brandArray[brand_begin], key.GetKey()));
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
			SetKey(key);
		}
	}
	
	/**
	 * For example, type 5 with isFast searches entry 5 for each key ID. Without isFast, entry
	 * GetTypeArray(5)[0] is searched instead, and the state becomes 3 rather than 6.
	 */
	public ETDevicePJT(int type, boolean isFast)
	{
		pjt = ETIR.Builder(0xa000);
		int count = 22;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetKey(0xa000 | ((i<<1)+1));
			key.SetRow(type);
			if (isFast)
			{	
				key.SetState(6);
				try
				{
					key.SetValue(pjt.Search(type, key.GetKey()));
				}
				catch (Exception e)
				{
				    e.printStackTrace();
				}
			}
			else
			{
				key.SetState(3);
				try
				{
					int typeArray[] = pjt.GetTypeArray(type);
					key.SetValue(pjt.Search(typeArray[0], key.GetKey()));
				}
				catch (Exception e)
				{
				    e.printStackTrace();
				}
			}
			SetKey(key);
		}
	}
}
