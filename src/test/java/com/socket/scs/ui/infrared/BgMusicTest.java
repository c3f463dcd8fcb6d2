/*
 * Checks that background-music keys, once the music device is wired to a music host, send frames
 * with com 0x25 carrying that host and the forward id. wire() sets the device up through the
 * long-press dialog, and the test presses keys and checks the first 7 bytes of each frame.
 * Rewiring from a second key switches the host for the device as a whole.
 */
package com.socket.scs.ui.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.stub.ScsHostStub.Frame;

import org.junit.Test;

public class BgMusicTest extends InfraredTestCase {

	/** Wires the music device to the music host of the given spinner position (musicHost = position + 1). */
	private void wire(DeviceBaseActivity panel, View key, int position) {
		// The code option is hidden for this device. Choosing wired shows the music host list.
		Dialog dialog = longPress(key);
		assertEquals(View.GONE, dialog.findViewById(R.id.rdb_itemtype_code).getVisibility());
		click(dialog.findViewById(R.id.rdb_item_type_wired));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.music_list_rl).getVisibility());
		// 300 becomes the device's forward id.
		fill(dialog, "300");
		((Spinner) dialog.findViewById(R.id.spinner_music_list)).setSelection(position);
		// idle() runs the spinner's selection handling before OK is clicked.
		idle();
		click(dialog.findViewById(R.id.button_ok));
		assertFalse(dialog.isShowing());
		waitLoaded(panel);
	}

	@Test
	public void musicKeysOfAWiredMusicHostSendTheirMusicFrame() throws Exception {
		DeviceBaseActivity panel = openPanel(startBound(), R.id.f1_page1_yinyue);
		wire(panel, panel.findViewById(R.id.key_ok), 2);
		InfraredDevice music = device(10);
		// Spinner position 2 gives music host 3; connect type 2 and forward id 300 were also
		// stored.
		assertEquals("2/3/300", music.getConnectType() + "/" + music.getMusicHost() + "/" + music.getForwordID());
		View play = panel.findViewById(R.id.key_bar_play_btn);
		Frame f = press(play, 0x25);
		// The frame starts with the host, 03, then 012C, which is 300 in hex, then the key's value
		// from the view tag.
		assertEquals(String.format("03012C%02X002500", ((MusicKey) play.getTag()).getKeyValue()), hex(f.data, 0, 7));

		// Rewired from another key to position 1. The aux key then sends host 02, so the wiring
		// applies to the whole device.
		wire(panel, play, 1);
		View aux = panel.findViewById(R.id.key_aux_btn);
		f = press(aux, 0x25);
		assertEquals(String.format("02012C%02X002500", ((MusicKey) aux.getTag()).getKeyValue()), hex(f.data, 0, 7));
	}
}
