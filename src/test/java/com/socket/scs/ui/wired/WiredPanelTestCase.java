package com.socket.scs.ui.wired;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.ui.others.PanelTestCase;

/** The wired panels share one edit dialog, reached by a long press on any control. */
public abstract class WiredPanelTestCase extends PanelTestCase {

	protected DeviceBaseActivity act;

	protected void enter(MainActivity main, int iconId) {
		act = openPanel(main, iconId);
		waitUntil("panel loaded", 8000, () -> !act.getProgressDynDialog().isShowing());
	}

	protected View pane(int id) {
		return act.findViewById(id);
	}

	/** Opens the edit dialog from the control with this id. */
	protected Dialog editDialog(int controlId) {
		longClick(pane(controlId));
		return latestDialog();
	}

	protected static void check(Dialog d, int groupId, int radioId) {
		((RadioGroup) d.findViewById(groupId)).check(radioId);
		idle();
	}

	/** Saves the dialog; the pane is built anew for the edited device and loads again. */
	protected void save(Dialog d, int paneControlId) {
		View before = pane(paneControlId);
		tap(d.findViewById(R.id.button_ok));
		expectToast(str(R.string.update_success));
		sleep(300);
		waitUntil("pane rebuilt", 8000, () -> pane(paneControlId) != before
				&& !act.getProgressDynDialog().isShowing());
	}
}
