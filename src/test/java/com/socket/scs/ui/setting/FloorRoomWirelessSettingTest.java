/*
 * Exercises the floor, room and wireless device settings screens from the local database alone.
 * The first test adds, renames and deletes one of each in a chain and checks both the lists and
 * the database. The second sets status 1 on the built-in floor, room and device through SQL. It
 * then checks that delete is refused and that name and key value input is refused with the
 * matching tips. Each screen is opened by tapping a row on the one before, so the chosen floor and
 * room decide what the next screen lists.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Room;
import com.socket.scs.model.WirelessDevice;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FloorRoomWirelessSettingTest extends SettingListTestCase {

	/**
	 * Lists the toString of each item; the database checks compare these with names, so they rely
	 * on Floor, Room and WirelessDevice printing as their names.
	 */
	private static List<String> names(List<?> items) {
		List<String> names = new ArrayList<String>();
		for (Object item : items) {
			names.add(item.toString());
		}
		return names;
	}

	private static void ok(Dialog d) {
		click(d.findViewById(R.id.button_ok));
	}

	@Test
	public void floorRoomAndWirelessDeviceAreAddedEditedAndDeleted() throws Exception {
		// Settings position 1 opens the floor screen, which starts with 一楼 alone.
		FloorSettingActivity floors = openSetting(startApp(), 1, FloorSettingActivity.class);
		ListView floorList = list(floors);
		assertEquals(List.of("一楼"), names(floorList, R.id.tv_floor_name));

		click(floors.findViewById(R.id.tv_add));
		Dialog d = dialog();
		type(d, R.id.edt_floor_name, "二楼");
		ok(d);
		settle(floors);
		assertEquals(List.of("一楼", "二楼"), names(floorList, R.id.tv_floor_name));
		Floor floor = local().selectFloors().get(1);
		// A new floor gets the four rooms 客厅, 主卧, 次卧 and 厨房 at once.
		assertEquals(List.of("客厅", "主卧", "次卧", "厨房"), names(local().selectRooms(floor.getFloorID())));

		tap(floorList, 1);
		click(floors.findViewById(R.id.tv_update));
		d = dialog();
		type(d, R.id.edt_floor_name, "花园");
		ok(d);
		settle(floors);
		assertEquals(List.of("一楼", "花园"), names(floorList, R.id.tv_floor_name));
		assertEquals("花园", local().selectFloors().get(1).getFloorName());

		// Row 1 is already selected from the rename, and this second tap on it opens the floor's
		// room screen.
		tap(floorList, 1);
		RoomSettingActivity rooms = follow(floors, RoomSettingActivity.class);
		ListView roomList = list(rooms);
		click(rooms.findViewById(R.id.tv_add));
		d = dialog();
		type(d, R.id.edt_room_name, "茶室");
		ok(d);
		settle(rooms);
		// The new room lands fifth, at index 4, after the four default rooms.
		assertEquals("茶室", names(roomList, R.id.tv_room_name).get(4));
		Room room = local().selectRooms(floor.getFloorID()).get(4);
		assertEquals("茶室", room.getRoomName());

		tap(roomList, 4);
		click(rooms.findViewById(R.id.tv_update));
		d = dialog();
		type(d, R.id.edt_room_name, "书房");
		ok(d);
		settle(rooms);
		assertEquals("书房", names(roomList, R.id.tv_room_name).get(4));
		assertEquals("书房", local().selectRooms(floor.getFloorID()).get(4).getRoomName());

		tap(roomList, 4);
		WirelessDevSettingActivity devices = follow(rooms, WirelessDevSettingActivity.class);
		ListView devList = list(devices);
		// The device count before the add is where the new device's row will appear.
		int before = devList.getAdapter().getCount();
		click(devices.findViewById(R.id.tv_add));
		d = dialog();
		// The add dialog defaults to type 0 and fills in the key value from
		// generateWirelessDevKeyValue(0).
		assertEquals(0, ((Spinner) d.findViewById(R.id.spinner_dev_type)).getSelectedItemPosition());
		String keyValue = ((EditText) d.findViewById(R.id.edt_wirelessdev_keyvalue)).getText().toString();
		assertEquals("" + local().generateWirelessDevKeyValue(0), keyValue);
		type(d, R.id.edt_wirelessdev_name, "台灯");
		ok(d);
		settle(devices);
		assertEquals("台灯", names(devList, R.id.tv_dev_name).get(before));
		List<WirelessDevice> devs = local().selectWirelessDevicesByRoomID(room.getRoomID());
		WirelessDevice lamp = devs.get(devs.size() - 1);
		assertEquals("台灯", lamp.getDeviceName());
		assertEquals(0, lamp.getDeviceType());
		assertEquals(keyValue, "" + lamp.getKeyValue());

		tap(devList, before);
		click(devices.findViewById(R.id.tv_update));
		d = dialog();
		type(d, R.id.edt_wirelessdev_name, "落地灯");
		type(d, R.id.edt_wirelessdev_keyvalue, "200");
		ok(d);
		settle(devices);
		assertEquals("落地灯", names(devList, R.id.tv_dev_name).get(before));
		devs = local().selectWirelessDevicesByRoomID(room.getRoomID());
		// The key value typed at edit, 200, is saved to the device.
		assertEquals(200, devs.get(devs.size() - 1).getKeyValue());

		tap(devList, before);
		click(devices.findViewById(R.id.tv_delete));
		confirmDelete("落地灯");
		settle(devices);
		assertEquals(before, devList.getAdapter().getCount());
		assertTrue(!names(local().selectWirelessDevicesByRoomID(room.getRoomID())).contains("落地灯"));

		// The room delete acts on the still-selected 书房, and its devices go with it.
		click(rooms.findViewById(R.id.tv_delete));
		confirmDelete("书房");
		settle(rooms);
		assertEquals(List.of("客厅", "主卧", "次卧", "厨房"), names(roomList, R.id.tv_room_name));
		assertEquals(4, local().selectRooms(floor.getFloorID()).size());
		assertEquals(0, local().selectWirelessDevicesByRoomID(room.getRoomID()).size());

		// Deleting 花园 also removes its rooms from the database.
		click(floors.findViewById(R.id.tv_delete));
		confirmDelete("花园");
		settle(floors);
		assertEquals(List.of("一楼"), names(floorList, R.id.tv_floor_name));
		assertEquals(List.of("一楼"), names(local().selectFloors()));
		assertEquals(0, local().selectRooms(floor.getFloorID()).size());
	}

	@Test
	public void namesKeyValuesAndBuiltInItemsShowTheirTips() throws Exception {
		MainActivity main = startApp();
		// These updates set status 1 on the default floor, room and device before any screen
		// opens.
		sql("UPDATE Floor SET status = 1 WHERE floorName = ?", "一楼");
		sql("UPDATE Room SET status = 1 WHERE roomName = ?", "客厅");
		sql("UPDATE WirelessDevice SET status = 1 WHERE deviceName = ?", "灯光1");
		String noPermission = str(R.string.no_permission);

		FloorSettingActivity floors = openSetting(main, 1, FloorSettingActivity.class);
		ListView floorList = list(floors);
		// The list is read before delete is pressed; the result is not used.
		names(floorList, R.id.tv_floor_name);
		click(floors.findViewById(R.id.tv_delete));
		// Delete is refused with no_permission while 一楼, set to status 1, is listed.
		assertEquals(noPermission, toast());
		click(floors.findViewById(R.id.tv_add));
		Dialog d = dialog();
		String floorName = str(R.string.floor_act_floor_name);
		type(d, R.id.edt_floor_name, "一楼");
		ok(d);
		assertEquals(str(R.string.duplication_name_tips, floorName), toast());
		// Five characters are refused by the name rule that 一楼 passed.
		type(d, R.id.edt_floor_name, "一二三四五");
		ok(d);
		assertEquals(str(R.string.invalidate_4gbk_name_tips, floorName), toast());
		// Each refused OK leaves the dialog open, so the same dialog takes the next input.
		click(d.findViewById(R.id.button_cancel));

		tap(floorList, 0);
		RoomSettingActivity rooms = follow(floors, RoomSettingActivity.class);
		ListView roomList = list(rooms);
		names(roomList, R.id.tv_room_name);
		click(rooms.findViewById(R.id.tv_delete));
		assertEquals(noPermission, toast());
		click(rooms.findViewById(R.id.tv_add));
		d = dialog();
		String roomName = str(R.string.room_act_room_name);
		type(d, R.id.edt_room_name, "主卧");
		ok(d);
		assertEquals(str(R.string.duplication_name_tips, roomName), toast());
		type(d, R.id.edt_room_name, "一二三四五");
		ok(d);
		assertEquals(str(R.string.invalidate_4gbk_name_tips, roomName), toast());
		click(d.findViewById(R.id.button_cancel));

		tap(roomList, 0);
		WirelessDevSettingActivity devices = follow(rooms, WirelessDevSettingActivity.class);
		ListView devList = list(devices);
		assertEquals("灯光1", names(devList, R.id.tv_dev_name).get(0));
		click(devices.findViewById(R.id.tv_delete));
		assertEquals(noPermission, toast());
		click(devices.findViewById(R.id.tv_add));
		d = dialog();
		String devName = str(R.string.wirelessdev_act_name);
		// Each case gives a name, a key value and the expected toast: a duplicate name, a
		// five-character name, key 1 already in use, and 256, out of range.
		String[][] lampCases = {
				{ "灯光1", "9", str(R.string.duplication_name_tips, devName) },
				{ "一二三四五", "9", str(R.string.invalidate_4gbk_name_tips, devName) },
				{ "台灯", "1", str(R.string.keyvalue_existed) },
				{ "台灯", "256", str(R.string.invalidate_keyvalue) },
		};
		for (String[] c : lampCases) {
			type(d, R.id.edt_wirelessdev_name, c[0]);
			type(d, R.id.edt_wirelessdev_keyvalue, c[1]);
			ok(d);
			assertEquals(c[0] + " " + c[1], c[2], toast());
		}
		((Spinner) d.findViewById(R.id.spinner_dev_type)).setSelection(1);
		// Idle lets the new device type take effect before the key value is typed and checked.
		idle();
		type(d, R.id.edt_wirelessdev_keyvalue, "10000");
		ok(d);
		// Under device type 1 the key value 10000 is refused as a socket id.
		assertEquals(str(R.string.invalidate_socketid), toast());
		int count = devList.getAdapter().getCount();
		click(d.findViewById(R.id.button_cancel));
		// After cancel, the first room's device count in the database still equals the listed
		// count, so none of the refused attempts was saved.
		assertEquals(count, local().selectWirelessDevicesByRoomID(local().selectRooms(local().selectFloors().get(0).getFloorID()).get(0).getRoomID()).size());
	}
}
