/*
 * Drives the plan panel against a generation-2 host: it opens the panel, waits for the list, then
 * adds, edits, toggles and deletes plans through dialogs, checking each step by the success toast
 * and the listed rows. The helpers share the act field, so openPanel must run before any of them.
 * load and done lay the window out again after each change, because row reads only see laid-out
 * children.
 */
package com.socket.scs.ui.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.LocalDateTime;

public class PlanFragmentTest extends PanelTestCase {

	private DeviceBaseActivity act;

	private ListView plans() {
		return (ListView) act.findViewById(R.id.plan_listview);
	}

	private void load() {
		layout(plans());
		// The progress dialog is checked too, because an adapter alone does not mean the load has
		// finished.
		waitUntil("plans loaded", 10000, () -> plans().getAdapter() != null && !act.getProgressDynDialog().isShowing());
		layout(plans());
	}

	/**
	 * Reads the visible child at position i, so the list must have been laid out; for example "起床
	 * 07:30".
	 */
	private String row(int i) {
		View v = plans().getChildAt(i);
		return ((TextView) v.findViewById(R.id.tv_plan_name)).getText() + " "
				+ ((TextView) v.findViewById(R.id.tv_plan_time)).getText();
	}

	private Dialog planDialog(int buttonId) {
		tap(act.findViewById(buttonId));
		return latestDialog();
	}

	private void done(Dialog d) {
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.execute_remote_success));
		layout(plans());
	}

	@Test
	public void plansAreAddedEditedEnabledAndDeletedOnTheHostAfterItsClockIsSet() throws Exception {
		MainActivity main = startOnline(2);
		act = openPanel(main, R.id.f3_page1_renwu);
		load();
		// Opening the panel must send exactly one 0x65 frame and leave the stub's clock within 60
		// seconds of local time.
		assertEquals(1, stub.framesWithCom(0x65).size());
		assertTrue(Duration.between(LocalDateTime.now(), stub.clock()).abs().getSeconds() < 60);
		assertEquals(0, plans().getCount());

		Dialog d = planDialog(R.id.btn_add);
		type(d, R.id.edt_plan_name, "起床");
		select(d, R.id.spinner_hour, 7);
		select(d, R.id.spinner_min, 30);
		// No weekday is checked yet, so OK is refused with the choose-a-week toast and the dialog
		// stays open for days 1 and 3 to be ticked.
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.choose_one_more_week));
		click(d.findViewById(R.id.check_week1));
		click(d.findViewById(R.id.check_week3));
		done(d);
		d = planDialog(R.id.btn_add);
		type(d, R.id.edt_plan_name, "睡觉");
		select(d, R.id.spinner_hour, 22);
		select(d, R.id.spinner_min, 0);
		click(d.findViewById(R.id.check_week7));
		done(d);
		assertEquals("起床 07:30", row(0));
		assertEquals("睡觉 22:00", row(1));

		// Row 1 must be selected first so that the edit button opens 睡觉.
		plans().performItemClick(plans().getChildAt(1), 1, 1);
		idle();
		d = planDialog(R.id.btn_edit);
		assertEquals("睡觉", ((TextView) d.findViewById(R.id.edt_plan_name)).getText().toString());
		type(d, R.id.edt_plan_name, "午睡");
		select(d, R.id.spinner_hour, 13);
		done(d);
		assertEquals("午睡 13:00", row(1));

		tap(plans().getChildAt(0).findViewById(R.id.status_switch));
		expectToast(str(R.string.execute_remote_success));

		// Delete acts on the still-selected row 1, so only 起床 remains.
		tap(act.findViewById(R.id.btn_del));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		expectToast(str(R.string.execute_remote_success));

		// Leaving and returning to page 4 loads the panel again, so these checks see what that
		// load returns, including 起床's switch left off by the earlier tap.
		switchTo(act, 4, R.id.f3_page1_renwu);
		load();
		assertEquals(1, plans().getCount());
		assertEquals("起床 07:30", row(0));
		assertFalse(((CompoundButton) plans().getChildAt(0).findViewById(R.id.status_switch)).isChecked());
	}
}
