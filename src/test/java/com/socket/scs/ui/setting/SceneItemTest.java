/*
 * Covers a scene's item list from settings through to the stub host. One test adds a wireless
 * scene, a lamp, a central air unit and a defence area, then edits and deletes items and checks
 * both the rows and the stored items. Another uses the screen's popup menu to rename, learn, copy
 * items from a second scene, drag to reorder and clear. The last uploads the scene to the stub,
 * where the dialog shows the host's stored scenes and capacity, then deletes it there. Saves
 * finish asynchronously, so the tests wait on list counts, toasts or stored values rather than
 * reading them at once.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.socket.scs.R;
import com.socket.scs.model.Host;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.stub.ScsHostStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SceneItemTest extends SettingListTestCase {

	/** Settings → scenes → the first area's scenes. */
	private SceneSettingActivity openScenes() {
		SettingsMainActivity settings = openSettings(startOnline());
		// Position 4 of the settings list opens the scene areas.
		shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(4);
		SceneAreaSettingActivity areas = follow(settings, SceneAreaSettingActivity.class);
		return enter(areas, 0, SceneSettingActivity.class);
	}

	private SceneItemListActivity openScene() {
		return enter(openScenes(), 0, SceneItemListActivity.class);
	}

	/**
	 * Builds a fresh row view from the adapter and joins its type and name with a space, so the
	 * text comes from adapter data rather than laid-out children.
	 */
	private static String row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		return ((TextView) v.findViewById(R.id.tv_scenedev_type_name)).getText() + " "
				+ ((TextView) v.findViewById(R.id.tv_scenedev_name)).getText();
	}

	/**
	 * Settles before taking the latest dialog so its spinners are filled when the caller selects
	 * from them.
	 */
	private static Dialog addDialog(SettingBaseActivity screen) {
		click(screen.findViewById(R.id.tv_add));
		settle();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * An empty delay is allowed, since the delay check accepts a blank.
	 */
	private static void ok(Dialog d, String delay) {
		type(d, R.id.edt_delay, delay);
		click(d.findViewById(R.id.button_ok));
	}

	@Test
	public void itemsOfEachKindAreAddedEditedAndDeleted() throws Exception {
		startStub(2);
		// Gives the stub two defence areas so the function item can pick the second.
		stub.store(0x73, DefenceAreaTest.areas("24小时防区", "外出防区"));
		Host host = storeHost("主机1");
		SceneItemListActivity items = openScene();
		// A wired air unit with subtype 9 under the stored host, so it is offered among central
		// air devices.
		WiredDevice air = new WiredDevice();
		air.setDeviceName("新风空调");
		air.setDeviceID("9");
		air.setDeviceType(12);
		air.setConnectType(2);
		air.setSubType(9);
		air.setHostID(host.getHostID());
		local().addWiredDevice(air);
		ListView list = list(items);

		Dialog d = addDialog(items);
		assertEquals(View.VISIBLE, d.findViewById(R.id.spinner_wireless_scene).getVisibility());
		select(d, R.id.spinner_wireless_scene, "无线场景2");
		// 70000 is over the delay limit; the dialog stays open and the retry with 5 is saved.
		ok(d, "70000");
		assertEquals(str(R.string.invalidate_delay), toast());
		ok(d, "5");
		waitUntil("the wireless scene item", 5000, () -> list.getCount() == 1);

		d = addDialog(items);
		select(d, R.id.spinner_scene_type, "智能设备");
		select(d, R.id.spinner_room, "主卧");
		select(d, R.id.spinner_dev_name, "灯光2");
		select(d, R.id.spinner_dev_key, "关");
		ok(d, "");
		waitUntil("the lamp item", 5000, () -> list.getCount() == 2);

		d = addDialog(items);
		select(d, R.id.spinner_scene_type, "智能设备");
		select(d, R.id.spinner_dev_type, "中央空调");
		select(d, R.id.spinner_dev_name, "新风空调");
		assertEquals(View.VISIBLE, d.findViewById(R.id.air_only).getVisibility());
		select(d, R.id.spinner_temperature, "26℃");
		select(d, R.id.spinner_windspeed, "中速");
		select(d, R.id.spinner_airmodel, "制冷");
		ok(d, "3");
		waitUntil("the air item", 5000, () -> list.getCount() == 3);

		d = addDialog(items);
		select(d, R.id.spinner_scene_type, "功能情景");
		select(d, R.id.spinner_defence_area_name, "外出防区");
		ok(d, "");
		waitUntil("the defence item", 5000, () -> list.getCount() == 4);

		assertEquals("无线情景 无线场景2", row(list, 0));
		assertEquals("灯光 一楼  主卧  灯光2  关", row(list, 1));
		// Switch and direction were never chosen here, yet the row still shows them.
		assertEquals("中央空调 新风空调  开启 26℃ 中速 自动 制冷", row(list, 2));
		assertEquals("安防 外出防区  布防", row(list, 3));
		int sceneID = ((Scene) items.getIntent().getSerializableExtra("scene")).getSceneID();
		List<SceneDevice> saved = local().selectSceneDevices(sceneID);
		// Stored items follow the list order, and the defence item carries the host's ID.
		assertEquals(5, saved.get(0).getDelay());
		assertEquals(host.getHostID(), saved.get(3).getHostID());

		shadowOf(list).performItemClick(0);
		click(items.findViewById(R.id.tv_update));
		d = ShadowDialog.getLatestDialog();
		// Settled after the dialog appears so the spinners show the item's saved choice.
		settle();
		assertEquals("无线场景2", ((Spinner) d.findViewById(R.id.spinner_wireless_scene)).getSelectedItem().toString());
		select(d, R.id.spinner_wireless_scene, "无线场景3");
		ok(d, "8");
		waitUntil("the edited item", 5000, () -> row(list, 0).equals("无线情景 无线场景3"));

		shadowOf(list).performItemClick(1);
		confirmDelete(items);
		waitUntil("the lamp item gone", 5000, () -> list.getCount() == 3);
		assertEquals(3, local().selectSceneDevices(sceneID).size());
		// The edited wireless item's new delay of 8 is saved in place at the front.
		assertEquals(8, local().selectSceneDevices(sceneID).get(0).getDelay());
	}

	/**
	 * Builds a scene item of type 0, which the rows show as a wireless scene, pointing at the
	 * given wireless scene number.
	 */
	private static SceneDevice wirelessSceneItem(int sceneID, int wirelessSceneID, Host host, int order) {
		SceneDevice sd = new SceneDevice();
		sd.setSceneID(sceneID);
		sd.setSceneType(0);
		sd.setDeviceID(wirelessSceneID);
		sd.setHostID(host.getHostID());
		sd.setOrderID(order);
		return sd;
	}

	private static void drag(ListView list, int from, int to) {
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		View handle = list.getChildAt(from).findViewById(R.id.img_dev);
		int[] h = new int[2];
		handle.getLocationOnScreen(h);
		float x = h[0] + handle.getWidth() / 2f;
		float y = h[1] + handle.getHeight() / 2f;
		// Moves from the dragged row's top to the middle of the target row: rows 50 tall, from 0
		// to row 1, give 50 - 0 + 25 = 75.
		float dy = list.getChildAt(to).getTop() - list.getChildAt(from).getTop() + list.getChildAt(to).getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		touch(list, t, android.view.MotionEvent.ACTION_DOWN, x, y, at);
		for (int i = 1; i <= 10; i++) {
			// Idling between moves lets the list act on each move before the next.
			idle();
			touch(list, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, at);
		}
		idle();
		touch(list, t + 240, android.view.MotionEvent.ACTION_UP, x, y + dy, at);
		// the drop animates until its time is up: move the clock past it first
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
		idle();
	}

	/**
	 * The list receives screen coordinates shifted by its own screen position, so they are local
	 * to it; the event is recycled back to the pool after dispatch.
	 */
	private static void touch(ListView list, long t, int action, float x, float y, int[] at) {
		android.view.MotionEvent ev = android.view.MotionEvent.obtain(t, t, action, x, y, 0);
		ev.offsetLocation(-at[0], -at[1]);
		list.dispatchTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void sceneIsRenamedLearnedFilledByCopyReorderedAndCleared() throws Exception {
		startStub(2);
		Host host = storeHost("主机1");
		SceneItemListActivity items = openScene();
		Scene romance = (Scene) items.getIntent().getSerializableExtra("scene");
		// The area's second scene, given two items so there is something to copy from.
		Scene sleep = local().selectScenesByAreaID(romance.getAreaID()).get(1);
		local().addSceneDevice(wirelessSceneItem(sleep.getSceneID(), 1, host, 0));
		local().addSceneDevice(wirelessSceneItem(sleep.getSceneID(), 2, host, 1));
		ListView list = list(items);
		click(items.findViewById(R.id.btn_popmenu));
		// The popup's content is the menu list, whose items are then clicked by index.
		ListView menu = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

		shadowOf(menu).performItemClick(0);
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, R.id.edt_scene_name, "");
		click(d.findViewById(R.id.button_ok));
		// An empty name is refused before anything is saved.
		assertEquals(str(R.string.invalidate_4gbk_name_tips, str(R.string.scene_act_scene_name)), toast());
		type(d, R.id.edt_scene_name, "约会");
		click(d.findViewById(R.id.button_ok));
		waitUntil("the saved name", 5000, () -> str(R.string.save_success).equals(toast()));
		assertEquals("约会", ((EditText) items.findViewById(R.id.top_edt)).getText().toString());
		assertEquals("约会", local().selectScenesByAreaID(romance.getAreaID()).get(0).getSceneName());

		shadowOf(menu).performItemClick(1);
		d = ShadowDialog.getLatestDialog();
		// The learn dialog is prefilled with the scene's ID.
		assertEquals(String.valueOf(romance.getSceneID()), ((EditText) d.findViewById(R.id.edt_scene_code)).getText().toString());
		click(d.findViewById(R.id.button_ok));
		// The learn request reaches the stub as a 0x0F frame carrying the scene ID at byte 6.
		ScsHostStub.Frame learn = stub.awaitFrames(0x0F, 1, 5000).get(0);
		assertEquals(254, learn.u(5));
		assertEquals(romance.getSceneID(), learn.u(6));

		// The label is checked first so that index 3 is known to be the copy action.
		assertEquals("从其他场景复制", menu.getAdapter().getItem(3));
		shadowOf(menu).performItemClick(3);
		d = ShadowDialog.getLatestDialog();
		ListView scenes = (ListView) d.findViewById(R.id.lv_copy);
		// Checks the first scene offered, which brings over the two items stored for it.
		scenes.getAdapter().getView(0, null, scenes).findViewById(R.id.item_cb).performClick();
		click(d.findViewById(R.id.button_ok1));
		waitUntil("the copied items", 5000, () -> list.getCount() == 2);
		assertEquals("无线情景 无线场景1", row(list, 0));

		drag(list, 0, 1);
		assertEquals("无线情景 无线场景2", row(list, 0));
		// The stored order is awaited as well, because it is saved after the rows change.
		waitUntil("the new order saved", 5000, () -> local().selectSceneDevices(romance.getSceneID()).get(0).getDeviceID() == 2);

		shadowOf(menu).performItemClick(4);
		confirm();
		waitUntil("the list cleared", 5000, () -> list.getCount() == 0);
		assertEquals(0, local().selectSceneDevices(romance.getSceneID()).size());
		// Clearing removes only this scene's items; the source scene keeps its two.
		assertEquals(2, local().selectSceneDevices(sleep.getSceneID()).size());
	}

	@Test
	public void sceneIsUploadedToTheHostListedThereAndDeletedFromIt() throws Exception {
		startStub(2);
		Host host = storeHost("主机1");
		SceneSettingActivity scenes = openScenes();
		Scene romance = local().selectScenesByAreaID(1).get(0);
		local().addSceneDevice(wirelessSceneItem(romance.getSceneID(), 3, host, 0));
		SceneItemListActivity items = enter(scenes, 0, SceneItemListActivity.class);
		list(items);
		click(items.findViewById(R.id.btn_popmenu));
		ListView menu = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(menu).performItemClick(2);
		Dialog d = ShadowDialog.getLatestDialog();
		TextView capacity = (TextView) d.findViewById(R.id.scene_num);
		ListView stored = (ListView) d.findViewById(R.id.search_list);
		// The dialog first reads the host's stored scenes; 0 of 30 means none.
		waitUntil("the host's scenes", 5000, () -> capacity.getText().toString().equals("该主机场景存储容量 0/30"));

		click(d.findViewById(R.id.button_search4));
		// The stub keeps uploaded scenes by scene ID.
		waitUntil("the upload", 5000, () -> stub.scenes().containsKey(romance.getSceneID()));
		waitUntil("the host's scenes again", 5000, () -> capacity.getText().toString().equals("该主机场景存储容量 1/30"));
		assertEquals(str(R.string.execute_remote_success), toast());
		View number = stored.getAdapter().getView(0, null, stored);
		// The stored list names the uploaded scene by its ID.
		assertEquals("场景编号  " + romance.getSceneID(), ((TextView) number.findViewById(R.id.tv_setting_name)).getText().toString());

		click(d.findViewById(R.id.button_delte));
		waitUntil("the scene deleted on the host", 5000, () -> stub.scenes().isEmpty());
		// Deleting on the host also refreshes the count back to 0.
		waitUntil("the list emptied", 5000, () -> capacity.getText().toString().equals("该主机场景存储容量 0/30"));
		assertEquals(str(R.string.execute_remote_success), toast());
	}
}
