/*
 * Checks the export of the local database into the iOS-format SQLite file. The test starts the FTP
 * helper and opens settings row 7, the permission screen. Each press of the export button is
 * followed by a wait for the dialog showing an eight-digit number, then a copy of SCS_DB.sqlite.
 * Row counts are compared table by table through TABLES. Wired key counts per device type are
 * checked against resource array lengths. After a room is deleted, a second export must match the
 * smaller local tables.
 */
package com.socket.scs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.AppTestCase;
import com.socket.scs.R;
import com.socket.scs.model.Room;
import com.socket.scs.ui.setting.PermissionSettingActivity;
import com.socket.scs.ui.setting.SettingsMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IosExportTest extends AppTestCase {

	/** Local table and the iOS table it is copied to. */
	private static final String[][] TABLES = {
			{ "Floor", "ZR_1_FLOOR" }, { "Room", "ZR_2_ROOM" }, { "WirelessDevice", "ZR_3_RADIOAID" },
			{ "InfraredDevice", "ZINFRAREDDEVICE" }, { "InfraredDevKey", "ZINFRAREDKEY" },
			{ "SceneArea", "ZSCENE_AREA" }, { "Scene", "ZSCENE_CATEGORY" },
			{ "EnvMonitor", "ZENVIRONMENT_AREA" }, { "WiredDevice", "ZWIREDDEVICE" },
			{ "WiredDevKey", "ZWIREDKEY" }, { "SysConfig", "ZSYSTEMCONFIG" } };

	/**
	 * Opens the file read-only and returns column 0 of each row as a string. The cursor closes at
	 * the end of the try, then the database in finally, even on failure.
	 */
	private static List<String> query(File file, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		List<String> rows = new ArrayList<String>();
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				rows.add(c.getString(0));
			}
		} finally {
			db.close();
		}
		return rows;
	}

	/**
	 * The length of the string array, which is the number of keys seeded for that device type.
	 */
	private static int keys(int id) {
		return RuntimeEnvironment.getApplication().getResources().getStringArray(id).length;
	}

	/**
	 * column 0 reads the local table names and column 1 the iOS table names. Both files give a
	 * line such as "Floor=2 Room=6 ... " that can be compared as one string.
	 */
	private static String counts(File file, int column) {
		StringBuilder all = new StringBuilder();
		for (String[] pair : TABLES) {
			all.append(pair[0]).append('=')
					.append(query(file, "select count(*) from " + pair[column]).get(0)).append(' ');
		}
		return all.toString();
	}

	/** Presses the export button; once the screen shows the file number, SCS_DB.sqlite alone, as uploaded. */
	private static File export(PermissionSettingActivity screen) throws Exception {
		// The dialog in place before the click is remembered, so the wait accepts only a new
		// dialog that holds the number view.
		Dialog before = ShadowDialog.getLatestDialog();
		click(screen.findViewById(R.id.output));
		waitUntil("the file number", 10000, () -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tiptext) != null);
		TextView number = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tiptext);
		assertTrue(number.getText().toString().matches("\\d{8}"));
		// The export file is rewritten by the next export, so a copy keeps this export's contents
		// for the checks.
		File copy = File.createTempFile("ios", ".sqlite");
		copy.deleteOnExit();
		Files.copy(new File(SqlHelp.DB_DIR_PATH, SqlHelp.DBIOS_NAME).toPath(), copy.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		return copy;
	}

	private PermissionSettingActivity openPermissionScreen() {
		SettingsMainActivity settings = openSettings(startApp());
		shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(7);
		return follow(settings, PermissionSettingActivity.class);
	}

	@Test
	public void exportWritesTheLocalTablesAndASecondExportDropsStaleRows() throws Exception {
		startFtp();
		PermissionSettingActivity screen = openPermissionScreen();
		File local = new File(SqlHelp.DB_DIR_PATH, SqlHelp.DB_NAME);

		File ios = export(screen);
		assertEquals(counts(local, 0), counts(ios, 1));
		// Rows are grouped by the device-type string and sorted, so the three types come out in
		// alphabetical order: center, lock, pert.
		assertEquals(Arrays.asList("str-db-device-center=" + keys(R.array.default_central_airconditioning_keys),
				"str-db-device-lock=" + keys(R.array.default_smartlock_keys),
				"str-db-device-pert=" + keys(R.array.default_floor_heating_keys)),
				query(ios, "select ZK_5_DEVICE_TYPE || '=' || count(*) from ZWIREDKEY group by ZK_5_DEVICE_TYPE order by ZK_5_DEVICE_TYPE"));

		List<Room> rooms = local().selectRooms(local().selectFloors().get(0).getFloorID());
		// Deletes the last room of the first floor, so the second export must drop a row that the
		// first export wrote.
		local().deleteRoom(rooms.get(rooms.size() - 1).getRoomID());
		ios = export(screen);
		assertEquals(counts(local, 0), counts(ios, 1));
		// Room names in id order must match row for row, so the removed room's row must not remain
		// in the iOS table.
		assertEquals(query(local, "select roomName from Room order by roomID"),
				query(ios, "select ZR_2_NAME from ZR_2_ROOM order by Z_PK"));
	}
}
