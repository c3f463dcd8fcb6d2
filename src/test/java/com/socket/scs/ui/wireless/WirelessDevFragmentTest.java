/*
 * Drives the wireless panels (lamps, sockets, curtains, windows) through their UI against the stub
 * host and the local database. It checks the 0x01 frames each tap sends, and the rename and key
 * checks behind long presses. enter and choose set act and wait on devices(), which yields the
 * grid or list only once it has an adapter. button() finds a control by its text inside that view.
 * Most tests bind devices to the host first; the lamp test binds its room through the dialog
 * instead.
 */
package com.socket.scs.ui.wireless;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Room;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.stub.ScsHostStub.Frame;
import com.socket.scs.ui.others.PanelTestCase;

import org.junit.Test;

import java.util.List;

public class WirelessDevFragmentTest extends PanelTestCase {

	private DeviceBaseActivity act;

	private void enter(MainActivity main, int iconId) {
		act = openPanel(main, iconId);
		waitUntil("device list", 5000, () -> devices() != null);
		layout(devices());
	}

	/** The grid of lamps and sockets, or the list of curtains and windows. */
	private AdapterView<?> devices() {
		ViewGroup content = (ViewGroup) act.findViewById(R.id.content_layout);
		// The lamp and socket panels have a grid with its own id. The curtain and window panels
		// put their list as the first child of the content layout.
		AdapterView<?> list = act.findViewById(R.id.btns_gridview) != null
				? (AdapterView<?>) act.findViewById(R.id.btns_gridview)
				: (AdapterView<?>) content.getChildAt(0);
		// A null result while the adapter is missing lets the waits poll until the device list has
		// loaded.
		return list.getAdapter() == null ? null : list;
	}

	private void choose(String navigationText) {
		// The old adapter is kept so the wait can tell when the tapped floor or room has installed
		// a new one.
		Adapter before = devices().getAdapter();
		tap(the(act.findViewById(R.id.fragment_container), navigationText));
		waitUntil("devices of " + navigationText, 5000, () -> devices().getAdapter() != before);
		layout(devices());
	}

	private View button(String text) {
		return the(devices(), text);
	}

	/** Saving a dialog runs its update twice in a row; the user looks before tapping on. */
	private static void settle() {
		// A 300 ms pause then idle lets the dialog's second update finish before the test acts on
		// the screen again.
		sleep(300);
		idle();
	}

	@Test
	public void lampTapSendsItsSwitchFrameAndTheNextTapTheOpposite() throws Exception {
		MainActivity main = startOnline(2);
		enter(main, R.id.f2_page1_dengguang);
		choose("主卧");
		Room room = (Room) the(act.findViewById(R.id.roomNavigationPage), "主卧").getTag();

		tap(button("灯光1"));
		// Before its room has a host, a tap only shows this toast and sends no frame.
		expectToast(str(R.string.no_host_associated));

		longClick(the(act.findViewById(R.id.roomNavigationPage), "主卧"));
		Dialog d = latestDialog();
		select(d, R.id.spinner_host_name, 1);
		click(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.update_success));
		settle();
		assertEquals(host.getHostID(), local().selectRoom(room.getRoomID()).getHostID());

