/*
 * Builds 22 keys from the IR table for 0x8000. One constructor reaches the table entry through the
 * brand's array, the other through the type row. Each lookup runs in its own try, so a failure
 * leaves only that key's value null and the loop goes on.
 */
package et.song.etclass;

import et.song.ir.IR;
import et.song.jni.ir.ETIR;

/**
 * Device with 22 keys on the table built for 0x8000. Like STB, it adds no extended key.
 */
public class ETDeviceFANS extends ETDevice {
	private IR fans = null;
	public ETDeviceFANS(int brand_index, int brand_begin)
	{
		fans = ETIR.Builder(0x8000);
		int count = 22;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetState(2);
			// i = 0..21 gives key IDs 0x8001, 0x8003 ... 0x802b.
			key.SetKey(0x8000 | ((i<<1)+1));
			key.SetBrandIndex(brand_index);
			key.SetBrandPos(brand_begin);
			try
			{
				int brandArray[] = fans.GetBrandArray(brand_index);
				key.SetValue(fans.Search(brandArray[brand_begin], key.GetKey()));
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
			SetKey(key);
		}
	}
	
	public ETDeviceFANS(int type, boolean isFast)
	{
		fans = ETIR.Builder(0x8000);
		int count = 22;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetKey(0x8000 | ((i<<1)+1));
			key.SetRow(type);
			// With isFast, type is passed to Search as the entry itself. Otherwise it selects a
			// type array, and that array's first entry is searched. Both paths record type as the
			// key's row.
			if (isFast)
			{	
				key.SetState(6);
				try
				{
					key.SetValue(fans.Search(type, key.GetKey()));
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
					int typeArray[] = fans.GetTypeArray(type);
					key.SetValue(fans.Search(typeArray[0], key.GetKey()));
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
