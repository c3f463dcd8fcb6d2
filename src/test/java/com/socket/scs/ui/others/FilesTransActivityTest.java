/*
 * Exercises the LAN database transfer from the permission settings screen, with the test playing
 * the second phone. For sending, the test announces its IP over UDP to the default port until the
 * transfer screen starts. It then opens a TCP server and checks that the app sends the file name,
 * a kilobyte size and the database bytes. For receiving, the test catches the app's UDP
 * announcement and waits for the app to accept on port 8080. It then pushes a changed copy of the
 * database and checks that it replaced the local file.
 */
package com.socket.scs.ui.others;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import com.socket.scs.R;
import com.socket.scs.service.SqlHelp;
import com.socket.scs.ui.setting.PermissionSettingActivity;
import com.socket.scs.ui.setting.SettingListTestCase;

import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/** The LAN transfer between two phones; the test plays the other phone. */
public class FilesTransActivityTest extends SettingListTestCase {

	private static final int LAN_PORT = PermissionSettingActivity.DEFAULT_PORT;

	private static String text(Files_Trans_Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static byte[] localDb() throws Exception {
		return Files.readAllBytes(new File(SqlHelp.DB_DIR_PATH + SqlHelp.DB_NAME).toPath());
	}

	@Test
	public void databaseIsSentToAPhoneThatAnnouncesItself() throws Exception {
		PermissionSettingActivity screen = openSetting(startApp(), 7, PermissionSettingActivity.class);
		click(screen.findViewById(R.id.senddb));
		// Port 0 lets the system pick a free port for the inbox; that number is typed into the
		// transfer screen.
		try (DatagramSocket peer = new DatagramSocket(); ServerSocket inbox = new ServerSocket(0)) {
			byte[] hello = "127.0.0.1".getBytes();
			// The announcement is resent on every poll because the app may not be listening when
			// the first packet goes out.
			waitUntil("the transfer screen", 10000, () -> {
				try {
					peer.send(new DatagramPacket(hello, hello.length, InetAddress.getLoopbackAddress(), LAN_PORT));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return shadowOf(screen).peekNextStartedActivity() != null;
			});
			Files_Trans_Activity trans = follow(screen, Files_Trans_Activity.class);
			assertEquals("127.0.0.1", text(trans, R.id.txtIP));

			((EditText) trans.findViewById(R.id.txtPort)).setText("" + inbox.getLocalPort());
			click(trans.findViewById(R.id.btnSend));
			inbox.setSoTimeout(5000);
			try (Socket s = inbox.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				assertEquals("scs.db", in.readUTF());
				byte[] db = localDb();
				// The size field is length / 1024 + 1, so a 20480-byte file gives 21.
				assertEquals(db.length / 1024 + 1, in.readLong());
				// readAllBytes reads until the app closes the stream, so everything after the
				// header must equal the file.
				assertArrayEquals(db, in.readAllBytes());
			}
			waitUntil("the sent message", 5000, () -> text(trans, R.id.tvMsg).equals("scs.db 发送完成"));
		}
	}

	@Test
	public void databaseIsReceivedFromAPhoneThatAnswersTheAnnouncement() throws Exception {
		PermissionSettingActivity screen = openSetting(startApp(), 7, PermissionSettingActivity.class);
		// Created unbound so that address reuse can be turned on before binding the app's port.
		try (DatagramSocket peer = new DatagramSocket(null)) {
			peer.setReuseAddress(true);
			peer.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), LAN_PORT));
			peer.setSoTimeout(5000);
			click(screen.findViewById(R.id.receicedb));
			// Blocks up to 5 s for the app's announcement; its contents are not checked.
			peer.receive(new DatagramPacket(new byte[64], 64));
		}
		// Each failed connection returns false so polling goes on until the app accepts on 8080.
		waitUntil("the answer to the announcement", 5000, () -> {
			try (Socket answer = new Socket("127.0.0.1", 8080)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		Files_Trans_Activity trans = follow(screen, Files_Trans_Activity.class);
		assertEquals("127.0.0.1", text(trans, R.id.txtIP));

		waitUntil("the receiving port", 5000, () -> text(trans, R.id.tvMsg).startsWith("等待接收，本机端口："));
		// The port is parsed from the message tail after its fixed prefix.
		int port = Integer.parseInt(text(trans, R.id.tvMsg).substring("等待接收，本机端口：".length()));
		File other = File.createTempFile("other", ".db");
		Files.write(other.toPath(), localDb());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(other.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The added floor row makes the sent file differ from the local one, so the final compare
		// proves it was replaced.
		db.execSQL("INSERT INTO Floor(floorName, status) VALUES(?, 0)", new Object[] { "三楼" });
		db.close();
		byte[] sent = Files.readAllBytes(other.toPath());
		other.delete();
		try (Socket s = new Socket("127.0.0.1", port)) {
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeUTF("scs.db");
			// Uses the same size header as the sending side: length / 1024 + 1.
			out.writeLong(sent.length / 1024 + 1);
			out.write(sent);
		}
		waitUntil("the received message", 5000, () -> text(trans, R.id.tvMsg).equals("接收完成：scs.db，请重启软件生效"));
		assertArrayEquals(sent, localDb());
	}
}
