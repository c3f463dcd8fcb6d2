/*
 * Follows one wireless scene from the scene item list into its device list and checks adding,
 * editing, deleting, copying and clearing its devices. Setup writes the database directly: the
 * stored devices are associated with the host, one lamp is put into wireless scene 2, and a scene
 * device is added to the first scene of area 1 so that a long press on it opens the wireless
 * scene. Each change to scene 1 is checked on the drawn rows, in the stored scene devices and in
 * the pairing frame the stub receives.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.socket.scs.R;
import com.socket.scs.model.Host;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessSceneDevice;
import com.socket.scs.stub.ScsHostStub;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class WirelessSceneListTest extends SettingListTestCase {

	/**
	 * A row as drawn: the device text and its host name, joined by " @".
	 */
	private static String row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		return ((TextView) v.findViewById(R.id.tv_wireless_scenedev_name)).getText() + " @"
				+ ((TextView) v.findViewById(R.id.tv_wireless_host)).getText();
	}

	/**
	 * A membership of a device in a wireless scene, copying the device's ID and type; it is not
	 * stored here.
	 */
	private static WirelessSceneDevice member(int wirelessSceneID, WirelessDevice device, int switchStatus) {
		WirelessSceneDevice d = new WirelessSceneDevice();
		d.setSceneID(wirelessSceneID);
		d.setDeviceID(device.getId());
		d.setDeviceType(device.getDeviceType());
		d.setSwitchStatus(switchStatus);
		return d;
	}

	/** The last pairing frame (0x01, data type FC): key value, scene, status. */
	private String lastPairing(int n) throws InterruptedException {
		// Fails unless n frames of command 0x01 arrive within five seconds; only the last one is
		// checked and read.
		List<ScsHostStub.Frame> frames = stub.awaitFrames(0x01, n, 5000);
		assertEquals(n, frames.size());
		ScsHostStub.Frame f = frames.get(n - 1);
		assertEquals(0xFC, f.u(5));
		return f.u(4) + "/" + f.u(7) + "/" + f.u(8);
	}

	@Test
	public void wirelessSceneDevicesAreAddedEditedDeletedCopiedAndCleared() throws Exception {
		startStub(2);
		Host host = storeHost("主机1");
		SettingsMainActivity settings = openSettings(startOnline());
		local().updateAllAssociatedHost(host.getHostID());
		// lamps.get(0) is seeded into scene 2 here, while lamps.get(1) is the one the dialog adds
		// to scene 1.
		List<WirelessDevice> lamps = local().selectWirelessDevices(local().selectRooms(1).get(1).getRoomID(), 0);
		local().addWirelessSceneDevice(member(2, lamps.get(0), 1));
		Scene romance = local().selectScenesByAreaID(1).get(0);
		SceneDevice item = new SceneDevice();
		item.setSceneID(romance.getSceneID());
		item.setSceneType(0);
		item.setDeviceID(1);
		item.setHostID(host.getHostID());
		local().addSceneDevice(item);
		shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(4);
		SceneAreaSettingActivity areas = follow(settings, SceneAreaSettingActivity.class);
		SceneItemListActivity items = enter(enter(areas, 0, SceneSettingActivity.class), 0, SceneItemListActivity.class);
		ListView itemList = (ListView) items.findViewById(R.id.content_listview);
		waitUntil("the scene's items", 5000, () -> itemList.getAdapter() != null);
		// A long press on item 0, the scene device added above, opens its wireless scene page.
		itemList.getOnItemLongClickListener().onItemLongClick(itemList, null, 0, 0);
		WirelessSceneListActivity scene = follow(items, WirelessSceneListActivity.class);
		assertEquals("无线场景1", ((TextView) scene.findViewById(R.id.top_edt)).getText().toString());
		ListView list = (ListView) scene.findViewById(R.id.wireless_dev_content_list);
		waitUntil("the list", 5000, () -> list.getAdapter() != null);
		// Scene 1 starts empty; the lamp seeded into scene 2 is not listed.
		assertEquals(0, list.getCount());

		click(scene.findViewById(R.id.tv_add));
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog's spinners fill from worker threads, so they are given time before the first
		// choice, and each choice waits for the next spinner.
		settle();
		select(d, R.id.spinner_wireless_room, "主卧");
		select(d, R.id.spinner_wirless_dev_name, "灯光2");
		select(d, R.id.spinner_wireless_dev_key, "关");
		click(d.findViewById(R.id.wirless_item_button_ok));
		waitUntil("the added device", 5000, () -> list.getCount() == 1);
		assertEquals("一楼  主卧  灯光2  关 @主机1", row(list, 0));
		// The status in the pairing frame is 1 for off, 2 after the edit to on and 0 after the
		// delete, while the key value and scene 1 stay the same.
		assertEquals(lamps.get(1).getKeyValue() + "/1/1", lastPairing(1));

		click(scene.findViewById(R.id.tv_update));
		d = ShadowDialog.getLatestDialog();
		Spinner device = (Spinner) d.findViewById(R.id.spinner_wirless_dev_name);
		Spinner key = (Spinner) d.findViewById(R.id.spinner_wireless_dev_key);
		// The edit dialog restores the row's device and key asynchronously, so both are awaited
		// before the key is changed.
		waitUntil("the row restored", 5000, () -> "灯光2 关".equals(device.getSelectedItem() + " " + key.getSelectedItem()));
		select(d, R.id.spinner_wireless_dev_key, "开");
		click(d.findViewById(R.id.wirless_item_button_ok));
		waitUntil("the edited device", 5000, () -> row(list, 0).equals("一楼  主卧  灯光2  开 @主机1"));
		assertEquals(lamps.get(1).getKeyValue() + "/1/2", lastPairing(2));

		confirmDelete(scene);
		waitUntil("the device gone", 5000, () -> list.getCount() == 0);
		assertEquals(lamps.get(1).getKeyValue() + "/1/0", lastPairing(3));
		assertEquals(0, local().selectWirelessSceneDevices(1).size());

		click(scene.findViewById(R.id.btn_popmenu));
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Menu entry 0 opens the copy dialog listing seven other scenes; ticking the first copies
		// in 灯光1, the lamp seeded into scene 2.
		shadowOf(menu).performItemClick(0);
		d = ShadowDialog.getLatestDialog();
		ListView others = (ListView) d.findViewById(R.id.lv_copy);
		assertEquals(7, others.getCount());
		others.getAdapter().getView(0, null, others).findViewById(R.id.item_cb).performClick();
		click(d.findViewById(R.id.button_ok1));
		waitUntil("the copied device", 5000, () -> list.getCount() == 1);
		assertEquals("一楼  主卧  灯光1  关 @主机1", row(list, 0));
		assertEquals(1, local().selectWirelessSceneDevices(1).size());

		// Entry 1 clears scene 1 once confirmed; scene 2 still holds its device, so the copy did
		// not move it.
		shadowOf(menu).performItemClick(1);
		confirm();
		waitUntil("the list cleared", 5000, () -> list.getCount() == 0);
		assertEquals(0, local().selectWirelessSceneDevices(1).size());
		assertEquals(1, local().selectWirelessSceneDevices(2).size());
	}
}
