/*
 * Checks that the environment monitor panel shows the readings the stub host reports for each
 * monitor's devices. Monitors and their probe devices are written to the local database, the stub
 * is given readings, and list rows are read as name plus value. Switching to the second monitor
 * reloads the list with new readings and sends a different query frame.
 */
package com.socket.scs.ui.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.EnvMonitorDevice;

import org.junit.Test;

public class EnvMonitorFragmentTest extends PanelTestCase {

	private DeviceBaseActivity act;

	private ListView readings() {
		return (ListView) act.findViewById(R.id.monitor_listview);
	}

	/**
	 * Reads laid-out children, so loaded must lay the list out first.
	 */
	private String row(int i) {
		View v = readings().getChildAt(i);
		return ((TextView) v.findViewById(R.id.monitor_name_textview)).getText() + ""
				+ ((TextView) v.findViewById(R.id.monitor_value_textview)).getText();
	}

	/** A monitor of the given type on the host, with one device per reading type, all on one bus ID. */
	private void monitor(EnvMonitor monitor, int type, int busID, int... readingTypes) {
		// All devices share one bus ID, which the test later expects in the query frame's first
		// field.
		monitor.setHostID(host.getHostID());
		monitor.setMonitorType(type);
		local().updateEnvMonitor(monitor);
		for (int readingType : readingTypes) {
			EnvMonitorDevice device = new EnvMonitorDevice();
			device.setMonitorID(monitor.getMonitorID());
			device.setMonitorDevID(busID);
			device.setMonitorDevName("探头" + readingType);
			device.setMonitorDevType(readingType);
			local().addEnvMonitorDevice(device);
		}
	}

	/**
	 * Requires an adapter different from before, since switching monitors keeps the old one until
	 * the new readings load.
	 */
	private void loaded(Object before) {
		waitUntil("readings", 10000, () -> readings().getAdapter() != null && readings().getAdapter() != before
				&& !act.getProgressDynDialog().isShowing());
		layout(readings());
	}

	@Test
	public void eachMonitorShowsItsDevicesReadingsFromTheHost() throws Exception {
		MainActivity main = startOnline(2);
		// These readings show as 25.3℃, 45%, the high VOC level for 0x10, and 35μg/m3.
		stub.setEnvReadings(600, 253, 45, 0x10, 35);
		monitor(local().selectEnvMonitors().get(0), 2, 5, 0, 1, 2, 3);
		EnvMonitor second = new EnvMonitor();
		second.setMonitorName("书房监测");
		monitor(local().addEnvMonitor(second), 1, 6, 0, 1);

		act = openPanel(main, R.id.f3_page2_huanjing);
		loaded(null);
		// Four rows, one per reading type 0 to 3 of the first monitor.
		assertEquals(4, readings().getChildCount());
		assertEquals("温度:25.3℃", row(0));
		assertEquals("湿度:45%", row(1));
		assertEquals("VOC:" + str(R.string.monitor_level_high), row(2));
		assertEquals("PM2.5:35μg/m3", row(3));
		// The query for this type 2 monitor goes out as com 0x79 with bus ID 5; the type 1 monitor
		// below uses 0x69.
		assertEquals(5, stub.framesWithCom(0x79).get(0).u(0));

		// The PM2.5 row's message view opens a dialog, which is cancelled before switching.
		click(readings().getChildAt(3).findViewById(R.id.tv_msg));
		Dialog pm = latestDialog();
		assertTrue(pm.isShowing());
		click(pm.findViewById(R.id.button_cancel));

		// 180 shows as 18℃, without a decimal, because the tenth is zero.
		stub.setEnvReadings(600, 180, 60, 0, 0);
		Object before = readings().getAdapter();
		click(the(act.findViewById(R.id.envMonitorDevNavigationPage), "书房监测"));
		loaded(before);
		assertEquals(2, readings().getChildCount());
		assertEquals("温度:18℃", row(0));
		assertEquals("湿度:60%", row(1));
		assertEquals(6, stub.framesWithCom(0x69).get(0).u(0));
	}
}
