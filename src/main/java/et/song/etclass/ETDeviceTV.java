/*
 * Creates the 25 key entries of a device backed by one IR code table, plus one extra key entry
 * whose value is set to null. Key codes are 0x2000 with odd low parts from 0x2001 to 0x2031. The
 * constructors differ in how each key's value is filled: left unset with zeroed fields in state 1,
 * looked up by brand position in state 2, or looked up by row in state 3 or 6.
 */
package et.song.etclass;

import et.song.ir.IR;
import et.song.jni.ir.ETIR;

public class ETDeviceTV extends ETDevice {
	private String TAG="ETDeviceTV";
	private IR tv = null;
	
	public ETDeviceTV()
	{
		tv = ETIR.Builder(0x2000);
		int count = 25;
		ETKey key;
		for (int i = 0; i < count; i++)
		{
			key = new ETKey();
			key.SetState(1);
			key.SetKey(0x2000 | ((i<<1)+1));
			key.SetDID(0);
			key.SetBrandIndex(0);
			key.SetBrandPos(0);
			key.SetName("");
			key.SetPos(0, 0);
			key.SetRes(0);
			key.SetRow(0);
			SetKey(key);
		}
		
		ETKeyEx keyex;
		for (int i = 0; i < 1; i++)
		{
			keyex = new ETKeyEx();
			// Addition binds tighter than |, so this is 0x12000 | ((i<<1)+1), giving 0x12001 on
			// the single pass.
			keyex.SetKey(0x12000 | (i<<1)+1);
			try {
				keyex.SetValue(null);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			SetKeyEx(keyex);
		}
	}
	
	public ETDeviceTV(int brand_index, int brand_begin)
	{
		tv = ETIR.Builder(0x2000);
		
		int count = 25;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetState(2);
			key.SetKey(0x2000 | ((i<<1)+1));
			key.SetBrandIndex(brand_index);
			key.SetBrandPos(brand_begin);
			try
			{
				int brandArray[] = tv.GetBrandArray(brand_index);
				key.SetValue(tv.Search(brandArray[brand_begin], key.GetKey()));
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
			SetKey(key);
		}
		
		ETKeyEx keyex;
		for (int i = 0; i < 1; i++)
		{
			keyex = new ETKeyEx();
			keyex.SetKey(0x12000 | (i<<1)+1);
			try {
				keyex.SetValue(null);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			SetKeyEx(keyex);
		}
	}
	
	public ETDeviceTV(int type, boolean isFast)
	{
		tv = ETIR.Builder(0x2000);
		int count = 25;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetKey(0x2000 | ((i<<1)+1));
			key.SetRow(type);
			if (isFast)
			{	
				key.SetState(6);
				try
				{
					// Fast mode searches the given row directly, while state 3 searches the first
					// entry of the row's type array.
					key.SetValue(tv.Search(type, key.GetKey()));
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
					int typeArray[] = tv.GetTypeArray(type);
					key.SetValue(tv.Search(typeArray[0], key.GetKey()));
				}
				catch (Exception e)
				{
				    e.printStackTrace();
				}
			}
			SetKey(key);
		}
		
		ETKeyEx keyex;
		for (int i = 0; i < 1; i++)
		{
			keyex = new ETKeyEx();
			keyex.SetKey(0x12000 | (i<<1)+1);
			try {
				keyex.SetValue(null);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			SetKeyEx(keyex);
		}
	}
}
