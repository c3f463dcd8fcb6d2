/*
 * Tests the brand search flow, which finds a working remote code by trying candidate code groups
 * on the device through the host. Picking a brand opens the search screen, which sends the current
 * group's power code as a com 0x02 frame. The next, last and again buttons, the group spinner and
 * auto mode move between groups, and submit stores the chosen group's full key set. Expected codes
 * come from the same code library, so the asserts show which group the screen is on rather than
 * literal bytes. The air conditioner case also checks the save frame sent to the host.
 */
package com.socket.scs.ui.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.stub.ScsHostStub.Frame;
import com.socket.scs.ui.linksetting.AdapterPYinItem;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import et.song.etclass.ETDeviceTV;
import et.song.ir.AIR;
import et.song.ir.IR;
import et.song.jni.ir.ETIR;
import et.song.tool.ETTool;

public class SearchCodeTest extends InfraredTestCase {

	/** The power code of group g of the brand row 2 (海信), as the code library gives it. */
	private static String group(int g) throws Exception {
		// g is 1-based, matching the screen's n/5 counter, so g - 1 indexes the brand's group
		// array.
		IR tv = ETIR.Builder(0x2000);
		return ETTool.BytesToHexString(tv.Search(tv.GetBrandArray(2)[g - 1], 0x200B));
	}

	/** Runs the action and returns the code the one 0x02 frame it caused carried to TV forward ID 1234. */
	private String codeSentBy(Runnable action) throws Exception {
		stub.clearFrames();
		action.run();
		idle();
		Frame f = awaitFrame(0x02, 1);
		// Every frame here starts with the same 11 bytes, beginning with forward ID 1234 as
		// 000004D2; the rest is the code, returned as hex.
		assertEquals("000004D2016105" + "00000001", hex(f.data, 0, 11));
		return hex(f.data, 11, f.data.length);
	}

	@Test
	public void brandSearchTriesCodesOnTheHostAndSubmitStoresTheKeys() throws Exception {
		DeviceBaseActivity panel = openPanel(startBound(), R.id.f1_page1_dianshiji);
		Dialog dialog = longPress(panel.findViewById(R.id.key_ok));
		click(dialog.findViewById(R.id.rdb_itemtype_code));
		fill(dialog, "1234");
		((Spinner) dialog.findViewById(R.id.spinner_code_list)).setSelection(1);
		idle();
		BrandDeviceActivity brands = follow(panel, BrandDeviceActivity.class);
		ListView list = (ListView) brands.findViewById(R.id.my_list);
		// Finds 海信's row by its name instead of a fixed position.
		int row = 0;
		while (!"海信".equals(((AdapterPYinItem) list.getItemAtPosition(row)).getName())) {
			row++;
		}
		// Copied to a final local so the lambda can use it; search is a one-slot array for the
		// same reason, to carry the started screen out.
		final int hisense = row;
		SearchCodeActivity[] search = new SearchCodeActivity[1];
		// Opening the search screen sends group 1 by itself, before any button is pressed.
		assertEquals(group(1), codeSentBy(() -> {
			list.performItemClick(null, hisense, hisense);
			search[0] = follow(brands, SearchCodeActivity.class);
		}));
		TextView count = (TextView) search[0].findViewById(R.id.num_tv);
		assertEquals("海信(1/5)", count.getText().toString());

		// Next moves to group 2, last back to 1, and again resends 1; spinner position 3 sends
		// group 3.
		assertEquals(group(2), codeSentBy(() -> click(search[0].findViewById(R.id.next_btn))));
		assertEquals("海信(2/5)", count.getText().toString());
		assertEquals(group(1), codeSentBy(() -> click(search[0].findViewById(R.id.last_btn))));
		assertEquals(group(1), codeSentBy(() -> click(search[0].findViewById(R.id.again_btn))));
		assertEquals(group(3), codeSentBy(() -> ((Spinner) search[0].findViewById(R.id.choice_list)).setSelection(3)));
		Button auto = (Button) search[0].findViewById(R.id.auto_btn);
		// Auto mode starts from group 3 and sends group 4 within one second of main-looper time;
		// the label reads 停止 while it runs and 自动 after the second click.
		assertEquals(group(4), codeSentBy(() -> {
			click(auto);
			assertEquals("停止", auto.getText().toString());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}));
		assertEquals("海信(4/5)", count.getText().toString());
		click(auto);
		assertEquals("自动", auto.getText().toString());

		// Submit stores 25 TV keys; each expected code uses library value 0x2000 | (2i+1) from
		// ETDeviceTV(2, 3), which pairs with brand row 2 and group 4.
		click(search[0].findViewById(R.id.submit_btn));
		List<NewInfraredKey> keys = local().selectNewInfraredDevKeyByDevID(device(3).getDeviceID());
		String[] names = panel.getResources().getStringArray(R.array.new_tv_keys);
		ETDeviceTV chosen = new ETDeviceTV(2, 3);
		assertEquals(25, keys.size());
		for (int i = 0; i < 25; i++) {
			assertEquals(names[i], keys.get(i).getKeyName());
			assertEquals(ETTool.BytesToHexString(chosen.GetKeyValue(0x2000 | (2 * i + 1))), keys.get(i).getKeyCode());
			assertEquals("海信", keys.get(i).getDeviceName());
		}
		// Both search and brand screens finish only after a short delay, so the looper is advanced
		// 200 ms first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(search[0].isFinishing());
		assertTrue(brands.isFinishing());
		assertEquals("海信", ((EditText) dialog.findViewById(R.id.devicename_et)).getText().toString());

		stub.clearFrames();
		// Confirming the dialog sends its 0x01 frame and reloads the panel's keys.
		click(dialog.findViewById(R.id.button_ok));
		awaitFrame(0x01, 1);
		waitLoaded(panel);
		View power = panel.findViewById(R.id.btn_tv_open);
		int keyValue = ((NewInfraredKey) power.getTag()).getKeyValue();
		Frame f = press(power, 0x02);
		// The power key now sends 000004D2, 01, 61, its key value, 00000001, and then group 4's
		// code.
		assertEquals(String.format("000004D201%02X%02X00000001", 0x61, keyValue) + group(4), hex(f.data, 0, f.data.length));
	}

