/*
 * Tests the app's host link against a ScsHostStub run in-process. They cover adding a host in
 * settings, the connection lamp following the link, password and uid refusals shown as toasts, and
 * LAN search filling the add dialog. They also cover a second query not opening a second link, UDP
 * fallback when there is no TCP link, and how a query matches its reply. Each test starts the
 * stub, seeds or starts the app through AppTestCase helpers, drives views, and then checks lamp
 * drawables, toasts, stored rows or the frames the stub recorded.
 */
package com.socket.scs.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.AppTestCase;
import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.Host;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.stub.ScsHostStub;
import com.socket.scs.ui.setting.HostSettingActivity;
import com.socket.scs.ui.setting.SeachHostActivity;
import com.socket.scs.ui.setting.SettingsMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class HostLinkTest extends AppTestCase {

	/** A loopback address of this process's own: no test run beside it on the machine listens there on port 65533. */
	private static final String OWN_IP = "127.1." + (ProcessHandle.current().pid() / 250 % 250 + 1) + "."
			+ (ProcessHandle.current().pid() % 250 + 2);

	/** The stand-in with its UDP side on OWN_IP. */
	private void startStubOnOwnIp() throws Exception {
		// The UDP address is set before start() is called, so the stub is started already pointed
		// at OWN_IP; searchShowsTheHost and deviceCommandWithoutTcpLink then expect replies and
		// frames at that address.
		stub = new ScsHostStub(0, "1234", 2);
		stub.setUdpAddress(OWN_IP);
		stub.start();
	}

	/**
	 * Returns 0 unless the lamp row holds exactly one child, so an empty or half-built row never
	 * matches a drawable. Otherwise it returns the resource id the lamp's drawable was created
	 * from; Android resource ids are never 0.
	 */
	private static int lamp(MainActivity main) {
		ViewGroup lamps = (ViewGroup) main.findViewById(R.id.ll_host_connection_lamp);
		if (lamps.getChildCount() != 1) {
			return 0;
		}
		return shadowOf(((ImageView) lamps.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	/** Settings list row 0, with its list loaded. */
	private HostSettingActivity openHostSettings(MainActivity main) {
		// Row 0 of the settings list leads to the host screen. The wait covers its adapter being
		// set after the screen opens, since views in the add dialog are used only after that.
		SettingsMainActivity settings = openSettings(main);
		shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(0);
		HostSettingActivity hosts = follow(settings, HostSettingActivity.class);
		waitUntil("host list", 5000, () -> ((ListView) hosts.findViewById(R.id.content_listview)).getAdapter() != null);
		return hosts;
	}

	@Test
	public void hostAddedInSettingsIsConnectedAndShownOnline() throws Exception {
		// The port typed into the add dialog comes from stub.getPort(), so the new host dials this
		// stub and no fixed port.
		startStub(2);
		MainActivity main = startApp();
		Dialog add = dialog(openHostSettings(main), R.id.tv_add);
		type(add, R.id.edt_host_name, "客厅主机");
		type(add, R.id.edt_host_ip, "127.0.0.1");
		type(add, R.id.edt_host_domain, "127.0.0.1");
		type(add, R.id.edt_host_domain_port, "" + stub.getPort());
		type(add, R.id.edt_host_pwd, "1234");
		click(add.findViewById(R.id.button_ok));
		// Turning online is the first sign that the added host was stored and dialed. The name
		// check and the frame check below both run only after it.
		waitUntil("online lamp", 10000, () -> lamp(main) == R.drawable.domain_online);
		assertEquals("客厅主机", local().selectHosts().get(0).getHostName());
		// The password typed into the dialog arrives at the stub as the data of the first frame
		// with com 0x76, read as ASCII.
		assertEquals("1234", new String(stub.framesWithCom(0x76).get(0).data, "US-ASCII"));
	}

	@Test
	public void storedHostIsConnectedOnStartAndItsLampFollowsTheLink() throws Exception {
		startStub(2);
		storeHost("客厅主机");
		MainActivity main = startApp();
		waitUntil("online lamp", 10000, () -> lamp(main) == R.drawable.domain_online);
		// Exactly one open connection shows that the stored host is dialed once at start.
		assertEquals(1, stub.openConnections());
		stub.stop();
		// Stopping the stub must turn the lamp to offline within 20 s. Starting it again must
		// bring the lamp back online with no further action in the test, so the app redials on its
		// own.
		waitUntil("offline lamp", 20000, () -> lamp(main) == R.drawable.offline);
		stub.start();
		waitUntil("online lamp again", 20000, () -> lamp(main) == R.drawable.domain_online);
	}

	@Test
	public void wrongPasswordAndRefusedUidAreToldWithTheHostName() throws Exception {
		startStub(2);
		// With uids refused, the host given a uid below gets the not-online toast, while the host
		// given a wrong password gets the wrong-password toast; each toast carries its host's
		// name.
		stub.setUidAccepted(false);
		Host wrongPwd = stubHost("书房主机");
		wrongPwd.setPassword("9999");
		local().addHost(wrongPwd);
		Host refused = stubHost("卧室主机");
		refused.setUid("A1001234567890");
		local().addHost(refused);
		startApp();
		waitUntil("wrong password toast", 10000, () -> ShadowToast.showedToast(str(R.string.wrong_host_pwd, "书房主机")));
		waitUntil("not online toast", 10000, () -> ShadowToast.showedToast(str(R.string.host_not_online, "卧室主机")));
	}

	@Test
	public void searchShowsTheHostAndTappingItFillsTheAddDialog() throws Exception {
		// The stub answers on OWN_IP, and scs.broadcast is pointed at OWN_IP below. The app's
		// search then reaches this stub only, even if other test processes run their own stubs on
		// the same machine.
		startStubOnOwnIp();
		HostSettingActivity hosts = openHostSettings(startApp());
		Dialog add = dialog(hosts, R.id.tv_add);
		click(add.findViewById(R.id.btn_search_host));
		// The old value is kept so the finally block can restore it for later tests.
		String broadcast = System.getProperty("scs.broadcast");
		System.setProperty("scs.broadcast", OWN_IP);
		// The search screen is built from the intent the host screen started, so its result can be
		// handed back to that screen below.
		ActivityController<SeachHostActivity> search = Robolectric.buildActivity(SeachHostActivity.class,
				waitForStarted(hosts, 5000)).setup();
		try {
			ListView list = (ListView) search.get().findViewById(R.id.searched_hosts_listview);
			// The app sends the search before its reply port is bound, so a quick reply can be
			// missed: then the user searches again.
			for (int tries = 0; tries < 4 && list.getAdapter().getCount() == 0; tries++) {
				// Up to 4 rounds of at most 3000 ms each. Only rounds after the first press the
				// search button again.
				if (tries > 0) {
					click(search.get().findViewById(R.id.btn_search));
				}
				long until = System.currentTimeMillis() + 3000;
				while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < until) {
					idle();
					sleep(50);
				}
			}
			// Exactly one row is required, so a reply counted twice would fail here.
			waitUntil("search row", 1000, () -> list.getAdapter().getCount() == 1);
			// Measure and layout make the ListView create its child views; without them
			// getChildAt(0) has no row to read.
			list.measure(0, 0);
			list.layout(0, 0, 480, 800);
			View row = list.getChildAt(0);
			assertEquals("SCS主机", ((TextView) row.findViewById(R.id.tv_host_name_searched)).getText().toString());
			assertEquals("主机ip:" + OWN_IP, ((TextView) row.findViewById(R.id.tv_host_ip_searched)).getText().toString());
			assertEquals("主机mac:00.12.34.56.78.90", ((TextView) row.findViewById(R.id.tv_host_mac_searched)).getText().toString());
			assertEquals("主机版本:v1.0.0", ((TextView) row.findViewById(R.id.tv_host_version_searched)).getText().toString());
			// Clicking the row sets the search screen's result. Robolectric does not pass a result
			// back by itself, so receiveResult hands it to the host screen, which then fills the
			// add dialog checked below.
			list.performItemClick(row, 0, 0);
			shadowOf(hosts).receiveResult(shadowOf(hosts).getNextStartedActivityForResult().intent,
					shadowOf(search.get()).getResultCode(), shadowOf(search.get()).getResultIntent());
		} finally {
			// Destroying the screen and restoring the property happen even when an assertion
			// fails, so later tests see the old broadcast setting.
			search.destroy();
			System.setProperty("scs.broadcast", broadcast);
		}
		// Name, IP, password and uid all come from the search reply; the password matches the one
		// the stub was built with.
		assertEquals("SCS主机", text(add, R.id.edt_host_name));
		assertEquals(OWN_IP, text(add, R.id.edt_host_ip));
		assertEquals("1234", text(add, R.id.edt_host_pwd));
		assertEquals("A1000C22384E5A", text(add, R.id.edt_host_uid));
	}

	@Test
	public void aSearchReplyOfKindThreeIsShownAsAToast() throws Exception {
		// No stub runs here: the test itself plays the host through a plain DatagramSocket.
		ActivityController<SeachHostActivity> search = Robolectric.buildActivity(SeachHostActivity.class).setup();
		// Twenty bytes: sixteen alternating 0x55/0xaa bytes, then four set one by one, with 0x03
		// at index 17.
		byte[] reply = new byte[20];
		for (int i = 0; i < 16; i++) {
			reply[i] = (byte) (i % 2 == 0 ? 0x55 : 0xaa);
		}
		reply[16] = 0x11;
		reply[17] = 0x03;
		reply[18] = 0x0d;
		reply[19] = 0x0a;
		try (DatagramSocket host = new DatagramSocket()) {
			// sent again until the activity's reply port is bound
			for (int tries = 0; tries < 20 && ShadowToast.shownToastCount() == 0; tries++) {
				host.send(new DatagramPacket(reply, reply.length, InetAddress.getLoopbackAddress(), 65534));
				sleep(100);
				idle();
			}
			// The loop stops at the first toast, so exactly one toast means a single handled
			// reply.
			assertEquals(1, ShadowToast.shownToastCount());
		} finally {
			search.destroy();
		}
	}

	@Test
	public void aSecondQueryWhileTheFirstStillDialsOpensNoSecondLink() throws Exception {
		startStub(3);
		// On a Wi-Fi away from home the LAN address takes no call (here a listener whose queue is
		// full), so the first query dials it until the timeout and then takes the domain.
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports Wi-Fi as connected, so the app first tries the host's LAN address before the
		// domain.
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Backlog 1 plus two client sockets left unaccepted fill the listener's queue, so a
		// further dial to this port is not taken.
		try (ServerSocket lan = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket queued1 = new Socket(lan.getInetAddress(), lan.getLocalPort());
				Socket queued2 = new Socket(lan.getInetAddress(), lan.getLocalPort())) {
			Host host = stubHost("客厅主机");
			host.setIpPort(lan.getLocalPort());
			// The host's LAN port is the full listener; its domain side still points at the stub.
			Host stored = local().addHost(host);
			FutureTask<List<Integer>> first = new FutureTask<List<Integer>>(
					() -> protocol().execSceneSearchCommand(stored, 5000, new CommandOutputParam()));
			new Thread(first).start();
			// The 500 ms pause lets the first query start dialing before the second one is made.
			sleep(500);
			// The second query may fail with IOException or return. Either is accepted; only the
			// links opened count.
			try {
				protocol().execSceneSearchCommand(stored, 5000, new CommandOutputParam());
			} catch (IOException expected) {
			}
			// The first query returns an empty scene list within 15 s. The stub accepted one
			// connection in all, so the second query opened no link of its own.
			assertTrue(first.get(15, TimeUnit.SECONDS).isEmpty());
			assertEquals(1, stub.connectionsAccepted());
		}
	}

	@Test
	public void deviceCommandWithoutTcpLinkGoesByUdpToTheHostIp() throws Exception {
		// The port set below has no listener, so the app has no TCP link to this host. Frames can
		// then reach the stub only by UDP at the host's IP.
		startStubOnOwnIp();
		Host host = stubHost("客厅主机");
		host.setIp(OWN_IP);
		host.setDomainPort(1); // nothing listens there
		host = local().addHost(host);
		MainActivity main = startApp();
		// Binds every device to this host, so the lamp clicked below belongs to it.
		local().updateAllAssociatedHost(host.getHostID());
		DeviceBaseActivity devices = openPanel(main, R.id.f2_page1_dengguang);
		GridView grid = (GridView) devices.findViewById(R.id.btns_gridview);
		waitUntil("lamps", 5000, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		WirelessDevice lamp = (WirelessDevice) grid.getAdapter().getItem(0);
		// getView builds a fresh row for item 0. Clicking it sends the command for the lamp read
		// from the same adapter position.
		click(grid.getAdapter().getView(0, null, grid));
		List<ScsHostStub.Frame> udp = stub.awaitFrames(0x01, 1, 5000);
		assertEquals(1, udp.size());
		assertTrue(udp.get(0).udp);
		assertEquals(OWN_IP, InetAddress.getByAddress(udp.get(0).ip).getHostAddress());
		// The frame is checked byte for byte; only the fifth byte depends on the lamp, as its key
		// value.
		assertArrayEquals(new byte[] {0, 0, 0, 1, (byte) lamp.getKeyValue(), 1, 2}, udp.get(0).data);
	}

	@Test
	public void aQueryTakesOnlyTheSoundReplyWithItsComAndCountAndTimesOutWithout() throws Exception {
		// Here the link is opened directly with connectToHost, without starting the app.
		startStub(3);
		Host host = storeHost("客厅主机");
		protocol().connectToHost(host);
		// The stub stops answering com 0x53, so the test sends the replies itself.
		stub.ignore(0x53);
		FutureTask<List<Integer>> scenes = new FutureTask<List<Integer>>(
				() -> protocol().execSceneSearchCommand(host, 5000, new CommandOutputParam()));
		new Thread(scenes).start();
		// The count of the query frame the stub received. The replies below must carry it back to
		// be taken.
		int count = stub.awaitFrames(0x53, 1, 3000).get(0).count;
		// This frame carries the right com and count but is spoilt by raising its third-to-last
		// byte by one.
		byte[] spoilt = ScsHostStub.frame(0x55, 3, count, 1, 0x53, new byte[] {2, 1, 5});
		spoilt[spoilt.length - 3]++;
		// Three wrong replies, with com 0x52, with count + 1, and the spoilt frame. None of them
		// may end the query.
		stub.send(ScsHostStub.frame(0x55, 3, count, 1, 0x52, new byte[] {2, 1, 5}));
		stub.send(ScsHostStub.frame(0x55, 3, count + 1, 1, 0x53, new byte[] {2, 1, 5}));
		stub.send(spoilt);
		sleep(300);
		// 300 ms after the three wrong replies the query is still waiting.
		assertFalse(scenes.isDone());
		// Only this frame has the right com, the right count and intact bytes, and the query
		// returns [1, 5] from it.
		stub.send(ScsHostStub.frame(0x55, 3, count, 1, 0x53, new byte[] {2, 1, 5}));
		assertEquals(Arrays.asList(1, 5), scenes.get(2, TimeUnit.SECONDS));
		assertEquals(3, SCSProtocol.hostAdjust);
		try {
			// With 0x53 still ignored and no reply sent, the 500 ms wait must end in
			// WaitDataTimeoutException, not in a result.
			protocol().execSceneSearchCommand(host, 500, new CommandOutputParam());
			fail("a query with no reply returned");
		} catch (WaitDataTimeoutException expected) {
		}
	}
}
