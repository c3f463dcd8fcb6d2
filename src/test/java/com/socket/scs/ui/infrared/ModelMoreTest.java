/*
 * Walks the fan panel's code-mode dialog into the model list screen and checks its order, side-bar
 * letter jump, search box, and what picking a model stores. The expected list follows the pinyin
 * of the brand names, so 长虹 (chang) comes before 格力 (ge). After a model is picked, the fan's
 * stored keys must match the code library's values for that model, key by key.
 */
package com.socket.scs.ui.infrared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.ui.linksetting.SideBar;

import org.junit.Test;

import java.util.List;

import et.song.etclass.ETDeviceFANS;
import et.song.tool.ETTool;

public class ModelMoreTest extends InfraredTestCase {

	/**
	 * Touches the vertical middle of one of 27 equal bands; letter 0 is A, so H (7) lands at
	 * 7.5/27 of the bar's height.
	 */
	private static void touch(SideBar bar, int action, int letter) {
		float y = (letter + 0.5f) * bar.getHeight() / 27;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
		idle();
	}

	@Test
	public void modelListIsSortedByPinyinAndPickingAModelStoresItsKeys() throws Exception {
		// With no types given, nothing is bound; the dialog's host and forward ID are filled by
		// hand below.
		DeviceBaseActivity panel = openPanel(startBound(), R.id.f1_page3_dianfengshan);
		Dialog dialog = longPress(panel.findViewById(R.id.btn_power));
		click(dialog.findViewById(R.id.rdb_itemtype_code));
		fill(dialog, "1234");
		((Spinner) dialog.findViewById(R.id.spinner_code_list)).setSelection(2);
		idle();
		ModelMoreActivity models = follow(panel, ModelMoreActivity.class);
		ListView list = (ListView) models.findViewById(R.id.more_list_ll);
		String[] shown = new String[list.getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = list.getItemAtPosition(i).toString();
		}
		assertArrayEquals(new String[] { "艾美特 FSW65", "长虹 CFS-40", "格力 FD-40", "海尔 FSJ", "美的 FAD35",
				"美的 FS40", "先锋 DG1106", "志高 FS-40" }, shown);

		SideBar bar = (SideBar) models.findViewById(R.id.sideBar);
		TextView letter = (TextView) models.findViewById(R.id.text_az);
		// The overlay shows H and the list jumps to 海尔, the first H entry, at row 3.
		touch(bar, MotionEvent.ACTION_DOWN, 'H' - 'A');
		assertEquals("H", letter.getText().toString());
		assertEquals(View.VISIBLE, letter.getVisibility());
		assertEquals(3, list.getSelectedItemPosition());
		touch(bar, MotionEvent.ACTION_UP, 'H' - 'A');
		assertEquals(View.GONE, letter.getVisibility());

		AutoCompleteTextView box = (AutoCompleteTextView) models.findViewById(R.id.type_actv);
		box.requestFocus();
		box.setText("先锋");
		// Filtering runs off the main thread, so this waits until only one suggestion is left.
		waitUntil("suggestions", 3000, () -> box.getAdapter().getCount() == 1);
		box.showDropDown();
		idle();
		box.setListSelection(0);
		box.performCompletion();
		idle();
		assertEquals("先锋 DG1106", box.getText().toString());
		// Completing the suggestion also selects 先锋 DG1106 at row 6.
		assertEquals(6, list.getSelectedItemPosition());

		// Picking row 2, 格力 FD-40, finishes the screen and writes its keys.
		list.performItemClick(null, 2, 2);
		idle();
		assertTrue(models.isFinishing());
		List<NewInfraredKey> keys = local().selectNewInfraredDevKeyByDevID(device(5).getDeviceID());
		String[] names = models.getResources().getStringArray(R.array.new_fan_keys);
		// Key i is expected at library value 0x8000 | (2i+1), so key 0 uses 0x8001 and key 21 uses
		// 0x802B.
		ETDeviceFANS fan = new ETDeviceFANS(3, false);
		assertEquals(22, keys.size());
		for (int i = 0; i < 22; i++) {
			NewInfraredKey key = keys.get(i);
			assertEquals(names[i], key.getKeyName());
			assertEquals(ETTool.BytesToHexString(fan.GetKeyValue(0x8000 | (2 * i + 1))), key.getKeyCode());
			assertEquals("格力 FD-40", key.getDeviceName());
			assertEquals(2, key.getModelPosition());
		}
		// The picked model's name is copied back into the dialog.
		assertEquals("格力 FD-40", ((EditText) dialog.findViewById(R.id.devicename_et)).getText().toString());
	}
}
