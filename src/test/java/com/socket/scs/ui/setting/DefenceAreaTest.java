/*
 * Drives the defence area settings screen against a generation-2 host whose 0x73 payload starts
 * with two areas. It checks refusals with nothing selected and with an empty name, then adds,
 * renames and deletes an area. After each change it reads the host's payload back through
 * hostAreas. areas is package-visible so DefenceItemTest can seed the same two areas.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.socket.scs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DefenceAreaTest extends SettingListTestCase {

	/** The host's answer to the area query: n, then per area id status nameLen name (UTF-16BE). */
	static byte[] areas(String... names) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(names.length);
		for (int i = 0; i < names.length; i++) {
			byte[] name = names[i].getBytes(StandardCharsets.UTF_16BE);
			// Ids follow list position plus one and each status is 0.
			out.write(i + 1);
			out.write(0);
			out.write(name.length);
			out.write(name, 0, name.length);
		}
		return out.toByteArray();
	}

	/** What the host keeps: "id:name" per area. */
	private List<String> hostAreas() {
		byte[] d = stub.stored(0x73);
		List<String> list = new ArrayList<String>();
		// Bytes are masked with 0xFF so counts and lengths up to 255 read unsigned. "24小时防区" is 6
		// chars, 12 bytes, so the second area starts at 1 + 3 + 12 = 16.
		for (int i = 1, n = 0; n < (d[0] & 0xFF); n++) {
			int len = d[i + 2] & 0xFF;
			list.add((d[i] & 0xFF) + ":" + new String(d, i + 3, len, StandardCharsets.UTF_16BE));
			i += 3 + len;
		}
		return list;
	}

	/**
	 * Fills the most recent dialog and presses OK, serving both add and rename.
	 */
	private static void name(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, R.id.edt_defencearea_name, text);
		click(d.findViewById(R.id.button_ok));
	}

	@Test
	public void hostDefenceAreasAreAddedRenamedAndDeleted() throws Exception {
		startStub(2);
		stub.store(0x73, areas("24小时防区", "外出防区"));
		storeHost("主机1");
		SettingsMainActivity settings = openSettings(startOnline());
		// Position 5 of the settings list leads to the defence area screen.
		shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(5);
		DefenceAreaSettingActivity screen = follow(settings, DefenceAreaSettingActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.content_listview);
		// the screen loads on start and again when its host spinner reports the first host
		waitUntil("the host's areas", 8000, () -> list.getAdapter() != null && list.getCount() == 2);
		// The pause lets the second load begin, so the next wait sees its result rather than the
		// first load's.
		sleep(500);
		waitUntil("the host's areas", 3000, () -> list.getAdapter() != null && list.getCount() == 2);

		// With no area picked, update shows a tip and delete is refused, each by its toast.
		click(screen.findViewById(R.id.tv_update));
		assertEquals(str(R.string.defencearea_act_update_tips), toast());
		click(screen.findViewById(R.id.tv_delete));
		assertEquals(str(R.string.nodelete), toast());

		click(screen.findViewById(R.id.tv_add));
		name("");
		assertEquals(str(R.string.invalidate_4gbk_name_tips, str(R.string.defencearea_act_name)), toast());
		name("书房防区");
		waitUntil("the new area", 5000, () -> list.getCount() == 3);
		// The new area takes id 5, the first free id after the defaults.
		assertEquals("[1:24小时防区, 2:外出防区, 5:书房防区]", hostAreas().toString());

		shadowOf(list).performItemClick(2);
		click(screen.findViewById(R.id.tv_update));
		name("客房防区");
		waitUntil("the renamed area", 5000, () -> hostAreas().contains("5:客房防区"));

		confirmDelete(screen);
		waitUntil("the area gone", 5000, () -> list.getCount() == 2);
		assertEquals("[1:24小时防区, 2:外出防区]", hostAreas().toString());
		// Across the whole cycle exactly one 0x6A frame and one 0x6E frame reach the host.
		assertEquals(1, stub.framesWithCom(0x6A).size());
		assertEquals(1, stub.framesWithCom(0x6E).size());
	}
}
