package com.socket.scs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.socket.scs.model.Host;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.stub.ScsHostStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class VoiceSceneTest extends AppTestCase {

	/** The voice button (hidden on screen), then the phrase typed into the speech dialog. */
	private static void say(MainActivity main, String phrase) {
		click(main.findViewById(R.id.btn_voice));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's content holds one group whose first child is the text field and whose
		// second child submits it.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) content.getChildAt(0)).setText(phrase);
		click(content.getChildAt(1));
	}

	/** 客厅浪漫 switches on the first lamp, whose room is served by the given host. */
	private WirelessDevice bindLivingRoomRomance(Host host) {
		// The lamp's room is given the host's id. Every scene named 浪漫 in area 客厅 gets the lamp,
		// with switch status 0.
		WirelessDevice lamp = local().selectWirelessDevicesByType(0).get(0);
		Room room = local().selectRoom(lamp.getRoomID());
		room.setHostID(host.getHostID());
		local().updateRoom(room);
		for (SceneArea area : local().selectSceneAreas()) {
			for (Scene scene : local().selectScenesByAreaID(area.getAreaID())) {
				if ("客厅".equals(area.getAreaName()) && "浪漫".equals(scene.getSceneName())) {
					SceneDevice device = new SceneDevice();
					device.setSceneID(scene.getSceneID());
					device.setSceneType(SceneDevice.SCENETYPE_WIRELESS_DEVICE);
					device.setDeviceID(lamp.getId());
					device.setSwitchStatus(0);
					local().addSceneDevice(device);
				}
			}
		}
		return lamp;
	}

	@Test
	public void spokenAreaAndSceneNameRunsTheSceneOnTheHost() throws Exception {
		startStub(2);
		Host host = storeHost("客厅主机");
		MainActivity main = startApp();
		waitOnline(host);
		WirelessDevice lamp = bindLivingRoomRomance(host);

		say(main, "客厅唱歌");
		assertEquals("未找到该场景", toast());

		say(main, "客厅浪漫");
		Dialog executing = ShadowDialog.getLatestDialog();
		assertTrue(executing instanceof ProgressDialog && executing.isShowing());
		List<ScsHostStub.Frame> frames = stub.awaitFrames(0x01, 1, 5000);
		assertEquals(1, frames.size());
		assertEquals(host.getControlID(), frames.get(0).u(3));
		assertEquals(lamp.getKeyValue(), frames.get(0).u(4));
		assertEquals(0x02, frames.get(0).u(6));
		waitUntil("scene finished", 5000, () -> !executing.isShowing());
	}
}
