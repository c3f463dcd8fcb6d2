package com.socket.scs.ui.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.socket.scs.AppTestCase;
import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.stub.ScsHostStub.Frame;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Infrared panels: opened from the main screen's icons, against the host stand-in. */
public abstract class InfraredTestCase extends AppTestCase {

	protected Host host;
	private final List<DeviceBaseActivity> panels = new ArrayList<DeviceBaseActivity>();

	/**
	 * The panels' fragments listen on the process-wide LocalBroadcastManager; they are removed
	 * here so that no listener outlives its test.
	 */
	@After
	public void closePanels() {
		for (DeviceBaseActivity panel : panels) {
			waitUntil("the last key's answer", 10000, () -> !panel.getProgressDynDialog().isShowing());
			FragmentManager fm = panel.getSupportFragmentManager();
			Fragment pane = fm.findFragmentById(R.id.fragment_container);
			if (pane != null) {
				fm.beginTransaction().remove(pane).commit();
				fm.executePendingTransactions();
			}
		}
		idle();
	}

	/**
	 * Starts the stand-in, stores a host and starts the app, until the host is online; the devices
	 * of the given types (added by the first start) are then bound to it with forward ID 1234.
	 */
	protected MainActivity startBound(int... types) throws Exception {
		startStub(2);
		host = storeHost("客厅主机");
		MainActivity main = startApp();
		waitOnline(host);
		for (int type : types) {
			InfraredDevice dev = device(type);
			dev.setHostID(host.getHostID());
			dev.setForwardID(1234);
			local().updateInfraredDevice(dev);
		}
		return main;
	}

	protected InfraredDevice device(int type) {
		return local().selectInfraredDevices(type).get(0);
	}

	/** Opens the panel as the base does, and waits for it to load its keys. */
	@Override
	protected DeviceBaseActivity openPanel(MainActivity main, int iconId) {
		DeviceBaseActivity panel = super.openPanel(main, iconId);
		panels.add(panel);
		waitLoaded(panel);
		return panel;
	}

	protected static void waitLoaded(DeviceBaseActivity panel) {
		waitUntil("panel keys", 10000, () -> {
			ViewPager nav = (ViewPager) panel.findViewById(R.id.infraredDevNavigationPage);
			return nav != null && nav.getAdapter() != null && !panel.getProgressDynDialog().isShowing();
		});
	}

	protected Frame awaitFrame(int com, int n) throws InterruptedException {
		List<Frame> frames = stub.awaitFrames(com, n, 10000);
		assertEquals("frames with com " + Integer.toHexString(com) + ": " + frames, n, frames.size());
		return frames.get(n - 1);
	}

	/** Clicks a key and returns the one frame with com it sent to the host. */
	protected Frame press(View key, int com) throws InterruptedException {
		stub.clearFrames();
		ShadowToast.reset();
		click(key);
		return awaitFrame(com, 1);
	}

	protected static void awaitToast(String text) {
		waitUntil("toast " + text, 10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String hex(byte[] b, int from, int to) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < to; i++) {
			sb.append(String.format("%02X", b[i] & 0xFF));
		}
		return sb.toString();
	}

	/** Long-presses a key and returns the settings dialog it opens. */
	protected static Dialog longPress(View key) {
		Dialog before = ShadowDialog.getLatestDialog();
		assertTrue(key.performLongClick());
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no dialog", dialog != null && dialog != before && dialog.isShowing());
		return dialog;
	}

	/** Chooses the host (the first stored one) and types the forward ID in the settings dialog. */
	protected static void fill(Dialog dialog, String forwardId) {
		((Spinner) dialog.findViewById(R.id.spinner_host_list)).setSelection(1);
		((EditText) dialog.findViewById(R.id.edt_forward_id)).setText(forwardId);
		idle();
	}
}
