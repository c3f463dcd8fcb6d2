/*
 * Checks that every icon on the main screen's pagers and on a panel's bottom bar opens the right
 * panel fragment, and that the layout a panel picks follows the stored device row. Each test
 * starts the app through the splash and clicks icons found by paging through their pager. It then
 * reads the fragment shown in the panel's fragment_container: its class and its "type" and
 * "layoutId" arguments.
 */
package com.socket.scs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.ui.infrared.AirConditionerFragment;
import com.socket.scs.ui.infrared.BgMusicFragment;
import com.socket.scs.ui.infrared.DVDFragment;
import com.socket.scs.ui.infrared.FanFragment;
import com.socket.scs.ui.infrared.ProjectorFragment;
import com.socket.scs.ui.infrared.SettopBoxFragment;
import com.socket.scs.ui.infrared.TVFragment;
import com.socket.scs.ui.infrared.VoiceBoxFragment;
import com.socket.scs.ui.others.EnvMonitorFragment;
import com.socket.scs.ui.others.MyApplicationFragment;
import com.socket.scs.ui.others.PlanFragment;
import com.socket.scs.ui.others.SceneFragment;
import com.socket.scs.ui.others.SecurityFragment;
import com.socket.scs.ui.wired.CentralAirConditioningFragment;
import com.socket.scs.ui.wired.CentralVoiceFragment;
import com.socket.scs.ui.wired.FloorHeatingFragment;
import com.socket.scs.ui.wireless.WirelessDevFragment;

import org.junit.Test;

public class DevicePanelTest extends AppTestCase {

	/** Icon, the panel it opens, and for the wireless panel the device type it lists. */
	private static final Object[][] PANELS = {
			{ R.id.f1_page1_dianshiji, TVFragment.class },
			{ R.id.f1_page1_yinyue, BgMusicFragment.class },
			{ R.id.f1_page1_kongtiao, AirConditionerFragment.class },
			{ R.id.f1_page2_dvd, DVDFragment.class },
			{ R.id.f1_page2_jidinghe, SettopBoxFragment.class },
			{ R.id.f1_page2_touyingji, ProjectorFragment.class },
			{ R.id.f1_page3_gongfang, VoiceBoxFragment.class },
			{ R.id.f1_page3_dianfengshan, FanFragment.class },
			{ R.id.f2_page1_dengguang, WirelessDevFragment.class, 0 },
			{ R.id.f2_page1_chuanglian, WirelessDevFragment.class, 1 },
			{ R.id.f2_page1_chuanghu, WirelessDevFragment.class, 2 },
			{ R.id.f2_page2_chazuo, WirelessDevFragment.class, 13 },
			{ R.id.f2_page2_dinuan, FloorHeatingFragment.class },
			{ R.id.f2_page3_zykongtiao, CentralAirConditioningFragment.class },
			{ R.id.f2_page3_yinxiang, CentralVoiceFragment.class },
			{ R.id.f3_page1_changjing, SceneFragment.class },
			{ R.id.f3_page1_renwu, PlanFragment.class },
			{ R.id.f3_page1_anfang, SecurityFragment.class },
			{ R.id.f3_page2_huanjing, EnvMonitorFragment.class },
			{ R.id.f3_page2_webcam, MyApplicationFragment.class },
			{ R.id.f3_page2_myapp, MyApplicationFragment.class }, };

	/**
	 * Idles first so pending fragment transactions have run, then fails unless the container holds
	 * a visible fragment; isVisible is turned into a null so that assertNotNull can carry the
	 * message.
	 */
	private static Fragment shown(DeviceBaseActivity panel) {
		idle();
		Fragment shown = panel.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertNotNull("no panel", shown);
		assertNotNull("panel not shown", shown.isVisible() ? shown : null);
		return shown;
	}

	/**
	 * The icon's resource name is the failure message. A row with a third element also needs the
	 * fragment's "type" argument to equal that element, which tells apart the four
	 * WirelessDevFragment rows that share one class (0, 1, 2 and 13).
	 */
	private static void assertPanel(DeviceBaseActivity panel, Object[] row) {
		Fragment shown = shown(panel);
		String icon = panel.getResources().getResourceEntryName((Integer) row[0]);
		assertEquals(icon, row[1], shown.getClass());
		if (row.length > 2) {
			assertEquals(icon, row[2], shown.getArguments().getInt("type"));
		}
	}

