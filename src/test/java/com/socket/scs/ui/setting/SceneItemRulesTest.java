/*
 * Calls the delay and name-length checks in Tools directly, and the central air conversions on an
 * activity that is only built, with no lifecycle run. Each assertion pins one input to its
 * expected output, boundaries included.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.socket.scs.AppTestCase;
import com.socket.scs.common.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SceneItemRulesTest extends AppTestCase {

	@Test
	public void itemNamesAndDelaysAreChecked() {
		// An empty delay is accepted, and so are 0 through 65535; anything above, below zero or
		// non-numeric is not.
		assertTrue(Tools.validateDelayTime(""));
		assertTrue(Tools.validateDelayTime("0"));
		assertTrue(Tools.validateDelayTime("65535"));
		assertFalse(Tools.validateDelayTime("65536"));
		assertFalse(Tools.validateDelayTime("-1"));
		assertFalse(Tools.validateDelayTime("5s"));
		// Lengths count GBK bytes, two per Chinese character: four characters make 8 and pass,
		// while one more letter makes 9 and fails; empty fails too.
		assertTrue(Tools.validateStringLen_GBK("一二三四", 8));
		assertTrue(Tools.validateStringLen_GBK("abcdefgh", 8));
		assertFalse(Tools.validateStringLen_GBK("一二三四a", 8));
		assertFalse(Tools.validateStringLen_GBK("", 8));
	}

	/** Spinner positions of the central air-conditioner panel become the values each subtype's host takes. */
	@Test
	public void centralAirSettingsAreConvertedPerSubtype() {
		// Only constructed, because the conversions need no views.
		SceneItemListActivity screen = Robolectric.buildActivity(SceneItemListActivity.class).get();
		assertEquals(1, screen.getNewCenterAirSwitchStatus(0));
		assertEquals(2, screen.getNewCenterAirSwitchStatus(1));
		assertEquals(26, screen.getNewCenterAirTemperate(9, 10));
		assertEquals(22, screen.getNewCenterAirTemperate(7, 3));
		assertEquals(8, screen.getNewCenterAirTemperate(11, 3));
		assertEquals(24, screen.getNewCenterAirTemperate(14, 6));
		// The same position maps by the first argument: position 2 gives 3 with 9 but 4 with 7.
		assertEquals(3, screen.getNewCenterAirWindSpeed(9, 2));
		assertEquals(4, screen.getNewCenterAirWindSpeed(7, 2));
		assertEquals(7, screen.getNewCenterAirWindSpeed(8, 4));
		assertEquals(4, screen.getNewCenterAirWindSpeed(14, 1));
		assertEquals(7, screen.getNewCenterAirWindSpeed(16, 4));
		assertEquals(0, screen.getNewCenterAirWindDirection(5, 1));
		assertEquals(3, screen.getNewCenterAirWindDirection(13, 1));
		assertEquals(2, screen.getNewCenterAirWindDirection(16, 1));
		assertEquals(0, screen.getNewCenterAirWindDirection(4, 3));
		assertEquals(5, screen.getNewCenterAirModel(4, 1));
		assertEquals(2, screen.getNewCenterAirModel(4, 0));
		assertEquals(4, screen.getNewCenterAirModel(12, 2));
		assertEquals(2, screen.getNewCenterAirModel(9, 1));
	}
}
