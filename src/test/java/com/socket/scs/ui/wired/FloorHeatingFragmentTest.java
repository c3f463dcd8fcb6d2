/*
 * Checks the floor-heating pane: a classic device's ID range and the 0x08 frames its keys send,
 * and the fresh-air variant chosen by a radio button, whose state comes from the host and whose
 * changes go back to it as 0x27 frames.
 */
package com.socket.scs.ui.wired;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WiredDeviceConfig;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.stub.ScsHostStub.Frame;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FloorHeatingFragmentTest extends WiredPanelTestCase {

	@Test
	public void keysAndTemperatureSendWiredFramesOnceIdAndHostAreSet() throws Exception {
		MainActivity main = startOnline(2);
		enter(main, R.id.f2_page2_dinuan);

		Dialog d = editDialog(R.id.btn_open);
		// 65536 is one past the highest allowed ID, 65535, so the save is refused.
		type(d, R.id.edt_wireddev_dev_id, "65536");
		select(d, R.id.spinner_host_list, 1);
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.invalidate_floorheating_devid, "1", "65535"));
		type(d, R.id.edt_wireddev_dev_id, "300");
		save(d, R.id.btn_open);
		WiredDevice stored = local().selectWiredDevices(11).get(0);
		assertEquals("300", stored.getDeviceID());
		assertEquals(host.getHostID(), stored.getHostID());

		tap(pane(R.id.btn_open));
		frames(0x08, 1);
		tap(pane(R.id.btn_temperature_plus));
		frames(0x08, 2);
		tap(pane(R.id.btn_close));
		List<Frame> sent = frames(0x08, 3);
		// ID 300 is 0x012C and appears low byte first, 0x2C then 0x01; indexes 4 and 5 change as
		// on the air-conditioning pane.
		assertArrayEquals(bytes(3, 0x2C, 0x01, 0xA4, 1, 22, 0), Arrays.copyOf(sent.get(0).data, 7));
		assertArrayEquals(bytes(3, 0x2C, 0x01, 0xA4, 1, 23, 0), Arrays.copyOf(sent.get(1).data, 7));
		assertArrayEquals(bytes(3, 0x2C, 0x01, 0xA4, 2, 23, 0), Arrays.copyOf(sent.get(2).data, 7));
		assertEquals("23℃ ", ((TextView) pane(R.id.tv_temperature)).getText().toString());
	}

	@Test
	public void freshAirPaneShowsTheStateTheHostKeepsAndSendsItBack() throws Exception {
		MainActivity main = startOnline(2);
		WiredDeviceConfig kept = new WiredDeviceConfig();
		kept.setSwitchStatus(1);
		kept.setAirModel(2);
		kept.setAirSpeed(3);
		kept.setAirDirect(2);
		kept.setTemperature(26);
		protocol().execNewAirCommand2(host, 5000, 1, "300", kept, 4, new CommandOutputParam());
		enter(main, R.id.f2_page2_dinuan);

		Dialog d = editDialog(R.id.btn_open);
		check(d, R.id.item_type_group, R.id.rdb_newwire);
		type(d, R.id.edt_wireddev_dev_id, "300");
		select(d, R.id.spinner_host_list, 1);
		save(d, R.id.btn_temperature_plus);
		waitUntil("state shown", 8000, () -> "26℃ ".equals(((TextView) pane(R.id.tv_temperature)).getText().toString()));
		assertEquals(1, stub.framesWithCom(0x27).stream().filter(f -> f.u(3) == 2).count());

		// Clearing the recorded frames makes the first 0x27 frame after the tap the one the plus
		// key sent.
		stub.clearFrames();
		tap(pane(R.id.btn_temperature_plus));
		Frame set = frames(0x27, 1).get(0);
		// Here the same ID goes high byte first, 0x01 then 0x2C, and index 12 holds 27, one above
		// the host's 26.
		assertArrayEquals(bytes(2, 1, 3, 1, 0, 0, 0x01, 0x2C), Arrays.copyOf(set.data, 8));
		assertEquals(27, set.u(12));
	}
}
