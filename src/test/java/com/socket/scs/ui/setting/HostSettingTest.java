/*
 * Drives the host settings screen against a stub host through the inherited test helpers, checking
 * both the rows shown and the hosts stored in the local database. Each test stores one host before
 * opening the screen. The first test follows a second host through add, drag reorder, rename and
 * delete, watching the stub's connection counts; the second feeds the add dialog invalid entries
 * and expects one tip for each.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.socket.scs.R;
import com.socket.scs.model.Host;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HostSettingTest extends SettingListTestCase {

	private HostSettingActivity hosts;
	private ListView list;

	private void openHosts() {
		hosts = openSetting(startApp(), 0, HostSettingActivity.class);
		list = list(hosts);
	}

	private List<String> rows() {
		return names(list, R.id.tv_host_name);
	}

	/**
	 * Reduces stored hosts to their names in stored order, so the database order can be compared
	 * with the rows on screen.
	 */
	private static List<String> stored(List<Host> hosts) {
		List<String> names = new ArrayList<String>();
		for (Host host : hosts) {
			names.add(host.getHostName());
		}
		return names;
	}

	/**
	 * Fills the open dialog's six fields in order and returns it so the caller can press its OK
	 * button.
	 */
	private static Dialog fill(String name, String ip, String domain, String port, String controlID, String pwd) {
		Dialog d = dialog();
		type(d, R.id.edt_host_name, name);
		type(d, R.id.edt_host_ip, ip);
		type(d, R.id.edt_host_domain, domain);
		type(d, R.id.edt_host_domain_port, port);
		type(d, R.id.edt_host_control_id, controlID);
		type(d, R.id.edt_host_pwd, pwd);
		return d;
	}

	/** Presses the drag handle of row from, moves it up onto row to and lets go. */
	private static void drag(Activity act, ListView list, int from, int to) {
		View handle = list.getChildAt(from).findViewById(R.id.img_dev);
		int[] at = new int[2];
		handle.getLocationOnScreen(at);
		int x = at[0] + handle.getWidth() / 2;
		int y = at[1] + handle.getHeight() / 2;
		// Offset from the dragged row's top to 5 pixels below the target row's top; dragging row 1
		// onto row 0 with 60-pixel rows gives 0 + 5 - 60 = -55, an upward move that ends inside
		// row 0.
		int dy = list.getChildAt(to).getTop() + 5 - list.getChildAt(from).getTop();
		View root = act.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 20 ms apart walk the finger evenly to the target; with dy = -55 the fifth
			// move sits at y - 27 after integer division.
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
		// the drop animation reposts itself until its time is up
		SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
		// Runs the queued work so the rows reflect the drop before the caller reads them.
		idle();
	}

	@Test
	public void hostIsAddedReorderedEditedAndDeleted() throws Exception {
		startStub(2);
		storeHost("客厅主机");
		openHosts();
		assertEquals(List.of("客厅主机"), rows());

		click(hosts.findViewById(R.id.tv_add));
		// The domain port is the stub's, so the new host links to the stub and the connection wait
		// below can see it.
		click(fill("卧室主机", "127.0.0.1", "127.0.0.1", "" + stub.getPort(), "22", "1234").findViewById(R.id.button_ok));
		settle(hosts);
		assertEquals(2, list.getChildCount());
		Host added = local().selectHosts().get(1);
		assertEquals("卧室主机", added.getHostName());
		assertEquals(22, added.getControlID());
		// Two accepted connections means the new host has linked alongside the one stored first.
		waitUntil("the link to the new host", 5000, () -> stub.connectionsAccepted() == 2);

		drag(hosts, list, 1, 0);
		assertEquals(List.of("卧室主机", "客厅主机"), rows());
		assertEquals(List.of("卧室主机", "客厅主机"), stored(local().selectHosts()));

		// No row is tapped first; the prefilled name shows the dialog opens on the row now at the
		// top.
		click(hosts.findViewById(R.id.tv_update));
		Dialog edit = dialog();
		assertEquals("卧室主机", ((EditText) edit.findViewById(R.id.edt_host_name)).getText().toString());
		type(edit, R.id.edt_host_name, "书房主机");
		click(edit.findViewById(R.id.button_ok));
		settle(hosts);
		assertEquals(List.of("书房主机", "客厅主机"), rows());
		// Looked up by ID so the check does not depend on row order.
		assertEquals("书房主机", local().selectHost(added.getHostID()).getHostName());

		// Selects the first stored host, second since the drag, so delete targets it.
		tap(list, 1);
		click(hosts.findViewById(R.id.tv_delete));
		confirmDelete("客厅主机");
		settle(hosts);
		assertEquals(List.of("书房主机"), rows());
		assertEquals(List.of("书房主机"), stored(local().selectHosts()));
		// Deleting a host closes its link, leaving only the renamed host's connection open.
		waitUntil("its link closed", 5000, () -> stub.openConnections() == 1);
	}

	@Test
	public void hostDialogChecksShowTheirTips() throws Exception {
		startStub(2);
		storeHost("客厅主机");
		openHosts();
		click(hosts.findViewById(R.id.tv_add));
		String port = "" + stub.getPort();
		// Each row holds the six inputs and then the expected tip; every row breaks one rule, such
		// as an empty or 11-character name, octet 256, port 65536, control ID 0 or 10000, or a
		// 9-digit password.
		String[][] cases = {
				{ "", "127.0.0.1", "127.0.0.1", port, "22", "1234",
						str(R.string.invalidate_4gbk_name_tips2, str(R.string.host_act_host_name)) },
				{ "一二三四五六七八九十一", "127.0.0.1", "127.0.0.1", port, "22", "1234",
						str(R.string.invalidate_4gbk_name_tips2, str(R.string.host_act_host_name)) },
				{ "客厅主机", "127.0.0.1", "127.0.0.1", port, "22", "1234",
						str(R.string.duplication_name_tips, str(R.string.host_act_host_name)) },
				{ "卧室主机", "127.0.0.256", "127.0.0.1", port, "22", "1234", str(R.string.host_act_ip_tips) },
				{ "卧室主机", "127.0.0.1", "localhost", port, "22", "1234", str(R.string.host_act_domain_tips) },
				{ "卧室主机", "127.0.0.1", "127.0.0.1", "65536", "22", "1234", str(R.string.host_act_domain_port_tips) },
				{ "卧室主机", "127.0.0.1", "127.0.0.1", port, "0", "1234", str(R.string.host_act_controlid_tips) },
				{ "卧室主机", "127.0.0.1", "127.0.0.1", port, "10000", "1234", str(R.string.host_act_controlid_tips) },
				{ "卧室主机", "127.0.0.1", "127.0.0.1", port, "22", "123456789", str(R.string.host_act_pwd_tips) },
		};
		for (String[] c : cases) {
			// The same add dialog stays open after each rejected entry, so fill keeps overwriting
			// its fields.
			click(fill(c[0], c[1], c[2], c[3], c[4], c[5]).findViewById(R.id.button_ok));
			assertEquals(c[0] + " " + c[1] + " " + c[2] + " " + c[3] + " " + c[4] + " " + c[5], c[6], toast());
		}
		// None of the rejected entries reached the database.
		assertEquals(List.of("客厅主机"), stored(local().selectHosts()));
	}
}
