/*
 * Exercises the wired device settings list against a stubbed host: adding, editing and deleting a
 * device, listing its stored keys, reading a smart lock ID from the host, sending a lock password,
 * and the tips the dialog shows for bad input. openWired starts the stub, stores a host, waits
 * until it is online and opens row 2 of the settings list, leaving the screen and its list in the
 * fields the tests share. Results are checked in the rows the adapter draws, in the local
 * database, and in the frames the stub recorded.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.Host;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.stub.ScsHostStub;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WiredDevSettingTest extends SettingListTestCase {

	/**
	 * Set by openWired or directly by a test before use; JUnit builds a new instance for each
	 * test, so nothing carries over.
	 */
	private WiredDevSettingActivity wired;
	private ListView list;

	/** The wired device list, with a host that is linked and has passed its password check. */
	private Host openWired() throws Exception {
		startStub(2);
		Host host = storeHost("客厅主机");
		MainActivity main = startApp();
		waitOnline(host);
		wired = openSetting(main, 2, WiredDevSettingActivity.class);
		list = list(wired);
		return host;
	}

	/**
	 * The device stored last, which after an add is the new one; throws if no wired device is
	 * stored.
	 */
	private WiredDevice last() {
		List<WiredDevice> all = local().selectWiredDevices();
		return all.get(all.size() - 1);
	}

	@Test
	public void wiredDeviceIsAddedEditedAndDeletedAndItsKeysListed() throws Exception {
		Host host = openWired();
		// The starting row count is the index where the new device's row is expected, after the
		// rows already present.
		int count = list.getAdapter().getCount();
		click(wired.findViewById(R.id.tv_add));
		Dialog d = dialog();
		// The add dialog preselects the host that openWired stored.
		assertEquals(host.getHostID(), ((Host) ((Spinner) d.findViewById(R.id.spinner_host_list)).getSelectedItem()).getHostID());
		type(d, R.id.edt_wireddev_name, "书房地暖");
		type(d, R.id.edt_wireddev_dev_id, "12");
		click(d.findViewById(R.id.button_ok));
		settle(wired);
		assertEquals("书房地暖", names(list, R.id.tv_dev_name).get(count));
		WiredDevice dev = last();
		assertEquals("书房地暖", dev.getDeviceName());
		// An add with type and number left at their defaults is stored as type 11 with subtype 3.
		assertEquals(11, dev.getDeviceType());
		assertEquals("12", dev.getDeviceID());
		assertEquals(3, dev.getSubType());
		assertEquals(host.getHostID(), dev.getHostID());

		// The first tap selects the new row, the second opens its key list.
		tap(list, count);
		tap(list, count);
		WiredDevKeySettingActivity keys = follow(wired, WiredDevKeySettingActivity.class);
		List<String> stored = new ArrayList<String>();
		for (WiredDevKey key : local().selectWiredDevKeysByDevID(dev.getId())) {
			stored.add(key.getKeyName());
		}
		// Keys exist for the new device without any being added, and the key screen lists them in
		// stored order; adding another is refused with the tip built from the dinuan string.
		assertTrue(!stored.isEmpty());
		assertEquals(stored, names(list(keys), R.id.tv_key_name));
		click(keys.findViewById(R.id.tv_add));
		assertEquals(str(R.string.unable_to_add_key, str(R.string.dinuan)), toast());

		// The update button acts on the row still selected on the wired screen, the new device.
		click(wired.findViewById(R.id.tv_update));
		d = dialog();
		assertEquals("12", text(d, R.id.edt_wireddev_dev_id));
		type(d, R.id.edt_wireddev_name, "卧室地暖");
		type(d, R.id.edt_wireddev_dev_id, "13");
		// Number position 0 changes the stored subtype from 3 to 1.
		select(d, R.id.spinner_dev_number, 0);
		click(d.findViewById(R.id.button_ok));
		settle(wired);
		assertEquals("卧室地暖", names(list, R.id.tv_dev_name).get(count));
		dev = local().selectWiredDevice(dev.getId());
		assertEquals("13", dev.getDeviceID());
		assertEquals(1, dev.getSubType());

		click(wired.findViewById(R.id.tv_delete));
		confirmDelete("卧室地暖");
		settle(wired);
		assertEquals(count, list.getAdapter().getCount());
		assertEquals(null, local().selectWiredDevice(dev.getId()));
	}

	@Test
	public void smartLockIdIsReadFromTheHost() throws Exception {
		openWired();
		click(wired.findViewById(R.id.tv_add));
		Dialog d = dialog();
		// Type position 2 shows the read button; one press sends one 0x75 frame, and the ID the
		// stub answers with fills the ID field.
		select(d, R.id.spinner_dev_type, 2);
		View read = d.findViewById(R.id.btn_code_smartlock);
		assertEquals(View.VISIBLE, read.getVisibility());
		click(read);
		waitUntil("the lock's ID", 10000, () -> text(d, R.id.edt_wireddev_dev_id).equals("7654321"));
		assertEquals(1, stub.framesWithCom(0x75).size());
	}

	@Test
	public void subType5LockPasswordIsSentToTheHost() throws Exception {
		openWired();
		click(wired.findViewById(R.id.tv_add));
		Dialog d = dialog();
		select(d, R.id.spinner_dev_type, 2);
		// Number position 4 on type 2 shows the password field and is stored as subtype 5 with
		// type 14.
		select(d, R.id.spinner_dev_number, 4);
		assertEquals(View.VISIBLE, d.findViewById(R.id.et_lock_password).getVisibility());
		type(d, R.id.edt_wireddev_name, "大门锁");
		type(d, R.id.edt_wireddev_dev_id, "305419896");
		// The field keeps only the first 12 characters of the 16 typed.
		type(d, R.id.et_lock_password, "1234567890123456");
		assertEquals("123456789012", text(d, R.id.et_lock_password));
		type(d, R.id.et_lock_password, "123456");
		click(d.findViewById(R.id.button_ok));
		// Saving sends exactly one 0x74 frame, whose data must match the expected hex in full.
		List<ScsHostStub.Frame> sent = stub.awaitFrames(0x74, 1, 5000);
		assertEquals(1, sent.size());
		assertEquals("05785634120406123456000000BF", ScsHostStub.hex(sent.get(0).data));
		settle(wired);
		assertEquals("大门锁", last().getDeviceName());
		assertEquals(5, last().getSubType());
		assertEquals(14, last().getDeviceType());
	}

	@Test
	public void wiredChecksShowTheirTipsAndALockKeepsItsSubType() throws Exception {
		MainActivity main = startApp();
		// With status 1 on 地暖1, the delete pressed below ends in the no-permission toast.
		sql("UPDATE WiredDevice SET status = 1 WHERE deviceName = ?", "地暖1");
		wired = openSetting(main, 2, WiredDevSettingActivity.class);
		list = list(wired);
		assertEquals(List.of("地暖1", "中央空调1", "智能门锁1"), names(list, R.id.tv_dev_name));
		click(wired.findViewById(R.id.tv_delete));
		assertEquals(str(R.string.no_permission), toast());

		click(wired.findViewById(R.id.tv_add));
		Dialog d = dialog();
		String name = str(R.string.wireddev_act_name);
		// Each row holds type position, number position, name, ID, password and expected toast;
		// the ranges shown are 1 to 65535 for type 0, 1 to 254 for type 1 and 1 to 4294967295 for
		// type 2.
		Object[][] cases = {
				{ 0, 2, "书房地暖", "65536", "", str(R.string.invalidate_floorheating_devid, "1", "65535") },
				{ 1, 0, "书房空调", "255", "", str(R.string.invalidate_centralairconditioning_devid, "1", "254") },
				{ 1, 0, "书房空调", "1.2", "", "请输入正确格式的id" },
				{ 2, 2, "侧门锁", "4294967296", "", str(R.string.invalidate_smartlock_devid, "1", "4294967295") },
				{ 0, 2, "地暖1", "5", "", str(R.string.duplication_name_tips, name) },
				{ 2, 2, "一二三四五", "5", "", str(R.string.invalidate_4gbk_name_tips, name) },
				{ 2, 2, "侧门锁", "", "", "设备ID不能为空" },
				{ 2, 4, "侧门锁", "5", "", "密码不能为空" },
		};
		// One dialog serves every case, and each case rewrites all five inputs, so no value is
		// left over from the case before.
		for (Object[] c : cases) {
			select(d, R.id.spinner_dev_type, (Integer) c[0]);
			select(d, R.id.spinner_dev_number, (Integer) c[1]);
			type(d, R.id.edt_wireddev_name, (String) c[2]);
			type(d, R.id.edt_wireddev_dev_id, (String) c[3]);
			type(d, R.id.et_lock_password, (String) c[4]);
			click(d.findViewById(R.id.button_ok));
			assertEquals(c[2] + " " + c[3], c[5], toast());
		}
		click(d.findViewById(R.id.button_cancel));
		// Every case is rejected and the dialog cancelled, so the three seeded devices are all
		// that is stored.
		assertEquals(3, local().selectWiredDevices().size());

		// Row 2 is 智能门锁1; its update dialog restores number position 0, and saving with a new ID
		// keeps subtype 1.
		tap(list, 2);
		click(wired.findViewById(R.id.tv_update));
		d = dialog();
		assertEquals(0, ((Spinner) d.findViewById(R.id.spinner_dev_number)).getSelectedItemPosition());
		type(d, R.id.edt_wireddev_dev_id, "8");
		click(d.findViewById(R.id.button_ok));
		settle(wired);
		assertEquals("8", last().getDeviceID());
		assertEquals(1, last().getSubType());
	}
}
