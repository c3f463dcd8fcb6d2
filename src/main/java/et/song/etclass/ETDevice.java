package et.song.etclass;

import java.util.ArrayList;
import java.util.List;

import et.song.jni.ir.ETIR;

/**
 * A remote: its keys in the order they were added (key i of the table first), its extended keys,
 * the table code as type and a resource number.
 */
public class ETDevice {
	private List<ETKey> mKeyList = new ArrayList<ETKey>();
	private List<ETKeyEx> mKeyExList = new ArrayList<ETKeyEx>();
	private int mType = 0;
	private int mRes = 0;

	public ETDevice()
	{
	}

	public void SetKey(ETKey key)
	{
		mKeyList.add(key);
	}

	public void SetKeyEx(ETKeyEx keyex)
	{
		mKeyExList.add(keyex);
	}

	public List<ETKey> getmKeyList()
	{
		return mKeyList;
	}

	/**
	 * The key or extended key with this key ID, or null.
	 */
	public ETKey GetKeyByValue(int key_id)
	{
		for (ETKey key : mKeyList)
		{
			if (key.GetKey() == key_id)
			{
				return key;
			}
		}
		for (ETKeyEx keyex : mKeyExList)
		{
			if (keyex.GetKey() == key_id)
			{
				return keyex;
			}
		}
		return null;
	}

	/**
	 * Decodes learned data into a sendable code.
	 */
	public byte[] Study(byte[] value) throws Exception
	{
		return ETIR.StudyKeyCode(value, value.length);
	}

	/**
	 * The stored code of the key, or null when the device has no such key.
	 */
	public byte[] GetKeyValue(int key_id) throws Exception
	{
		ETKey key = GetKeyByValue(key_id);
		return key == null ? null : key.GetValue();
	}

	public int GetType()
	{
		return mType;
	}

	public void SetType(int type)
	{
		mType = type;
	}

	public void SetRes(int res)
	{
		mRes = res;
	}
}
