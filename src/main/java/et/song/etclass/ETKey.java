package et.song.etclass;

/**
 * One key of an ETDevice: its key ID, how its code was found (state 1 learned or empty, 2 brand
 * array, 3 first entry of the type array, 6 row searched directly) and the code itself.
 */
public class ETKey {
	private int mKey = 0;
	private int mState = 0;
	private int mRow = 0;
	private int mBrandIndex = 0;
	private int mBrandPos = 0;
	private int mDID = 0;
	private String mName = "";
	private int mPosX = 0;
	private int mPosY = 0;
	private int mRes = 0;
	private byte[] mValue = null;

	public ETKey()
	{
	}

	public int GetKey()
	{
		return mKey;
	}

	public void SetKey(int key)
	{
		mKey = key;
	}

	public int GetState()
	{
		return mState;
	}

	public void SetState(int state)
	{
		mState = state;
	}

	public int GetRow()
	{
		return mRow;
	}

	public void SetRow(int row)
	{
		mRow = row;
	}

	public byte[] GetValue()
	{
		return mValue;
	}

	public void SetValue(byte[] value)
	{
		mValue = value;
	}

	public int GetBrandIndex()
	{
		return mBrandIndex;
	}

	public void SetBrandIndex(int brandIndex)
	{
		mBrandIndex = brandIndex;
	}

	public int GetBrandPos()
	{
		return mBrandPos;
	}

	public void SetBrandPos(int brandPos)
	{
		mBrandPos = brandPos;
	}

	public void SetDID(int did)
	{
		mDID = did;
	}

	public void SetName(String name)
	{
		mName = name;
	}

	public void SetPos(int x, int y)
	{
		mPosX = x;
		mPosY = y;
	}

	public void SetRes(int res)
	{
		mRes = res;
	}
}
