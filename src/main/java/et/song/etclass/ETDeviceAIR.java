/*
 * Builds seven key entries for one IR code table and returns the IR bytes to send for each. It
 * also passes climate settings through to the shared IR object. Each constructor fills its keys by
 * one lookup path and records that path as a state number on the key; GetKeyValue later reads the
 * state and repeats the matching lookup. The air field is set before any constructor body runs, so
 * every constructor can use it.
 */
package et.song.etclass;

import et.song.ir.AIR;
import et.song.ir.IR;
import et.song.jni.ir.ETIR;

public class ETDeviceAIR extends ETDevice {
	private IR air = ETIR.Builder(0xc000);

	public ETDeviceAIR (int type, boolean isFast)
	{
		int count = 7;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			// Key codes are the table base with an odd low part: i=0 gives 0xc001 and i=6 gives
			// 0xc00d.
			key.SetKey(0xc000 | ((i<<1)+1));
			key.SetRow(type);
			if (isFast)
			{	
				key.SetState(6);
				try
				{
					key.SetValue(air.Search(type, key.GetKey()));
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
					int typeArray[] = air.GetTypeArray(type);
					// Non-fast mode searches only the first entry of the row's type array.
					key.SetValue(air.Search(typeArray[0], key.GetKey()));
				}
				catch (Exception e)
				{
				    e.printStackTrace();
				}
			}
			// If the lookup threw, the trace has been printed and the key is still stored.
			SetKey(key);
		}
	}
	
	public ETDeviceAIR (int brand_index, int brand_begin)
	{
		int count = 7;
		ETKey key;
		for ( int i = 0; i < count; i++ )
		{
			key = new ETKey();
			key.SetState(2);
			key.SetKey(0xc000 | ((i<<1)+1));
			key.SetBrandIndex(brand_index);
			key.SetBrandPos(brand_begin);
			try
			{
				int brandArray[] = air.GetBrandArray(brand_index);
				key.SetValue(air.Search(brandArray[brand_begin], key.GetKey()));
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
			SetKey(key);
		}
	}
	
	public ETDeviceAIR() {}
	
	@Override
	public byte[] GetKeyValue(int key_id) throws Exception 
	{
		byte[] ir = null;
		ETKey key = GetKeyByValue(key_id);

		if (key.GetState() == 1)
		{
			ir = Study(key.GetValue());
		}
		else if (key.GetState() == 3)
		{
			int[] typeArray = air.GetTypeArray(key.GetRow());
			ir = air.Search(typeArray[0], key.GetKey());
		}
		else if (key.GetState() == 6)
		{
			// State 6 searches with key_id itself rather than the key code stored on the entry.
			ir = air.Search(key.GetRow(), key_id);
		}
		else if (key.GetState() == 2)
		{
			int[] brandArray = air.GetBrandArray(key.GetBrandIndex());
			ir = air.Search(brandArray[key.GetBrandPos()], key.GetKey());
		}

		// Any state other than 1, 2, 3 or 6 leaves ir null.
		return ir;
	}

	public byte GetTemp () 
	{
		// Each accessor casts air to AIR, so a builder result of another type would throw
		// ClassCastException.
		return ((AIR)air).GetTemp();
	}

	public void SetTemp (byte uc) 
	{
		((AIR)air).SetTemp(uc);
	}

	public byte GetWindRate () {
		return ((AIR)air).GetWindRate();
	}

	public void SetWindRate (byte uc) {
		((AIR)air).SetWindRate(uc);
	}

	public byte GetWindDir () {
		return ((AIR)air).GetWindDir();
	}

	public void SetWindDir (byte uc) {
		((AIR)air).SetWindDir(uc);
	}

	public byte GetAutoWindDir () {
		return ((AIR)air).GetAutoWindDir();
	}

	public void SetAutoWindDir (byte uc) {
		((AIR)air).SetAutoWindDir(uc);
	}

	public byte GetMode () {
		return ((AIR)air).GetMode();
	} 

	public void SetMode (byte uc) {
		((AIR)air).SetMode(uc);
	}

	public byte GetPower () {
		return ((AIR)air).GetPower();
	}

	public void SetPower (byte uc) {
		((AIR)air).SetPower(uc);
	}
}
