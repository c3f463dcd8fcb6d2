package et.song.etclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.socket.scs.AppTestCase;

import org.junit.Test;

import et.song.ir.IR;
import et.song.jni.ir.ETIR;

public class ETDeviceTest extends AppTestCase {

	@Test
	public void brandDeviceTakesEachKeyFromTheBrandRow() throws Exception {
		IR tv = ETIR.Builder(0x2000);
		int row = tv.GetBrandArray(3)[1];
		ETDeviceTV dev = new ETDeviceTV(3, 1);
		assertEquals(25, dev.getmKeyList().size());
		for (int i = 0; i < 25; i++) {
			int key = 0x2000 | ((i << 1) + 1);
			assertArrayEquals(tv.Search(row, key), dev.GetKeyValue(key));
		}
		assertNull(dev.GetKeyValue(0x2033));
	}
}
