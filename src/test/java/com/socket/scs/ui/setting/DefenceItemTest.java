/*
 * Tests the item screen of the second defence area, 外出防区, reached from settings, under two host
 * generations. Under generation 2 the host stores the items in the 0x6F and 0x6B payloads. Under
 * generation 4 each item carries time slots and the stub keeps them as defenceEntries. openArea
 * seeds two areas, waits out the screen's double load and opens the second area. rows renders
 * every adapter item through getView, so it does not depend on layout. learnWireless switches a
 * dialog to wireless and waits for the learn button to fill in the ID the stub answers with.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DefenceItemTest extends SettingListTestCase {

	/** Settings → security → the second area of the host (外出防区). */
	private DefenceItemSettingActivity openArea(int generation) throws Exception {
		startStub(generation);
		stub.store(0x73, DefenceAreaTest.areas("24小时防区", "外出防区"));
		storeHost("主机1");
		SettingsMainActivity settings = openSettings(startOnline());
		shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(5);
		DefenceAreaSettingActivity areas = follow(settings, DefenceAreaSettingActivity.class);
		ListView list = (ListView) areas.findViewById(R.id.content_listview);
		// The wait, pause and second wait match DefenceAreaTest, so the second load has settled
		// before a row is clicked.
		waitUntil("the host's areas", 8000, () -> list.getAdapter() != null && list.getCount() == 2);
		sleep(500);
		waitUntil("the host's areas", 3000, () -> list.getAdapter() != null && list.getCount() == 2);
		// The item screen is followed only after row 1 has been clicked twice.
		shadowOf(list).performItemClick(1);
		shadowOf(list).performItemClick(1);
		DefenceItemSettingActivity items = follow(areas, DefenceItemSettingActivity.class);
		ListView rows = (ListView) items.findViewById(R.id.content_listview);
		waitUntil("the area's items", 8000, () -> rows.getAdapter() != null);
		return items;
	}

	private static String rows(DefenceItemSettingActivity items) {
		ListView list = (ListView) items.findViewById(R.id.content_listview);
		StringBuilder sb = new StringBuilder();
		// getView with a null convertView builds a fresh row for each item, so every item is read
		// even if it is off screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			sb.append(((TextView) v.findViewById(R.id.tv_defenceitem_name)).getText()).append(' ')
					.append(((TextView) v.findViewById(R.id.tv_defenceitem_id)).getText()).append(';');
		}
		return sb.toString();
	}

	/** A wireless item: its ID is read from the host by the learn button. */
	private void learnWireless(Dialog d) {
		click(d.findViewById(R.id.rdb_item_type_wireless));
		click(d.findViewById(R.id.btn_wirelesscode));
		EditText id = (EditText) d.findViewById(R.id.edt_defenceItem_id);
		// 1234567 is the ID this stub hands back to the learn request.
		waitUntil("the learned ID", 8000, () -> id.getText().toString().equals("1234567"));
	}

	@Test
	public void listedItemsOfAnAreaAreAddedEditedAndDeleted() throws Exception {
		DefenceItemSettingActivity items = openArea(2);
		String id = str(R.string.defenceitem_act_id) + ":";

		Dialog d = dialog(items, R.id.tv_add);
		type(d, R.id.edt_defenceitem_name, "前门");
		// An empty alarm content is refused with the not-null tip before the delay is checked.
		type(d, R.id.edt_defenceitem_alarm_content, "");
		click(d.findViewById(R.id.button_ok));
		assertEquals(str(R.string.not_null_tips, str(R.string.defenceitem_act_alarm_content)), toast());
		type(d, R.id.edt_defenceitem_name, "前门");
		// A delay of 70000 is refused and 10 is then accepted.
		type(d, R.id.edt_defenceitem_delay, "70000");
		click(d.findViewById(R.id.button_ok));
		assertEquals(str(R.string.invalid_alarm_delay), toast());
		type(d, R.id.edt_defenceitem_delay, "10");
		click(d.findViewById(R.id.button_ok));
		// The first wired item gets ID 1, and each row reads as name, the ID label, the ID and
		// ';'.
		waitUntil("the wired item", 8000, () -> rows(items).equals("前门 " + id + "1;"));

		d = dialog(items, R.id.tv_add);
		learnWireless(d);
		type(d, R.id.edt_defenceitem_name, "窗磁");
		click(d.findViewById(R.id.button_ok));
		waitUntil("the wireless item", 8000, () -> rows(items).equals("前门 " + id + "1;窗磁 " + id + "1234567;"));

		d = dialog(items, R.id.tv_update);
		assertEquals("前门", ((EditText) d.findViewById(R.id.edt_defenceitem_name)).getText().toString());
		type(d, R.id.edt_defenceitem_name, "后门");
		click(d.findViewById(R.id.button_ok));
		waitUntil("the renamed item", 8000, () -> rows(items).startsWith("后门 "));

		// Row 1, the wireless item, is selected so the delete removes it.
		shadowOf((ListView) items.findViewById(R.id.content_listview)).performItemClick(1);
		confirmDelete(items);
		waitUntil("the wireless item gone", 8000, () -> rows(items).equals("后门 " + id + "1;"));
		// Once the wireless item is gone and the wired one stays, the first bytes of the stored
		// 0x6F and 0x6B payloads read 0 and 1.
		assertEquals(0, stub.stored(0x6F)[0]);
		assertEquals(1, stub.stored(0x6B)[0]);
	}

	@Test
	public void itemsWithTimeSlotsAreAddedEditedAndDeleted() throws Exception {
		DefenceItemSettingActivity items = openArea(4);
		String id = str(R.string.defenceitem_act_id) + ":";

		Dialog d = dialog(items, R.id.tv_add);
		type(d, R.id.edt_defenceitem_name, "前门");
		// The added slot clashes with the existing one, so OK gives the conflict toast.
		click(d.findViewById(R.id.button_add));
		click(d.findViewById(R.id.button_ok));
		assertEquals("时间段冲突，请重试", toast());
		ViewGroup slots = (ViewGroup) d.findViewById(R.id.choicetime_content_layout);
		assertEquals(14, slots.getChildCount());
		// With both slots present the layout has 14 children; clicking child 5 of child 7 removes
		// the added slot and leaves 7.
		click(((ViewGroup) slots.getChildAt(7)).getChildAt(5));
		assertEquals(7, slots.getChildCount());
		click(d.findViewById(R.id.button_ok));
		waitUntil("the wired item", 8000, () -> rows(items).startsWith("前门 "));

		d = dialog(items, R.id.tv_add);
		learnWireless(d);
		type(d, R.id.edt_defenceitem_name, "窗磁");
		click(d.findViewById(R.id.button_ok));
		waitUntil("the wireless item", 8000, () -> rows(items).contains("窗磁 " + id + "1234567;"));
		// The stub holds one entry for each item added so far.
		assertEquals(2, stub.defenceEntries().size());

		// A one-element array lets the lambda hand back the dialog it found, because captured
		// locals must be effectively final.
		Dialog[] edit = new Dialog[1];
		click(items.findViewById(R.id.tv_update));
		// Under this generation the edit dialog fills in only after the entry is read back from
		// the host, so the wait checks for the name 前门.
		waitUntil("the entry read back", 8000, () -> (edit[0] = ShadowDialog.getLatestDialog()) != null
				&& edit[0].findViewById(R.id.edt_defenceitem_name) != null
				&& ((EditText) edit[0].findViewById(R.id.edt_defenceitem_name)).getText().toString().equals("前门"));
		type(edit[0], R.id.edt_defenceitem_name, "后门");
		click(edit[0].findViewById(R.id.button_ok));
		waitUntil("the renamed item", 8000, () -> rows(items).startsWith("后门 "));

		// No row is clicked first, so the delete acts on the item the update used, the wired one.
		confirmDelete(items);
		waitUntil("the wired item gone", 8000, () -> stub.defenceEntries().size() == 1);
		waitUntil("the list", 8000, () -> rows(items).equals("窗磁 " + id + "1234567;"));
	}
}