	/**
	 * Turns the bottom pager to each page in order and idles, so the page is built before it is
	 * searched. It returns the first match and leaves the pager on that page.
	 */
	private static View bottomIcon(DeviceBaseActivity panel, int id) {
		ViewPager bottom = (ViewPager) panel.findViewById(R.id.bottomPager);
		for (int page = 0; page < bottom.getAdapter().getCount(); page++) {
			bottom.setCurrentItem(page);
			idle();
			View icon = bottom.findViewById(id);
			if (icon != null) {
				return icon;
			}
		}
		throw new AssertionError("no bottom icon " + panel.getResources().getResourceEntryName(id));
	}

	@Test
	public void everyIconOnTheMainPagesAndTheBottomBarOpensItsPanel() {
		MainActivity main = startApp();
		// Each click should start DeviceBaseActivity with the icon's id as the "id" extra.
		// getNextStartedActivity takes that intent off the queue, so the next pass sees only its
		// own. The f3_page2_myapp row is left out of this loop.
		for (Object[] row : PANELS) {
			if ((Integer) row[0] != R.id.f3_page2_myapp) {
				click(icon(main, (Integer) row[0]));
				Intent next = waitForStarted(main, 1000);
				assertEquals(DeviceBaseActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(row[0], next.getIntExtra("id", 0));
			}
		}
		// One panel is really opened, from the webcam icon. The bottom bar then switches that same
		// panel in place to each other row's fragment, f3_page2_myapp included.
		DeviceBaseActivity panel = openPanel(main, R.id.f3_page2_webcam);
		assertEquals(MyApplicationFragment.class, shown(panel).getClass());
		for (Object[] row : PANELS) {
			if ((Integer) row[0] != R.id.f3_page2_webcam) {
				click(bottomIcon(panel, (Integer) row[0]));
				assertPanel(panel, row);
			}
		}
	}

	/**
	 * A fresh install shows center_pane_tv. After the infrared device of type 3 is stored with
	 * connect type 3, a new panel from the same icon shows activity_new_tv, so the layout is read
	 * from the stored row each time a panel opens.
	 */
	@Test
	public void panelLayoutFollowsTheStoredDevice() {
		MainActivity main = startApp();
		assertEquals(R.layout.center_pane_tv, layoutOf(openPanel(main, R.id.f1_page1_dianshiji)));
		InfraredDevice tv = local().selectInfraredDeviceByType(3);
		tv.setConnectType(3);
		local().updateInfraredDevice(tv);
		assertEquals(R.layout.activity_new_tv, layoutOf(openPanel(main, R.id.f1_page1_dianshiji)));

		InfraredDevice music = local().selectInfraredDeviceByType(10);
		music.setConnectType(2);
		music.setMusicHost(2);
		local().updateInfraredDevice(music);
		assertEquals(R.layout.center_small_bgmusic, layoutOf(openPanel(main, R.id.f1_page1_yinyue)));

		InfraredDevice box = local().selectInfraredDeviceByType(8);
		box.setConnectType(3);
		local().updateInfraredDevice(box);
		assertEquals(R.layout.center_pane_settopbox, layoutOf(openPanel(main, R.id.f1_page2_jidinghe)));

		// The last wired device of type 11 is used, so the test needs the fresh install to hold at
		// least one.
		WiredDevice floorHeating = null;
		for (WiredDevice device : local().selectWiredDevices()) {
			if (device.getDeviceType() == 11) {
				floorHeating = device;
			}
		}
		floorHeating.setConnectType(2);
		local().updateWiredDevice(floorHeating);
		assertEquals(R.layout.activity_centernewfloor, layoutOf(openPanel(main, R.id.f2_page2_dinuan)));
	}

	private static int layoutOf(DeviceBaseActivity panel) {
		return shown(panel).getArguments().getInt("layoutId");
	}
}
