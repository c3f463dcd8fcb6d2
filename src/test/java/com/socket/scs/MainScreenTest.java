/*
 * Drives the main screen as a user would: the splash's loading dots, the three icon pagers and
 * their page dots, and the menu that leads behind a password to settings. It also covers the
 * smart-lock icon, which asks for its own password both from the main screen and from a panel's
 * bottom bar. Helpers read which drawable a dot was built from, swipe a pager with real touch
 * events, and type into whichever password dialog is latest.
 */
package com.socket.scs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.socket.scs.ui.others.SceneFragment;
import com.socket.scs.ui.setting.SettingsMainActivity;
import com.socket.scs.ui.wired.SmartLockFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.Set;

public class MainScreenTest extends AppTestCase {

	/**
	 * Returns the resource id the dot's drawable was created from: pagedot_p for the current page
	 * and pagedot for the others.
	 */
	private static int dot(MainActivity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void swipeLeft(ViewPager pager) {
		// Drags from 90 % to 10 % of the width at half height, in eight moves 10 ms apart and an
		// up event at 90 ms. The test checks that this leaves the pager on the next page.
		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		float from = pager.getWidth() * 0.9f;
		float to = pager.getWidth() * 0.1f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					from + (to - from) * i / 8, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, to, y, 0));
		idle();
	}

	/** Types into the password dialog now showing and presses OK. */
	private static Dialog password(String pwd) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog must still be showing, so a dismissed dialog is never typed into.
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.edt_setting_pwd)).setText(pwd);
		click(dialog.findViewById(R.id.button_ok));
		return dialog;
	}

	private static String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.setting_pwd_title)).getText().toString();
	}

	@Test
	public void splashCyclesItsDotsThenTheMainScreenShowsThreeIconPagers() {
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		TextView tips = (TextView) splash.findViewById(R.id.start_tips);
		// Polls every 50 ms for up to 10 s, keeping each distinct tip text, until the splash
		// starts the next activity. All three dot counts must have appeared before that.
		Set<String> seen = new LinkedHashSet<String>();
		Intent next;
		long end = System.currentTimeMillis() + 10000;
		do {
			sleep(50);
			idle();
			seen.add(tips.getText().toString());
			next = shadowOf(splash).getNextStartedActivity();
		} while (next == null && System.currentTimeMillis() < end);
		String loading = str(R.string.loading);
		assertTrue(seen.toString(), seen.contains(loading + ".") && seen.contains(loading + "..")
				&& seen.contains(loading + "..."));

		MainActivity main = launch(MainActivity.class, next);
		ViewPager wireless = (ViewPager) main.findViewById(R.id.wirelessPage);
		// The pagers hold 3, 3 and 2 pages, and the first wireless dot is marked as current before
		// any swipe.
		assertEquals(3, ((ViewPager) main.findViewById(R.id.infraredPage)).getAdapter().getCount());
		assertEquals(3, wireless.getAdapter().getCount());
		assertEquals(2, ((ViewPager) main.findViewById(R.id.othersPage)).getAdapter().getCount());
		assertEquals(R.drawable.pagedot_p, dot(main, R.id.f2_page1_dot));

		swipeLeft(wireless);
		assertEquals(1, wireless.getCurrentItem());
		assertEquals(R.drawable.pagedot, dot(main, R.id.f2_page1_dot));
		assertEquals(R.drawable.pagedot_p, dot(main, R.id.f2_page2_dot));
	}

	@Test
	public void menuLeadsToSettingsBehindThePassword() {
		MainActivity main = startApp();
		View decor = main.getWindow().getDecorView();
		// The hardware menu key opens the popup; its first child is the settings entry, which asks
		// for a password.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		click(((ViewGroup) menu.getContentView()).getChildAt(0));
		// A wrong password leaves the dialog open under the settings title and shows the
		// wrong-password toast. Cancel closes the dialog, and openSettings then takes the touch
		// route with 888888.
		Dialog dialog = password("123456");
		assertEquals(str(R.string.setting_pwd_title), title(dialog));
		assertEquals(str(R.string.setting_wrong_pwd_tips), toast());
		assertTrue(dialog.isShowing());
		click(dialog.findViewById(R.id.button_cancel));

		SettingsMainActivity settings = openSettings(main);
		ListView list = (ListView) settings.findViewById(R.id.settings_list);
		assertEquals(main.getResources().getStringArray(R.array.settings_items).length, list.getAdapter().getCount());
	}

	@Test
	public void smartLockAsksForItsPasswordBeforeTheLockPanel() {
		MainActivity main = startApp();
		// The lock icon opens a password dialog instead of a panel. 1234 is refused, and 888888
		// then opens the panel on SmartLockFragment.
		click(icon(main, R.id.f2_page2_zhinengsuo));
		Dialog dialog = password("1234");
		assertEquals(str(R.string.setting_smartlock_pwd_title), title(dialog));
		assertEquals(str(R.string.setting_wrong_pwd_tips), toast());
		password("888888");
		DeviceBaseActivity panel = follow(main, DeviceBaseActivity.class);
		assertTrue(String.valueOf(shown(panel)), shown(panel) instanceof SmartLockFragment);

		ViewPager bottom = (ViewPager) panel.findViewById(R.id.bottomPager);
		// Index 3 of the bottom bar holds both the scene icon and the lock icon. After switching
		// to scenes, a refused password keeps SceneFragment shown, and the right password switches
		// to the lock panel.
		bottom.setCurrentItem(3);
		idle();
		click(bottom.findViewById(R.id.f3_page1_changjing));
		click(bottom.findViewById(R.id.f2_page2_zhinengsuo));
		password("1234");
		assertEquals(str(R.string.setting_wrong_pwd_tips), toast());
		assertTrue(shown(panel) instanceof SceneFragment);
		password("888888");
		assertTrue(String.valueOf(shown(panel)), shown(panel) instanceof SmartLockFragment);
	}

	/**
	 * Unlike the DevicePanelTest helper, this returns null for a missing or hidden fragment, so
	 * the instanceof checks fail and String.valueOf prints null.
	 */
	private static Fragment shown(DeviceBaseActivity panel) {
		idle();
		Fragment shown = panel.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		return shown != null && shown.isVisible() ? shown : null;
	}
}
