/*
 * Checks the central air-conditioning pane against the stubbed host: a classic unit whose keys
 * send 0x08 frames, and the newer unit, chosen by a radio button, whose state is read from and
 * written to the host with 0x27 frames and kept in the local database. Each test opens the pane,
 * sets the device up through its edit dialog, then taps keys and compares the recorded frames.
 */
package com.socket.scs.ui.wired;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

public class CentralAirConditioningFragmentTest extends WiredPanelTestCase {

	private String temperature() {
		return ((TextView) pane(R.id.tv_temperature)).getText().toString();
	}

	/**
	 * Counts recorded 0x27 frames whose byte 3 is 2; the frames checked after a key tap have 1
	 * there.
	 */
	private long queries() {
		return stub.framesWithCom(0x27).stream().filter(f -> f.u(3) == 2).count();
	}

	@Test
	public void classicKeysAndTemperatureSendWiredFrames() throws Exception {
		MainActivity main = startOnline(2);
		enter(main, R.id.f2_page3_zykongtiao);

		Dialog d = editDialog(R.id.btn_open);
		// 255 is one past the allowed 1 to 254, so the save is refused before the valid 12 is
		// typed.
		type(d, R.id.edt_wireddev_dev_id, "255");
		select(d, R.id.spinner_host_list, 1);
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.invalidate_centralairconditioning_devid, "1", "254"));
		type(d, R.id.edt_wireddev_dev_id, "12");
		save(d, R.id.btn_open);

		tap(pane(R.id.btn_open));
		frames(0x08, 1);
		tap(pane(R.id.btn_temperature_plus));
		frames(0x08, 2);
		tap(pane(R.id.btn_close));
		List<Frame> sent = frames(0x08, 3);
		// ID 12 sits at index 1; index 4 is 1 for open and 2 for close, and the plus key raises
		// index 5 from 22 to 23, which the close frame and the label keep.
		assertArrayEquals(bytes(4, 12, 0, 0xA4, 1, 22, 0), Arrays.copyOf(sent.get(0).data, 7));
		assertArrayEquals(bytes(4, 12, 0, 0xA4, 1, 23, 0), Arrays.copyOf(sent.get(1).data, 7));
		assertArrayEquals(bytes(4, 12, 0, 0xA4, 2, 23, 0), Arrays.copyOf(sent.get(2).data, 7));
		assertEquals("23℃ ", temperature());
	}

	@Test
	public void newPaneShowsTheStateTheHostKeepsAndKeepsWhatItSends() throws Exception {
		MainActivity main = startOnline(2);
		WiredDeviceConfig kept = new WiredDeviceConfig();
		kept.setSwitchStatus(1);
		kept.setAirModel(2);
		kept.setAirSpeed(3);
		kept.setTemperature(25);
		// The stub holds a state for ID 12 before the pane exists, so the 25 shown later can only
		// come from the host.
		protocol().execNewAirCommand2(host, 5000, 2, "12", kept, 4, new CommandOutputParam());
		enter(main, R.id.f2_page3_zykongtiao);

		Dialog d = editDialog(R.id.btn_open);
		check(d, R.id.rg_centeraircondition_box, R.id.rg_centeraircondition_box2);
		type(d, R.id.edt_wireddev_dev_id, "12");
		select(d, R.id.spinner_host_list, 1);
		save(d, R.id.btn_temperature_plus);
		waitUntil("state shown", 8000, () -> "25℃ ".equals(temperature()));
		assertEquals(1, queries());

		tap(pane(R.id.btn_temperature_plus));
		expectToast("命令执行成功");
		Frame set = stub.framesWithCom(0x27).stream().filter(f -> f.u(3) == 1).reduce((a, b) -> b).get();
		// ID 12 sits at index 7 and the temperature at index 12: 26, one above the host's 25,
		// which is also what gets stored locally.
		assertArrayEquals(bytes(2, 2, 4, 1, 0, 0, 0, 12), Arrays.copyOf(set.data, 8));
		assertEquals(26, set.u(12));
		WiredDevice device = local().selectWiredDevices(12).get(0);
		assertEquals(26, local().selectWiredDeviceConfigByDevID(device.getId()).getTemperature());

		// Switching away and back reloads the pane from the stored config, showing 26 while the
		// count of byte-3-is-2 frames stays at 1.
		switchTo(act, 3, R.id.f2_page3_zykongtiao);
		waitUntil("pane loaded", 8000, () -> !act.getProgressDynDialog().isShowing());
		assertEquals("26℃ ", temperature());
		assertTrue("asked the host again", queries() == 1);
	}

	@Test
	public void newAirConditionerIdsFollowTheFormatOfTheirBrand() throws Exception {
		MainActivity main = startOnline(2);
		enter(main, R.id.f2_page3_zykongtiao);

		Dialog d = editDialog(R.id.btn_open);
		check(d, R.id.rg_centeraircondition_box, R.id.rg_centeraircondition_box2);
		select(d, R.id.spinner_dev_number, 3);
		select(d, R.id.spinner_host_list, 1);
		// The ID has three dot-separated parts: the first must be 0 to 15, the second 0 to 255,
		// and any other shape, empty included, gets the format tip.
		for (String[] idAndTip : new String[][] { { "1.2", "请输入正确格式的id" }, { "16.1.1", "网关地址范围是0-15" },
				{ "3.256.1", "系统组号范围是0-255" }, { "", "请输入正确格式的id" } }) {
			type(d, R.id.edt_wireddev_dev_id, idAndTip[0]);
			tap(d.findViewById(R.id.button_ok));
			expectToast(idAndTip[1]);
		}
		type(d, R.id.edt_wireddev_dev_id, "3.12.2");
		save(d, R.id.btn_temperature_plus);
		WiredDevice stored = local().selectWiredDevices(12).get(0);
		assertEquals("3.12.2", stored.getDeviceID());
		// The valid ID is stored as typed, with subtype 7 for number position 3 and connect type
		// 2.
		assertEquals(7, stored.getSubType());
		assertEquals(2, stored.getConnectType());
	}
}
