/*
 * Checks that first start fills the database with the default data described by string-array
 * resources, and that a second start adds nothing. expected() builds one line per parent from the
 * resources and stored() builds lines in the same form from the local service. The test compares
 * both lists after a first start, then again after closing the service and starting once more.
 * Because List equality depends on order, the database must return rows in resource order, and
 * each model's toString must match its resource entry.
 */
package com.socket.scs.service;

import static org.junit.Assert.assertEquals;

import com.socket.scs.AppTestCase;
import com.socket.scs.R;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.Floor;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;
import com.socket.scs.model.WiredDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultDataTest extends AppTestCase {

	/**
	 * Each row holds a device type, the array of device names and the array of key names that each
	 * such device gets.
	 */
	private static final int[][] INFRARED = {
			{ 3, R.array.default_tvs, R.array.default_tv_keys },
			{ 4, R.array.default_air_conditioners, R.array.default_air_conditioners_keys },
			{ 5, R.array.default_fans, R.array.default_fan_keys },
			{ 6, R.array.default_projectors, R.array.default_projector_keys },
			{ 7, R.array.default_dvds, R.array.default_dvd_keys },
			{ 8, R.array.default_settop_boxes, R.array.default_settop_box_keys },
			{ 9, R.array.default_voice_boxes, R.array.default_voice_box_keys },
			{ 10, R.array.default_bg_music, R.array.default_bg_music_keys } };

	/**
	 * Same layout as INFRARED for the wired types. The loops in expected() and stored() visit them
	 * in this order.
	 */
	private static final int[][] WIRED = {
			{ 11, R.array.default_floor_heatings, R.array.default_floor_heating_keys },
			{ 12, R.array.default_central_airconditionings, R.array.default_central_airconditioning_keys },
			{ 14, R.array.default_smartlocks, R.array.default_smartlock_keys } };

	/**
	 * Joins several arrays in the order given. For example, arr(lamps, sockets) lists every lamp
	 * name and then every socket name.
	 */
	private static List<String> arr(int... ids) {
		List<String> all = new ArrayList<String>();
		for (int id : ids) {
			all.addAll(Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(id)));
		}
		return all;
	}

	/** The default data as the resources describe it, one line per parent. */
	private static List<String> expected() {
		List<String> lines = new ArrayList<String>();
		// Every floor gets every default room, and every room gets the lamps, sockets, curtains
		// and windows in that order. Two floors with three rooms each would give six lines.
		for (String floor : arr(R.array.default_floors)) {
			for (String room : arr(R.array.default_rooms)) {
				lines.add(floor + "/" + room + " " + arr(R.array.default_lamps, R.array.default_sockets,
						R.array.default_curtains, R.array.default_windows));
			}
		}
		for (int[] type : INFRARED) {
			for (String dev : arr(type[1])) {
				// One line for each device name of the type, and every device of the type carries
				// the full key list.
				lines.add(type[0] + " " + dev + " " + arr(type[2]));
			}
		}
		for (String area : arr(R.array.default_scene_areas)) {
			lines.add(area + " " + arr(R.array.default_scenes));
		}
		lines.add("wireless scenes " + arr(R.array.default_wireless_scenes));
		lines.add("monitors " + arr(R.array.default_env_monitors));
		for (int[] type : WIRED) {
			for (String dev : arr(type[1])) {
				lines.add(type[0] + " " + dev + " " + arr(type[2]));
			}
		}
		lines.add("music " + arr(R.array.music_keys));
		lines.add("defence areas " + arr(R.array.default_defence_areas));
		return lines;
	}

	/** What the database holds, in the same form. */
	private List<String> stored() {
		ISCSLocalService l = local();
		List<String> lines = new ArrayList<String>();
		// Floors come with their rooms and devices already attached, so room.devices is compared
		// directly.
		for (Floor floor : l.selectFloorsWithSubItems()) {
			for (Room room : floor.rooms) {
				lines.add(floor + "/" + room + " " + room.devices);
			}
		}
		for (int[] type : INFRARED) {
			for (InfraredDevice dev : l.selectInfraredDevicesWithSubItems(type[0])) {
				lines.add(type[0] + " " + dev + " " + dev.keys);
			}
		}
		for (SceneArea area : l.selectSceneAreas()) {
			List<String> names = new ArrayList<String>();
			for (Scene scene : l.selectScenesByAreaID(area.getAreaID())) {
				names.add(scene.getSceneName());
			}
			lines.add(area.getAreaName() + " " + names);
		}
		lines.add("wireless scenes " + l.selectWirelessScenes());
		List<String> monitors = new ArrayList<String>();
		for (EnvMonitor monitor : l.selectEnvMonitors()) {
			monitors.add(monitor.getMonitorName());
		}
		lines.add("monitors " + monitors);
		for (int[] type : WIRED) {
			// All wired devices are read once per type and filtered, so the lines are grouped by
			// type in WIRED order, matching expected().
			for (WiredDevice dev : l.selectWiredDevices()) {
				if (dev.getDeviceType() == type[0]) {
					lines.add(type[0] + " " + dev + " " + l.selectWiredDevKeysByDevID(dev.getId()));
				}
			}
		}
		lines.add("music " + l.selectMusicKey());
		lines.add("defence areas " + l.selectDefenceAreas());
		return lines;
	}

	@Test
	public void firstStartSeedsTheDefaultDataAndASecondStartAddsNothing() throws Exception {
		startApp();
		assertEquals(expected(), stored());

		// Closing the service before the second start makes it open the same database again. Equal
		// lists then show that nothing was seeded twice.
		local().closeService();
		startApp();
		assertEquals(expected(), stored());
	}
}
