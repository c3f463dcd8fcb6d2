package com.socket.scs.protocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.socket.scs.AppTestCase;
import com.socket.scs.MainActivity;
import com.socket.scs.R;

import org.junit.Test;

public class HostLinkTest extends AppTestCase {

	private static int lamp(MainActivity main) {
		ViewGroup lamps = (ViewGroup) main.findViewById(R.id.ll_host_connection_lamp);
		if (lamps.getChildCount() != 1) {
			return 0;
		}
		return shadowOf(((ImageView) lamps.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void storedHostIsConnectedOnStartAndItsLampFollowsTheLink() throws Exception {
		startStub(2);
		storeHost("客厅主机");
		MainActivity main = startApp();
		waitUntil("online lamp", 10000, () -> lamp(main) == R.drawable.domain_online);
		assertEquals(1, stub.openConnections());
	}
}
