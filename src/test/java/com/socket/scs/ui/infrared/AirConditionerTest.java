/*
 * Checks the air conditioner panel, device type 4, in its classic and new forms. Each press must
 * send the expected frame to the stub and store the new state in AirConditionerConfig. The classic
 * pane sends the device's own infrared keys in frames with com 0x01. The new pane is set up by
 * switching the device to connect type 3 and adding NewInfraredKeys; its frames use com 0x02. Both
 * tests walk a table of presses and check the frame and the screen state after each press.
 */
package com.socket.scs.ui.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.stub.ScsHostStub.Frame;

import org.junit.Test;

import java.util.List;

public class AirConditionerTest extends InfraredTestCase {

	private AirConditionerConfig config() {
		// Read again from the database on each call, so each check sees the state stored after the
		// latest press.
		return local().selectAirConditionerConfigByDevID(device(4).getDeviceID());
	}

	@Test
	public void classicPaneSendsOpenCloseAndTemperatureKeysAndKeepsTheState() throws Exception {
		DeviceBaseActivity panel = openPanel(startBound(4), R.id.f1_page1_kongtiao);
		List<InfraredDevKey> keys = local().selectInfraredDevKeysByDevID(device(4).getDeviceID());
		TextView status = (TextView) panel.findViewById(R.id.tv_switch_status);
		TextView temperature = (TextView) panel.findViewById(R.id.tv_temperature);
		assertEquals("22℃ ", temperature.getText().toString());

		// Columns: button, index into the key list, status text, stored switch status, stored
		// temperature. The index for temperature t is t - 16 + 2, so 23 ℃ uses key 9 and 24 ℃ uses
		// key 10.
		Object[][] presses = {
				{ R.id.btn_open, 0, R.string.airconditioner_status_running, 0, 22 },
				{ R.id.btn_temperature_plus, 23 - 16 + 2, R.string.airconditioner_status_running, 0, 23 },
				{ R.id.btn_temperature_plus, 24 - 16 + 2, R.string.airconditioner_status_running, 0, 24 },
				{ R.id.btn_temperature_minus, 23 - 16 + 2, R.string.airconditioner_status_running, 0, 23 },
				{ R.id.btn_close, 1, R.string.airconditioner_status_closed, 1, 23 } };
		for (Object[] p : presses) {
			Frame f = press(panel.findViewById((Integer) p[0]), 0x01);
			// Only the first 7 bytes are compared, and the last of them must be the pressed key's
			// key value.
			assertEquals(String.format("000000010060%02X", keys.get((Integer) p[1]).getKeyValue()), hex(f.data, 0, 7));
			assertTrue(status.getText().toString().endsWith(str((Integer) p[2])));
			assertEquals(p[4] + "℃ ", temperature.getText().toString());
			assertEquals(p[3], config().getSwitchStatus());
			assertEquals(p[4], config().getTemperature());
		}
	}

	@Test
	public void newPaneSendsModeSpeedDirectionAndTemperatureAndKeepsTheState() throws Exception {
		MainActivity main = startBound(4);
		InfraredDevice ac = device(4);
		// Connect type 3 and air alias 5 put the panel in its new form, which sends com 0x02
		// frames built from the keys added below.
		ac.setConnectType(3);
		ac.setAirAlias(5);
		local().updateInfraredDevice(ac);
		String[] names = main.getResources().getStringArray(R.array.new_air_conditioners_keys);
		// Key values start at the next free value for type 4. Each key i takes base + i, so the
		// frame for key index k carries base + k + 1. With base 10 and the speed key at index 2,
		// that is "0D".
		int base = local().getNewKeyValue(4);
		for (int i = 0; i < names.length; i++) {
			NewInfraredKey key = new NewInfraredKey();
			key.setDeviceID(ac.getDeviceID());
			key.setKeyName(names[i]);
			key.setKeyValue(base + i);
			key.setKeyCode("5AC0");
			key.setDeviceName("格力");
			local().addNewInfraredDevKey(key, 4);
		}
		DeviceBaseActivity panel = openPanel(main, R.id.f1_page1_kongtiao);

		// button, key index, then what the frame carries: temperature, speed, direction pair, power,
		// (key value + 1), mode
		Object[][] presses = {
				{ R.id.btn_power, 0, "16FF0201 01 %s FF" },
				{ R.id.btn_model, 1, "16FF0201 01 %s 01" },
				{ R.id.btn_model, 1, "16FF0201 01 %s 02" },
				{ R.id.btn_wind_speed, 2, "16010201 01 %s 02" },
				{ R.id.btn_handle, 3, "16010201 01 %s 02" },
				{ R.id.btn_handle, 3, "16010101 01 %s 02" },
				{ R.id.btn_auto, 4, "16010200 01 %s 02" },
				{ R.id.btn_temperature_plus, 5, "17010200 01 %s 02" },
				{ R.id.btn_temperature_minus, 6, "16010200 01 %s 02" },
				{ R.id.btn_temperature_minus, 6, "15010200 01 %s 02" } };
		for (Object[] p : presses) {
			Frame f = press(panel.findViewById((Integer) p[0]), 0x02);
			// The first two hex digits of each tail are the temperature: 16, 17, 16 and 15 hex are
			// 22, 23, 22 and 21 ℃, which gives the 21℃ stored and shown at the end.
			String tail = String.format((String) p[2], String.format("%02X", base + (Integer) p[1] + 1));
			assertEquals("000004D2057000" + "00000001" + tail.replace(" ", ""), hex(f.data, 0, f.data.length));
		}
		AirConditionerConfig c = config();
		// The state stored after the whole table of presses, checked as one string.
		assertEquals("on 21℃ speed 1 direction 1 mode 2", String.format("%s %d℃ speed %d direction %d mode %d",
				c.getSwitchStatus() == 1 ? "on" : "off", c.getTemperature(), c.getAirSpeed(), c.getAirDirect(), c.getAirModel()));
		assertEquals("21℃ ", ((TextView) panel.findViewById(R.id.tv_temperature)).getText().toString());
		// The mode and speed icons are checked by the resource their backgrounds were created
		// from.
		assertEquals(R.drawable.ic_air_mode_cold_2,
				shadowOf(panel.findViewById(R.id.air_mode_cool).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ic_air_rate_1,
				shadowOf(panel.findViewById(R.id.tv_wind_speed_img).getBackground()).getCreatedFromResId());
	}
}
