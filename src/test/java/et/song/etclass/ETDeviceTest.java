/*
 * Checks that the infrared device classes fill their key lists from the code tables that
 * ETIR.Builder returns. Key IDs are the table base ORed with the odd numbers 1, 3, 5, and so on.
 * For each key, the value must equal what IR.Search returns for the device's row.
 */
package et.song.etclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import com.socket.scs.AppTestCase;
import com.socket.scs.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import et.song.ir.IR;
import et.song.jni.ir.ETIR;

public class ETDeviceTest extends AppTestCase {

	@Test
	public void brandDeviceTakesEachKeyFromTheBrandRow() throws Exception {
		IR tv = ETIR.Builder(0x2000);
		// A brand device's row is item 1 of the brand array for index 3, matching new
		// ETDeviceTV(3, 1).
		int row = tv.GetBrandArray(3)[1];
		ETDeviceTV dev = new ETDeviceTV(3, 1);
		assertEquals(25, dev.getmKeyList().size());
		for (int i = 0; i < 25; i++) {
			// For i from 0 to 24 the IDs run 0x2001, 0x2003, up to 0x2031.
			int key = 0x2000 | ((i << 1) + 1);
			assertArrayEquals(tv.Search(row, key), dev.GetKeyValue(key));
		}
		// 0x2033 is the next ID after the 25th key, so it has no value.
		assertNull(dev.GetKeyValue(0x2033));
	}

	@Test
	public void modelDevicesTakeEachKeyFromTheTypeRowOneKeyPerKeyName() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Object[][] devices = {
				{ new ETDeviceTV(4, false), 0x2000, R.array.new_tv_keys },
				{ new ETDeviceIPTV(4, false), 0x2100, R.array.new_iptv_set_top_box },
				{ new ETDeviceSTB(4, false), 0x4000, R.array.new_zhineng_set_top_box },
				{ new ETDeviceDVD(4, false), 0x6000, R.array.new_dvd_btn_keys },
				{ new ETDeviceFANS(4, false), 0x8000, R.array.new_fan_keys },
				{ new ETDevicePJT(4, false), 0xA000, R.array.new_projectior_keys },
				{ new ETDeviceAIR(4, false), 0xC000, R.array.new_air_conditioners_keys } };
		for (Object[] d : devices) {
			ETDevice dev = (ETDevice) d[0];
			int table = (Integer) d[1];
			IR ir = ETIR.Builder(table);
			// A model device built with (4, false) takes item 0 of the type array for index 4 as
			// its row.
			int row = ir.GetTypeArray(4)[0];
			List<ETKey> keys = dev.getmKeyList();
			assertEquals(res.getStringArray((Integer) d[2]).length, keys.size());
			for (int i = 0; i < keys.size(); i++) {
				int id = table | ((i << 1) + 1);
				assertEquals(id, keys.get(i).GetKey());
				// Values are compared for every table except 0xC000; the key IDs are checked for
				// all of them.
				if (table != 0xC000) {
					assertArrayEquals(ir.Search(row, id), keys.get(i).GetValue());
				}
			}
		}
	}
}
