/*
 * Taps the central audio pane's keys for the first zone and compares the 0x09 frames the stub
 * records.
 */
package com.socket.scs.ui.wired;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.stub.ScsHostStub.Frame;

import org.junit.Test;

import java.util.List;

public class CentralVoiceFragmentTest extends WiredPanelTestCase {

	@Test
	public void keysSendTheirFramesForTheFirstZone() throws Exception {
		MainActivity main = startOnline(2);
		enter(main, R.id.f2_page3_yinxiang);

		tap(pane(R.id.btn_power));
		frames(0x09, 1);
		tap(pane(R.id.btn_power));
		frames(0x09, 2);
		tap(pane(R.id.key_volume_plus_btn));
		List<Frame> sent = frames(0x09, 3);
		// The power key alternates the byte at index 3 between 0xA1 and 0xA0, starting with 0xA1;
		// volume plus sends 0xA7.
		assertArrayEquals(bytes(0xFF, 1, 0, 0xA1, 0, 0xA2, 0xFE), sent.get(0).data);
		assertArrayEquals(bytes(0xFF, 1, 0, 0xA0, 0, 0xA1, 0xFE), sent.get(1).data);
		assertArrayEquals(bytes(0xFF, 1, 0, 0xA7, 1, 0xA9, 0xFE), sent.get(2).data);

		// a source key powers the zone on, so the power key then switches it off
		tap(pane(R.id.btn_mp3));
		frames(0x09, 4);
		tap(pane(R.id.btn_power));
		assertEquals(0xA0, frames(0x09, 5).get(4).data[3] & 0xFF);
	}
}
