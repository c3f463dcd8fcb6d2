/*
 * Creates the 23 key entries of a device backed by one IR code table, plus one extra key entry
 * 0x12101 whose value is set to null. Each key code is 0x2100 with an odd low part: i=0 gives
 * 0x2101 and i=22 gives 0x212d. The constructors differ only in how key values are filled: left
 * unset in state 1, looked up through a brand array in state 2, or looked up through the row in
 * state 3 or 6.
 */
package et.song.etclass;

import et.song.ir.IR;
import et.song.jni.ir.ETIR;

public class ETDeviceIPTV extends ETDevice {
	private IR iptv = null;

	public ETDeviceIPTV()
	{
		iptv = ETIR.Builder(0x2100);
		ETKey key;
		for (int i = 0; i < 23; i++)
		{
			key = new ETKey();
			key.SetState(1);
			key.SetKey(0x2100 | (i*2+1));
			key.SetDID(0);
			key.SetBrandIndex(0);
			key.SetBrandPos(0);
			key.SetName("");
			key.SetPos(0,0);
			key.SetRes(0);
			key.SetRow(0);
			SetKey(key);
		}
		
		ETKeyEx keyex;
		for (int i = 0; i < 1; i++)
		{
			keyex = new ETKeyEx();
			keyex.SetKey(0x12100 | (i*2+1));
			try {
				keyex.SetValue(null);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			SetKeyEx(keyex);
		}
	}
	
	public ETDeviceIPTV(int brand_index, int brand_begin)
	{
		iptv = ETIR.Builder(0x2100);
		ETKey key;
		for (int i = 0; i < 23; i++)
		{
			key = new ETKey();
			key.SetState(2);
			key.SetKey(0x2100 | (i*2+1));
			key.SetBrandIndex(brand_index);
			key.SetBrandPos(brand_begin);
			try {
				int[] brandArray = iptv.GetBrandArray (brand_index);
				// brand_begin indexes into the brand list; if the lookup throws, the trace is
				// printed and the key is still added.
				key.SetValue(iptv.Search(brandArray[brand_begin], key.GetKey()));
			} catch (Exception e) {
			    e.printStackTrace();
			}
			SetKey(key);
		}
	
		ETKeyEx keyex;
		for (int i = 0; i < 1; i++)
		{
			keyex = new ETKeyEx();
			keyex.SetKey(0x12100 | (i*2+1));
			try {
				keyex.SetValue(null);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			SetKeyEx(keyex);
		}
	}
	
	public ETDeviceIPTV(int row, boolean isFast)
	{
		iptv = ETIR.Builder(0x2100);
		ETKey key;
		for (int i = 0; i < 23; i++)
		{
			key = new ETKey();
			key.SetKey(0x2100 | (i*2+1));
			key.SetRow(row);
			if (isFast)
			{	
				key.SetState(6);
				try {
					// Fast mode searches the row directly, while the other branch uses the first
					// entry of the row's type array.
					key.SetValue(iptv.Search(row, key.GetKey()));
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
			else
			{
				key.SetState(3);
				try {
					int[] typeArray  = iptv.GetTypeArray(row);
					key.SetValue(iptv.Search(typeArray[0], key.GetKey()));
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
			SetKey(key);
		}
		
		ETKeyEx keyex;
		for (int i = 0; i < 1; i++)
		{
			keyex = new ETKeyEx();
			keyex.SetKey(0x12100 | (i*2+1));
			try {
				keyex.SetValue(null);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			SetKeyEx(keyex);
		}
	}
}
