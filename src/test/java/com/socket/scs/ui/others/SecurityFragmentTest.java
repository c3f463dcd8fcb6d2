/*
 * Tests the security panel against a generation-2 host whose stored 0x73 payload holds the defence
 * areas. areas builds that payload and armed parses it back. This lets the tests set the host's
 * state, drive the panel's switches and dialogs, and then read what the host kept. enter opens the
 * panel and lays the list out before and after the load wait, because row switches only exist once
 * laid out. The second test covers the two phone dialogs reached through a chooser, and the
 * clear-alarms button.
 */
package com.socket.scs.ui.others;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SecurityFragmentTest extends PanelTestCase {

	private DeviceBaseActivity act;

	/**
	 * Takes three arguments per area: id, status, name. It writes a count byte, then per area id,
	 * status, the name's byte length and the UTF-16BE name; areas(2, 0, "外出防区") gives 1, 2, 0, 8
	 * and then 8 name bytes.
	 */
	private static byte[] areas(Object... idStatusName) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ByteArrayOutputStream.write(int) keeps only the low 8 bits of each count, id and length.
		out.write(idStatusName.length / 3);
		for (int i = 0; i < idStatusName.length; i += 3) {
			byte[] name = ((String) idStatusName[i + 2]).getBytes(StandardCharsets.UTF_16BE);
			out.write((Integer) idStatusName[i]);
			out.write((Integer) idStatusName[i + 1]);
			out.write(name.length);
			out.write(name, 0, name.length);
		}
		return out.toByteArray();
	}

	/** The arm states the host keeps, area by area. */
	private int[] armed() {
		// Walks the same layout as areas: the status sits one byte after the id, and the next area
		// starts 3 header bytes plus the name length further on.
		byte[] d = stub.stored(0x73);
		int[] states = new int[d[0]];
		for (int i = 0, at = 1; i < states.length; i++) {
			states[i] = d[at + 1];
			at += 3 + d[at + 2];
		}
		return states;
	}

	private void enter(MainActivity main) {
		act = openPanel(main, R.id.f3_page1_anfang);
		layout(act.findViewById(R.id.security_listview));
		waitUntil("areas loaded", 8000, () -> !act.getProgressDynDialog().isShowing()
				&& ((ListView) act.findViewById(R.id.security_listview)).getAdapter() != null);
		layout(act.findViewById(R.id.security_listview));
	}

	private CompoundButton rowSwitch(int row) {
		ListView list = (ListView) act.findViewById(R.id.security_listview);
		return (CompoundButton) list.getChildAt(row).findViewById(R.id.status_switch);
	}

	@Test
	public void switchesArmAndDisarmTheHostsDefenceAreas() throws Exception {
		MainActivity main = startOnline(2);
		stub.store(0x73, areas(1, 0, "24小时防区", 2, 0, "外出防区", 3, 1, "在家防区"));
		enter(main);
		// The first area was stored with status 0 but reads back as 1 once the panel has loaded,
		// and its switch shows checked yet disabled.
		assertArrayEquals(new int[] { 1, 0, 1 }, armed());
		assertTrue(rowSwitch(0).isChecked());
		assertFalse(rowSwitch(0).isEnabled());
		assertFalse(rowSwitch(1).isChecked());
		assertTrue(rowSwitch(2).isChecked());

		tap(rowSwitch(1));
		expectToast(str(R.string.execute_remote_success));
		assertArrayEquals(new int[] { 1, 1, 1 }, armed());

		View main_switch = act.findViewById(R.id.main_status_switch);
		tap(main_switch);
		expectToast(str(R.string.execute_remote_success));
		tap(main_switch);
		expectToast(str(R.string.execute_remote_success));
		// Two taps on the main switch leave areas 2 and 3 off while area 1 stays at 1.
		assertArrayEquals(new int[] { 1, 0, 0 }, armed());
		// Laid out again so the row switches reflect the new states before they are read.
		layout(act.findViewById(R.id.security_listview));
		assertFalse(rowSwitch(1).isChecked());
		assertFalse(rowSwitch(2).isChecked());

		// the 24-hour area stays armed when another area is armed after that
		tap(rowSwitch(1));
		expectToast(str(R.string.execute_remote_success));
		assertArrayEquals(new int[] { 1, 1, 0 }, armed());
	}

	/**
	 * Index 0 or 1 picks the chooser item, and the wait needs a showing dialog other than the
	 * chooser that has the number rows.
	 */
	private Dialog phones(int type) {
		tap(act.findViewById(R.id.alarm_num_button));
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(type);
		waitUntil("phone dialog", 8000, () -> latestDialog() != chooser && latestDialog().isShowing()
				&& latestDialog().findViewById(R.id.num_content_layout) != null);
		return latestDialog();
	}

	/**
	 * Each row is a LinearLayout whose first child is the number field; the test clicks its second
	 * child to remove the row.
	 */
	private static EditText number(Dialog d, int row) {
		LinearLayout rows = (LinearLayout) d.findViewById(R.id.num_content_layout);
		return (EditText) ((LinearLayout) rows.getChildAt(row)).getChildAt(0);
	}

	@Test
	public void alarmAndStressPhonesAreReadFromAndSavedToTheHostAndAlarmsCleared() throws Exception {
		MainActivity main = startOnline(2);
		// This one 11-digit number in the 0x64 payload is what phones(1) later shows.
		stub.store(0x64, bytes(1, 11, '1', '3', '8', '0', '0', '0', '0', '0', '0', '0', '0'));
		enter(main);

		Dialog d = phones(0);
		// Six add taps leave five rows; the sixth is refused with the limit toast.
		for (int i = 0; i < 6; i++) {
			tap(d.findViewById(R.id.button_add));
		}
		expectToast(str(R.string.alarm_phone_nums_limit, "5"));
		LinearLayout rows = (LinearLayout) d.findViewById(R.id.num_content_layout);
		assertEquals(5, rows.getChildCount());
		// Row 2 is removed three times because the next row moves up after each removal, so rows 2
		// to 4 go and two rows stay.
		for (int i = 0; i < 3; i++) {
			click(((LinearLayout) rows.getChildAt(2)).getChildAt(1));
		}
		number(d, 0).setText("110");
		// A 19-digit number is refused at save; the 11-digit one below is accepted.
		number(d, 1).setText("1234567890123456789");
		tap(d.findViewById(R.id.button_save));
		expectToast(str(R.string.invalidate_alarm_phonenumber));
		number(d, 1).setText("13912345678");
		tap(d.findViewById(R.id.button_save));
		expectToast(str(R.string.execute_remote_success) + "," + str(R.string.save_success));
		// The saved payload is count 2, then each number's length and ASCII digits: 3 "110", then
		// 11 "13912345678".
		assertArrayEquals(bytes(2, 3, '1', '1', '0', 11, '1', '3', '9', '1', '2', '3', '4', '5', '6', '7', '8'), stub.stored(0x6D));
		click(d.findViewById(R.id.button_cancel));

		d = phones(0);
		assertEquals("13912345678", number(d, 1).getText().toString());
		click(d.findViewById(R.id.button_cancel));
		d = phones(1);
		assertEquals(1, ((LinearLayout) d.findViewById(R.id.num_content_layout)).getChildCount());
		assertEquals("13800000000", number(d, 0).getText().toString());
		click(d.findViewById(R.id.button_cancel));

		tap(act.findViewById(R.id.alarm_allclear_button));
		expectToast(str(R.string.execute_remote_success));
		// Clearing alarms must send exactly one 0x71 frame.
		assertEquals(1, stub.awaitFrames(0x71, 1, 3000).size());
	}
}
