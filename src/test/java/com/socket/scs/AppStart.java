/*
 * Launches the app from its splash under Robolectric and prints what the main screen shows,
 * without asserting anything: the splash's tip text, the page count of each of the three icon
 * pagers, and each child of the host lamp row. The intent the splash starts is caught and replayed
 * into a MainActivity, so its extras carry over.
 */
package com.socket.scs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, run under Robolectric: launches StartActivity, lets it reach MainActivity and prints
 * what the main screen shows. Not part of the default test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		System.out.println("splash: " + ((TextView) splash.get().findViewById(R.id.start_tips)).getText());
		Intent next = null;
		// Polls at most 100 times, 100 ms apart, so about 10 s in all. Each pass idles the main
		// looper so the splash's posted tasks run, then takes the activity the splash started, if
		// there is one.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash.get()).getNextStartedActivity();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int id : new int[] { R.id.infraredPage, R.id.wirelessPage, R.id.othersPage }) {
			ViewPager pager = (ViewPager) main.findViewById(id);
			System.out.println(main.getResources().getResourceEntryName(id) + ": "
					+ pager.getAdapter().getCount() + " pages");
		}
		ViewGroup lamps = (ViewGroup) main.findViewById(R.id.ll_host_connection_lamp);
		System.out.println("host lamps: " + lamps.getChildCount());
		for (int i = 0; i < lamps.getChildCount(); i++) {
			View lamp = lamps.getChildAt(i);
			System.out.println("  lamp " + i + ": " + lamp);
		}
	}
}
