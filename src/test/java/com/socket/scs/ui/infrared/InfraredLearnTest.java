/*
 * Checks infrared learning on the TV panel, device type 3, through the long-press dialog. Invalid
 * forward ids are refused and send nothing. A valid id binds the device to the host and sends a
 * learn-open frame. A second long press ends learning, and delete sends a frame only after a
 * confirming second click. A separate test checks that a function lock stops the dialog from
 * opening. The three frames checked differ only in their last byte, 81, 82 and 83.
 */
package com.socket.scs.ui.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.SysConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InfraredLearnTest extends InfraredTestCase {

	@Test
	public void learnOpensClosesAndDeletesOnTheForwarder() throws Exception {
		DeviceBaseActivity panel = openPanel(startBound(), R.id.f1_page1_dianshiji);
		View key = panel.findViewById(R.id.key_ok);
		View learnMark = panel.findViewById(R.id.learn_te);

		Dialog dialog = longPress(key);
		assertTrue(((RadioButton) dialog.findViewById(R.id.rdb_item_type_wireless)).isChecked());
		// An empty id and 0 each give the invalid-id toast. The dialog stays open and no 0x01
		// frame is sent.
		for (String wrong : new String[] { "", "0" }) {
			fill(dialog, wrong);
			click(dialog.findViewById(R.id.button_ok));
			assertEquals(str(R.string.invalidate_forward_id), toast());
		}
		assertTrue(dialog.isShowing());
		assertTrue(stub.framesWithCom(0x01).isEmpty());

		fill(dialog, "999999");
		click(dialog.findViewById(R.id.button_ok));
		// A valid id closes the dialog, sends the learn-open frame, shows the learn mark and
		// stores both the host and the forward id on the device.
		assertEquals("000F423F015F81", hex(awaitFrame(0x01, 1).data, 0, 7));
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, learnMark.getVisibility());
		awaitToast(str(R.string.execute_remote_success) + "," + str(R.string.enter_learn_mode));
		InfraredDevice tv = device(3);
		assertEquals(host.getHostID(), tv.getHostID());
		assertEquals(999999, tv.getForwordID());

		// A long press while learning sends the closing frame and no dialog; the mark hides once
		// the main looper has run.
		assertTrue(key.performLongClick());
		assertEquals("000F423F015F82", hex(awaitFrame(0x01, 2).data, 0, 7));
		idle();
		assertEquals(View.GONE, learnMark.getVisibility());

		dialog = longPress(key);
		assertEquals("999999", ((EditText) dialog.findViewById(R.id.edt_forward_id)).getText().toString());
		click(dialog.findViewById(R.id.button_delete));
		// The first delete click only shows a confirm toast; after 200 ms the stub still holds
		// just the two earlier frames.
		assertEquals(str(R.string.confirm_delete_learn_code), toast());
		sleep(200);
		assertEquals(2, stub.framesWithCom(0x01).size());
		// The second click sends the delete frame.
		click(dialog.findViewById(R.id.button_delete));
		assertEquals("000F423F015F83", hex(awaitFrame(0x01, 3).data, 0, 7));
	}

	@Test
	public void lockedFunctionsRefuseLearning() throws Exception {
		MainActivity main = startBound(3);
		SysConfig lock = local().selectSysConfigByType(SysConfig.TYPE_UI_FUNCTION_LOCK);
		// With the function lock set, a long press is still handled but only shows the locked
		// toast; the latest dialog stays the same one, so no dialog opens.
		lock.setValue(SysConfig.FUNCTION_LOCK_VALUE_LOCKED);
		local().updateSysConfig(lock);
		DeviceBaseActivity panel = openPanel(main, R.id.f1_page1_dianshiji);
		Dialog before = ShadowDialog.getLatestDialog();
		assertTrue(panel.findViewById(R.id.key_ok).performLongClick());
		assertEquals(str(R.string.function_locked_tips), toast());
		assertTrue(ShadowDialog.getLatestDialog() == before);
	}
}
