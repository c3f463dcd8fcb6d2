/*
 * Checks the scene panel against a generation-2 host. One test gives a scene in the second scene
 * area three stored items and expects a tap on it to send matching frames in the items' order. The
 * other expects a long press to open that scene's item list screen. sceneWithItems writes straight
 * to the local database before the panel opens, so the first load already sees the items.
 * bindAllToHost runs first so every room and device carries the stored host's ID.
 */
package com.socket.scs.ui.others;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.stub.ScsHostStub.Frame;
import com.socket.scs.ui.setting.SceneItemListActivity;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class SceneFragmentTest extends PanelTestCase {

	private DeviceBaseActivity act;

	private GridView scenes() {
		return (GridView) act.findViewById(R.id.btns_gridview);
	}

	/** The 卧室 area's 浪漫 scene: a lamp on, the second defence area armed, wireless scene 3. */
	private Scene sceneWithItems() {
		SceneArea bedroom = local().selectSceneAreas().get(1);
		Scene scene = local().selectScenesByAreaID(bedroom.getAreaID()).get(0);
		WirelessDevice lamp = local().selectWirelessDevices(local().selectRooms(local().selectFloors().get(0).getFloorID()).get(0).getRoomID(), 0).get(0);
		WirelessScene wireless = local().selectWirelessScenes().get(2);
		// Each row is sceneType, deviceID, switchStatus; orderID is the index plus one, so the
		// lamp item comes first, device 2 with status 1 second and the wireless scene third.
		int[][] items = { { 1, lamp.getId(), 0 }, { 4, 2, 1 }, { 0, wireless.getSceneID(), 0 } };
		for (int i = 0; i < items.length; i++) {
			SceneDevice item = new SceneDevice();
			item.setSceneID(scene.getSceneID());
			item.setSceneType(items[i][0]);
			item.setDeviceID(items[i][1]);
			item.setSwitchStatus(items[i][2]);
			item.setHostID(host.getHostID());
			item.setOrderID(i + 1);
			local().addSceneDevice(item);
		}
		return scene;
	}

	@Test
	public void tappingASceneRunsItsItemsOnTheHostInOrder() throws Exception {
		MainActivity main = startOnline(2);
		bindAllToHost();
		sceneWithItems();
		act = openPanel(main, R.id.f3_page1_changjing);
		waitUntil("scenes", 5000, () -> scenes().getAdapter() != null);

		// The current adapter is kept so the wait can see the area switch as a new adapter, not
		// just a non-null one.
		Object before = scenes().getAdapter();
		click(the(act.findViewById(R.id.sceneAreaPage), "卧室"));
		waitUntil("bedroom scenes", 5000, () -> scenes().getAdapter() != before);
		layout(scenes());
		assertEquals(9, scenes().getChildCount());

		// Scene labels begin with a newline, so the exact text to match is "\n浪漫".
		tap(the(scenes(), "\n浪漫"));
		// One 0x78 and two 0x01 frames make three in all, one per stored item, and the closed
		// progress dialog shows that the run has ended.
		waitUntil("scene run", 10000, () -> stub.framesWithCom(0x78).size() == 1 && stub.framesWithCom(0x01).size() == 2
				&& !act.getProgressDynDialog().isShowing());
		// Only these two commands are kept, in send order, so each payload can be compared with
		// its item in order.
		List<Frame> sent = stub.frames().stream().filter(f -> f.com == 0x01 || f.com == 0x78).collect(Collectors.toList());
		assertArrayEquals(bytes(0, 0, 0, 1, 1, 0x01, 0x02), sent.get(0).data);
		assertArrayEquals(bytes(0, 0, 0, 1, 2, 0xA6, 1), sent.get(1).data);
		assertArrayEquals(bytes(0, 0, 0, 1, 0, 0xFF, 3), sent.get(2).data);
	}

	@Test
	public void longPressOpensTheScenesItemList() throws Exception {
		MainActivity main = startOnline(2);
		act = openPanel(main, R.id.f3_page1_changjing);
		waitUntil("scenes", 5000, () -> scenes().getAdapter() != null);
		layout(scenes());

		// A long press starts an intent that carries the Scene under "scene". Launching the list
		// screen with that same intent puts the name in its top field.
		longClick(the(scenes(), "\n睡觉"));
		Intent next = waitForStarted(act, 2000);
		Scene scene = (Scene) next.getSerializableExtra("scene");
		assertEquals("睡觉", scene.getSceneName());
		SceneItemListActivity list = launch(SceneItemListActivity.class, next);
		assertEquals("睡觉", ((EditText) list.findViewById(R.id.top_edt)).getText().toString());
	}
}
