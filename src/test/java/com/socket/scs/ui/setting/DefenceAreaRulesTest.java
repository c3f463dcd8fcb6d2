/*
 * Checks DefenceArea.getAvailableNewAreaID on plain id lists without any screen: ids 1 to 4 count
 * as taken whether listed or not, the lowest free id from 5 upward is returned, and -1 once 5 to
 * 255 are all used.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;

import com.socket.scs.AppTestCase;
import com.socket.scs.model.DefenceArea;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DefenceAreaRulesTest extends AppTestCase {

	private static List<DefenceArea> areas(int... ids) {
		List<DefenceArea> list = new ArrayList<DefenceArea>();
		for (int id : ids) {
			DefenceArea a = new DefenceArea();
			a.setAreaID(id);
			list.add(a);
		}
		return list;
	}

	@Test
	public void aNewAreaTakesTheFirstFreeIdAfterTheDefaultOnes() {
		assertEquals(5, DefenceArea.getAvailableNewAreaID(areas()));
		assertEquals(5, DefenceArea.getAvailableNewAreaID(areas(1, 2, 3, 4)));
		// Gives 6 because 5 is taken and the gaps at 3 and 4 are never offered.
		assertEquals(6, DefenceArea.getAvailableNewAreaID(areas(1, 2, 5, 7)));
		// 251 ids, i + 5 for i from 0 to 250, so 5 through 255.
		int[] all = new int[251];
		for (int i = 0; i < all.length; i++) {
			all[i] = i + 5;
		}
		assertEquals(-1, DefenceArea.getAvailableNewAreaID(areas(all)));
	}
}