	/** The air conditioner frame part the host gets for group g of brand row 0 (格力), power on. */
	private static String airGroup(int g) throws Exception {
		AIR air = new AIR();
		byte[] b = air.Search(air.GetBrandArray(0)[g - 1], 0xC001);
		// The host gets bytes 2 and 3, then b[11] bytes starting at index 11, so the length byte
		// is counted in its own length.
		return hex(b, 2, 4) + hex(b, 11, 11 + b[11]);
	}

	@Test
	public void airConditionerSearchSendsPoweredOnCodesAndSubmitSavesOnTheHost() throws Exception {
		DeviceBaseActivity panel = openPanel(startBound(), R.id.f1_page1_kongtiao);
		// The air name 5 becomes the last byte of the save frame below.
		Dialog dialog = longPress(panel.findViewById(R.id.btn_open));
		click(dialog.findViewById(R.id.rdb_itemtype_code));
		fill(dialog, "1234");
		((EditText) dialog.findViewById(R.id.air_name_et)).setText("5");
		((Spinner) dialog.findViewById(R.id.spinner_code_list)).setSelection(1);
		idle();
		BrandDeviceActivity brands = follow(panel, BrandDeviceActivity.class);
		ListView list = (ListView) brands.findViewById(R.id.my_list);
		int row = 0;
		while (!"格力".equals(((AdapterPYinItem) list.getItemAtPosition(row)).getName())) {
			row++;
		}
		stub.clearFrames();
		list.performItemClick(null, row, row);
		SearchCodeActivity search = follow(brands, SearchCodeActivity.class);
		// 格力 has three groups, and opening the screen sends group 1.
		assertEquals("格力(1/3)", ((TextView) search.findViewById(R.id.num_tv)).getText().toString());
		Frame f = awaitFrame(0x02, 1);
		assertEquals("000004D2057002" + "00000001" + airGroup(1), hex(f.data, 0, f.data.length));
		stub.clearFrames();
		click(search.findViewById(R.id.next_btn));
		f = awaitFrame(0x02, 1);
		assertEquals("000004D2057002" + "00000001" + airGroup(2), hex(f.data, 0, f.data.length));

		stub.clearFrames();
		// Submit sends 70 01 instead of 70 02 with the name byte 05, and stores the seven air
		// conditioner key names.
		click(search.findViewById(R.id.submit_btn));
		f = awaitFrame(0x02, 1);
		assertEquals("000004D2057001" + "00000001" + "05", hex(f.data, 0, f.data.length));
		List<NewInfraredKey> keys = local().selectNewInfraredDevKeyByDevID(device(4).getDeviceID());
		String[] names = panel.getResources().getStringArray(R.array.new_air_conditioners_keys);
		assertEquals(7, keys.size());
		for (int i = 0; i < 7; i++) {
			assertEquals(names[i], keys.get(i).getKeyName());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(search.isFinishing());
		assertEquals("格力", ((EditText) dialog.findViewById(R.id.devicename_et)).getText().toString());
	}
}
