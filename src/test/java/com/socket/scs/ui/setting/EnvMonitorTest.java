/*
 * Drives environment monitor settings and their devices against a generation-2 host. One monitor
 * exists at the start. A second is added, refused once for a duplicate name, and renamed. It then
 * gets a device whose id and limits go to the host in 0x7A frames and are read back through a 0x7B
 * frame before an edit. Finally the device and then the monitor are deleted. monitor finds a
 * monitor by name in the local database and returns null when none matches, which the last check
 * relies on.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.socket.scs.R;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.Host;
import com.socket.scs.stub.ScsHostStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EnvMonitorTest extends SettingListTestCase {

	/**
	 * Returns the first monitor whose name matches exactly.
	 */
	private EnvMonitor monitor(String name) {
		for (EnvMonitor m : local().selectEnvMonitors()) {
			if (m.getMonitorName().equals(name)) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void monitorsAndTheirDevicesAreAddedEditedAndDeletedWithLimitsOnTheHost() throws Exception {
		startStub(2);
		Host host = storeHost("主机1");
		SettingsMainActivity settings = openSettings(startOnline());
		shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(6);
		EnvMonitorSettingActivity monitors = follow(settings, EnvMonitorSettingActivity.class);
		ListView list = list(monitors);
		assertEquals(1, list.getCount());

		String name = str(R.string.monitor_act_name);
		Dialog d = dialog(monitors, R.id.tv_add);
		type(d, R.id.edt_monitor_name, "");
		click(d.findViewById(R.id.button_ok));
		assertEquals(str(R.string.invalidate_4gbk_name_tips, name), toast());
		type(d, R.id.edt_monitor_name, "阳台");
		((Spinner) d.findViewById(R.id.spinner_sensor_type)).setSelection(1);
		click(d.findViewById(R.id.button_ok));
		waitUntil("the new monitor", 5000, () -> list.getCount() == 2);
		d = dialog(monitors, R.id.tv_add);
		type(d, R.id.edt_monitor_name, "阳台");
		click(d.findViewById(R.id.button_ok));
		assertEquals(str(R.string.duplication_name_tips, name), toast());
		click(d.findViewById(R.id.button_cancel));
		// Sensor spinner position 1 is stored as monitor type 2, and the monitor is bound to the
		// stored host.
		assertEquals(2, monitor("阳台").getMonitorType());
		assertEquals(host.getHostID(), monitor("阳台").getHostID());

		// The new monitor is row 1, behind the existing one.
		shadowOf(list).performItemClick(1);
		d = dialog(monitors, R.id.tv_update);
		type(d, R.id.edt_monitor_name, "露台");
		click(d.findViewById(R.id.button_ok));
		waitUntil("the renamed monitor", 5000, () -> monitor("露台") != null);

		shadowOf(list).performItemClick(1);
		EnvMonitorDevSettingActivity devices = follow(monitors, EnvMonitorDevSettingActivity.class);
		ListView devList = list(devices);
		d = dialog(devices, R.id.tv_add);
		type(d, R.id.edt_monitor_dev_id, "300");
		click(d.findViewById(R.id.button_ok));
		// Device ids must lie within 0 to 255, so 300 is refused.
		assertEquals(str(R.string.invalidate_envdev_id, "0", "255"), toast());
		type(d, R.id.edt_monitor_dev_id, "3");
		type(d, R.id.edt_monitor_upper_limit, "20");
		type(d, R.id.edt_monitor_lower_limit, "30");
		click(d.findViewById(R.id.button_ok));
		// An upper limit below the lower one is refused; 30 over 10 is accepted.
		assertEquals("上限值不能小于下限值！", toast());
		type(d, R.id.edt_monitor_upper_limit, "30");
		type(d, R.id.edt_monitor_lower_limit, "10");
		click(d.findViewById(R.id.button_ok));
		waitUntil("the new device", 5000, () -> devList.getCount() == 1);
		ScsHostStub.Frame limits = stub.awaitFrames(0x7A, 1, 5000).get(0);
		// The values u gives for 4, 6 and 9 must equal the typed id, upper and lower limits, here
		// 3, 30 and 10.
		assertEquals("3/30/10", limits.u(4) + "/" + limits.u(6) + "/" + limits.u(9));

		click(devices.findViewById(R.id.tv_update));
		// Before the dialog is used, the wait needs one 0x7B frame and the upper limit field
		// showing 30.
		waitUntil("the limits read from the host", 5000, () -> stub.framesWithCom(0x7B).size() == 1
				&& ShadowDialog.getLatestDialog().findViewById(R.id.edt_monitor_upper_limit) != null
				&& ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_monitor_upper_limit)).getText().toString().equals("30"));
		d = ShadowDialog.getLatestDialog();
		type(d, R.id.edt_monitor_dev_id, "4");
		type(d, R.id.edt_monitor_upper_limit, "35");
		click(d.findViewById(R.id.button_ok));
		limits = stub.awaitFrames(0x7A, 2, 5000).get(1);
		// The second 0x7A frame carries the new id and upper limit, with the lower limit still 10.
		assertEquals("4/35/10", limits.u(4) + "/" + limits.u(6) + "/" + limits.u(9));
		int monitorID = monitor("露台").getMonitorID();
		waitUntil("the edit saved", 5000, () -> local().selectEnvMonitorDevices(monitorID).get(0).getMonitorDevID() == 4);
		// Changing the id updates the one device record rather than adding another.
		assertEquals(1, local().selectEnvMonitorDevices(monitorID).size());

		confirmDelete(devices);
		waitUntil("the device gone", 5000, () -> devList.getCount() == 0);
		assertEquals(0, local().selectEnvMonitorDevices(monitor("露台").getMonitorID()).size());

		// The device screen is finished first so the monitor list is in front again for the next
		// click.
		devices.finish();
		shadowOf(list).performItemClick(1);
		confirmDelete(monitors);
		waitUntil("the monitor gone", 5000, () -> list.getCount() == 1);
		assertEquals(null, monitor("露台"));
	}
}
