/*
 * Fills the inherited key list with codes looked up in the IR table that ETIR builds for 0x6000,
 * picking the table entry either by brand or by type row. A failed lookup is only printed, so
 * every key is still added in ID order, with a null value, and callers must check each value.
 */
package et.song.etclass;

import et.song.ir.IR;
import et.song.jni.ir.ETIR;

/**
 * Device with 19 keys on the table built for 0x6000. Like STB, it adds no extended key.
 */
public class ETDeviceDVD extends ETDevice {
	private IR dvd = null;
	/**
	 * brand_begin indexes the brand's array of table entries; an index out of range throws inside
	 * the try, which leaves that key's value null.
	 */
	public ETDeviceDVD(int brand_index, int brand_begin)
	{
		dvd = ETIR.Builder(0x6000);
		int count = 19;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetState(2);
			// i = 0..18 gives key IDs 0x6001, 0x6003 ... 0x6025.
			key.SetKey(0x6000 | ((i<<1)+1));
			key.SetBrandIndex(brand_index);
			key.SetBrandPos(brand_begin);
			try
			{
				int brandArray[] = dvd.GetBrandArray(brand_index);
				key.SetValue(dvd.Search(brandArray[brand_begin], key.GetKey()));
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
			SetKey(key);
		}
	}
	
	public ETDeviceDVD(int type, boolean isFast)
	{
		dvd = ETIR.Builder(0x6000);
		int count = 19;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetKey(0x6000 | ((i<<1)+1));
			key.SetRow(type);
			if (isFast)
			{	
				key.SetState(6);
				try
				{
					key.SetValue(dvd.Search(type, key.GetKey()));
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
					int typeArray[] = dvd.GetTypeArray(type);
					key.SetValue(dvd.Search(typeArray[0], key.GetKey()));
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
