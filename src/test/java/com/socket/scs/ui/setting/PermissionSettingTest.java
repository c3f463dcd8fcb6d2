/*
 * Checks the permission screen: the settings and smart lock passwords, the function lock switch,
 * and moving the database to and from a local FTP server under an eight-digit number. Saved values
 * are read back from the system config by type, 1 for the settings password, 2 for the lock switch
 * and 3 for the smart lock password. The upload tests compare the files on the server byte for
 * byte with the local database files; the download test puts an altered copy on the server and
 * expects it to replace the local database.
 */
package com.socket.scs.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import com.socket.scs.R;
import com.socket.scs.service.SqlHelp;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PermissionSettingTest extends SettingListTestCase {

	private PermissionSettingActivity screen;

	private void openPermission() {
		screen = openSetting(startApp(), 7, PermissionSettingActivity.class);
	}

	/**
	 * Sets a field on the screen itself, unlike the inherited type, which takes a dialog.
	 */
	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The number dialog (password_dialog) once it is up, with the text its first line shows. */
	private static Dialog numberDialog(String what) {
		// Polls for up to 15 seconds because the dialog shows only after the transfer, and it
		// counts only once showing and holding tiptext.
		waitUntil(what, 15000, () -> {
			Dialog d = dialog();
			return d != null && d.isShowing() && d.findViewById(R.id.tiptext) != null;
		});
		return dialog();
	}

	private static byte[] bytes(String path) throws Exception {
		return Files.readAllBytes(new File(path).toPath());
	}

	@Test
	public void settingsAndSmartLockPasswordsAreChanged() throws Exception {
		openPermission();
		// Five characters are rejected, while six, as in abc123, are saved.
		type(R.id.edt_newpwd, "12345");
		click(screen.findViewById(R.id.btn_save_pwd));
		assertEquals(str(R.string.invalid_setting_pwd_tips), toast());
		type(R.id.edt_newpwd, "abc123");
		click(screen.findViewById(R.id.btn_save_pwd));
		assertEquals(str(R.string.save_setting_pwd_success_tips), toast());
		assertEquals("abc123", local().selectSysConfigByType(1).getValue());

		// A confirmation that differs from the new password is refused before anything is stored.
		type(R.id.edt_smartlock_pwd, "654321");
		type(R.id.edt_smartlock_confirm_pwd, "654322");
		click(screen.findViewById(R.id.btn_modify_smartlock_pwd));
		assertEquals(str(R.string.setting_smartlock_ui_pwd_wrong_confirm_tips), toast());
		type(R.id.edt_smartlock_confirm_pwd, "654321");
		click(screen.findViewById(R.id.btn_modify_smartlock_pwd));
		assertEquals(str(R.string.save_setting_pwd_success_tips), toast());
		assertEquals("654321", local().selectSysConfigByType(3).getValue());
		// Four digits are too short, and the stored six-digit password stays unchanged.
		type(R.id.edt_smartlock_pwd, "4321");
		type(R.id.edt_smartlock_confirm_pwd, "4321");
		click(screen.findViewById(R.id.btn_modify_smartlock_pwd));
		assertEquals(str(R.string.invalid_setting_pwd_tips), toast());
		assertEquals("654321", local().selectSysConfigByType(3).getValue());
	}

	@Test
	public void functionLockIsSwitchedOnAndOff() throws Exception {
		openPermission();
		CheckBox lock = (CheckBox) screen.findViewById(R.id.chb_function_lock);
		assertFalse(lock.isChecked());
		assertEquals(str(R.string.setting_function_lock_off), lock.getText().toString());
		click(lock);
		assertEquals(str(R.string.setting_function_lock_on), lock.getText().toString());
		// The switch stores 1 when on and 0 when off, and its label follows.
		assertEquals("1", local().selectSysConfigByType(2).getValue());
		click(lock);
		assertEquals(str(R.string.setting_function_lock_off), lock.getText().toString());
		assertEquals("0", local().selectSysConfigByType(2).getValue());
	}

	@Test
	public void databaseIsUploadedForAndroidAndForIosUnderANumber() throws Exception {
		startFtp();
		openPermission();
		click(screen.findViewById(R.id.sendAndroiddb));
		Dialog d = numberDialog("the Android number");
		String number = text(d, R.id.tiptext);
		// The number is eight digits and names the uploaded file, scs followed by the number and
		// .db, which must equal the local database.
		assertTrue(number, number.matches("\\d{8}"));
		assertEquals("请在接收端输入该编号", text(d, R.id.tiptext2));
		assertArrayEquals(bytes(SqlHelp.DB_DIR_PATH + SqlHelp.DB_NAME), bytes(ftp.home() + "/scs" + number + ".db"));
		click(d.findViewById(R.id.okdb));

		click(screen.findViewById(R.id.sendIosdb));
		Dialog ios = numberDialog("the iOS number");
		String iosNumber = text(ios, R.id.tiptext);
		assertTrue(iosNumber, iosNumber.matches("\\d{8}"));
		// The iOS copy uses a different file name and must equal the separate iOS database file.
		File uploaded = new File(ftp.home(), "SCS_DB" + iosNumber + ".sqlite");
		assertArrayEquals(bytes(SqlHelp.DB_DIR_PATH + SqlHelp.DBIOS_NAME), bytes(uploaded.getPath()));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(uploaded.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			// Opening it also proves the upload is a readable SQLite file with rows in that table.
			assertTrue(db.rawQuery("SELECT * FROM ZR_1_FLOOR", null).getCount() > 0);
		} finally {
			db.close();
		}
	}

	@Test
	public void databaseIsDownloadedByItsNumber() throws Exception {
		startFtp();
		openPermission();
		// The server file named for number 12345678, which the second download asks for.
		File remote = new File(ftp.home(), "scs12345678.db");
		Files.copy(new File(SqlHelp.DB_DIR_PATH + SqlHelp.DB_NAME).toPath(), remote.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(remote.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The extra floor makes the server copy differ from the local database, so the final
		// comparison proves a real replacement.
		db.execSQL("INSERT INTO Floor(floorName, status) VALUES(?, 0)", new Object[] { "三楼" });
		db.close();
		// Captured after close so the bytes include the insert.
		byte[] sent = bytes(remote.getPath());

		click(screen.findViewById(R.id.receiceAdnroiddb));
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.passwordet)).setText("87654321");
		click(d.findViewById(R.id.okdb));
		// No file exists for 87654321, so the tip is awaited rather than a dialog.
		waitUntil("the wrong number's tip", 15000, () -> "文档编号有误".equals(toast()));

		// a download that broke off earlier left its file behind
		Files.write(new File(SqlHelp.DB_DIR_PATH, "scs1.db").toPath(), new byte[] { 1, 2, 3 });
		// The second download must still succeed with that leftover file present.
		click(screen.findViewById(R.id.receiceAdnroiddb));
		d = dialog();
		((EditText) d.findViewById(R.id.passwordet)).setText("12345678");
		click(d.findViewById(R.id.okdb));
		Dialog done = numberDialog("the download");
		assertEquals("接收成功", text(done, R.id.tiptext));
		assertEquals("请重启软件生效", text(done, R.id.tiptext2));
		assertArrayEquals(sent, bytes(SqlHelp.DB_DIR_PATH + SqlHelp.DB_NAME));
		// The file is removed from the server once received.
		assertFalse(remote.exists());
	}
}