		// The key of the room's first type-0 device is the fifth data byte of each switch frame.
		int key = local().selectWirelessDevices(room.getRoomID(), 0).get(0).getKeyValue();
		tap(button("灯光1"));
		tap(button("灯光1"));
		List<Frame> sent = frames(0x01, 2);
		// Both frames are identical except for the last byte: 0x02 for the first tap and 0x01 for
		// the second.
		assertArrayEquals(bytes(0, 0, 0, 1, key, 0x01, 0x02), sent.get(0).data);
		assertArrayEquals(bytes(0, 0, 0, 1, key, 0x01, 0x01), sent.get(1).data);
	}

	@Test
	public void socketTakesItsIdByLongPressAndThenSendsItsSwitchFrame() throws Exception {
		MainActivity main = startOnline(2);
		bindAllToHost();
		enter(main, R.id.f2_page2_chazuo);

		tap(button("插座1"));
		// A socket with no ID set only shows this toast when tapped.
		expectToast(str(R.string.tips_modify_socketid));

		longClick(button("插座1"));
		Dialog d = latestDialog();
		type(d, R.id.edt_wirelessdev_keyvalue, "10000");
		tap(d.findViewById(R.id.button_ok));
		// 10000 is refused and the dialog stays open, so the same dialog takes 1234.
		expectToast(str(R.string.invalidate_socketid));
		type(d, R.id.edt_wirelessdev_keyvalue, "1234");
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.update_success));

		tap(button("插座1"));
		tap(button("插座1"));
		List<Frame> sent = frames(0x01, 2);
		// A socket frame begins with its ID as the ASCII digits '1' '2' '3' '4', where a lamp
		// frame has 0 0 0 1. Its device byte is 0x13.
		assertArrayEquals(bytes('1', '2', '3', '4', 1, 0x13, 0x02), sent.get(0).data);
		assertArrayEquals(bytes('1', '2', '3', '4', 1, 0x13, 0x01), sent.get(1).data);
	}

	@Test
	public void curtainAndWindowRowsSendOpenCloseAndPause() throws Exception {
		MainActivity main = startOnline(2);
		bindAllToHost();
		enter(main, R.id.f2_page1_chuanglian);
		ListView list = (ListView) devices();
		assertEquals("窗帘1", ((TextView) list.getChildAt(0).findViewById(R.id.CurtainTitleBorderLayout)).getText().toString());
		int curtainKey = ((WirelessDevice) list.getAdapter().getItem(0)).getKeyValue();
		tap(list.getChildAt(0).findViewById(R.id.btn_curtain_open));
		tap(list.getChildAt(0).findViewById(R.id.btn_curtain_close));
		tap(list.getChildAt(0).findViewById(R.id.btn_curtain_pause));
		List<Frame> sent = frames(0x01, 3);
		// Curtain taps send device byte 0x11, with open, close and pause as 0x01, 0x02 and 0x03.
		assertArrayEquals(bytes(0, 0, 0, 1, curtainKey, 0x11, 0x01), sent.get(0).data);
		assertArrayEquals(bytes(0, 0, 0, 1, curtainKey, 0x11, 0x02), sent.get(1).data);
		assertArrayEquals(bytes(0, 0, 0, 1, curtainKey, 0x11, 0x03), sent.get(2).data);

		// Clearing the frames here makes frames(0x01, 3) below count only the window taps.
		stub.clearFrames();
		switchTo(act, 2, R.id.f2_page1_chuanghu);
		waitUntil("windows", 5000, () -> devices() != null && devices().getAdapter() instanceof WindowListAdapter);
		layout(devices());
		list = (ListView) devices();
		int windowKey = ((WirelessDevice) list.getAdapter().getItem(0)).getKeyValue();
		tap(list.getChildAt(0).findViewById(R.id.btn_window_open));
		tap(list.getChildAt(0).findViewById(R.id.btn_window_close));
		tap(list.getChildAt(0).findViewById(R.id.btn_window_pause));
		sent = frames(0x01, 3);
		// Window taps use device byte 0x0D, and open and close swap the curtain's values: open
		// 0x02, close 0x01.
		assertArrayEquals(bytes(0, 0, 0, 1, windowKey, 0x0D, 0x02), sent.get(0).data);
		assertArrayEquals(bytes(0, 0, 0, 1, windowKey, 0x0D, 0x01), sent.get(1).data);
		assertArrayEquals(bytes(0, 0, 0, 1, windowKey, 0x0D, 0x03), sent.get(2).data);
	}

	@Test
	public void longPressRenamesALampAndChangesItsKeyValueButNotToAUsedOne() throws Exception {
		MainActivity main = startOnline(2);
		bindAllToHost();
		enter(main, R.id.f2_page1_dengguang);
		WirelessDevice lamp = (WirelessDevice) button("灯光1").getTag();
		int usedKey = ((WirelessDevice) button("灯光2").getTag()).getKeyValue();

		longClick(button("灯光1"));
		Dialog d = latestDialog();
		// The key value of the second lamp is already in use, so it is refused.
		type(d, R.id.edt_wirelessdev_keyvalue, "" + usedKey);
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.keyvalue_existed));
		// An empty name is refused too. Each refusal leaves the dialog open with what was typed.
		type(d, R.id.edt_wirelessdev_name, "");
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.invalidate_4gbk_name_tips, str(R.string.wirelessdev_act_name)));

		type(d, R.id.edt_wirelessdev_name, "吊灯");
		type(d, R.id.edt_wirelessdev_keyvalue, "200");
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.update_success));
		WirelessDevice stored = local().selectWirelessDevice(lamp.getId());
		assertEquals("吊灯", stored.getDeviceName());
		assertEquals(200, stored.getKeyValue());

		layout(devices());
		tap(button("吊灯"));
		// The lamp's new key value 200 appears as data byte 4 of its next switch frame.
		assertEquals(200, frames(0x01, 1).get(0).u(4));
	}

	@Test
	public void floorAndRoomAreChosenAndRenamedByLongPress() throws Exception {
		MainActivity main = startOnline(2);
		Floor second = new Floor();
		second.setFloorName("二楼");
		// The second floor is added to the database before the panel opens, so the floor
		// navigation lists it.
		local().addFloor(second);
		enter(main, R.id.f2_page1_dengguang);

		choose("二楼");
		Room room = (Room) the(act.findViewById(R.id.roomNavigationPage), "客厅").getTag();
		assertEquals(second.getFloorID(), room.getFloorID());

		longClick(the(act.findViewById(R.id.floorNavigationPage), "二楼"));
		Dialog d = latestDialog();
		type(d, R.id.edt_floor_name, "一楼");
		tap(d.findViewById(R.id.button_ok));
		// The rename to 一楼 is refused as a duplicate floor name.
		expectToast(str(R.string.duplication_name_tips, str(R.string.floor_act_floor_name)));
		type(d, R.id.edt_floor_name, "顶楼");
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.update_success));
		the(act.findViewById(R.id.floorNavigationPage), "顶楼");

		longClick(the(act.findViewById(R.id.roomNavigationPage), "客厅"));
		d = latestDialog();
		type(d, R.id.edt_room_name, "");
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.invalidate_4gbk_name_tips, str(R.string.room_act_room_name)));
		type(d, R.id.edt_room_name, "书房");
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.update_success));
		settle();
		the(act.findViewById(R.id.roomNavigationPage), "书房");
		assertEquals("书房", local().selectRoom(room.getRoomID()).getRoomName());
		// The second floor is at index 1 of the stored floors, and it now carries the new name.
		assertEquals("顶楼", local().selectFloors().get(1).getFloorName());
	}
}
