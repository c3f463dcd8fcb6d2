/*
 * Drives the infrared remote panels through the app against the stub host and checks the bytes
 * each key press sends. The classic test opens seven panels in turn and checks that every visible
 * grid key shows its key name. It then presses one key per panel and matches the first seven bytes
 * of the com 0x01 frame against that panel's device code and the key's value. The code-mode test
 * stores a learned key, presses it before and after confirming code mode in the long-press dialog,
 * and expects com 0x02 carrying forward ID 1234 and the stored code. The last test checks that a
 * device without a host sends nothing.
 */
package com.socket.scs.ui.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.stub.ScsHostStub.Frame;

import org.junit.Test;

public class InfraredPanelTest extends InfraredTestCase {

	@Test
	public void classicKeysSendTheirKeyValueWithTheDeviceCode() throws Exception {
		// Binds these device types to the online host with forward ID 1234 before any panel opens,
		// so key presses have a host to go to.
		MainActivity main = startBound(3, 5, 6, 7, 8, 9, 10);
		// Each row is a panel icon, a key on that panel, and the device code expected as the sixth
		// frame byte.
		int[][] panels = {
				{ R.id.f1_page1_dianshiji, R.id.key_ok, 0x61 },
				{ R.id.f1_page3_dianfengshan, R.id.btn_power, 0x63 },
				{ R.id.f1_page2_touyingji, R.id.key_zoom_in_btn, 0x62 },
				{ R.id.f1_page2_dvd, R.id.key_bar_play_btn, 0x64 },
				{ R.id.f1_page2_jidinghe, R.id.key_homepage_btn, 0x66 },
				{ R.id.f1_page3_gongfang, R.id.key_volume_plus_btn, 0x65 },
				{ R.id.f1_page1_yinyue, R.id.key_bar_next_btn, 0x67 } };
		// Counts visible grid keys over all panels; the final assert needs at least one, so the
		// name check cannot pass on empty grids.
		int named = 0;
		for (int[] p : panels) {
			DeviceBaseActivity panel = openPanel(main, p[0]);
			GridView grid = (GridView) panel.findViewById(R.id.btns_gridview);
			// The adapter may be null for a panel without grid keys; cells are built fresh with
			// getView rather than taken from the laid-out grid.
			for (int i = 0; grid.getAdapter() != null && i < grid.getCount(); i++) {
				View cell = grid.getAdapter().getView(i, null, grid);
				if (cell.getVisibility() == View.VISIBLE) {
					assertEquals(((InfraredDevKey) cell.getTag()).getKeyName(), ((Button) cell).getText().toString());
					named++;
				}
			}
			View key = panel.findViewById(p[1]);
			Frame f = press(key, 0x01);
			int keyValue = ((InfraredDevKey) key.getTag()).getKeyValue();
			// For the TV row with a key value of 0x1E, the expected text is 00000001 00 61 1E.
			assertEquals(String.format("0000000100%02X%02X", p[2], keyValue), hex(f.data, 0, 7));
			// Waits for the success toast so the next panel's press does not overlap this key's
			// answer.
			awaitToast(str(R.string.execute_remote_success));
		}
		assertTrue(named > 0);
	}

	@Test
	public void codeModeKeysSendTheStoredCodeOnceCodeModeIsConfirmed() throws Exception {
		// Types 3 and 5 to 8 are exactly the device types named in the six rows below.
		MainActivity main = startBound(3, 5, 6, 7, 8);
		// Row fields are panel icon, device type, music host value, key-name array, index into
		// that array, the button that name lands on, and device code; the two set-top box rows
		// differ in music host, array and button.
		Object[][] panels = {
				{ R.id.f1_page1_dianshiji, 3, 1, R.array.new_tv_keys, 5, R.id.btn_tv_open, 0x61 },
				{ R.id.f1_page3_dianfengshan, 5, 1, R.array.new_fan_keys, 0, R.id.btn_fan_power, 0x63 },
				{ R.id.f1_page2_touyingji, 6, 1, R.array.new_projectior_keys, 0, R.id.btn_projectior_open, 0x62 },
				{ R.id.f1_page2_dvd, 7, 1, R.array.new_dvd_btn_keys, 5, R.id.btn_dvd_open, 0x64 },
				{ R.id.f1_page2_jidinghe, 8, 1, R.array.new_zhineng_set_top_box, 0, R.id.btn_settopbox_standby, 0x66 },
				{ R.id.f1_page2_jidinghe, 8, 2, R.array.new_iptv_set_top_box, 0, R.id.btn_settopbox_iptv_power, 0x66 } };
		for (Object[] p : panels) {
			int type = (Integer) p[1];
			InfraredDevice dev = device(type);
			dev.setConnectType(3);
			dev.setMusicHost((Integer) p[2]);
			local().updateInfraredDevice(dev);
			// Removes keys left by an earlier row of the same device, so the set-top box's second
			// row starts with only its own key.
			local().deleteNewInfraredDevKey(dev.getDeviceID());
			NewInfraredKey key = new NewInfraredKey();
			key.setDeviceID(dev.getDeviceID());
			key.setKeyName(main.getResources().getStringArray((Integer) p[3])[(Integer) p[4]]);
			// The key value comes from the database for this type; the frame head uses only its
			// low byte.
			key.setKeyValue(local().getNewKeyValue(type));
			key.setKeyCode("5A20A1B2C3");
			key.setDeviceName("型号" + type);
			local().addNewInfraredDevKey(key, type);
			// The head is three bytes: 01, device code, key value; a TV key with value 5 gives
			// 016105.
			String head = String.format("01%02X%02X", (Integer) p[6], key.getKeyValue() & 0xFF);

			DeviceBaseActivity panel = openPanel(main, (Integer) p[0]);
			View button = panel.findViewById((Integer) p[5]);
			// Before code mode is confirmed, the button goes out as com 0x01 with 00000001 ahead
			// of the head.
			assertEquals("00000001" + head, hex(press(button, 0x01).data, 0, 7));

			// Confirming with forward ID 1234 makes the app send one 0x01 frame starting 000004D2,
			// which is 1234 in hex; frames are cleared first so only that frame is counted.
			Dialog dialog = longPress(button);
			assertTrue(((RadioButton) dialog.findViewById(R.id.rdb_itemtype_code)).isChecked());
			fill(dialog, "1234");
			stub.clearFrames();
			click(dialog.findViewById(R.id.button_ok));
			assertEquals("000004D2015F81", hex(awaitFrame(0x01, 1).data, 0, 7));
			// Confirming reloads the panel's keys, so the button is looked up again instead of
			// reusing the old view.
			waitLoaded(panel);
			button = panel.findViewById((Integer) p[5]);
			// Now com 0x02 carries 000004D2, the same head, 00000001 and the five stored code
			// bytes, 16 bytes in all.
			assertEquals("000004D2" + head + "000000015A20A1B2C3", hex(press(button, 0x02).data, 0, 16));
		}
	}

	@Test
	public void keyOfADeviceWithoutHostShowsNoHostAssociated() throws Exception {
		// Stores a host but binds no device to it.
		startStub(2);
		storeHost("客厅主机");
		DeviceBaseActivity panel = openPanel(startApp(), R.id.f1_page1_dianshiji);
		click(panel.findViewById(R.id.key_ok));
		assertEquals(str(R.string.no_host_associated), toast());
		// Gives any stray send time to arrive before checking that the stub saw no 0x01 frame.
		sleep(300);
		assertTrue(stub.framesWithCom(0x01).isEmpty());
	}
}
