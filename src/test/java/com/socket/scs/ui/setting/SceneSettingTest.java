/*
 * Walks the scene settings screens: from the settings list it opens the area list, tries names the
 * area dialog must reject, then adds, renames and deletes an area, and repeats that for a scene
 * inside the first area. Each change is polled on the list and then checked in the local database
 * through local(). The steps depend on one another's rows, so the positions tapped follow from the
 * areas added or removed before them.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.socket.scs.R;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class SceneSettingTest extends SettingListTestCase {

	/** Types a name into the add/update dialog the button opens and presses OK. */
	private static void nameDialog(SettingBaseActivity screen, int button, int edit, String name) {
		// A button of zero means the dialog is still open, as after a rejected name, so only the
		// latest dialog is filled in again.
		if (button != 0) {
			click(screen.findViewById(button));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, edit, name);
		click(dialog.findViewById(R.id.button_ok));
	}

	private List<String> areaNames() {
		List<String> names = new ArrayList<String>();
		for (SceneArea a : local().selectSceneAreas()) {
			names.add(a.getAreaName());
		}
		return names;
	}

	private List<String> sceneNames(int areaID) {
		List<String> names = new ArrayList<String>();
		for (Scene s : local().selectScenesByAreaID(areaID)) {
			names.add(s.getSceneName());
		}
		return names;
	}

	@Test
	public void sceneAreasAndTheirScenesAreAddedRenamedAndDeleted() {
		SettingsMainActivity settings = openSettings(startApp());
		// Status 1 on 卧室 is what makes its delete further down end in the no-permission toast
		// instead of a confirmation.
		sql("UPDATE SceneArea SET status = 1 WHERE areaName = '卧室'");
		shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(4);
		SceneAreaSettingActivity areas = follow(settings, SceneAreaSettingActivity.class);
		ListView list = list(areas);
		assertEquals(2, list.getCount());

		String name = str(R.string.scenearea_act_name);
		nameDialog(areas, R.id.tv_add, R.id.edt_scenearea_name, "");
		assertEquals(str(R.string.invalidate_4gbk_name_tips, name), toast());
		// Five characters are refused with the same tip as an empty name, while the two-character
		// names below pass.
		nameDialog(areas, 0, R.id.edt_scenearea_name, "一二三四五");
		assertEquals(str(R.string.invalidate_4gbk_name_tips, name), toast());
		nameDialog(areas, 0, R.id.edt_scenearea_name, "客厅");
		assertEquals(str(R.string.duplication_name_tips, name), toast());
		nameDialog(areas, 0, R.id.edt_scenearea_name, "书房");
		// The add finishes off the main thread, so the row count is polled for up to five seconds
		// rather than read at once.
		waitUntil("the new area", 5000, () -> list.getCount() == 3);
		assertEquals("[客厅, 卧室, 书房]", areaNames().toString());

		shadowOf(list).performItemClick(2);
		nameDialog(areas, R.id.tv_update, R.id.edt_scenearea_name, "客厅");
		assertEquals(str(R.string.duplication_name_tips, name), toast());
		nameDialog(areas, 0, R.id.edt_scenearea_name, "茶室");
		waitUntil("the renamed area", 5000, () -> areaNames().contains("茶室"));

		// Row 1 is 卧室, whose delete is refused; row 2, the renamed area, is then deleted after
		// confirming.
		shadowOf(list).performItemClick(1);
		click(areas.findViewById(R.id.tv_delete));
		assertEquals(str(R.string.no_permission), toast());
		shadowOf(list).performItemClick(2);
		confirmDelete(areas);
		waitUntil("the area gone", 5000, () -> list.getCount() == 2);
		assertEquals("[客厅, 卧室]", areaNames().toString());

		// The living room's ID is kept so its scenes can be read back from the database after each
		// change.
		SceneArea livingRoom = local().selectSceneAreas().get(0);
		// The first tap selects the living room and the second opens its scene list.
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(0);
		SceneSettingActivity scenes = follow(areas, SceneSettingActivity.class);
		ListView sceneList = list(scenes);
		// The new scene lands at index seeded, the end of the list, which is the row the rename
		// and the delete then act on.
		int seeded = sceneList.getCount();
		String sceneName = str(R.string.scene_act_scene_name);
		nameDialog(scenes, R.id.tv_add, R.id.edt_scene_name, "");
		assertEquals(str(R.string.invalidate_4gbk_name_tips, sceneName), toast());
		nameDialog(scenes, 0, R.id.edt_scene_name, "浪漫");
		assertEquals(str(R.string.duplication_name_tips, sceneName), toast());
		nameDialog(scenes, 0, R.id.edt_scene_name, "晚餐");
		waitUntil("the new scene", 5000, () -> sceneList.getCount() == seeded + 1);
		assertTrue(sceneNames(livingRoom.getAreaID()).contains("晚餐"));

		shadowOf(sceneList).performItemClick(seeded);
		nameDialog(scenes, R.id.tv_update, R.id.edt_scene_name, "宵夜");
		waitUntil("the renamed scene", 5000, () -> sceneNames(livingRoom.getAreaID()).contains("宵夜"));
		confirmDelete(scenes);
		waitUntil("the scene gone", 5000, () -> sceneList.getCount() == seeded);
		assertFalse(sceneNames(livingRoom.getAreaID()).contains("宵夜"));
	}
}
