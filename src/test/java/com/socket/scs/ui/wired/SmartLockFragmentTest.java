/*
 * Drives the wired smart-lock panel through its UI against the stub host, then checks the frames
 * the host records and the state the panel shows. enterLock sets act, which setLock and lockStatus
 * read, so it must run first. setLock sets a lock ID and subtype through the shared edit dialog
 * and waits for the reload.
 */
package com.socket.scs.ui.wired;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.stub.ScsHostStub.Frame;

import org.junit.Test;

import java.util.List;

public class SmartLockFragmentTest extends WiredPanelTestCase {

	/** The lock icon asks for the lock password before the panel opens. */
	private void enterLock(MainActivity main) {
		click(icon(main, R.id.f2_page2_zhinengsuo));
		Dialog pwd = latestDialog();
		type(pwd, R.id.edt_setting_pwd, "888888");
		click(pwd.findViewById(R.id.button_ok));
		// act is the activity the OK tap opens; every later pane() and progress check reads it.
		act = follow(main, DeviceBaseActivity.class);
		waitUntil("panel loaded", 8000, () -> !act.getProgressDynDialog().isShowing());
	}

	private void setLock(String id, int subTypePosition) {
		Dialog d = editDialog(R.id.btn_open);
		// The spinner position picks the subtype: position 0 gives subtype byte 1 in the query
		// frame checked below.
		select(d, R.id.spinner_dev_number, subTypePosition);
		select(d, R.id.spinner_host_list, 1);
		type(d, R.id.edt_wireddev_dev_id, id);
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.update_success));
		// The pause lets the reload begin, so the wait cannot pass on the progress dialog before
		// it shows again.
		sleep(300);
		waitUntil("lock reloaded", 10000, () -> !act.getProgressDynDialog().isShowing());
	}

	private String lockStatus() {
		return ((TextView) pane(R.id.tv_switch_status3)).getText().toString();
	}

	@Test
	public void statusIsReadOnEntryAndOpenAndCloseShowTheReturnedState() throws Exception {
		MainActivity main = startOnline(2);
		enterLock(main);
		setLock("4660", 0);
		List<Frame> read = frames(0x74, 1);
		// 4660 is 0x1234, sent little-endian as 34 12 00 00 after subtype 1. The op byte 3 is
		// neither 1 nor 2, so the stub only reports the state, which starts at 2.
		assertArrayEquals(bytes(1, 0x34, 0x12, 0, 0, 3), java.util.Arrays.copyOf(read.get(0).data, 6));
		waitUntil("closed shown", 5000, () -> lockStatus().endsWith(str(R.string.smartlock_status_unlocked)));

		tap(pane(R.id.btn_open));
		waitUntil("open shown", 12000, () -> lockStatus().endsWith(str(R.string.smartlock_status_locked)));
		assertEquals(1, stub.lockState(1, 4660));
		tap(pane(R.id.btn_close));
		waitUntil("closed shown", 12000, () -> lockStatus().endsWith(str(R.string.smartlock_status_unlocked)));
		assertEquals(2, stub.lockState(1, 4660));
	}

	@Test
	public void temporaryPasswordIsSentToTheLock() throws Exception {
		MainActivity main = startOnline(2);
		enterLock(main);
		setLock("200", 3);
		expectToast(str(R.string.acquire_sucessed));
		assertEquals(View.VISIBLE, pane(R.id.btn_pwd).getVisibility());

		tap(pane(R.id.btn_pwd));
		Dialog d = latestDialog();
		// A five-digit password is refused with a toast and the dialog stays open, so the same
		// dialog takes the retry.
		type(d, R.id.edt_setting_pwd, "12345");
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.smartLock_temp_pwd_invalidate));
		type(d, R.id.edt_setting_pwd, "654321");
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.execute_success));
		// The 0x7E data begins with the ID 200 and ends with the ASCII digits of the accepted
		// password.
		assertArrayEquals(bytes(200, 0, 1, 0, '6', '5', '4', '3', '2', '1'), frames(0x7E, 1).get(0).data);
	}
}
