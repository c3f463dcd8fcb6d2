package com.socket.scs.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.socket.scs.AppTestCase;
import com.socket.scs.MainActivity;
import com.socket.scs.R;
import com.socket.scs.service.SqlHelp;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The settings list screens: a row of the settings list opened, rows read, tapped and confirmed. */
public abstract class SettingListTestCase extends AppTestCase {

	/** Settings list row (its place in settings_items) tapped from the main screen; the screen it opens. */
	protected <T extends Activity> T openSetting(MainActivity main, int row, Class<T> type) {
		SettingsMainActivity settings = openSettings(main);
		shadowOf((ListView) settings.findViewById(R.id.settings_list)).performItemClick(row);
		return follow(settings, type);
	}

	/** The screen's list, once loaded. */
	protected static ListView list(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.content_listview);
		waitUntil("the list", 5000, () -> list.getAdapter() != null);
		return list;
	}

	/** Taps row twice (the first tap selects it, the second opens it); the screen it opens. */
	protected <T extends SettingBaseActivity> T enter(SettingBaseActivity from, int row, Class<T> type) {
		ListView list = list(from);
		shadowOf(list).performItemClick(row);
		shadowOf(list).performItemClick(row);
		return follow(from, type);
	}

	/** Picks the entry showing this text once the spinner holds it, until the choice stays. */
	protected static void select(Dialog d, int spinner, String text) {
		Spinner s = (Spinner) d.findViewById(spinner);
		waitUntil(text, 5000, () -> {
			for (int i = 0; i < s.getCount(); i++) {
				if (String.valueOf(s.getItemAtPosition(i)).equals(text) && s.getSelectedItemPosition() != i) {
					s.setSelection(i);
				}
			}
			settle();
			return text.equals(String.valueOf(s.getSelectedItem()));
		});
	}

	/** What a choice loads (floors, rooms, devices, keys, areas) arrives from worker threads. */
	protected static void settle() {
		for (int i = 0; i < 4; i++) {
			sleep(50);
			idle();
		}
	}

	/** Waits until the screen's database task is over (its progress dialog gone). */
	protected static void settle(SettingBaseActivity screen) {
		waitUntil("the screen's task", 10000, () -> !screen.mProgressDynDialog.isShowing());
	}

	/** The text of view textId in each row, as the rows are drawn. */
	protected static List<String> names(ListView list, int textId) {
		idle();
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return names;
	}

	/** A tap on row position (scrolled into view first). */
	protected static void tap(ListView list, int position) {
		list.setSelection(position);
		idle();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		idle();
	}

	protected static Dialog dialog() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Answers the latest question with OK. */
	protected static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps the screen's delete button and answers OK. */
	protected static void confirmDelete(SettingBaseActivity screen) {
		click(screen.findViewById(R.id.tv_delete));
		confirm();
	}

	/** Answers the delete question (checking it names the item) with OK. */
	protected static void confirmDelete(String name) {
		idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.delete_confirm_tips, name), shadowOf(confirm).getMessage().toString());
		click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Changes the app's database directly, as a database made elsewhere would have it. */
	protected static void sql(String sql, Object... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(SqlHelp.DB_DIR_PATH + SqlHelp.DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
		try {
			db.execSQL(sql, args);
		} finally {
			db.close();
		}
	}
}
