package et.song.ir;

import et.song.jni.ir.ETIR;

/**
 * Air conditioner table 49152. Unlike the other decoders it keeps the unit's state: each lookup
 * first applies its key to the state (0xC001 toggles power, 0xC003 steps the mode 1..5, 0xC005
 * the wind rate 1..4, 0xC007 the manual direction 1..5, 0xC009 toggles auto direction, 0xC00B
 * and 0xC00D raise and lower the temperature within 16..30), then asks for the code of the key
 * with the whole state packed into bits 16..30 of the key:
 * power | mode<<1 | (temp-16)<<4 | rate<<8 | dir<<11 | auto<<14.
 */
public final class AIR implements IR {

	private byte mPower = 0;
	private byte mMode = 1;
	private byte mTemp = 25;
	private byte mWindRate = 1;
	private byte mWindDir = 1;
	private byte mAutoWindDir = 0;

	@Override
	public byte[] FindType (int type, int key) throws Exception {
		return Search(type, key);
	}

	@Override
	public byte[] FindBrand (int brand, int key) throws Exception {
		return Search(brand, key);
	}

	@Override
	public byte[] Search (int index, int key) throws Exception {
		switch (key) {
		case 0xC001:
			mPower = (byte) (mPower == 0 ? 1 : 0);
			break;
		case 0xC003:
			mMode = (byte) (mMode % 5 + 1);
			break;
		case 0xC005:
			mWindRate = (byte) (mWindRate % 4 + 1);
			break;
		case 0xC007:
			mWindDir = (byte) (mWindDir % 5 + 1);
			break;
		case 0xC009:
			mAutoWindDir = (byte) (mAutoWindDir == 0 ? 1 : 0);
			break;
		case 0xC00B:
			if (mTemp < 30) {
				mTemp++;
			}
			break;
		case 0xC00D:
			if (mTemp > 16) {
				mTemp--;
			}
			break;
		default:
			break;
		}
		int state = (mPower & 1) | (mMode & 7) << 1 | ((mTemp - 16) & 15) << 4
				| (mWindRate & 7) << 8 | (mWindDir & 7) << 11 | (mAutoWindDir & 1) << 14;
		return ETIR.SearchKeyData(49152, index, (key & 0xFFFF) | state << 16);
	}

	@Override
	public byte[] GetStudyData (byte[] buf, int len) {
		return ETIR.StudyKeyCode(buf, len);
	}

	@Override
	public int[] GetBrandArray (int key) {
		return ETIR.GetBrandArray(49152, key);
	}

	@Override
	public int[] GetTypeArray (int key) {
		return ETIR.GetTypeArray(49152, key);
	}

	@Override
	public int GetTypeCount (int key) {
		return ETIR.GetTypeCount(49152, key);
	}

	@Override
	public int GetBrandCount (int key) {
		return ETIR.GetBrandCount(49152, key);
	}

	@Override
	public int GetTableCount () {
		return ETIR.GetTableCount(49152);
	}

	public byte GetTemp () {
		return mTemp;
	}

	public void SetTemp (byte uc) {
		mTemp = uc;
	}

	public byte GetWindRate () {
		return mWindRate;
	}

	public void SetWindRate (byte uc) {
		mWindRate = uc;
	}

	public byte GetWindDir () {
		return mWindDir;
	}

	public void SetWindDir (byte uc) {
		mWindDir = uc;
	}

	public byte GetAutoWindDir () {
		return mAutoWindDir;
	}

	public void SetAutoWindDir (byte uc) {
		mAutoWindDir = uc;
	}

	public byte GetMode () {
		return mMode;
	}

	public void SetMode (byte uc) {
		mMode = uc;
	}

	public byte GetPower () {
		return mPower;
	}

	public void SetPower (byte uc) {
		mPower = uc;
	}
}
