package com.socket.scs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.socket.scs.model.Host;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;
import com.socket.scs.service.SqlHelp;
import com.socket.scs.stub.FtpServerStub;
import com.socket.scs.stub.ScsHostStub;
import com.socket.scs.ui.setting.SettingsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test starts from a fresh install: no database files, no open host links. The app is
 * started as a user starts it, through StartActivity, and the SCS host stand-in plays the host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected ScsHostStub stub;
	protected FtpServerStub ftp;
	private final List<Activity> activities = new ArrayList<Activity>();

	@Before
	public void freshInstall() {
		endRedials();
		ISCSLocalService old = SCSLocalService.getInstance(null);
		if (old != null) {
			old.closeService();
		}
		File[] files = new File(SqlHelp.DB_DIR_PATH).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** Closes every host link and gives the app a new protocol service, as a new process would. */
	@After
	public void closeLinks() throws Exception {
		if (stub != null) {
			stub.stop();
		}
		if (ftp != null) {
			ftp.stop();
		}
		System.clearProperty("scs.ftp.port");
		ISCSProtocolService old = SCSProtocolService.getInstance();
		if (old != null) {
			old.closeService();
		}
		Constructor<SCSProtocolService> fresh = SCSProtocolService.class.getDeclaredConstructor();
		fresh.setAccessible(true);
		Field instance = SCSProtocolService.class.getDeclaredField("mProtolService");
		instance.setAccessible(true);
		instance.set(null, fresh.newInstance());
		endRedials();
	}

	/**
	 * Ends the redial threads that links broken by the close start, as the end of a process would:
	 * they would dial the ports of later tests' stand-ins.
	 */
	private static void endRedials() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().equals("com.socket.scs.protocol.SocketConn$ConnectTask")) {
				t.interrupt();
			}
		}
	}

	/** Starts the host stand-in (port chosen freely, password 1234, the given generation). */
	protected ScsHostStub startStub(int generation) throws Exception {
		stub = new ScsHostStub(0, "1234", generation).start();
		return stub;
	}

	/** Starts the FTP stand-in (port chosen freely) and points the app at it. */
	protected void startFtp() throws Exception {
		ftp = new FtpServerStub(0).start();
		System.setProperty("scs.ftp.port", "" + ftp.getPort());
	}

	/** A host row pointing at the stand-in, as the user enters it (reached through its domain). */
	protected Host stubHost(String name) {
		Host host = new Host();
		host.setHostName(name);
		host.setIp("127.0.0.1");
		host.setIpPort(stub.getPort());
		host.setDomain("127.0.0.1");
		host.setDomainPort(stub.getPort());
		host.setControlID(1);
		host.setPassword("1234");
		host.setUid("");
		return host;
	}

	/** The app started, once its link to the stored host has passed the password check. */
	protected MainActivity startOnline() {
		MainActivity main = startApp();
		waitOnline(local().selectHosts().get(0));
		return main;
	}

	/** Waits until the host is connected and its password has been checked. */
	protected void waitOnline(Host host) {
		waitUntil("host online", 15000, () -> {
			SCSProtocolService.ConnectionInfo link = protocol().getConnectionInfo(host);
			return link != null && link.isConnected() && link.isHostPwdPost();
		});
	}

	/** Stores a host before the app starts, so the start connects to it. */
	protected Host storeHost(String name) {
		return local().addHost(stubHost(name));
	}

	protected ISCSLocalService local() {
		return SCSLocalService.getInstance(RuntimeEnvironment.getApplication());
	}

	protected ISCSProtocolService protocol() {
		return SCSProtocolService.getInstance();
	}

	/** The splash, until it hands over to the main screen, which is returned started. */
	protected MainActivity startApp() {
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = waitForStarted(splash, 10000);
		assertNotNull("the splash never opened the main screen", next);
		return launch(MainActivity.class, next);
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		activities.add(activity);
		return activity;
	}

	/** The activity that {@code from} started, created and shown, as Android would do it. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = waitForStarted(from, 5000);
		assertNotNull("nothing was started", next);
		if (!type.getName().equals(next.getComponent().getClassName())) {
			fail("started " + next.getComponent().getClassName() + ", not " + type.getName());
		}
		return launch(type, next);
	}

	/** A tap on a main-screen icon, its pager turned to the page holding it, and the panel it opens. */
	protected DeviceBaseActivity openPanel(MainActivity main, int iconId) {
		click(icon(main, iconId));
		return follow(main, DeviceBaseActivity.class);
	}

	protected static View icon(MainActivity main, int iconId) {
		for (int pagerId : new int[] { R.id.infraredPage, R.id.wirelessPage, R.id.othersPage }) {
			ViewPager pager = (ViewPager) main.findViewById(pagerId);
			for (int page = 0; page < pager.getAdapter().getCount(); page++) {
				pager.setCurrentItem(page);
				idle();
				View icon = pager.findViewById(iconId);
				if (icon != null) {
					return icon;
				}
			}
		}
		throw new AssertionError("no icon " + main.getResources().getResourceEntryName(iconId));
	}

	/** Menu (a touch on the empty background) → settings button → the default password 888888. */
	protected SettingsMainActivity openSettings(MainActivity main) {
		View root = main.findViewById(R.id.Main_Layout);
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, root.getHeight() - 2, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, root.getHeight() - 2, 0));
		idle();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(((ViewGroup) menu.getContentView()).getChildAt(0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_setting_pwd)).setText("888888");
		click(dialog.findViewById(R.id.button_ok));
		return follow(main, SettingsMainActivity.class);
	}

	protected Intent waitForStarted(Activity from, long ms) {
		long end = System.currentTimeMillis() + ms;
		Intent next;
		do {
			idle();
			next = shadowOf(from).getNextStartedActivity();
			if (next == null) {
				sleep(50);
			}
		} while (next == null && System.currentTimeMillis() < end);
		return next;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Idles the main looper between real waits until the condition holds. */
	protected static void waitUntil(String what, long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			idle();
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (IndexOutOfBoundsException | ConcurrentModificationException e) {
				// read while a task of the app was changing the list: read again
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			sleep(50);
		}
	}

	protected static void click(View v) {
		v.performClick();
		idle();
	}

	protected static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	protected static void select(Dialog d, int id, int position) {
		((Spinner) d.findViewById(id)).setSelection(position);
		idle();
	}

	protected static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The dialog the screen's button opens. */
	protected static Dialog dialog(Activity screen, int button) {
		click(screen.findViewById(button));
		return ShadowDialog.getLatestDialog();
	}

	public static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	protected static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String str(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}
}
