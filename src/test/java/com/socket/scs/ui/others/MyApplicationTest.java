/*
 * Covers the panel that keeps a list of installed apps to launch. A launcher app is registered
 * with Robolectric's package manager, then added through the picker dialog, launched by a tap and
 * removed by a long press with confirmation. The local database is checked at each step. Adding
 * the same package a second time leaves the picker open and shows the already-added toast.
 */
package com.socket.scs.ui.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.AppTestCase;
import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

public class MyApplicationTest extends AppTestCase {

	private static final String NOTES = "org.example.notes";

	/** An installed app with a launcher entry, as the launcher would list it. */
	private static void installNotes() throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName main = new ComponentName(NOTES, NOTES + ".NotesActivity");
		// The label is what the saved row must show; the MAIN and LAUNCHER filter lets a
		// launcher-intent query find the activity.
		pm.addActivityIfNotPresent(main).nonLocalizedLabel = "便签";
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
	}

	/** The add button, then a tap on the row of that package in the installed-app list. */
	private static Dialog add(View panel, String pkg) {
		// Each call opens a fresh picker and builds its rows with getView, since the dialog's list
		// may not be laid out.
		click(panel.findViewById(R.id.btn_add));
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView installed = (ListView) dialog.findViewById(R.id.listviewApp);
		for (int i = 0; i < installed.getAdapter().getCount(); i++) {
			View row = installed.getAdapter().getView(i, null, installed);
			if (pkg.equals(((TextView) row.findViewById(R.id.packageName)).getText().toString())) {
				// Clicking the matching row does the add; the dialog is returned so the caller can
				// see whether it closed.
				installed.performItemClick(row, i, i);
				idle();
				return dialog;
			}
		}
		throw new AssertionError(pkg + " not offered");
	}

	/**
	 * Presses by raw touch events, because the looper must pass the tap and long-press timeouts
	 * plus 100 ms before the up event for the long click to fire.
	 */
	private static void longPress(View row) {
		ListView list = (ListView) row.getParent();
		long t = SystemClock.uptimeMillis();
		float x = row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	@Test
	public void addOpenAndRemoveAnInstalledApp() throws Exception {
		installNotes();
		DeviceBaseActivity activity = openPanel(startApp(), R.id.f3_page2_webcam);
		idle();
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		View panel = fragment.getView();
		ListView saved = (ListView) panel.findViewById(R.id.listviewApp);
		// The saved list starts empty.
		assertEquals(0, saved.getCount());

		// A first add closes the picker, leaving one saved row and one stored package.
		assertFalse(add(panel, NOTES).isShowing());
		assertEquals(1, saved.getCount());
		View row = saved.getChildAt(0);
		assertEquals("便签", ((TextView) row.findViewById(R.id.appName)).getText().toString());
		assertEquals(NOTES, local().selectMyApplications().get(0).getPkgName());

		// A second add of the same package keeps the picker showing.
		assertTrue(add(panel, NOTES).isShowing());
		assertEquals(str(R.string.app_added_aready_tips), toast());
		ShadowDialog.getLatestDialog().dismiss();

		// Tapping the saved row starts an activity in the notes package.
		saved.performItemClick(row, 0, 0);
		Intent launched = shadowOf(activity).getNextStartedActivity();
		assertEquals(NOTES, launched.getComponent().getPackageName());

		longPress(row);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming empties both the list and the stored table.
		click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(0, saved.getCount());
		assertTrue(local().selectMyApplications().isEmpty());
	}
}
