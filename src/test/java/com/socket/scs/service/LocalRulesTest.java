/*
 * Checks rules the local service keeps: deleting a floor also removes its rooms and their devices,
 * and built-in infrared and wired keys refuse deletion while added keys can be deleted. It also
 * checks that key values for one device type fill 1 to 255, overflow on the next add, and reuse a
 * freed value. A last test checks two system config entries that start as 888888. Each test starts
 * the app first, so the default data is in place.
 */
package com.socket.scs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.socket.scs.AppTestCase;
import com.socket.scs.exception.KeyValueOverflowException;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.Floor;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WirelessDevice;

import org.junit.Test;

import java.util.List;
import java.util.TreeSet;

public class LocalRulesTest extends AppTestCase {

	@Test
	public void deletingAFloorRemovesItsRoomsAndTheirDevices() throws Exception {
		startApp();
		ISCSLocalService l = local();
		Floor first = l.selectFloors().get(0);
		// A second floor is added first. After the first floor is deleted, the one that remains
		// must still have its own rooms and devices.
		l.addFloor(new Floor());
		List<Room> rooms = l.selectRooms(first.getFloorID());

		// deleteFloor returns 1, the number of floors removed.
		assertEquals(1, l.deleteFloor(first.getFloorID()));
		assertNull(l.selectFloor(first.getFloorID()));
		assertTrue(l.selectRooms(first.getFloorID()).isEmpty());
		for (Room room : rooms) {
			assertTrue(l.selectWirelessDevicesByRoomID(room.getRoomID()).isEmpty());
		}
		List<Floor> left = l.selectFloorsWithSubItems();
		assertEquals(1, left.size());
		// The floor that is left, the one added above, has as many rooms as the deleted default
		// floor, and each of its rooms holds devices.
		assertEquals(rooms.size(), left.get(0).rooms.size());
		for (Room room : left.get(0).rooms) {
			assertFalse(room.devices.isEmpty());
		}
	}

	@Test
	public void builtInKeysRefuseDeletionWhileAddedKeysGo() throws Exception {
		startApp();
		ISCSLocalService l = local();
		// Type 3 is the first infrared type; its first device and key are built in. The wired key
		// is the first key of the first wired device.
		InfraredDevice tv = l.selectInfraredDevicesWithSubItems(3).get(0);
		InfraredDevKey irKey = tv.keys.get(0);
		WiredDevKey wiredKey = l.selectWiredDevKeysByDevID(l.selectWiredDevices().get(0).getId()).get(0);
		try {
			l.deleteInfraredDevKey(irKey.getId());
			fail("built-in infrared key deleted");
		} catch (PermissionException expected) {
		}
		try {
			l.deleteWiredDevKey(wiredKey.getId());
			fail("built-in wired key deleted");
		} catch (PermissionException expected) {
		}
		// Both keys are still stored after the refused deletions.
		assertNotNull(l.selectInfraredDevKey(irKey.getId()));
		assertNotNull(l.selectWiredDevKey(wiredKey.getId()));

		InfraredDevKey added = new InfraredDevKey();
		added.setDeviceID(tv.getDeviceID());
		added.setKeyName("自定义");
		// A key added by the user can be deleted, and deleteInfraredDevKey returns 1.
		added = l.addInfraredDevKey(added, 3);
		assertEquals(1, l.deleteInfraredDevKey(added.getId()));
		assertNull(l.selectInfraredDevKey(added.getId()));
	}

	private static WirelessDevice lamp(Room room, int i) {
		WirelessDevice lamp = new WirelessDevice();
		lamp.setRoomID(room.getRoomID());
		lamp.setDeviceType(0);
		lamp.setDeviceName("灯" + i);
		return lamp;
	}

	@Test
	public void keyValuesOfADeviceTypeRunFrom1To255AndTheNextAddOverflows() throws Exception {
		startApp();
		ISCSLocalService l = local();
		Room room = l.selectRooms(l.selectFloors().get(0).getFloorID()).get(0);
		int added = 0;
		try {
			// Lamps are added until one add throws. Reaching 300 adds without an exception fails
			// the test.
			while (added < 300) {
				l.addWirelessDevice(lamp(room, added++));
			}
			fail("no overflow");
		} catch (KeyValueOverflowException expected) {
		}
		TreeSet<Integer> values = new TreeSet<Integer>();
		List<WirelessDevice> lamps = l.selectWirelessDevicesByType(0);
		WirelessDevice hundred = null;
		for (WirelessDevice lamp : lamps) {
			values.add(lamp.getKeyValue());
			if (lamp.getKeyValue() == 100) {
				hundred = lamp;
			}
		}
		// Counting default lamps, exactly 255 devices of type 0 exist, with 255 distinct values
		// running from 1 to 255, so every value in the range is used once.
		assertEquals(255, lamps.size());
		assertEquals(255, values.size());
		assertEquals(Integer.valueOf(1), values.first());
		assertEquals(Integer.valueOf(255), values.last());

		// Freeing value 100 leaves it as the only free value, and the next lamp added takes it.
		l.deleteWirelessDevice(hundred.getId());
		assertEquals(100, l.addWirelessDevice(lamp(room, added)).getKeyValue());
	}

	@Test
	public void settingsAndSmartLockPasswordsStartAs888888() throws Exception {
		startApp();
		// Config types 1 and 3 both start with 888888.
		assertEquals("888888", local().selectSysConfigByType(1).getValue());
		assertEquals("888888", local().selectSysConfigByType(3).getValue());
	}
}
