/*
 * Creates the 23 key entries of a device backed by one IR code table. Each key's IR value is
 * looked up at construction, either by brand position (state 2) or by row (state 6 searches the
 * row directly, state 3 uses the first type-array entry).
 */
package et.song.etclass;

import et.song.ir.IR;
import et.song.jni.ir.ETIR;

public class ETDeviceSTB extends ETDevice {
	private IR stb = null;
	public ETDeviceSTB()
	{
		// The no-argument constructor builds the IR object but adds no keys.
		stb = ETIR.Builder(0x4000);
	}
	
	public ETDeviceSTB(int brand_index, int brand_begin)
	{
		stb = ETIR.Builder(0x4000);
		int count = 23;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetState(2);
			// i=22 gives key 0x402d.
			key.SetKey(0x4000 | ((i<<1)+1));
			key.SetBrandIndex(brand_index);
			key.SetBrandPos(brand_begin);
			try
			{
				int brandArray[] = stb.GetBrandArray(brand_index);
				key.SetValue(stb.Search(brandArray[brand_begin], key.GetKey()));
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
			SetKey(key);
		}
	}
	
	public ETDeviceSTB(int type, boolean isFast)
	{
		stb = ETIR.Builder(0x4000);
		int count = 23;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetKey(0x4000 | ((i<<1)+1));
			key.SetRow(type);
			if (isFast)
			{	
				key.SetState(6);
				try
				{
					key.SetValue(stb.Search(type, key.GetKey()));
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
					int typeArray[] = stb.GetTypeArray(type);
					key.SetValue(stb.Search(typeArray[0], key.GetKey()));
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
