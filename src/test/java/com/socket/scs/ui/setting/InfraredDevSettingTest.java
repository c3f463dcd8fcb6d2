/*
 * Exercises the infrared device screen and the key screen opened from it, comparing rows with the
 * local database after each dialog. The first test adds a device, opens its keys, adds, renames
 * and deletes a key, then edits and deletes the device and checks its keys go with it. The second
 * test first marks rows in the database with SQL, then checks the refusals for protected rows and
 * bad input, the extra fields a music device shows, and that an edit keeps fields its dialog never
 * shows.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;

import org.junit.Test;

import java.util.List;

public class InfraredDevSettingTest extends SettingListTestCase {

	private InfraredDevSettingActivity devices;
	private ListView list;

	private void openDevices(MainActivity main) {
		devices = openSetting(main, 3, InfraredDevSettingActivity.class);
		list = list(devices);
	}

	/**
	 * Assumes a new device is appended last in the stored list; fails on an empty list.
	 */
	private InfraredDevice last() {
		List<InfraredDevice> all = local().selectInfraredDevices();
		return all.get(all.size() - 1);
	}

	private List<InfraredDevKey> keys(int deviceID) {
		return local().selectInfraredDevKeysByDevID(deviceID);
	}

	private InfraredDevKey lastKey(int deviceID) {
		List<InfraredDevKey> keys = keys(deviceID);
		return keys.get(keys.size() - 1);
	}

	@Test
	public void infraredDeviceAndItsKeysAreAddedEditedAndDeleted() throws Exception {
		openDevices(startApp());
		// Row count before the add, so the new device is expected at index count.
		int count = list.getAdapter().getCount();
		click(devices.findViewById(R.id.tv_add));
		Dialog d = dialog();
		type(d, R.id.edt_infrareddev_name, "卧室电视");
		type(d, R.id.edt_infrareddev_forward_id, "12");
		click(d.findViewById(R.id.button_ok));
		settle(devices);
		assertEquals("卧室电视", names(list, R.id.tv_dev_name).get(count));
		InfraredDevice tv = last();
		// The dialog's defaults, since this test never touches the type spinner or connection
		// choice.
		assertEquals(3, tv.getDeviceType());
		assertEquals(12, tv.getForwordID());
		assertEquals(1, tv.getConnectType());

		// The first tap selects the row and a tap on the selected row opens its key screen, which
		// follow picks up.
		tap(list, count);
		tap(list, count);
		InfraredKeySettingActivity keys = follow(devices, InfraredKeySettingActivity.class);
		ListView keyList = list(keys);
		int keyCount = keyList.getAdapter().getCount();
		// The key list starts with exactly the device's stored keys.
		assertEquals(keys(tv.getDeviceID()).size(), keyCount);
		click(keys.findViewById(R.id.tv_add));
		d = dialog();
		String value = text(d, R.id.edt_infraredkey_value);
		// The value field is prefilled with the next free value for type 3, the new device's type.
		assertEquals("" + local().generateInfraredDevKeyValue(3), value);
		type(d, R.id.edt_infraredkey_name, "收藏");
		click(d.findViewById(R.id.button_ok));
		settle(keys);
		assertEquals("收藏", names(keyList, R.id.tv_key_name).get(keyCount));
		InfraredDevKey key = lastKey(tv.getDeviceID());
		assertEquals("收藏", key.getKeyName());
		assertEquals(value, "" + key.getKeyValue());

		// A single tap only selects the key, so update and the later delete both act on it.
		tap(keyList, keyCount);
		click(keys.findViewById(R.id.tv_update));
		d = dialog();
		type(d, R.id.edt_infraredkey_name, "喜爱");
		click(d.findViewById(R.id.button_ok));
		settle(keys);
		assertEquals("喜爱", names(keyList, R.id.tv_key_name).get(keyCount));
		assertEquals("喜爱", lastKey(tv.getDeviceID()).getKeyName());

		click(keys.findViewById(R.id.tv_delete));
		confirmDelete("喜爱");
		settle(keys);
		// Deleting the added key brings both the list and the stored keys back to their starting
		// count.
		assertEquals(keyCount, keyList.getAdapter().getCount());
		assertEquals(keyCount, keys(tv.getDeviceID()).size());

		// The device screen still has the new device selected from the taps that opened its keys.
		click(devices.findViewById(R.id.tv_update));
		d = dialog();
		assertEquals("12", text(d, R.id.edt_infrareddev_forward_id));
		// The type spinner is locked when editing, so a device keeps the type it was created with.
		assertFalse(d.findViewById(R.id.spinner_dev_type).isEnabled());
		type(d, R.id.edt_infrareddev_name, "主卧电视");
		// A blank forward ID is saved as -1, as asserted below.
		type(d, R.id.edt_infrareddev_forward_id, "");
		click(d.findViewById(R.id.button_ok));
		settle(devices);
		assertEquals("主卧电视", names(list, R.id.tv_dev_name).get(count));
		assertEquals(-1, local().selectInfraredDevice(tv.getDeviceID()).getForwordID());

		click(devices.findViewById(R.id.tv_delete));
		confirmDelete("主卧电视");
		settle(devices);
		assertEquals(count, list.getAdapter().getCount());
		assertEquals(null, local().selectInfraredDevice(tv.getDeviceID()));
		// Deleting the device also removed its keys from the database.
		assertEquals(0, keys(tv.getDeviceID()).size());
	}

	@Test
	public void infraredChecksShowTheirTipsAndAnEditKeepsItsMode() throws Exception {
		MainActivity main = startApp();
		// A status of 1 protects the row, so the delete below is refused with a no-permission tip.
		sql("UPDATE InfraredDevice SET status = 1 WHERE deviceName = ?", "电视");
		// Values the edit dialog does not show, set here so the later edit can prove it keeps
		// them.
		sql("UPDATE InfraredDevice SET airAlias = 7, connectType = 3 WHERE deviceName = ?", "空调");
		openDevices(main);
		List<String> rows = names(list, R.id.tv_dev_name);
		assertEquals("电视", rows.get(0));
		// No row is tapped, so delete acts on the first row, the protected one.
		click(devices.findViewById(R.id.tv_delete));
		assertEquals(str(R.string.no_permission), toast());

		click(devices.findViewById(R.id.tv_add));
		Dialog d = dialog();
		String name = str(R.string.infrareddev_act_name);
		// Each row is name, forward ID and expected tip: a taken name, a five-character name and
		// forward ID 1000000.
		String[][] cases = {
				{ "电视", "", str(R.string.duplication_name_tips, name) },
				{ "一二三四五", "", str(R.string.invalidate_4gbk_name_tips, name) },
				{ "卧室电视", "1000000", str(R.string.invalidate_forward_id) },
		};
		for (String[] c : cases) {
			type(d, R.id.edt_infrareddev_name, c[0]);
			type(d, R.id.edt_infrareddev_forward_id, c[1]);
			click(d.findViewById(R.id.button_ok));
			assertEquals(c[0] + " " + c[1], c[2], toast());
		}
		((Spinner) d.findViewById(R.id.spinner_dev_type)).setSelection(7);
		idle();
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_itemtype).getVisibility());
		// Choosing wired reveals the music list and relabels the forward ID field as a device ID.
		click(d.findViewById(R.id.rdb_item_type_wired));
		assertEquals(View.VISIBLE, d.findViewById(R.id.music_list_ll).getVisibility());
		assertEquals(str(R.string.infrareddev_act_dev_id), text(d, R.id.tv_forward_id));
		((Spinner) d.findViewById(R.id.spinner_music_list)).setSelection(1);
		type(d, R.id.edt_infrareddev_name, "书房音乐");
		type(d, R.id.edt_infrareddev_forward_id, "5");
		click(d.findViewById(R.id.button_ok));
		settle(devices);
		assertEquals("书房音乐", names(list, R.id.tv_dev_name).get(rows.size()));
		assertEquals(10, last().getDeviceType());
		assertEquals(2, last().getConnectType());
		assertEquals(2, last().getMusicHost());

		// Index of the air conditioner on screen, which matches its index in the stored list.
		int ac = rows.indexOf("空调");
		tap(list, ac);
		click(devices.findViewById(R.id.tv_update));
		d = dialog();
		type(d, R.id.edt_infrareddev_name, "主卧空调");
		click(d.findViewById(R.id.button_ok));
		settle(devices);
		assertEquals("主卧空调", names(list, R.id.tv_dev_name).get(ac));
		InfraredDevice edited = local().selectInfraredDevices().get(ac);
		assertEquals(7, edited.getAirAlias());
		assertEquals(3, edited.getConnectType());

		// That row is already selected by the edit, so one tap opens its keys; adding a key is
		// refused for this kind of device.
		tap(list, ac);
		InfraredKeySettingActivity acKeys = follow(devices, InfraredKeySettingActivity.class);
		list(acKeys);
		click(acKeys.findViewById(R.id.tv_add));
		assertEquals(str(R.string.unable_to_add_key, str(R.string.kongtiao)), toast());

		// Row 0 is not selected, so it takes two taps to open its keys.
		tap(list, 0);
		tap(list, 0);
		InfraredKeySettingActivity keys = follow(devices, InfraredKeySettingActivity.class);
		ListView keyList = list(keys);
		List<String> keyNames = names(keyList, R.id.tv_key_name);
		InfraredDevKey first = keys(local().selectInfraredDevices().get(0).getDeviceID()).get(0);
		// The first key is protected, so its delete is refused and its name cannot be edited.
		assertEquals(1, first.getStatus());
		click(keys.findViewById(R.id.tv_delete));
		assertEquals(str(R.string.no_permission), toast());
		click(keys.findViewById(R.id.tv_update));
		d = dialog();
		assertFalse(d.findViewById(R.id.edt_infraredkey_name).isEnabled());
		click(d.findViewById(R.id.button_cancel));

		click(keys.findViewById(R.id.tv_add));
		d = dialog();
		String keyName = str(R.string.infraredkey_act_name);
		// A taken key name, a five-character name, key value 256 and a value already used each
		// give their own tip.
		String[][] keyCases = {
				{ keyNames.get(0), "200", str(R.string.duplication_name_tips, keyName) },
				{ "一二三四五", "200", str(R.string.invalidate_4gbk_name_tips, keyName) },
				{ "收藏", "256", str(R.string.invalidate_keyvalue) },
				{ "收藏", "" + first.getKeyValue(), str(R.string.keyvalue_existed) },
		};
		for (String[] c : keyCases) {
			type(d, R.id.edt_infraredkey_name, c[0]);
			type(d, R.id.edt_infraredkey_value, c[1]);
			click(d.findViewById(R.id.button_ok));
			assertEquals(c[0] + " " + c[1], c[2], toast());
		}
		// None of the rejected keys were added.
		assertEquals(keyNames.size(), keyList.getAdapter().getCount());
	}
}
